/*
 * Read-only balance filled from JSON. A missing availableBalance key reads as 0.0, not null.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import java.io.Serializable;

/**
 * The user's account balance.
 */
public class MyBalance implements Serializable {
    private double availableBalance;

    public double getAvailableBalance() {
        return availableBalance;
    }
}
