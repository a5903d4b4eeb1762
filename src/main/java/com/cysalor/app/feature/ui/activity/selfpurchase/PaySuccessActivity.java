/*
 * Shows the purchase-success page. On first creation it reads order_id from the launching intent's
 * extras and passes it to PaySuccessFragment as the root, using the goods-details layout.
 */
package com.cysalor.app.feature.ui.activity.selfpurchase;

import android.content.Intent;
import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PaySuccessFragment;

/**
 * 购买成功页面
 */
public class PaySuccessActivity extends CysaLorActivity {

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                // getLong returns 0 when order_id is absent, so the fragment then receives 0; the
                // extras themselves must be present.
                long orderId = extras.getLong("order_id");
                loadRootFragment(R.id.fl_container, PaySuccessFragment.newInstance(orderId));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initData() {

    }
}
