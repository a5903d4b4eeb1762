/*
 * A read-only priced order for a direct purchase. The class derives nothing, so paymentPrice is
 * whatever the server computed and is never checked against totalPrice, postPrice or the
 * discounts. Money fields are doubles, so format them to two places before showing them.
 */
package com.cysalor.app.data.entity.response.category;

import java.io.Serializable;
import java.util.List;

/**
 * The order the server prices for a direct purchase ("buy now"), with its goods lines.
 * itemType 1 marks a fee line.
 */
public class DirectOrderResponse implements Serializable {
    private long shopId;
    /**
     * This list mixes goods and fee lines, so a goods count or a goods list must skip lines whose
     * itemType is 1.
     */
    private List<OrderItemEntity> orderItem;
    private double totalPrice;
    private double postPrice;
    private double activityPrice;
    private double vipPrice;
    private double paymentPrice;
    private String alterPriceNote;
    private String comments;
    private int score;
    private int jimiBean;
    private double decVal1;

    public long getShopId() {
        return shopId;
    }

    public List<OrderItemEntity> getOrderItem() {
        return orderItem;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getPostPrice() {
        return postPrice;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public String getAlterPriceNote() {
        return alterPriceNote;
    }

    public String getComments() {
        return comments;
    }

    public int getScore() {
        return score;
    }

    public int getJimiBean() {
        return jimiBean;
    }

    public double getDecVal1() {
        return decVal1;
    }

    /**
     * One line of the order. Its amount is number × unitPrice; for example 2 × 15.5 gives 31.0.
     */
    public static class OrderItemEntity implements Serializable {
        private long goodsId;
        private String goodsName;
        private String goodsPic;
        private String goodsDesc;
        private int itemType;
        private int number;
        private double unitPrice;

        public long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public int getItemType() {
            return itemType;
        }

        public int getNumber() {
            return number;
        }

        public double getUnitPrice() {
            return unitPrice;
        }
    }
}
