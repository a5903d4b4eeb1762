/*
 * Screen that only inflates R.layout.activity_about_us through the base activity; both init hooks
 * are empty, so it shows only what that layout holds.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;

public class AboutUsActivity extends CysaLorActivity {
    @Override
    protected void initViews() {
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
