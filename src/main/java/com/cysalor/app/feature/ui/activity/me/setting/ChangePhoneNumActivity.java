/*
 * Screen with phone and verification-code inputs whose click handler only checks that the inputs
 * are filled. Tapping the code button shows a toast when the phone input is blank, and tapping
 * commit shows one when either the phone or the code is blank. When the inputs are filled, neither
 * tap does anything further.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cysalor.app.view.widgets.DelayButton;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;

public class ChangePhoneNumActivity extends CysaLorActivity {

    @BindView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @BindView(R.id.et_input_check_num)
    EditText mEtInputCheckNum;
    @BindView(R.id.get_check_num)
    DelayButton mGetCheckNum;
    @BindView(R.id.tv_chang_phone_commit)
    TextView mTvChangPhoneCommit;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chang_phone_num;
    }

    @OnClick({R.id.get_check_num, R.id.tv_chang_phone_commit})
    public void onClick(View view) {
        // Both branches re-read and trim the inputs before the empty check, so surrounding spaces
        // are ignored.
        switch (view.getId()) {
            case R.id.get_check_num:
                String phoneInput = mEtInputPhone.getText().toString().trim();
                if (StringUtils.isEmpty(phoneInput)) {
                    ToastUtils.showShort(getString(R.string.input_phone_number));
                }
                break;
            case R.id.tv_chang_phone_commit:
                String phoneInput2 = mEtInputPhone.getText().toString().trim();
                String checkNum = mEtInputCheckNum.getText().toString().trim();
                if (StringUtils.isEmpty(phoneInput2) || StringUtils.isEmpty(checkNum)) {
                    ToastUtils.showShort(getString(R.string.phone_number_or_verify_code_can_not_be_blank));
                }
                break;
        }
    }
}
