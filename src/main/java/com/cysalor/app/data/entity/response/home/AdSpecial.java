/*
 * Holds one advertising record as a serializable bean. It carries the owning supplier and shop,
 * names, a begin and end value, click counters, a status, comments, creator and last-editor
 * stamps, and a raw JSON string. Every method only stores or returns its field, with no checks or
 * conversions.
 */
package com.cysalor.app.data.entity.response.home;

import java.io.Serializable;

public class AdSpecial implements Serializable {

    /**
     * adId : 1
     * supplierId : 2
     * shopId : 3
     * adName : sss
     * adFullName : s
     * adBeginDay : 10000
     * adEndDay : 100001
     * clickNumb : 10
     * userClickNumb : 5
     * statusCode : 1
     * comments : s
     * createdUserId : 1
     * createdDtm : 20000
     * lastUserId : 2
     * lastDtm : 3
     * adJson : ssjh
     */

    private long adId;
    /**
     * Unset ids read 0, as do all the long and int fields, while the String fields read null.
     */
    private long supplierId;
    private long shopId;
    private String adName;
    private String adFullName;
    /**
     * adBeginDay and adEndDay are separate longs, and nothing here checks that the begin value is
     * not after the end value.
     */
    private long adBeginDay;
    private long adEndDay;
    /**
     * clickNumb and userClickNumb are independent counters. The class never increments either one
     * or keeps one within the other.
     */
    private int clickNumb;
    private int userClickNumb;
    /**
     * Any int is accepted; this class defines no status codes.
     */
    private int statusCode;
    private String comments;
    /**
     * createdUserId with createdDtm, and lastUserId with lastDtm, form two pairs that are each set
     * separately. Updating the last editor therefore does not touch the creation fields.
     */
    private long createdUserId;
    private long createdDtm;
    private long lastUserId;
    private long lastDtm;
    /**
     * Kept as raw text and not parsed here, so a malformed value is stored and returned unchanged.
     */
    private String adJson;

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdFullName() {
        return adFullName;
    }

    public void setAdFullName(String adFullName) {
        this.adFullName = adFullName;
    }

    public long getAdBeginDay() {
        return adBeginDay;
    }

    public void setAdBeginDay(long adBeginDay) {
        this.adBeginDay = adBeginDay;
    }

    public long getAdEndDay() {
        return adEndDay;
    }

    public void setAdEndDay(long adEndDay) {
        this.adEndDay = adEndDay;
    }

    public int getClickNumb() {
        return clickNumb;
    }

    public void setClickNumb(int clickNumb) {
        this.clickNumb = clickNumb;
    }

    public int getUserClickNumb() {
        return userClickNumb;
    }

    public void setUserClickNumb(int userClickNumb) {
        this.userClickNumb = userClickNumb;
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

    public void setComments(String comments) {
        this.comments = comments;
    }

    public long getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(long createdUserId) {
        this.createdUserId = createdUserId;
    }

    public long getCreatedDtm() {
        return createdDtm;
    }

    public void setCreatedDtm(long createdDtm) {
        this.createdDtm = createdDtm;
    }

    public long getLastUserId() {
        return lastUserId;
    }

    public void setLastUserId(long lastUserId) {
        this.lastUserId = lastUserId;
    }

    public long getLastDtm() {
        return lastDtm;
    }

    public void setLastDtm(long lastDtm) {
        this.lastDtm = lastDtm;
    }

    public String getAdJson() {
        return adJson;
    }

    public void setAdJson(String adJson) {
        this.adJson = adJson;
    }


}
