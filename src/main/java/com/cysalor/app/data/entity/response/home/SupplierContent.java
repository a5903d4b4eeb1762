/*
 * Holds two lists, header and sortable, as a Serializable bean; both start null, and each getter
 * returns the stored list itself, not a copy.
 */
package com.cysalor.app.data.entity.response.home;

import java.io.Serializable;
import java.util.List;

public class SupplierContent implements Serializable {


    private List<HomeAppSearch> header;
    private List<BaseHomeData> sortable;

    public List<HomeAppSearch> getHeader() {
        return header;
    }

    public void setHeader(List<HomeAppSearch> header) {
        this.header = header;
    }

    public List<BaseHomeData> getSortable() {
        return sortable;
    }

    public void setSortable(List<BaseHomeData> sortable) {
        this.sortable = sortable;
    }
}
