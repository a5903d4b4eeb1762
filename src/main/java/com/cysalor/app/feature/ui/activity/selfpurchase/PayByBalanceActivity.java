/*
 * Starts balance payment for a quick purchase. On first creation it reads the order and the order
 * type from the launching intent's extras and hands both to PayByBalanceFragment as the root
 * fragment, reusing the goods-details layout.
 */
package com.cysalor.app.feature.ui.activity.selfpurchase;

import android.content.Intent;
import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PayByBalanceFragment;

/**
 * 快速购买 余额支付
 */
public class PayByBalanceActivity extends CysaLorActivity {

    private MyOrderResponse order;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                // The intent must carry extras; a missing order_response gives a null order, and a
                // missing order_type reads as 0.
                Bundle extras = intent.getExtras();
                order = (MyOrderResponse) extras.getSerializable("order_response");
                int orderType = extras.getInt("order_type");
                loadRootFragment(R.id.fl_container, PayByBalanceFragment.newInstance(order, orderType));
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
