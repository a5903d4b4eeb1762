/*
 * Holds a payment record as three plain properties, a nested PayItems, a long payTime and a String
 * paymentNo, each read and written only through its own getter and setter with no checks, defaults
 * or derived values; PayItems in turn holds four independent String fields set the same way.
 */
package com.cysalor.app.data.entity.response.me;

public class PaymentInfo {

    private PayItems payItems;

    private long payTime;

    private String paymentNo;

    public PayItems getPayItems() {
        return payItems;
    }

    public void setPayItems(PayItems payItems) {
        this.payItems = payItems;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    /**
     * PayItems keeps its fields in upper case and its accessors follow them, as in
     * getRECHARGECARD, so renaming either changes the property names that any name-based mapping
     * sees.
     */
    public static class PayItems {

        private String RECHARGECARD;

        private String WEIXIN;

        private String ALIPAY;

        private String ACCOUNT;

        public String getRECHARGECARD() {
            return RECHARGECARD;
        }

        public void setRECHARGECARD(String RECHARGECARD) {
            this.RECHARGECARD = RECHARGECARD;
        }

        public String getWEIXIN() {
            return WEIXIN;
        }

        public void setWEIXIN(String WEIXIN) {
            this.WEIXIN = WEIXIN;
        }

        public String getALIPAY() {
            return ALIPAY;
        }

        public void setALIPAY(String ALIPAY) {
            this.ALIPAY = ALIPAY;
        }

        public String getACCOUNT() {
            return ACCOUNT;
        }

        public void setACCOUNT(String ACCOUNT) {
            this.ACCOUNT = ACCOUNT;
        }
    }
}
