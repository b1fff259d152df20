package com.elvarix.tbzs.wxpay.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * VIP expiry check.
 */
public class DateUtil {

    /**
     * @param viptype  "永久会员" (never ends), "月度会员" (1 month), "季度会员" (3 months) or
     *                 "年度会员" (1 year)
     * @param time_end pay time as yyyyMMddHHmmss, from which the period runs
     * @return whether the VIP is still valid now; false for an unknown type or unreadable time
     */
    public static boolean checkVip(String viptype, String time_end) {
        if (viptype == null) {
            return false;
        }
        int months;
        switch (viptype) {
            case "永久会员":
                return true;
            case "月度会员":
                months = 1;
                break;
            case "季度会员":
                months = 3;
                break;
            case "年度会员":
                months = 12;
                break;
            default:
                return false;
        }
        if (time_end == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date paid = format.parse(time_end, position);
        if (paid == null || position.getIndex() != time_end.length()) {
            return false;
        }
        Calendar end = Calendar.getInstance();
        end.setTime(paid);
        end.add(Calendar.MONTH, months);
        return Calendar.getInstance().before(end);
    }
}
