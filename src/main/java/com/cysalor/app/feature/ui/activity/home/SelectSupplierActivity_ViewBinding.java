/*
 * Connects SelectSupplierActivity's drawer field to its view: the constructor looks up the view in
 * the inflated source and assigns it to the activity, and unbind clears it again. The base binding
 * is set up first and released last.
 */
package com.cysalor.app.feature.ui.activity.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;

/**
 * @desc 选择收货地区/供应商
 */
public class SelectSupplierActivity_ViewBinding extends CysaLorActivity_ViewBinding {
    private SelectSupplierActivity target;

    @UiThread
    public SelectSupplierActivity_ViewBinding(SelectSupplierActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup throws if no view with this id exists or it is not a DrawerLayout, naming the
        // field in the message.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        SelectSupplierActivity target = this.target;
        // A second unbind finds target already null and throws, so bindings are released once
        // only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawerLayout = null;

        // The parent's fields are cleared after this class's own, mirroring the constructor, which
        // binds the parent first.
        super.unbind();
    }
}
