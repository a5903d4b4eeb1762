/*
 * The field keeps the JSON key's underscore because Gson matches by field name, and the getter
 * follows that name.
 */
package com.cysalor.app.data.entity.response.selfpurchase;

import java.io.Serializable;

/**
 * A WeChat access token, for making a mini-program code.
 */
public class AccessTokenResponse implements Serializable {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
