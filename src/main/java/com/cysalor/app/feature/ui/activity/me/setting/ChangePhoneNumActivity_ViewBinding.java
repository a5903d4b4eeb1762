/*
 * Attaches ChangePhoneNumActivity's two inputs, the check-number button and the commit text to its
 * fields, after the parent binding has run. Clicks on the button and the commit text go through a
 * debouncing listener to the activity's shared onClick(View), which tells them apart by id. Both
 * clickable views are also held here, so unbind can detach their listeners. unbind may run only
 * once, because a second call finds target null and throws.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.view.widgets.DelayButton;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;

public class ChangePhoneNumActivity_ViewBinding extends CysaLorActivity_ViewBinding {
    /**
     * Set in the constructor and cleared first in unbind; a null value means the bindings were
     * already released.
     */
    private ChangePhoneNumActivity target;
    private View getCheckNumView;
    private View commitView;

    @UiThread
    public ChangePhoneNumActivity_ViewBinding(ChangePhoneNumActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mEtInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'mEtInputPhone'", EditText.class);
        // findRequiredView throws when the id is missing from source, and the description string
        // only names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.get_check_num, "field 'mGetCheckNum' and method 'onClick'");
        target.mGetCheckNum = Utils.castView(view, R.id.get_check_num, "field 'mGetCheckNum'", DelayButton.class);
        // The view is held apart from target's field so unbind can still reach it after target's
        // fields are nulled.
        getCheckNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtInputCheckNum = Utils.findRequiredViewAsType(source, R.id.et_input_check_num, "field 'mEtInputCheckNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_chang_phone_commit, "field 'mTvChangPhoneCommit' and method 'onClick'");
        target.mTvChangPhoneCommit = Utils.castView(view, R.id.tv_chang_phone_commit, "field 'mTvChangPhoneCommit'", TextView.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneNumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtInputPhone = null;
        target.mGetCheckNum = null;
        target.mEtInputCheckNum = null;
        target.mTvChangPhoneCommit = null;

        // The listeners are detached through the saved View references, because target's fields
        // were already set to null above.
        getCheckNumView.setOnClickListener(null);
        getCheckNumView = null;
        commitView.setOnClickListener(null);
        commitView = null;

        // The parent bindings are released last, the reverse of the constructor, which binds them
        // first.
        super.unbind();
    }
}
