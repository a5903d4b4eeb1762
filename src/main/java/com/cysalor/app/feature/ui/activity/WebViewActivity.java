/*
 * Hosts a web page in an AgentWeb container and passes the activity's pause, resume and destroy
 * events on to it. The URL comes from the "web_url" intent extra read in initContent, and initData
 * loads it. The page title is shown in the title bar. Script on the page can call becomeVip
 * through the "android" object, which posts an event and closes the screen.
 */
package com.cysalor.app.feature.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.taldavio.utils.EventMessage;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.WindowResizeHelper;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends CysaLorActivity {

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    private AgentWeb agentWeb;

    private String webUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        WindowResizeHelper.attach(this);
        // Missing the "web_url" key yields an empty string, not null.
        webUrl = getIntent().getExtras().getString("web_url", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // agentWeb stays null until initData builds it, so each lifecycle call checks for null
        // first.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void initData() {

        // The two -1 values are MATCH_PARENT, so the web view fills mLlContent in both directions.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlContent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        LogUtils.e("", "onPageStarted");
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        LogUtils.e("", "onPageFinished");
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        LogUtils.e("", "onReceivedError");
                    }
                })
                .setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // mTitleView comes from the parent class and may be null, so the title
                        // update is skipped in that case.
                        if (mTitleView != null) {
                            mTitleView.setCenterText(title);
                        }
                    }
                })
                .createAgentWeb()
                .ready().go(webUrl);

        if (agentWeb != null) {
            // Registers this activity under the name "android", so page script calls
            // window.android.becomeVip().
            agentWeb.getJsInterfaceHolder().addJavaObject("android", this);
        }
    }

    /**
     * Methods exposed to JavaScript do not run on the UI thread, so the event is posted to the UI
     * thread after 100 ms while the activity finishes.
     */
    @JavascriptInterface
    public void becomeVip() {
        ThreadUtils.postToUiDelayed(() -> EventBus.getDefault().post(new EventMessage<>(1440)), 100);
        finish();
    }

}
