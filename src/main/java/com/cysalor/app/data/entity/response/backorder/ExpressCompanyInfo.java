/*
 * Holds a single express company string for a response, exposed through a plain getter and setter.
 */
package com.cysalor.app.data.entity.response.backorder;

public class ExpressCompanyInfo {
    private String expressCompany;

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }
}
