/*
 * One read-only balance record with separate income and cost amounts.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;

/**
 * A balance record: income or cost, its business type and time (milliseconds).
 */
public class HistoryResponse implements Serializable {
    private String businessType;
    private double incomeAmount;
    private double costAmount;
    /**
     * A long, unlike the text *Dtm fields elsewhere, so it can go straight into new
     * Date(createTime).
     */
    private long createTime;

    public String getBusinessType() {
        return businessType;
    }

    public double getIncomeAmount() {
        return incomeAmount;
    }

    public double getCostAmount() {
        return costAmount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
