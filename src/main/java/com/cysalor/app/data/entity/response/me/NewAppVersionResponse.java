/*
 * Read-only, filled from JSON by field name. The boolean field is named isForceUpgrade, so the
 * JSON key must be isForceUpgrade too; under any other key it stays false.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;

/**
 * The newest app version the server offers.
 */
public class NewAppVersionResponse implements Serializable {
    private String appVersion;
    private String note;
    private boolean isForceUpgrade;
    private String downloadUrl;

    public String getAppVersion() {
        return appVersion;
    }

    public String getNote() {
        return note;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForceUpgrade() {
        return isForceUpgrade;
    }
}
