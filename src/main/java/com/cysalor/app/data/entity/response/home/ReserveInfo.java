/*
 * Holds one reserve record as a plain mutable bean: nineteen private fields, each read and written
 * only through its own getter and setter, with no validation or derived values. The class declares
 * no constructor, so Java supplies a public no-argument one, and a new instance has every number
 * at zero and every String at null until it is set.
 */
package com.cysalor.app.data.entity.response.home;

public class ReserveInfo {

    /**
     * Ids, counts and times are primitives, so a value that was never set reads as 0 and cannot be
     * told apart from a real zero.
     */
    private long reserveId;
    private String reservName;
    private long goodsId;
    private long goodsSkuId;
    private long shopId;
    private String sign;
    private int signSortIndex;
    /**
     * reservePrice and finalPrice are separate doubles stored as given; neither is derived from
     * the other and no rounding is applied.
     */
    private double reservePrice;
    private double finalPrice;
    private String reserveIcon;
    private String reservePic;
    private String reserveSPic;
    private int stockNumber;
    private int saleNumber;
    /**
     * beginDtm, endDtm and finalDtm are independent longs; nothing here checks that they come in
     * any order.
     */
    private long beginDtm;
    private long endDtm;
    private long finalDtm;
    /**
     * statusCode is a plain int with no constants or range check here, so any value is accepted.
     */
    private int statusCode;
    private String comments;

    public long getReserveId() {
        return reserveId;
    }

    public void setReserveId(long reserveId) {
        this.reserveId = reserveId;
    }

    public String getReservName() {
        return reservName;
    }

    public void setReservName(String reservName) {
        this.reservName = reservName;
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

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSignSortIndex() {
        return signSortIndex;
    }

    public void setSignSortIndex(int signSortIndex) {
        this.signSortIndex = signSortIndex;
    }

    public double getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(double reservePrice) {
        this.reservePrice = reservePrice;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getReserveIcon() {
        return reserveIcon;
    }

    public void setReserveIcon(String reserveIcon) {
        this.reserveIcon = reserveIcon;
    }

    public String getReservePic() {
        return reservePic;
    }

    public void setReservePic(String reservePic) {
        this.reservePic = reservePic;
    }

    public String getReserveSPic() {
        return reserveSPic;
    }

    public void setReserveSPic(String reserveSPic) {
        this.reserveSPic = reserveSPic;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public long getBeginDtm() {
        return beginDtm;
    }

    public void setBeginDtm(long beginDtm) {
        this.beginDtm = beginDtm;
    }

    public long getEndDtm() {
        return endDtm;
    }

    public void setEndDtm(long endDtm) {
        this.endDtm = endDtm;
    }

    public long getFinalDtm() {
        return finalDtm;
    }

    public void setFinalDtm(long finalDtm) {
        this.finalDtm = finalDtm;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Like every setter in this class, this replaces the field outright and returns nothing, so
     * calls cannot be chained.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }
}
