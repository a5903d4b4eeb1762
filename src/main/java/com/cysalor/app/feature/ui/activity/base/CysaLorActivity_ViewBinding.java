/*
 * Butter Knife binding for CysaLorActivity. The constructor finds the optional title view in the
 * given root and stores it, or null, in the activity; unbind clears that field and the stored
 * target.
 */
package com.cysalor.app.feature.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.view.widgets.TitleView;

public class CysaLorActivity_ViewBinding implements Unbinder {
    private CysaLorActivity target;

    @UiThread
    public CysaLorActivity_ViewBinding(CysaLorActivity target, View source) {
        this.target = target;

        // An optional lookup: a layout without R.id.mTitleView yields null rather than an error.
        target.mTitleView = Utils.findOptionalViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CysaLorActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
    }
}
