/*
 * Runs a third-party login through ShareSDK for the platform named by setPlatformName and passes
 * the user info to a ParamValidator. login clears any stored authorization, checks that the client
 * app is installed for QQ and Wechat, and then asks the platform for the user. The ShareSDK
 * callbacks are turned into messages on a main-looper Handler, so the toasts and the validator run
 * on the main thread. setPlatformName has to be called before login, and setOnLoginListener before
 * the result arrives, or it is dropped.
 */
package com.cysalor.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.blankj.utilcode.util.ToastUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.ParamValidator;

import java.util.HashMap;

public class LoginHelper implements Handler.Callback{
	private String platformName;
	private ParamValidator loginListener;
	/**
	 * The handler is bound to the main looper with this object as its callback, so handleMessage
	 * runs on the main thread whatever thread ShareSDK reports from.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), this);
	private Context context;

	public void setPlatformName(final String platformName) {
		this.platformName = platformName;
	}

	public void setOnLoginListener(final ParamValidator listener) {
		this.loginListener = listener;
	}

	public void login(final Context context) {
		// Only the application context is kept, not the caller's context.
		this.context = context.getApplicationContext();
		// With no platform name, or a name ShareSDK returns no platform for, login returns without
		// any message.
		if (platformName == null) {
            return;
        }

		final Platform platform = ShareSDK.getPlatform(platformName);

		if (platform == null) {
			return;
		}

		// An existing authorization is removed, so showUser below asks for the user afresh.
		if (platform.isAuthValid()) {
			platform.removeAccount(true);
		}

		// The client check applies only to these two names; other platforms go straight on to the
		// request.
		if ("QQ".equals(platform.getName()) && !platform.isClientValid()) {
			ToastUtils.showShort(R.string.login_qq_client_inavailable);
			return;
		}

        if ("Wechat".equals(platform.getName()) && !platform.isClientValid()) {
            ToastUtils.showShort(R.string.login_wechat_client_inavailable);
            return;
        }


        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
			public void onError(Platform plat, int action, Throwable t) {
				// Only user-info actions are forwarded. The what codes are 1 for cancel, 2 for
				// error and 3 for complete, matching the cases in handleMessage, and arg2 carries
				// the action.
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = 2;
					msg.arg2 = action;
					msg.obj = t;
					handler.sendMessage(msg);
				}
				t.printStackTrace();
			}

			public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = 3;
					msg.arg2 = action;
					// The platform name and the result map travel together in an Object array and
					// are unpacked in the same order in handleMessage.
					msg.obj = new Object[]{plat.getName(), res};
					handler.sendMessage(msg);
				}
			}

			public void onCancel(Platform plat, int action) {
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = 1;
					msg.arg2 = action;
					msg.obj = plat;
					handler.sendMessage(msg);
				}
			}
		});
		platform.showUser(null);
	}



    /**
     * Returning false lets the Handler also run its own handleMessage, which does nothing for a
     * plain Handler.
     */
    public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				ToastUtils.showShort("取消认证");
				break;

			case 2:
				Throwable throwable = (Throwable) msg.obj;
				String error = "caught error: " + throwable.getMessage();

				ToastUtils.showShort("认证失败");
				throwable.printStackTrace();
				break;

			case 3:
				Object[] objects = (Object[]) msg.obj;
				String platformName = (String) objects[0];
				HashMap<String, Object> res = (HashMap<String, Object>) objects[1];
				// If no listener has been set, a successful result is dropped.
				if (loginListener != null) {
					loginListener.validate(platformName, res);
				}
				break;
		}
		return false;
	}
}
