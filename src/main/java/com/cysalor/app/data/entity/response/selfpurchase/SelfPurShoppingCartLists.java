/*
 * Holds one shopping cart entry as a Parcelable: goods and SKU ids, name, picture, description,
 * quantity, stock and two prices. writeToParcel flattens all thirteen fields into a Parcel, and
 * CREATOR rebuilds an instance through the protected constructor, which reads them back in the
 * same order. The two sides share nothing but the Parcel, so they agree only through that order.
 * The getters and setters are plain field access with no checks.
 */
package com.cysalor.app.data.entity.response.selfpurchase;

import android.os.Parcel;
import android.os.Parcelable;

public class SelfPurShoppingCartLists implements Parcelable {

    /**
     * Ids here are int, while SelfSiteShopEntity keeps its selfPurchaseId as a long, so moving a
     * value from there to here needs a narrowing cast.
     */
    private int selfPurchaseId;
    private int selfGoodsId;
    private int goodsId;
    /**
     * String fields may be null; Parcel writes and reads null strings, so a null survives the
     * round trip.
     */
    private String goodsName;
    private String goodsPic;
    /**
     * goodsPrice and price are separate doubles, written and read independently; nothing here
     * relates them.
     */
    private double goodsPrice;
    private String goodsSn;
    private String goodsDesc;
    private int goodsSkuId;
    private int number;
    private int stockStatus;
    private double price;
    private int stockNumber;

    /**
     * Reads three ints, two strings, a double, two strings, three ints, a double and an int,
     * exactly as writeToParcel writes them. Adding, removing or reordering a field must change
     * both methods together, or later values are read from the wrong positions. This is the only
     * declared constructor, so the class has no no-argument constructor.
     */
    protected SelfPurShoppingCartLists(Parcel in) {
        selfPurchaseId = in.readInt();
        selfGoodsId = in.readInt();
        goodsId = in.readInt();
        goodsName = in.readString();
        goodsPic = in.readString();
        goodsPrice = in.readDouble();
        goodsSn = in.readString();
        goodsDesc = in.readString();
        goodsSkuId = in.readInt();
        number = in.readInt();
        stockStatus = in.readInt();
        price = in.readDouble();
        stockNumber = in.readInt();
    }

    /**
     * The framework uses this to rebuild instances; newArray only allocates an array of nulls of
     * the given size.
     */
    public static final Creator<SelfPurShoppingCartLists> CREATOR = new Creator<SelfPurShoppingCartLists>() {
        @Override
        public SelfPurShoppingCartLists createFromParcel(Parcel in) {
            return new SelfPurShoppingCartLists(in);
        }

        @Override
        public SelfPurShoppingCartLists[] newArray(int size) {
            return new SelfPurShoppingCartLists[size];
        }
    };

    public int getSelfPurchaseId() {
        return selfPurchaseId;
    }

    public void setSelfPurchaseId(int selfPurchaseId) {
        this.selfPurchaseId = selfPurchaseId;
    }

    public int getSelfGoodsId() {
        return selfGoodsId;
    }

    public void setSelfGoodsId(int selfGoodsId) {
        this.selfGoodsId = selfGoodsId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public int getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(int goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    /**
     * Zero means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, so the same values are written whatever the caller passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selfPurchaseId);
        dest.writeInt(selfGoodsId);
        dest.writeInt(goodsId);
        dest.writeString(goodsName);
        dest.writeString(goodsPic);
        dest.writeDouble(goodsPrice);
        dest.writeString(goodsSn);
        dest.writeString(goodsDesc);
        dest.writeInt(goodsSkuId);
        dest.writeInt(number);
        dest.writeInt(stockStatus);
        dest.writeDouble(price);
        dest.writeInt(stockNumber);
    }
}
