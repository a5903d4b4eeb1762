/*
 * Attaches the eleven SetPwdActivity fields after the parent binding has run. Debounced clicks
 * from phone_check, next_step, commit and get_check_num are forwarded to the single onClick(View),
 * which switches on the view id. Those four views are also held in fields here so unbind can
 * remove their listeners; the other seven are only assigned to the target. unbind nulls the target
 * fields, then detaches the listeners, then releases the parent, and a second call throws.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;
import com.cysalor.app.view.me.PasswordInputView;
import com.cysalor.app.view.widgets.DelayButton;

public class SetPwdActivity_ViewBinding extends CysaLorActivity_ViewBinding {
    private SetPwdActivity target;
    /**
     * Each of these four holds a view that received a listener from this class, and each is
     * independent of target's fields.
     */
    private View phoneCheckView;
    private View nextStepView;
    private View commitView;
    private View getCheckNumView;

    @UiThread
    public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // phone_check is bound both as a field and as a click source; its clicks also reach
        // onClick(View).
        view = Utils.findRequiredView(source, R.id.phone_check, "field 'mPhoneCheck' and method 'onClick'");
        target.mPhoneCheck = Utils.castView(view, R.id.phone_check, "field 'mPhoneCheck'", LinearLayout.class);
        phoneCheckView = view;
        // The debouncing wrapper filters rapid repeat clicks before forwarding the clicked view,
        // whose id drives the activity's switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'onClick'");
        target.mNextStep = Utils.castView(view, R.id.next_step, "field 'mNextStep'", TextView.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These panels and password views are lookups only and get no click handling.
        target.mSetNewPwd = Utils.findRequiredViewAsType(source, R.id.set_new_pwd, "field 'mSetNewPwd'", LinearLayout.class);
        target.mAgainNewPwd = Utils.findRequiredViewAsType(source, R.id.again_new_pwd, "field 'mAgainNewPwd'", LinearLayout.class);
        target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'mInputPwd'", PasswordInputView.class);
        target.mAgainPwd = Utils.findRequiredViewAsType(source, R.id.again_pwd, "field 'mAgainPwd'", PasswordInputView.class);
        view = Utils.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
        target.mCommit = Utils.castView(view, R.id.commit, "field 'mCommit'", TextView.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSetInfo = Utils.findRequiredViewAsType(source, R.id.tv_set_info, "field 'mSetInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.get_check_num, "field 'mGetCheckNum' and method 'onClick'");
        target.mGetCheckNum = Utils.castView(view, R.id.get_check_num, "field 'mGetCheckNum'", DelayButton.class);
        getCheckNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The phone and code inputs are plain EditText lookups; another class at either id fails
        // the bind.
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", EditText.class);
        target.mEtPwdCheckNum = Utils.findRequiredViewAsType(source, R.id.et_pwd_check_num, "field 'mEtPwdCheckNum'", EditText.class);
    }

    @Override
    public void unbind() {
        SetPwdActivity target = this.target;
        // Guards against a second unbind, since the captured target is cleared right after.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneCheck = null;
        target.mNextStep = null;
        target.mSetNewPwd = null;
        target.mAgainNewPwd = null;
        target.mInputPwd = null;
        target.mAgainPwd = null;
        target.mCommit = null;
        target.mSetInfo = null;
        target.mGetCheckNum = null;
        target.mTvPhoneNum = null;
        target.mEtPwdCheckNum = null;

        // The listeners are removed through the saved views, because target's fields were nulled
        // above.
        phoneCheckView.setOnClickListener(null);
        phoneCheckView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        getCheckNumView.setOnClickListener(null);
        getCheckNumView = null;

        // The parent bindings are released last, mirroring the constructor.
        super.unbind();
    }
}
