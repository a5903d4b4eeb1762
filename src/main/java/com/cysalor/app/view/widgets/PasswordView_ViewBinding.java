/*
 * Connects PasswordView's fields to views in a given source view and clears them again.
 * ButterKnife.bind finds this class by the target's class name. The constructor looks up each id
 * with findRequiredViewAsType, which fails on a missing view or a wrong type. unbind may run once
 * per binding.
 */
package com.cysalor.app.view.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysalor.app.R;

public class PasswordView_ViewBinding implements Unbinder {
    private PasswordView target;

    @UiThread
    public PasswordView_ViewBinding(PasswordView target, View source) {
        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_null, "field 'mEditText'", EditText.class);
        // The list order here sets which image setTextValue reveals first: iv_password1 shows for
        // the first character.
        target.mIvList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.iv_password1, "field 'mIvList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_password2, "field 'mIvList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_password3, "field 'mIvList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_password4, "field 'mIvList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_password5, "field 'mIvList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_password6, "field 'mIvList'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordView target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mIvList = null;
    }
}
