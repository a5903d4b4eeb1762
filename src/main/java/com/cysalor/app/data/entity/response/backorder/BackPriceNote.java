/*
 * Pairs a backPrice kept as a String, not a number, with a note; neither is parsed or checked
 * here.
 */
package com.cysalor.app.data.entity.response.backorder;

public class BackPriceNote {
    private String backPrice;
    private String note;

    public String getBackPrice() {
        return backPrice;
    }

    public void setBackPrice(String backPrice) {
        this.backPrice = backPrice;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }


}
