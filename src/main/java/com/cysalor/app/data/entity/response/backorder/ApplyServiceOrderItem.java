/*
 * Holds one order line for an after-sales request: the order, goods and SKU ids, prices and
 * quantity, goods text, and screen state such as expand, checked, canApplyService, selectNum and
 * itemType. Instances move between Android components as a Parcelable. writeToParcel flattens
 * every field in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order. The no-arg constructor leaves numbers at zero, strings null,
 * checked false and canApplyService true, while a parceled copy takes all of these from the
 * parcel. Setters store values as given, so no field is derived from another.
 */
package com.cysalor.app.data.entity.response.backorder;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyServiceOrderItem implements Parcelable {
    /**
     * Android looks up this public static CREATOR field to rebuild instances, for example when a
     * list of items is read with createTypedArrayList; createFromParcel hands the parcel to the
     * protected constructor.
     */
    public static final Creator<ApplyServiceOrderItem> CREATOR = new Creator<ApplyServiceOrderItem>() {
        @Override
        public ApplyServiceOrderItem createFromParcel(Parcel in) {
            return new ApplyServiceOrderItem(in);
        }

        @Override
        public ApplyServiceOrderItem[] newArray(int size) {
            // The returned array holds only nulls; callers fill the slots themselves.
            return new ApplyServiceOrderItem[size];
        }
    };

    private long orderItemId;
    private long orderId;
    private long goodsId;
    private long goodsSkuId;
    /**
     * Prices are binary doubles, so sums can carry rounding error: 0.1 + 0.2 gives
     * 0.30000000000000004 rather than 0.3.
     */
    private double unitPrice;
    private int number;
    private double totalPrice;
    private long activityId;
    private String activityNote;
    private double amountPrice;
    private double orderAllotPrice;
    private int isBack;
    private int isComment;
    private String comments;
    private String goodsName;
    private String goodsFullName;
    private String goodsPic;
    private String goodsSkuName;
    private String goodsSkuFullName;
    private String itemIds;
    private String itemVals;
    private String goodsDesc;
    private String unit;
    /**
     * Kept as raw text; nothing in this class parses the JSON it may hold.
     */
    private String backCodeJson;
    private int intVal1;
    private int intVal2;
    private double activityPrice;
    private double couponsPrice;
    private int backOrderStatus;
    private boolean expand;
    /**
     * These initial values also run in the Parcel constructor, but there both flags are then
     * overwritten with the parceled bytes, so they only matter for objects built with the no-arg
     * constructor.
     */
    private boolean checked = false;
    /**
     * 是否可申请售后
     */
    private boolean canApplyService = true;
    /**
     * No bounds are enforced on selectNum: setSelectNum accepts zero, negatives or a value above
     * number.
     */
    private int selectNum;
    //是否只刷新checkbox
    private boolean onlyRefreshCheckBox;
    /**
     * Plain int that defaults to 0; this class defines no constants for its values.
     */
    private int itemType;

    public ApplyServiceOrderItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel stores no field names,
     * so adding, removing or reordering a field here without the same change there shifts every
     * later read, for example reading a long where a double was written.
     */
    protected ApplyServiceOrderItem(Parcel in) {
        orderItemId = in.readLong();
        orderId = in.readLong();
        goodsId = in.readLong();
        goodsSkuId = in.readLong();
        unitPrice = in.readDouble();
        number = in.readInt();
        totalPrice = in.readDouble();
        activityId = in.readLong();
        // readString returns null when null was written, so any String field may come back null.
        activityNote = in.readString();
        amountPrice = in.readDouble();
        orderAllotPrice = in.readDouble();
        isBack = in.readInt();
        isComment = in.readInt();
        comments = in.readString();
        goodsName = in.readString();
        goodsFullName = in.readString();
        goodsPic = in.readString();
        goodsSkuName = in.readString();
        goodsSkuFullName = in.readString();
        itemIds = in.readString();
        itemVals = in.readString();
        goodsDesc = in.readString();
        unit = in.readString();
        backCodeJson = in.readString();
        intVal1 = in.readInt();
        intVal2 = in.readInt();
        activityPrice = in.readDouble();
        couponsPrice = in.readDouble();
        backOrderStatus = in.readInt();
        // Any non-zero byte decodes as true; writeToParcel only writes 1 or 0.
        expand = in.readByte() != 0;
        checked = in.readByte() != 0;
        canApplyService = in.readByte()!= 0;
        selectNum = in.readInt();
        onlyRefreshCheckBox = in.readByte() != 0;
        // itemType is the last value read, matching the last write; new fields must be appended at
        // the same position in both methods.
        itemType = in.readInt();
    }

    /**
     * flags is not used; every field is written unconditionally, in the order the Parcel
     * constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderItemId);
        dest.writeLong(orderId);
        dest.writeLong(goodsId);
        dest.writeLong(goodsSkuId);
        dest.writeDouble(unitPrice);
        dest.writeInt(number);
        dest.writeDouble(totalPrice);
        dest.writeLong(activityId);
        dest.writeString(activityNote);
        dest.writeDouble(amountPrice);
        dest.writeDouble(orderAllotPrice);
        dest.writeInt(isBack);
        dest.writeInt(isComment);
        dest.writeString(comments);
        dest.writeString(goodsName);
        dest.writeString(goodsFullName);
        dest.writeString(goodsPic);
        dest.writeString(goodsSkuName);
        dest.writeString(goodsSkuFullName);
        dest.writeString(itemIds);
        dest.writeString(itemVals);
        dest.writeString(goodsDesc);
        dest.writeString(unit);
        dest.writeString(backCodeJson);
        dest.writeInt(intVal1);
        dest.writeInt(intVal2);
        dest.writeDouble(activityPrice);
        dest.writeDouble(couponsPrice);
        dest.writeInt(backOrderStatus);
        // Each boolean takes one byte, 1 for true and 0 for false, which the constructor turns
        // back into booleans with != 0.
        dest.writeByte((byte) (expand ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (canApplyService ? 1 : 0));
        dest.writeInt(selectNum);
        dest.writeByte((byte) (onlyRefreshCheckBox?1:0));
        dest.writeInt(itemType);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Stores number alone: with unitPrice 10.0 and totalPrice 20.0, setNumber(3) leaves totalPrice
     * at 20.0, as nothing here recomputes it.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getActivityNote() {
        return activityNote;
    }

    public void setActivityNote(String activityNote) {
        this.activityNote = activityNote;
    }

    public double getAmountPrice() {
        return amountPrice;
    }

    public void setAmountPrice(double amountPrice) {
        this.amountPrice = amountPrice;
    }

    public double getOrderAllotPrice() {
        return orderAllotPrice;
    }

    public void setOrderAllotPrice(double orderAllotPrice) {
        this.orderAllotPrice = orderAllotPrice;
    }

    public int getIsBack() {
        return isBack;
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsFullName() {
        return goodsFullName;
    }

    public void setGoodsFullName(String goodsFullName) {
        this.goodsFullName = goodsFullName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsSkuName() {
        return goodsSkuName;
    }

    public void setGoodsSkuName(String goodsSkuName) {
        this.goodsSkuName = goodsSkuName;
    }

    public String getGoodsSkuFullName() {
        return goodsSkuFullName;
    }

    public void setGoodsSkuFullName(String goodsSkuFullName) {
        this.goodsSkuFullName = goodsSkuFullName;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getItemVals() {
        return itemVals;
    }

    public void setItemVals(String itemVals) {
        this.itemVals = itemVals;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBackCodeJson() {
        return backCodeJson;
    }

    public void setBackCodeJson(String backCodeJson) {
        this.backCodeJson = backCodeJson;
    }

    public int getIntVal1() {
        return intVal1;
    }

    public void setIntVal1(int intVal1) {
        this.intVal1 = intVal1;
    }

    public int getIntVal2() {
        return intVal2;
    }

    public void setIntVal2(int intVal2) {
        this.intVal2 = intVal2;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public double getCouponsPrice() {
        return couponsPrice;
    }

    public void setCouponsPrice(double couponsPrice) {
        this.couponsPrice = couponsPrice;
    }

    public int getBackOrderStatus() {
        return backOrderStatus;
    }

    public void setBackOrderStatus(int backOrderStatus) {
        this.backOrderStatus = backOrderStatus;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only this item's flag changes; CustomerServiceListResponse.isSelectAll on the owning order
     * is not touched and must be set separately.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCanApplyService() {
        return canApplyService;
    }

    /**
     * Overrides the default of true, and the value is carried through parceling.
     */
    public void setCanApplyService(boolean canApplyService) {
        this.canApplyService = canApplyService;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isOnlyRefreshCheckBox() {
        return onlyRefreshCheckBox;
    }

    public void setOnlyRefreshCheckBox(boolean onlyRefreshCheckBox) {
        this.onlyRefreshCheckBox = onlyRefreshCheckBox;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
