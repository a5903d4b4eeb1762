/*
 * A read-only supplier record. No serialVersionUID is declared, so changing its fields makes a
 * copy stored earlier fail to deserialize.
 */
package com.cysalor.app.data.entity.response.home;

import java.io.Serializable;

/**
 * A supplier (shop operator) the user can choose; the chosen one is kept in the cache.
 */
public class SupplierInfo implements Serializable {
    private long supplierId;
    private String supplierName;
    private String supplierPic;
    /**
     * Kept as sent; nothing here reads it.
     */
    private int intVal1;
    private String rongyunId;

    public long getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierPic() {
        return supplierPic;
    }

    public int getIntVal1() {
        return intVal1;
    }

    public String getRongyunId() {
        return rongyunId;
    }
}
