/*
 * Butter Knife binding for PicturePreviewActivity. After the base binding fills the optional title
 * view, it looks up the required pager, indicator layout and download icon, and routes clicks on
 * the icon to onClick through a debouncing listener. unbind clears these fields and detaches the
 * click listener, then lets the base clear its own field.
 */
package com.cysalor.app.feature.ui.activity.goodscategory;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;
import com.cysalor.app.view.widgets.PreviewViewPager;

public class PicturePreviewActivity_ViewBinding extends CysaLorActivity_ViewBinding {
    private PicturePreviewActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View downloadView;

    @UiThread
    public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target, View source) {
        super(target, source);
        this.target = target;

        // Required lookups throw if the id is missing from the layout, unlike the base's optional
        // title view.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", PreviewViewPager.class);
        target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_download, "field 'mIvDownload' and method 'onClick'");
        target.mIvDownload = Utils.castView(view, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
        downloadView = view;
        // The debouncing listener ignores a click that comes right after another, so a quick
        // double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PicturePreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mLlIndicator = null;
        target.mIvDownload = null;

        // Detaching the listener stops the view from calling back into a target that has been
        // unbound.
        downloadView.setOnClickListener(null);
        downloadView = null;

        // The base unbind runs last, clearing mTitleView and its own target.
        super.unbind();
    }
}
