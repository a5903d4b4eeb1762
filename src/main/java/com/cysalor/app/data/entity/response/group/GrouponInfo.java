/*
 * A read-only group-buy listing: the activity, the goods and sku it sells, and four separate
 * prices.
 */
package com.cysalor.app.data.entity.response.group;

import java.io.Serializable;

/**
 * A group-buy activity of a goods in the group-buy lists.
 */
public class GrouponInfo implements Serializable {
    private long activityId;
    private String activityName;
    private long goodsId;
    /**
     * Spelled goodSkuId, unlike goodsId above; read it through getGoodSkuId.
     */
    private long goodSkuId;
    private String goodsPic;
    private String goodsDesc;
    /**
     * salePrice, skuPrice, leaderPrice and memberPrice are separate figures, and nothing here
     * picks among them.
     */
    private double salePrice;
    private double skuPrice;
    private double leaderPrice;
    private double memberPrice;
    private int saleNumber;

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getGoodSkuId() {
        return goodSkuId;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public double getLeaderPrice() {
        return leaderPrice;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public int getSaleNumber() {
        return saleNumber;
    }
}
