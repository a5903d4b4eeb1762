/*
 * A plain id and name pair for the picker wheels, both settable after construction.
 */
package com.cysalor.app.data.entity.entity;

import java.io.Serializable;

/**
 * A region (province, city or district) of the region pickers; a wheel shows its name.
 */
public class BaseBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
