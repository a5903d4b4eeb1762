/*
 * Wraps one list of goods as a single item of a multi-type list; GoodsGridsBinder passes
 * getGoodsList() straight to its two-column grid adapter on each bind.
 */
package com.cysalor.app.feature.ui.adapter.home.goodslist;

import com.cysalor.app.data.entity.response.category.GoodsInfo;

import java.io.Serializable;
import java.util.List;

public class GoodsGrids implements Serializable {
    private List<GoodsInfo> goodsList;

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public GoodsGrids(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }
}
