/*
 * Drives a `MultiStateTypeLayout`, found inside the given view, through content, empty and error
 * states over a request's lifecycle. `onStart` loads icons and strings from application resources,
 * builds the retry listener, binds the layout and may show content. `handleResult` hides the
 * overlay and then hands the parsed body to `onData`. `onFailure` picks a network or server error
 * state by checking connectivity. Subclasses supply `onRetry` and `onData` and may override the
 * boolean and text hooks.
 */
package com.cysalor.app.data.http.callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.base.request.base.Request;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

public abstract class StateLayoutCallback<T> extends TypeResolvingCallback<T> {
    private MultiStateTypeLayout layout;
    /**
     * When true, `onStart` does not force the content state and `onFailure` shows no error state;
     * results are still hidden and delivered.
     */
    public boolean autoLoad;
    private Context context;
    private View view;
    private View.OnClickListener retryListener;

    private Drawable netErrorIcon;
    private Drawable loadErrorIcon;
    private String netErrorText;
    private String reloadText;
    private String errorButtonText;
    private String retryText;
    private View.OnClickListener settingsListener;

    public StateLayoutCallback(View view, boolean autoLoad) {
        this.autoLoad = autoLoad;
        this.view = view;
        context = null;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Resources are fetched again on each `onStart`, so every request uses the current
        // configuration's values.
        netErrorIcon = CysaLorApplication.getInstance().getResources().getDrawable(R.drawable.icon_net_error);
        loadErrorIcon = CysaLorApplication.getInstance().getResources().getDrawable(R.drawable.icon_load_error);
        netErrorText = CysaLorApplication.getInstance().getString(R.string.net_error);
        reloadText = CysaLorApplication.getInstance().getString(R.string.re_load);
        // The empty-state button label comes from an overridable hook, while the server-error
        // button always uses `reloadText`.
        retryText = defaultReloadText();
        errorButtonText = CysaLorApplication.getInstance().getString(R.string.errorButtonRightPlaceHolder);
        // Every retry or refresh button forwards the clicked view to the subclass's `onRetry`.
        retryListener = v -> onRetry(v);

        settingsListener = v -> openWirelessSettings();
        // Binding here makes a missing `multi_state_view` fail at request start with an exception,
        // not later when a state is shown.
        bindLayout();
        // Content is shown only when `autoLoad` is false and `shouldLoadOnStart` keeps its default
        // of true.
        if (!autoLoad && shouldLoadOnStart()) {
            showContent();
        }
    }

    @Override
    public void handleResult(HttpResponse<T> response) {
        // Hiding first lets `onData` then switch to `showEmpty` or `showMessage` through the
        // callback argument.
        if (shouldHideOnResult())
            hideState();
        onData(response.body(), this);
    }

    public void openWirelessSettings() {
        Intent intent;
        // Above SDK 10 the public wireless-settings action is used; older versions target the
        // settings app component directly.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        // `FLAG_ACTIVITY_NEW_TASK` is required because the activity is started from the
        // application context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CysaLorApplication.getInstance().startActivity(intent);
    }

    @Override
    public void onFailure(HttpResponse<T> response) {
        super.onFailure(response);
        if (autoLoad)
            return;
        // If the helper reports a network, the failure is shown as a server error; otherwise it is
        // shown as a network error.
        if (CysaLorHelper.isNetworkAvailable()) {
            showServerError();
        } else {
            showNetError();
        }
    }

    private void bindLayout() {
        // The lookup runs once; later `onStart` calls reuse the bound layout.
        if (layout == null) {
            if (view != null) {
                // A supplied view takes precedence over the context when searching for the layout.
                layout = (MultiStateTypeLayout) view.findViewById(R.id.multi_state_view);
            } else if (context != null) {
                layout = (MultiStateTypeLayout) ((Activity) context).findViewById(R.id.multi_state_view);
            }
            if (layout == null)
                throw new NullPointerException("Do you have defined a AnimationStateTypeLayout layout in your xml?");
        }
    }


    public void showContent() {
        if (layout != null) {
            layout.showContent();
        }
    }

    public void showEmpty() {
        // The retry label is passed only when `shouldShowRetryButton` returns true (false by
        // default); otherwise null is passed with the listener.
        if (layout != null)
            layout.showEmpty(emptyIcon(), null, emptyText(), shouldShowRetryButton() ? retryText : null, retryListener);
    }

    public void showMessage(String message) {
        if (layout != null)
            layout.showEmpty(emptyIcon(), null, message, shouldShowRetryButton() ? retryText : null, retryListener);
    }

    public void showNetError() {
        // Unlike the server error, this state uses a fixed button label rather than `reloadText`.
        if (layout != null)
            layout.showError(netErrorIcon, null, CysaLorApplication.getInstance().getString(R.string.net_error), "刷新", null, retryListener, null);
    }

    public void showServerError() {
        if (layout != null)
            layout.showError(loadErrorIcon, null, CysaLorApplication.getInstance().getString(R.string.server_error), reloadText, null, retryListener, null);
    }

    public void hideState() {
        if (layout != null) {
            layout.hideState();
        }
    }

    public Drawable emptyIcon() {
        return CysaLorApplication.getInstance().getResources().getDrawable(R.drawable.icon_empty_content);
    }

    public String emptyText() {
        return CysaLorApplication.getInstance().getString(R.string.emptyContentPlaceholder);
    }

    public abstract void onRetry(View view);

    public String defaultReloadText() {
        return CysaLorApplication.getInstance().getString(R.string.re_load);
    }

    /**
     * The callback is passed in so implementations can change the layout state after receiving
     * data.
     */
    public abstract void onData(T data, StateLayoutCallback callback);

    public boolean shouldLoadOnStart() {
        return true;
    }

    public boolean shouldHideOnResult() {
        return true;
    }

    public boolean shouldShowRetryButton() {
        return false;
    }
}
