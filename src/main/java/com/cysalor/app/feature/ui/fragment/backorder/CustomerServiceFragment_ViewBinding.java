/*
 * Connects CustomerServiceFragment's back container, tab strip and title to the layout with
 * ButterKnife helpers, and forwards clicks on the back container to onClick. unbind nulls the
 * fields and removes the listener, and a second call throws.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.tablayout.SlidingTabLayout;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorTabFragment_ViewBinding;

public class CustomerServiceFragment_ViewBinding extends CysaLorTabFragment_ViewBinding {
    private CustomerServiceFragment target;

    /**
     * Kept so unbind can clear the back container's listener.
     */
    private View view2131296891;

    @UiThread
    public CustomerServiceFragment_ViewBinding(final CustomerServiceFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_left_container, "field 'mLlLeftContainer' and method 'onClick'");
        target.mLlLeftContainer = Utils.castView(view, R.id.ll_left_container, "field 'mLlLeftContainer'", LinearLayout.class);
        view2131296891 = view;
        // Debouncing drops a repeat tap before the first one is handled, so onBackPressed is not
        // run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTab'", SlidingTabLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomerServiceFragment target = this.target;
        // A second unbind fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlLeftContainer = null;
        target.mSlidingTab = null;
        target.mTvTitle = null;

        // Removes the listener so the view no longer holds the fragment.
        view2131296891.setOnClickListener(null);
        view2131296891 = null;

        super.unbind();
    }
}
