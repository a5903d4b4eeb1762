package com.cysalor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldavio.variousbanner.widget.banner.BaseIndicatorBanner;
import com.cysalor.app.R;
import com.cysalor.app.util.GlideImageLoader;

/**
 * 商品详情页面，顶部滚动图片
 *
 */

public class DetailsTopBanner extends BaseIndicatorBanner<String, DetailsTopBanner> {
    public DetailsTopBanner(Context context) {
        super(context);
    }

    public DetailsTopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailsTopBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View onCreateItemView(int position) {
        // Each call inflates a fresh view with no parent.
        View inflate = View.inflate(mContext, R.layout.details_img_top_banner, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_details_banner);
        // When mDatas is null or empty, the page is returned with nothing loaded. Otherwise
        // position must be a valid index into mDatas.
        if (mDatas != null && mDatas.size() != 0) { //产品可能没图片，没图片时，不加载图片
            String url = mDatas.get(position);
            GlideImageLoader.loadGoodsDetailImage(url, imageView);
        }
        return inflate;
    }

    /**
     * Returns the indicator dots' row.
     */
    public LinearLayout getIndicatorContainer() {
        return mLlIndicatorContainer;
    }
}
