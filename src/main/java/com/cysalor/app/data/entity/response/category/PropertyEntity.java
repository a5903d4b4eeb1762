/*
 * One row of a goods' property table. itemVals is a single string, not a list, so several values
 * arrive already joined.
 */
package com.cysalor.app.data.entity.response.category;

import java.io.Serializable;

/**
 * A property row of a goods (name and values).
 */
public class PropertyEntity implements Serializable {
    private String propertyName;
    private String itemVals;

    public String getPropertyName() {
        return propertyName;
    }

    public String getItemVals() {
        return itemVals;
    }
}
