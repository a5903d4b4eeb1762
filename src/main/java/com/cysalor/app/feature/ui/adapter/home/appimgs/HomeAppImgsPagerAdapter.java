/*
 * Supplies pages to a ViewPager from a list of slider beans. Each page is an inflated
 * item_app_imgs view whose image is loaded from the bean's full URL and whose tap opens the bean's
 * target. The view itself is the page key, so isViewFromObject compares by identity and
 * destroyItem removes the key object as a view.
 */
package com.cysalor.app.feature.ui.adapter.home.appimgs;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.adapter.home.slider.HomeAppSlider;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

public class HomeAppImgsPagerAdapter extends PagerAdapter {
    private Context context;
    private List<HomeAppSlider.HomeAppSliderData.HomeAppSliderBean> sliders;

    public HomeAppImgsPagerAdapter(Context context, List<HomeAppSlider.HomeAppSliderData.HomeAppSliderBean> sliders) {
        this.context = context;
        this.sliders = sliders;
    }

    @Override
    public int getCount( ) {
        // Reports zero pages when StringUtils.isEmpty judges the list empty; otherwise the page
        // count is the list size.
        if(StringUtils.isEmpty(sliders))
            return 0;
        return sliders.size();
    }

    @Override
    public boolean isViewFromObject(View view , Object o ) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container , final int position ) {
        // The view is inflated with no parent and attached to the container by hand below, because
        // the pager expects instantiateItem to add the page itself.
        View inflate = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_app_imgs , null);

        ImageView iv_img = inflate.findViewById(R.id.iv_img);

        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(sliders.get(position).getImg()),iv_img);

        // The listener looks up sliders.get(position) only at tap time, so it reads whatever the
        // list holds then. The context must be an Activity for the cast to succeed.
        iv_img.setOnClickListener(view -> {
            CysaLorHelper.openMenuTarget((Activity) context,sliders.get(position).getType(),(int)sliders.get(position).getId(),(int)sliders.get(position).getGoodsSkuId(),sliders.get(position).getName(),sliders.get(position).getWeburl());

        });

        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container , int position , Object object ) {
        container.removeView((View) object);
    }

}
