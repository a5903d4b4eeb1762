package com.cysalor.app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

/**
 * 加载数据的时候的辅助类
 * <p>
 *
 */
public class StateLayoutHelper {

    /**
     * Wraps a MultiStateTypeLayout with id multi_state_view. The view is looked up in targetView
     * first and in the activity only when targetView is null.
     */
    private MultiStateTypeLayout stateLayout;
    private final View targetView;
    private final Activity activity;
    private final String netErrorText;
    private final String reloadText;
    private final String errorButtonText;
    private final String emptyActionText;
    private Drawable netErrorIcon;
    private Drawable loadErrorIcon;

    private View.OnClickListener retryListener;
    private View.OnClickListener netSettingsListener;

    /**
     * Throws NullPointerException from bindStateLayout when no multi_state_view is found. Once
     * the constructor returns, stateLayout is therefore non-null.
     */
    public StateLayoutHelper(Activity activity, View targetView) {
        this.targetView = targetView;
        this.activity = activity;

        netErrorText = CysaLorApplication.getInstance().getString(R.string.net_error);
        reloadText = CysaLorApplication.getInstance().getString(R.string.re_load);
        errorButtonText = CysaLorApplication.getInstance().getString(R.string.errorButtonRightPlaceHolder);
        // getReloadLabel can be overridden. The override runs during construction, before a
        // subclass's own fields are assigned.
        emptyActionText = getReloadLabel();
        netErrorIcon = CysaLorApplication.getInstance().getResources().getDrawable(R.drawable.icon_net_error);
        loadErrorIcon = CysaLorApplication.getInstance().getResources().getDrawable(R.drawable.icon_load_error);

        // onRetryClick is looked up at click time, so an overridden version is used.
        retryListener = v -> onRetryClick(v);
        netSettingsListener = v -> openWirelessSettings();
        bindStateLayout();
    }

    /**
     * 打开网络设置界面
     */
    private void openWirelessSettings() {
        Intent intent = null;
        // Above API 10, the standard wireless settings action is used. Older versions name the
        // settings component directly.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName(
                    "com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        // The activity is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CysaLorApplication.getInstance().startActivity(intent);
    }

    private void bindStateLayout() {
        if (stateLayout == null) {
            if (targetView != null) {
                stateLayout = (MultiStateTypeLayout) targetView.findViewById(R.id.multi_state_view);
            } else if (activity != null) {
                stateLayout = (MultiStateTypeLayout) activity.findViewById(R.id.multi_state_view);
            }
            if (stateLayout == null) {
                throw new NullPointerException("Do you have defined a AnimationStateTypeLayout layout in your xml?");
            }
        }
    }

    public void showContent() {
        if (stateLayout != null) {
            stateLayout.showContent();
        }
    }

    /**
     * show EmptyText
     */
    public void showEmpty() {
        // The action label shows only when isEmptyActionVisible returns true. retryListener is
        // passed either way.
        if (stateLayout != null) {
            stateLayout.showEmpty(getEmptyIcon(), null,
                    getEmptyText(), isEmptyActionVisible() ? emptyActionText : null,
                    retryListener);
        }
    }

    /**
     * show EmptyText
     *
     * @param emptyText the empty text
     */
    public void showEmptyWithMessage(String emptyText) {
        if (stateLayout != null) {
            stateLayout.showEmpty(getEmptyIcon(), null,
                    emptyText, isEmptyActionVisible() ? emptyActionText : null,
                    retryListener);
        }
    }

    /**
     * show error page for net/system error.
     */
    public void showRequestError() {
        // Without a network, the net error page is shown. Otherwise every request error is shown
        // as a server error.
        if (!CysaLorHelper.isNetworkAvailable()) {
            showNetError();
        } else {
            showServerError();
        }
    }

    /**
     * show NetErrorText
     */
    public void showNetError() {
        if (stateLayout != null) {
            stateLayout.showError(netErrorIcon, null,
                    CysaLorApplication.getInstance().getString(R.string.net_error),
                    reloadText,
                    null, retryListener, null);
        }
    }

    /**
     * show ServerErrorText .
     */
    public void showServerError() {
        if (stateLayout != null) {
            stateLayout.showError(loadErrorIcon, null,
                    CysaLorApplication.getInstance().getString(R.string.server_error),
                    reloadText,
                    null, retryListener, null);
        }
    }

    /**
     * show LoadingAnimation
     */
    public void showLoading() {
        if (stateLayout != null) {
            stateLayout.showLoading();
        }
    }

    /**
     * if you want change emptyIcon style, override this method
     */
    public Drawable getEmptyIcon() {
        // Returns a new Drawable on every call.
        return CysaLorApplication.getInstance().getResources().getDrawable(R.drawable.icon_empty_content);
    }

    /**
     * if you want change emptyText style, override this method
     */
    public String getEmptyText() {
        return CysaLorApplication.getInstance().getString(R.string.emptyContentPlaceholder);
    }

    /**
     * if you want change reload label, override this method
     */
    public String getReloadLabel() {
        return CysaLorApplication.getInstance().getString(R.string.re_load);
    }

    /**
     * if you want callback then override this method
     */
    public void onRetryClick(View v) {

    }

    /**
     * you can override this method,it's return false by default
     * 是否显示 重试按钮.(Usually empty error layout don't need show retry button.)
     * <p>
     */
    public boolean isEmptyActionVisible() {
        // By default, empty pages get no action label.
        return false;
    }

}
