/*
 * Group-buy detail screen that can be opened from a link. When the intent carries a data URI, its
 * goodsId and activityId query parameters become long extras and its invitationCode is stored
 * through CysaLorHelper. After that, GrouponGoodsDetailsFragment is built from the merged extras.
 */
package com.cysalor.app.feature.ui.activity.goodscategory;

import android.content.Intent;
import android.os.Bundle;

import com.taldavio.utils.MathUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.group.GrouponGoodsDetailsFragment;
import com.cysalor.app.util.CysaLorHelper;

/**
 * @desc：拼团活动详情Activity
 */

public class GrouponActivity extends CysaLorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // This runs on every creation, restore included, and loads the root fragment only on a fresh
        // creation when an intent exists.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                Bundle bundle = new Bundle();
                // A missing or unparsable value is stored as the fallback 0L given to
                // MathUtils.parseLongOrDefault.
                String goodsId = intent.getData().getQueryParameter("goodsId");
                bundle.putLong("goodsId", MathUtils.parseLongOrDefault(goodsId, 0L));
                String activityId = intent.getData().getQueryParameter("activityId");
                // Stored under the key activity_id, not the query name activityId.
                bundle.putLong("activity_id", MathUtils.parseLongOrDefault(activityId, 0L));
                // putExtras merges into the existing extras and overwrites same-named keys, so
                // link values take precedence over extras set by the launcher.
                intent.putExtras(bundle);
                // Runs on every creation that has a URI, restore included, so the invite code is
                // saved again after a recreate.
                CysaLorHelper.saveInviteCode(intent.getData().getQueryParameter("invitationCode"));
            }
            if (savedInstanceState == null) {
                loadRootFragment(R.id.fl_container, GrouponGoodsDetailsFragment.Companion.newInstance(intent.getExtras()));
            }
        }
    }

}
