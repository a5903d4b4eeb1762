/*
 * Account-security menu screen: three bound rows each open a separate settings screen through
 * CysaLorHelper.startActivity2, and one shared click handler picks the screen by view id. It also
 * reacts to result events handled by the base activity: on code 3300 it posts a 3600 event and
 * closes itself.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;

import org.greenrobot.eventbus.EventBus;

public class AccountSafeActivity extends CysaLorActivity {

    @BindView(R.id.phone_num_into)
    RelativeLayout mPhoneNumInto;
    @BindView(R.id.phone_pwd_into)
    RelativeLayout mPhonePwdInto;
    @BindView(R.id.chang_login_pwd)
    RelativeLayout mChangLoginPwd;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @OnClick({R.id.phone_num_into, R.id.phone_pwd_into, R.id.chang_login_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_num_into:
                CysaLorHelper.startActivity2(this, ChangePhoneNumActivity.class);
                break;
            case R.id.phone_pwd_into:
                CysaLorHelper.startActivity2(this, SetPwdActivity.class);
                break;
            case R.id.chang_login_pwd:
                CysaLorHelper.startActivity2(this, ChangLoginPwdOriActivity.class);
                break;
        }
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);
        if (message.getCode() == 3300) {
            EventBus.getDefault().post(new EventMessage<>(3600));
            finish();
        }
    }
}
