/*
 * Builds the three pages of a guide banner from views already held in the inherited mDatas list,
 * and sizes their images in proportion to the screen. onCreateItemView picks a page by position
 * and binds the annotated fields to that page with ButterKnife. It then rewrites heights and
 * margins from CysaLorHelper's screen width and height. Each bind call assigns every field, and
 * fields whose ids the page lacks become null. The last page also wires its jump button to the
 * OnJumpClickListener registered through setOnJumpClickListener.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.MathUtils;
import com.taldavio.variousbanner.widget.banner.BaseIndicatorBanner;
import com.cysalor.app.R;
import com.cysalor.app.util.CysaLorHelper;

public class UserGuideBanner extends BaseIndicatorBanner<View, UserGuideBanner> {


    @Nullable
    @BindView(R.id.iv_bg_0_bottom)
    ImageView mIvBg0Bottom;
    @Nullable
    @BindView(R.id.iv_bg_0_phone)
    ImageView mIvBg0Phone;
    @Nullable
    @BindView(R.id.iv_bg_0_top)
    ImageView mIvBg0Top;
    @Nullable
    @BindView(R.id.iv_cloud_0_0)
    ImageView mIvCloud00;
    @Nullable
    @BindView(R.id.iv_cloud_0_1)
    ImageView mIvCloud01;
    @Nullable
    @BindView(R.id.iv_cloud_0_2)
    ImageView mIvCloud02;
    @Nullable
    @BindView(R.id.iv_bg_1_bottom)
    ImageView mIvBg1Bottom;
    @Nullable
    @BindView(R.id.iv_bg_1_phone)
    ImageView mIvBg1Phone;
    @Nullable
    @BindView(R.id.iv_bg_1_top)
    ImageView mIvBg1Top;
    @Nullable
    @BindView(R.id.iv_cloud_1_0)
    ImageView mIvCloud10;
    @Nullable
    @BindView(R.id.iv_cloud_1_1)
    ImageView mIvCloud11;
    @Nullable
    @BindView(R.id.iv_cloud_1_2)
    ImageView mIvCloud12;
    @Nullable
    @BindView(R.id.iv_bg_2_bottom)
    ImageView mIvBg2Bottom;
    @Nullable
    @BindView(R.id.iv_bg_2_phone)
    ImageView mIvBg2Phone;
    @Nullable
    @BindView(R.id.iv_bg_2_top)
    ImageView mIvBg2Top;
    @Nullable
    @BindView(R.id.iv_cloud_2_0)
    ImageView mIvCloud20;
    @Nullable
    @BindView(R.id.iv_cloud_2_1)
    ImageView mIvCloud21;
    @Nullable
    @BindView(R.id.iv_cloud_2_2)
    ImageView mIvCloud22;
    @Nullable
    @BindView(R.id.iv_circle_0)
    ImageView mIvCircle0;
    @Nullable
    @BindView(R.id.iv_circle_1)
    ImageView mIvCircle1;
    @Nullable
    @BindView(R.id.iv_circle_2)
    ImageView mIvCircle2;
    /**
     * Read only when the jump button is clicked, so a listener set after page 2 is built still
     * receives the click; while it is null, clicks do nothing.
     */
    private OnJumpClickListener jumpClickListener;

    /**
     * onCreateItemView touches this only while building page 2, so that page's layout must contain
     * tv_jump.
     */
    @Nullable
    @BindView(R.id.tv_jump)
    RoundTextView mTvJump;

    public UserGuideBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserGuideBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pages change only when the user swipes, because the base banner's automatic paging is
        // switched off here.
        setAutoScrollEnable(false);
    }

    public UserGuideBanner(Context context) {
        this(context, null);
    }

    /**
     * Returns the view at mDatas index position for positions 0, 1 and 2, after adjusting its
     * layout; any other position falls to default and returns null. mDatas must therefore hold at
     * least three views.
     */
    @Override
    public View onCreateItemView(int position) {
        View view = null;
        switch (position) {
            default:
                break;
            case 0:
                // Binds the fields to this page only and drops the returned unbinder; fields whose
                // ids this page lacks become null, which is why each case touches only its own
                // page's views.
                view = mDatas.get(0);
                ButterKnife.bind(this, view);

                // The top and bottom backgrounds take complementary fractions, 0.63 and 0.37, of
                // the screen height. If multiply2 returns the product, a 1920-pixel screen gives
                // 1209 and 710 after the int casts truncate.
                ViewGroup.LayoutParams layoutParams = mIvBg0Top.getLayoutParams();
                layoutParams.height = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .63);
                mIvBg0Top.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParamsBottom = mIvBg0Bottom.getLayoutParams();
                layoutParamsBottom.height = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .37);
                mIvBg0Bottom.setLayoutParams(layoutParamsBottom);

                // The casts to RelativeLayout.LayoutParams require these images to sit directly in
                // a RelativeLayout. The phone image gets a bottom margin of 0.29 of the screen
                // height.
                RelativeLayout.LayoutParams phone = (RelativeLayout.LayoutParams) mIvBg0Phone.getLayoutParams();
                phone.bottomMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .29);
                mIvBg0Phone.setLayoutParams(phone);

                // Clouds and circles take their horizontal margin from the screen width and their
                // vertical margin from the screen height, so their positions scale with both
                // dimensions.
                RelativeLayout.LayoutParams cloud00 = (RelativeLayout.LayoutParams) mIvCloud00.getLayoutParams();
                cloud00.leftMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .01);
                cloud00.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .25);
                mIvCloud00.setLayoutParams(cloud00);
                RelativeLayout.LayoutParams cloud01 = (RelativeLayout.LayoutParams) mIvCloud01.getLayoutParams();
                cloud01.leftMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .19);
                cloud01.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .07);
                mIvCloud01.setLayoutParams(cloud01);

                RelativeLayout.LayoutParams cloud02 = (RelativeLayout.LayoutParams) mIvCloud02.getLayoutParams();
                cloud02.rightMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .01);
                cloud02.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .17);
                mIvCloud02.setLayoutParams(cloud02);

                RelativeLayout.LayoutParams circle00 = (RelativeLayout.LayoutParams) mIvCircle0.getLayoutParams();
                circle00.rightMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .09);
                circle00.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .24);
                mIvCircle0.setLayoutParams(circle00);
                break;
            case 1:
                // Same scheme as page 0 applied to page 1's views; only the cloud and circle
                // fractions differ.
                view = mDatas.get(1);
                ButterKnife.bind(this, view);


                ViewGroup.LayoutParams layoutParams1 = mIvBg1Top.getLayoutParams();
                layoutParams1.height = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .63);
                mIvBg1Top.setLayoutParams(layoutParams1);

                ViewGroup.LayoutParams layoutParamsBottom1 = mIvBg1Bottom.getLayoutParams();
                layoutParamsBottom1.height = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .37);
                mIvBg1Bottom.setLayoutParams(layoutParamsBottom1);

                RelativeLayout.LayoutParams bg1phone = (RelativeLayout.LayoutParams) mIvBg1Phone.getLayoutParams();
                bg1phone.bottomMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .29);
                mIvBg1Phone.setLayoutParams(bg1phone);

                RelativeLayout.LayoutParams cloud10 = (RelativeLayout.LayoutParams) mIvCloud10.getLayoutParams();
                cloud10.leftMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .09);
                cloud10.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .24);
                mIvCloud10.setLayoutParams(cloud10);

                RelativeLayout.LayoutParams cloud11 = (RelativeLayout.LayoutParams) mIvCloud11.getLayoutParams();
                cloud11.rightMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .24);
                cloud11.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .09);
                mIvCloud11.setLayoutParams(cloud11);


                RelativeLayout.LayoutParams cloud12 = (RelativeLayout.LayoutParams) mIvCloud12.getLayoutParams();
                cloud12.rightMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .1);
                cloud12.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .12);
                mIvCloud12.setLayoutParams(cloud12);

                RelativeLayout.LayoutParams circle11 = (RelativeLayout.LayoutParams) mIvCircle1.getLayoutParams();
                circle11.rightMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .09);
                circle11.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .25);
                mIvCircle1.setLayoutParams(circle11);
                break;
            case 2:
                // Same scheme again for page 2, which also hooks up the jump button.
                view = mDatas.get(2);
                ButterKnife.bind(this, view);

                ViewGroup.LayoutParams layoutParams2 = mIvBg2Top.getLayoutParams();
                layoutParams2.height = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .63);
                mIvBg2Top.setLayoutParams(layoutParams2);

                ViewGroup.LayoutParams layoutParamsBottom2 = mIvBg2Bottom.getLayoutParams();
                layoutParamsBottom2.height = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .37);
                mIvBg2Bottom.setLayoutParams(layoutParamsBottom2);


                RelativeLayout.LayoutParams bg2Phone = (RelativeLayout.LayoutParams) mIvBg2Phone.getLayoutParams();
                bg2Phone.bottomMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .29);
                mIvBg2Phone.setLayoutParams(bg2Phone);

                RelativeLayout.LayoutParams cloud20 = (RelativeLayout.LayoutParams) mIvCloud20.getLayoutParams();
                cloud20.leftMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .13);
                cloud20.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .18);
                mIvCloud20.setLayoutParams(cloud20);

                RelativeLayout.LayoutParams cloud21 = (RelativeLayout.LayoutParams) mIvCloud21.getLayoutParams();
                cloud21.rightMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .27);
                cloud21.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .05);
                mIvCloud21.setLayoutParams(cloud21);


                RelativeLayout.LayoutParams cloud22 = (RelativeLayout.LayoutParams) mIvCloud22.getLayoutParams();
                cloud22.rightMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .12);
                cloud22.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .11);
                mIvCloud22.setLayoutParams(cloud22);

                RelativeLayout.LayoutParams circle22 = (RelativeLayout.LayoutParams) mIvCircle2.getLayoutParams();
                circle22.rightMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenWidth(), .04);
                circle22.topMargin = (int) MathUtils.multiply2(CysaLorHelper.getScreenHeight(), .31);
                mIvCircle2.setLayoutParams(circle22);
                // The lambda checks jumpClickListener at click time rather than capturing it now,
                // so registering or replacing the listener later still takes effect.
                mTvJump.setOnClickListener(view1 -> {
                    if (null != jumpClickListener) {
                        jumpClickListener.onJumpClick();
                    }
                });
                break;
        }
        return view;
    }

    /**
     * Holds a single listener; a later call replaces it, and null turns the callback off.
     */
    public void setOnJumpClickListener(OnJumpClickListener jumpClickListener) {
        this.jumpClickListener = jumpClickListener;
    }

    /**
     * Callback fired by the jump button on the last guide page.
     */
    public interface OnJumpClickListener {
        void onJumpClick();
    }
}
