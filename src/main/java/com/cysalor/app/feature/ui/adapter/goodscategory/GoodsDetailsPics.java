/*
 * Wraps the detail picture list as it is given, with no copy, so the list item shares the caller's
 * list.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import java.io.Serializable;
import java.util.List;

/**
 * Item of the goods details list: the detail pictures below the goods info.
 */
public class GoodsDetailsPics implements Serializable {
    private List<String> picList;

    public GoodsDetailsPics(List<String> picList) {
        this.picList = picList;
    }

    public List<String> getPicList() {
        return picList;
    }
}
