/*
 * Holds one goods entry linked to a coupon, with coupon, goods and SKU ids, a sort index and
 * comments. It is parceled so that CanUseCoupon can carry a list of these through writeTypedList
 * and createTypedArrayList. Its only constructor takes a Parcel, so instances are built through
 * CREATOR.
 */
package com.cysalor.app.data.entity.response.Coupon;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponGood implements Parcelable {
    private long couponsGoodsId;
    private long couponsId;
    private long goodsId;
    private long goodsSkuId;
    private int sortIndex;
    private String comments;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the six fields in the order writeToParcel writes them; changing either side without
     * the other corrupts every CouponGood inside a parceled CanUseCoupon.
     */
    protected CouponGood(Parcel in) {
        couponsGoodsId = in.readLong();
        couponsId = in.readLong();
        goodsId = in.readLong();
        goodsSkuId = in.readLong();
        sortIndex = in.readInt();
        comments = in.readString();
    }

    /**
     * CanUseCoupon passes this to createTypedArrayList to rebuild its nested list; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<CouponGood> CREATOR = new Creator<CouponGood>() {
        @Override
        public CouponGood createFromParcel(Parcel in) {
            return new CouponGood(in);
        }

        @Override
        public CouponGood[] newArray(int size) {
            return new CouponGood[size];
        }
    };

    public long getCouponsGoodsId() {
        return couponsGoodsId;
    }

    public void setCouponsGoodsId(long couponsGoodsId) {
        this.couponsGoodsId = couponsGoodsId;
    }

    public long getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(long couponsId) {
        this.couponsId = couponsId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * The flags argument is ignored; the six writes mirror the constructor's reads exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(couponsGoodsId);
        dest.writeLong(couponsId);
        dest.writeLong(goodsId);
        dest.writeLong(goodsSkuId);
        dest.writeInt(sortIndex);
        dest.writeString(comments);
    }
}
