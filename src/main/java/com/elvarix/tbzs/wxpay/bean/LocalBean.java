package com.elvarix.tbzs.wxpay.bean;

/**
 * A VIP row of the local table: the VIP type and its pay time.
 */
public class LocalBean {
    private String viptype;
    private String time_end;

    public LocalBean(String viptype, String time_end) {
        this.viptype = viptype;
        this.time_end = time_end;
    }

    public String getViptype() {
        return viptype;
    }

    public String getTime_end() {
        return time_end;
    }
}
