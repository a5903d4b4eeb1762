/*
 * Holds one picker page's choice as an immutable triple set only by the constructor.
 */
package com.cysalor.app.data.entity.response.address;

import java.io.Serializable;

/**
 * The region picked on one page of the region picker (pageIndex 0 province, 1 city, 2 district).
 */
public class RegionBean implements Serializable {
    private int pageIndex;
    private String id;
    private String name;

    /**
     * pageIndex places the choice on its level; an id without it cannot tell a province from a
     * city.
     */
    public RegionBean(int pageIndex, String id, String name) {
        this.pageIndex = pageIndex;
        this.id = id;
        this.name = name;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
