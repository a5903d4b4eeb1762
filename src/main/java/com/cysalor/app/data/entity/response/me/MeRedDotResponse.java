/*
 * Carries a set of counters and one balance as plain Serializable fields, with a getter and setter
 * for each field and no logic.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;

public class MeRedDotResponse implements Serializable {

    /**
     * Every counter here is an int that defaults to 0, so callers see an unset field and a real
     * count of zero as the same value.
     */
    private int customerService;
    /**
     * Held as a binary double, so decimal amounts are approximate and can print with extra digits;
     * for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double availableBalance;//余额
    private int coupons;//优惠券
    private int rechargeCard;//充值卡
    private int pendingPayment;//待支付
    private int toBeShipped;//待收货
    private int distributionIn;//配送中
    private int completed;//已完成

    private int score;//积分
    /**
     * Stored as an int, so it cannot hold a total above 2,147,483,647, and arithmetic that goes
     * past that limit wraps to a negative number.
     */
    private int jimiBean;//积米豆总量

    public int getCustomerService() {
        return customerService;
    }

    public void setCustomerService(int customerService) {
        this.customerService = customerService;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public int getRechargeCard() {
        return rechargeCard;
    }

    public void setRechargeCard(int rechargeCard) {
        this.rechargeCard = rechargeCard;
    }

    public int getPendingPayment() {
        return pendingPayment;
    }

    public void setPendingPayment(int pendingPayment) {
        this.pendingPayment = pendingPayment;
    }

    public int getToBeShipped() {
        return toBeShipped;
    }

    public void setToBeShipped(int toBeShipped) {
        this.toBeShipped = toBeShipped;
    }

    public int getDistributionIn() {
        return distributionIn;
    }

    public void setDistributionIn(int distributionIn) {
        this.distributionIn = distributionIn;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getJimiBean() {
        return jimiBean;
    }

    public void setJimiBean(int jimiBean) {
        this.jimiBean = jimiBean;
    }
}
