/*
 * Holds only the picture's url, filled from JSON by field name, with no setter.
 */
package com.cysalor.app.data.entity.response.selfpurchase;

import java.io.Serializable;

/**
 * The picture of a mini-program code.
 */
public class WxaCodeResponse implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
