/*
 * Resets the login password using an SMS verification code sent to the logged-in user's mobile
 * number. The number is read once from the stored login info into a disabled field and cached in
 * currentPhone. The code button checks that number locally, asks the server whether the user
 * exists, and only then requests a code. Commit sends the phone, new password and code; success
 * clears user data, posts event 345 and opens login. A link swaps to the old-password variant.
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
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.DelayButton;

import org.greenrobot.eventbus.EventBus;

public class ChangLoginPwdPhoneActivity extends CysaLorActivity {

	@BindView(R.id.tv_cur_phone_num)
	EditText tvCurPhoneNum;
	@BindView(R.id.get_check_num)
	DelayButton getCheckNum;
	@BindView(R.id.et_input_check_num)
	EditText etInputCheckNum;
	@BindView(R.id.et_input_set_pwd_new)
	EditText etInputSetPwdNew;
	@BindView(R.id.tv_chang_login_pwd_commit)
	TextView tvChangLoginPwdCommit;
	@BindView(R.id.chang_pwd_ori)
	TextView changPwdOri;

    /**
     * Snapshot of the phone field taken at the end of initContent; every later request uses this
     * value rather than re-reading the field.
     */
    private String currentPhone;
	private String phoneNum;

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads both watched fields on each change; commit is enabled only when the code and
			// the new password are both non-empty.
			if (etInputCheckNum.getText().length() == 0 || etInputSetPwdNew.getText().length() == 0) {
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
		UserLoginInfo userLoginInfo = CysaLorHelper.getUserLoginInfo();
		// With no login info the field stays empty, so currentPhone ends up empty and
		// sendCheckCode stops at the enter-number toast.
		if (userLoginInfo != null) {
			phoneNum = userLoginInfo.getUserMobile();
			tvCurPhoneNum.setText(phoneNum);
            // Disabled so the shown number cannot be edited; the code and commit requests use the
            // cached currentPhone.
            tvCurPhoneNum.setEnabled(false);
		}
		etInputCheckNum.addTextChangedListener(textWatcher);
		etInputSetPwdNew.addTextChangedListener(textWatcher);
		tvChangLoginPwdCommit.setEnabled(false);
		currentPhone = tvCurPhoneNum.getText().toString().trim();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chang_login_pwd_phone;
	}

	@OnClick({R.id.get_check_num, R.id.tv_chang_login_pwd_commit, R.id.chang_pwd_ori})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.get_check_num:
				sendCheckCode();
				break;
			case R.id.tv_chang_login_pwd_commit:
				String phone = currentPhone;
				String checkNum = etInputCheckNum.getText().toString().trim();
				String newPwd = etInputSetPwdNew.getText().toString().trim();
				//格式验证
				if (StringUtils.isValidPassword(newPwd)) {
					// Only the new password's format is checked before sending; the code just has
					// to be non-empty for the watcher to enable commit, and the phone comes from
					// the cached snapshot.
					ApiRequests.resetUserPwd(ChangLoginPwdPhoneActivity.this, phone, newPwd, checkNum, new DialogCallback<BaseResponse<Object>>(this) {
						@Override
						public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
							ToastUtils.showShort("修改登录密码成功,请重新登录");
							notifyPasswordChanged();
							CysaLorHelper.openLoginScreen();
							finish();
						}
					});
				} else {
					ToastUtils.showShort(getString(R.string.new_pwd_wrong));
				}
				break;
			case R.id.chang_pwd_ori:
				//修改登录密码（原登录密码）
				CysaLorHelper.startActivity2(this, ChangLoginPwdOriActivity.class);
				this.finish();
				break;
		}
	}

	public void notifyPasswordChanged() {
		CysaLorHelper.clearUserData();
		EventBus.getDefault().post(new EventMessage<>(345));
	}

	private void sendCheckCode() {
		if (StringUtils.isEmpty(currentPhone)) {
			ToastUtils.showShort(getString(R.string.msg_login_input_mobile));
		} else {
			// The checks run in order: empty, then length, then format. For example, a 10-digit
			// "1380013800" stops at the length toast and never reaches isMobile or the server.
			if (currentPhone.length() != 11) {
				ToastUtils.showShort("您输入的号码位数不正确，请输入11位数字号码");
			} else {
				if (StringUtils.isMobile(currentPhone)) {
					// Disabled before the server call so repeated taps cannot start parallel
					// requests; the 412 and error paths below re-enable it.
					getCheckNum.setEnabled(false);
					ApiRequests.validUser(ChangLoginPwdPhoneActivity.this, 0, currentPhone, new TypeResolvingCallback<BaseResponse<String>>() {
						@Override
						public void onSuccess(HttpResponse<BaseResponse<String>> response) {
							String returnValue = response.body().errorCode;
							// errorCode "413" goes on to request the code, with the button still
							// disabled while that request is pending; "412" shows the
							// unregistered-number toast.
							if (returnValue.equals("413")) {
								requestCheckCode(currentPhone, getCheckNum);
							} else if (returnValue.equals("412")) {
								ToastUtils.showShort(getString(R.string.unregistered_phone));
								getCheckNum.setEnabled(true);
							}
						}

						@Override
						public void onError(HttpResponse<BaseResponse<String>> response) {
							super.onError(response);
							getCheckNum.setEnabled(true);
						}
					});
				} else {
					ToastUtils.showShort(getString(R.string.wrong_phone_number));
				}
			}
		}
	}

	/**
	 * Sends the code request for the given number. On success it starts the DelayButton's delay on
	 * getCheckNum; on error it re-enables that button so the user can retry.
	 */
	private void requestCheckCode(String currentPhone, final DelayButton mGetVerifyCodeBtn) {
		ApiRequests.sendMobileCode(this, currentPhone, new TypeResolvingCallback<BaseResponse<Object>>() {
			@Override
			public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
				ToastUtils.showShort(getString(R.string.send_verify_code_suc));
				getCheckNum.startDelay();
			}

			@Override
			public void onError(HttpResponse<BaseResponse<Object>> response) {
				super.onError(response);
				getCheckNum.setEnabled(true);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check plus nulling the watcher means listener removal runs at most once.
		if (textWatcher != null) {
			etInputSetPwdNew.removeTextChangedListener(textWatcher);
			etInputCheckNum.removeTextChangedListener(textWatcher);
			textWatcher = null;
		}
	}
}
