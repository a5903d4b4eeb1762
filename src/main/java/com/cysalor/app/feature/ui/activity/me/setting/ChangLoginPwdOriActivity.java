/*
 * Changes the login password by entering the old one and a new one. A single TextWatcher on both
 * inputs keeps the commit button enabled only while both are non-empty. Commit checks the new
 * password's format, then sends the change with the stored user id and token; on success it clears
 * local user data, posts event 345 and opens the login screen. A link swaps this screen for the
 * phone-code variant.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;

import org.greenrobot.eventbus.EventBus;

public class ChangLoginPwdOriActivity extends CysaLorActivity {

	@BindView(R.id.et_input_pwd_old)
	EditText etInputPwdOld;
	@BindView(R.id.et_input_set_pwd_new)
	EditText etInputSetPwdNew;
	@BindView(R.id.tv_chang_pwd_pho)
	TextView tvChangPwdPho;
	@BindView(R.id.tv_chang_login_pwd_commit)
	TextView tvChangLoginPwdCommit;

	/**
	 * Shared by both inputs; it reads both fields on every change instead of the edited text s, so
	 * one instance serves either field. Example: old "abc" with an empty new password keeps commit
	 * disabled.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (etInputPwdOld.getText().length() == 0 || etInputSetPwdNew.getText().length() == 0) {
				tvChangLoginPwdCommit.setEnabled(false);
			} else {
				tvChangLoginPwdCommit.setEnabled(true);
			}
		}
	};

	@Override
	protected void initViews() {

	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		etInputPwdOld.addTextChangedListener(textWatcher);
		etInputSetPwdNew.addTextChangedListener(textWatcher);
		// Set explicitly because the watcher runs only after an edit, so the starting state would
		// otherwise follow the layout.
		tvChangLoginPwdCommit.setEnabled(false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chang_login_pwd_ori;
	}

	@OnClick({R.id.tv_chang_login_pwd_commit, R.id.tv_chang_pwd_pho})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_chang_login_pwd_commit:
				String oldPwd = etInputPwdOld.getText().toString().trim();
				String newPwd = etInputSetPwdNew.getText().toString().trim();
				// Only the trimmed new password is format-checked here; the trimmed old password
				// goes into the request unchecked.
				if (StringUtils.isValidPassword(newPwd)) {
					UserLoginInfo userLoginInfo = CysaLorHelper.getUserLoginInfo();
					ApiRequests.updateUserPwd(ChangLoginPwdOriActivity.this, userLoginInfo.getUserId(), userLoginInfo.getTokenId(), oldPwd, newPwd, new DialogCallback<BaseResponse<Object>>(this) {
						@Override
						public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
							ToastUtils.showShort("修改登录密码成功,请重新登录");
							// On success the screen finishes, then user data is cleared and event
							// 345 posted before the login screen opens.
							ChangLoginPwdOriActivity.this.finish();
                            notifyPasswordChanged();
							CysaLorHelper.openLoginScreen();
						}
					});
				} else {
					ToastUtils.showShort(getString(R.string.new_pwd_wrong));
				}
				break;
			case R.id.tv_chang_pwd_pho:
				// Finishing after starting the phone variant replaces this screen instead of
				// stacking both.
				CysaLorHelper.startActivity2(this, ChangLoginPwdPhoneActivity.class);
				finish();
				break;
		}
	}

	/**
	 * Clears stored user data first, then broadcasts code 345 on the default EventBus for any
	 * subscriber.
	 */
	public void notifyPasswordChanged() {
		CysaLorHelper.clearUserData();
		EventBus.getDefault().post(new EventMessage<>(345));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check plus nulling the watcher afterwards means the listeners are removed at
		// most once.
		if (textWatcher != null) {
			etInputSetPwdNew.removeTextChangedListener(textWatcher);
			etInputPwdOld.removeTextChangedListener(textWatcher);
			textWatcher = null;
		}
	}
}
