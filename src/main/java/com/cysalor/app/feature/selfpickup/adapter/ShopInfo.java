/*
 * Wraps one SelfPickUpSiteBean as a Serializable item, giving ShopInfoBinder a distinct type to
 * cast to. The bean reference is stored as given and can be repointed through the setter.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;

import java.io.Serializable;

@SuppressWarnings({"unused", "WeakerAccess",})
public class ShopInfo implements Serializable {

    private SelfPickUpSiteBean selfPickUpSiteBean;

    public ShopInfo(SelfPickUpSiteBean selfPickUpSiteBean) {
        this.selfPickUpSiteBean = selfPickUpSiteBean;
    }

    public SelfPickUpSiteBean getSelfPickUpSiteBean() {
        return selfPickUpSiteBean;
    }

    public void setSelfPickUpSiteBean(SelfPickUpSiteBean selfPickUpSiteBean) {
        this.selfPickUpSiteBean = selfPickUpSiteBean;
    }
}
