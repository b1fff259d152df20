package com.elvarix.tbzs.wxpay.bean;

import java.util.List;

/**
 * The pay server's order list: {"count":N,"data":[{"viptype":..,"time_end":..,"isrefund":..}]}.
 * Filled by fastjson through the no-arg constructors and setters.
 */
public class OrderListBean {
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One paid order: the VIP type, the pay time (yyyyMMddHHmmss) and its refund state.
     */
    public static class DataBean {
        private String viptype;
        private String time_end;
        private int isrefund;

        public String getViptype() {
            return viptype;
        }

        public void setViptype(String viptype) {
            this.viptype = viptype;
        }

        public String getTime_end() {
            return time_end;
        }

        public void setTime_end(String time_end) {
            this.time_end = time_end;
        }

        public int getIsrefund() {
            return isrefund;
        }

        public void setIsrefund(int isrefund) {
            this.isrefund = isrefund;
        }
    }
}
