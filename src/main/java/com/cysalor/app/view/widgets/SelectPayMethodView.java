/*
 * Shows three payment choices and keeps a numeric code for the chosen one: 1 for the fl_wx_pay
 * row, 2 for fl_ali_pay and 3 for fl_my_wallet, with 0 before any choice. The layout is inflated
 * and bound in the constructor. After that, both taps and setPayMethod go through updateIcons,
 * which switches each icon between its selected and normal drawable.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysalor.app.R;

import java.util.List;

/**
 * 支付方式
 */

public class SelectPayMethodView extends FrameLayout {

    /**
     * Bound in the order wx, ali, wallet, and updateIcons uses the list position as the index into
     * selectedIconIds and normalIconIds. These three orders must match.
     */
    @BindViews({R.id.iv_wx_pay, R.id.iv_ali_pay, R.id.iv_my_wallet})
    public List<ImageView> mIvList;
    @BindView(R.id.fl_my_wallet)
    public LinearLayout mLlWallet;
    private int payMethod;
    private int[] selectedIconIds = {R.drawable.pay_wechat_p, R.drawable.pay_alipay_p, R.drawable.pay_card_p};
    private int[] normalIconIds = {R.drawable.pay_wechat_n, R.drawable.pay_alipay_n, R.drawable.pay_card_n};

    public SelectPayMethodView(Context context) {
        this(context, null);
    }

    public SelectPayMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates without attaching so ButterKnife can bind fields and click handlers against the
     * inflated tree before it is added. Until this runs, mIvList is null.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pay_type_select, this, false);
        ButterKnife.bind(this, view);
        addView(view);
    }

    @OnClick({R.id.fl_my_wallet, R.id.fl_wx_pay, R.id.fl_ali_pay})
    public void onClick(View view) {
        // Each branch highlights icon index n and stores code n+1. For example, a tap on
        // fl_ali_pay lights index 1 and sets payMethod to 2.
        switch (view.getId()) {
            case R.id.fl_wx_pay: {
                updateIcons(0);
                payMethod = 1;
                break;
            }
            case R.id.fl_ali_pay: {
                updateIcons(1);
                payMethod = 2;
                break;
            }
            case R.id.fl_my_wallet: {
                updateIcons(2);
                payMethod = 3;
                break;
            }
        }
    }

    /**
     * Any selected value outside 0 to 2, such as the -1 passed by setPayMethod for unknown codes,
     * leaves all three icons in their normal state.
     */
    private void updateIcons(int selected) {
        for (int i = 0; i < mIvList.size(); i++) {
            if (i == selected) {
                mIvList.get(i).setImageResource(selectedIconIds[i]);
            } else {
                mIvList.get(i).setImageResource(normalIconIds[i]);
            }
        }
    }

    /**
     * The code is stored even when it matches no branch.
     */
    public void setPayMethod(int type) {
        this.payMethod = type;
        switch (type) {
            case 1: {
                updateIcons(0);
                break;
            }
            case 2: {
                updateIcons(1);
                break;
            }
            case 3: {
                updateIcons(2);
                break;
            }
            default: {
                updateIcons(-1);
                break;
            }
        }
    }

    public int getPayMethod() {
        return payMethod;
    }
}
