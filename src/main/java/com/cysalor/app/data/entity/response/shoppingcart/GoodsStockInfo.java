/*
 * Carries stock and sale-rule values for one goods item, keyed by a long goodsId: stock type and
 * count, purchase limit, sale time type with a date-time kept as a raw string, and status, delete
 * and error integers. Each accessor stores or returns its field as given, with no range checks. A
 * stock or limit of zero therefore looks the same as a value that was never set, because int
 * fields default to 0.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

public class GoodsStockInfo {
    public final static int STOCK_NO = 10020;//表示库存不足
    public final static int BUY_LIMIT = 10051;//表示超出限购数量
    private long goodsId;
    private int stockType;
    private int stockNumber;
    private int limitNumber;
    private int saleTimeType;
    /**
     * saleDtm stays a string; no parsing or format check happens here, so any text, empty or null,
     * is accepted.
     */
    private String saleDtm;
    private int statusCode;
    private int deleteFlag;
    private int errorCode;

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public int getSaleTimeType() {
        return saleTimeType;
    }

    public void setSaleTimeType(int saleTimeType) {
        this.saleTimeType = saleTimeType;
    }

    public String getSaleDtm() {
        return saleDtm;
    }

    public void setSaleDtm(String saleDtm) {
        this.saleDtm = saleDtm;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
