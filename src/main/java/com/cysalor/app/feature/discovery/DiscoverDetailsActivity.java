/*
 * Loads one article by id when the screen starts and fills the views when the reply arrives; the
 * share action does nothing until then. Requests are tagged with the activity itself so they can
 * be cancelled by that tag. StateLayoutCallback drives the retry and empty states on the decor
 * view.
 */
package com.cysalor.app.feature.discovery;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.discovery.DiscoveryInfo;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.GlideImageLoader;

/**
 * One discovery article (extra discover_id): picture, title, author, visits and text; the title's
 * right icon shares it.
 */
public class DiscoverDetailsActivity extends CysaLorActivity {
    private long discoverId;
    private DiscoveryInfo discovery;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discover_details;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // A missing extra gives 0, which is still sent as the discoverId.
        discoverId = getIntent().getLongExtra("discover_id", 0L);
        mTitleView.setCenterText(getString(R.string.discover_details_title));
        mTitleView.setOnRightIconClickListener(() -> {
            // Null until the first successful load, so taps before that do nothing.
            if (discovery != null) {
                CysaLorHelper.showShareDialog(getSupportFragmentManager(), 0, 0, discovery.getTitle(), discovery.getDiscoverDesc(),
                        CysaLorHelper.toFullJossUrl(discovery.getDiscoverPic()), null, null, CysaLorHelper.getDiscoverShareUrl(discoverId));
            }
        });
    }

    @Override
    protected void initData() {
        // The first load; onRetry calls the same method again.
        loadDiscovery();
    }

    private void loadDiscovery() {
        RequestParams params = new RequestParams();
        params.put("discoverId", discoverId);
        params.put("userId", CysaLorHelper.getCurrentUserId());
        HttpClient.post(this, "https://api.shop.example/rest/v1/discover/getDiscoverDetail", params,
                new StateLayoutCallback<BaseResponse<DiscoveryInfo>>(getWindow().getDecorView(), false) {
                    @Override
                    public void onRetry(View view) {
                        loadDiscovery();
                    }

                    @Override
                    public void onData(BaseResponse<DiscoveryInfo> data, StateLayoutCallback callback) {
                        // Stored before the null check, so a later empty reply also leaves the
                        // share action with nothing to share.
                        discovery = data.returnValue;
                        if (discovery == null) {
                            // A reply without returnValue shows the empty state and leaves the
                            // views as they were.
                            callback.showEmpty();
                            return;
                        }
                        // Views are looked up by id on every load, since the activity keeps no
                        // references to them.
                        GlideImageLoader.loadBanner(discovery.getDiscoverPic(), (ImageView) findViewById(R.id.mIvPic));
                        GlideImageLoader.loadAvatar(discovery.getUserPic(), (ImageView) findViewById(R.id.mIvUserPic));
                        ((TextView) findViewById(R.id.tv_title)).setText(discovery.getTitle());
                        ((TextView) findViewById(R.id.tv_user_name)).setText(discovery.getNickName());
                        ((TextView) findViewById(R.id.mTvViewTimes)).setText(discovery.getVisitNumber() + "次浏览");
                        ((TextView) findViewById(R.id.tv_content)).setText(discovery.getContent());
                    }
                });
    }
}
