/*
 * Read-only after-sale order with its goods lines and two possible return-route records. It holds
 * prices, a status and several time fields, and derives nothing itself, so every figure is shown
 * as the server sent it.
 */
package com.cysalor.app.data.entity.response.backorder;

import java.io.Serializable;
import java.util.List;

/**
 * An after-sale (refund, return or exchange) order. The *Dtm fields are milliseconds as text.
 * backType 1: picked up at the door (backPickup), otherwise sent back by the user (backExpress).
 */
public class BackOrderDetailResponse implements Serializable {
    private long backOrderId;
    private String backOrderNo;
    private String orderNo;
    private int backOrderType;
    private int backType;
    private int statusCode;
    private String reason;
    private String refundNote;
    /**
     * The amount actually refunded, which may differ from totalPrice.
     */
    private double actualRefundAmount;
    private double totalPrice;
    /**
     * Being text, each time must go through Long.parseLong before any arithmetic. For example,
     * overDtm "90000" minus nowDtm "30000" gives 60000 ms, one minute. A null or empty value makes
     * parseLong throw.
     */
    private String createdDtm;
    private String lastDtm;
    private String overDtm;
    /**
     * Lets remaining time be counted against the time sent with the order instead of the device
     * clock.
     */
    private String nowDtm;
    /**
     * backType picks which of the two route records applies; a record missing from the answer
     * stays null.
     */
    private BackPickupEntity backPickup;
    private BackExpressEntity backExpress;
    private List<BackOrderItemListEntity> backOrderItemList;

    public long getBackOrderId() {
        return backOrderId;
    }

    public String getBackOrderNo() {
        return backOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getBackOrderType() {
        return backOrderType;
    }

    public int getBackType() {
        return backType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReason() {
        return reason;
    }

    public String getRefundNote() {
        return refundNote;
    }

    public double getActualRefundAmount() {
        return actualRefundAmount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getCreatedDtm() {
        return createdDtm;
    }

    public String getLastDtm() {
        return lastDtm;
    }

    public String getOverDtm() {
        return overDtm;
    }

    public String getNowDtm() {
        return nowDtm;
    }

    public BackPickupEntity getBackPickup() {
        return backPickup;
    }

    public BackExpressEntity getBackExpress() {
        return backExpress;
    }

    public List<BackOrderItemListEntity> getBackOrderItemList() {
        return backOrderItemList;
    }

    /**
     * One returned goods line. Its line total is number × unitPrice in double arithmetic, so
     * format it to two places before showing it; 3 × 0.1 gives 0.30000000000000004.
     */
    public static class BackOrderItemListEntity implements Serializable {
        private String goodsName;
        private String goodsPic;
        private int number;
        private double unitPrice;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public int getNumber() {
            return number;
        }

        public double getUnitPrice() {
            return unitPrice;
        }
    }

    /**
     * The door-pickup address, using the ad* names of Address for the contact.
     */
    public static class BackPickupEntity implements Serializable {
        private String adName;
        private String adPhone;
        private String strProvince;
        private String strCity;
        private String strArea;
        private String strAddress;

        public String getAdName() {
            return adName;
        }

        public String getAdPhone() {
            return adPhone;
        }

        public String getStrProvince() {
            return strProvince;
        }

        public String getStrCity() {
            return strCity;
        }

        public String getStrArea() {
            return strArea;
        }

        public String getStrAddress() {
            return strAddress;
        }
    }

    /**
     * The user's own shipment. It carries the same receiver fields as BackAddressResponse, plus
     * expressNo, the tracking number of the parcel sent.
     */
    public static class BackExpressEntity implements Serializable {
        private String receiverUserName;
        private String mobilePhone;
        private String strProvince;
        private String strCity;
        private String strArea;
        private String strAddress;
        private String expressNo;

        public String getExpressNo() {
            return expressNo;
        }

        public String getReceiverUserName() {
            return receiverUserName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getStrProvince() {
            return strProvince;
        }

        public String getStrCity() {
            return strCity;
        }

        public String getStrArea() {
            return strArea;
        }

        public String getStrAddress() {
            return strAddress;
        }
    }
}
