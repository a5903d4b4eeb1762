/*
 * Builds each page of the home banner: it inflates an image layout, binds its ImageView with
 * ButterKnife and loads the URL at that position from mDatas into it.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldavio.variousbanner.widget.banner.BaseIndicatorBanner;
import com.cysalor.app.R;
import com.cysalor.app.util.GlideImageLoader;

/**
 * 首页顶部轮播图
 *
 */
public class HomeTopBanner extends BaseIndicatorBanner<String, HomeTopBanner> {
    public HomeTopBanner(Context context) {
        super(context);
    }

    public HomeTopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @BindView(R.id.iv_home_banner)
    ImageView mIvHomeBanner;

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.home_top_banner, null);

        // Binding points mIvHomeBanner at the ImageView of the page just inflated, so the field
        // always refers to the latest page and is used right away below.
        ButterKnife.bind(this, inflate);

        // position must be a valid index into mDatas.
        String url = mDatas.get(position);
        GlideImageLoader.loadBanner(url, mIvHomeBanner);
        return inflate;
    }
}
