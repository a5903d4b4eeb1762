/*
 * Connects the detail fragment's fields and its click handler to the inflated layout using
 * ButterKnife helpers, and undoes that in unbind. The constructor looks each id up in source,
 * which throws if a required view is missing or has the wrong type. It also registers a debouncing
 * listener on the waybill row that forwards to the fragment's onClick. unbind clears every field
 * and the listener, and a second call throws.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.commonrow.CommonListRow;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;

public class CustomerServiceDetailFragment_ViewBinding extends CysaLorFragment_ViewBinding {
    private CustomerServiceDetailFragment target;

    /**
     * Keeps the waybill row so unbind can remove its click listener later.
     */
    private View view2131296441;

    @UiThread
    public CustomerServiceDetailFragment_ViewBinding(final CustomerServiceDetailFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mIvBackorderStatus = Utils.findRequiredViewAsType(source, R.id.iv_backorder_status, "field 'mIvBackorderStatus'", ImageView.class);
        target.mTvBackorderStatus = Utils.findRequiredViewAsType(source, R.id.tv_backorder_status, "field 'mTvBackorderStatus'", TextView.class);
        target.mTvBackorderDesc = Utils.findRequiredViewAsType(source, R.id.tv_backorder_desc, "field 'mTvBackorderDesc'", TextView.class);
        target.mTvBackorderType = Utils.findRequiredViewAsType(source, R.id.tv_backorder_type, "field 'mTvBackorderType'", TextView.class);
        target.mLabelBackorderType = Utils.findRequiredViewAsType(source, R.id.label_backorder_type, "field 'mLabelBackorderType'", TextView.class);
        target.mTvBackorderAmount = Utils.findRequiredViewAsType(source, R.id.tv_backorder_amount, "field 'mTvBackorderAmount'", TextView.class);
        target.mTvBackorderReason = Utils.findRequiredViewAsType(source, R.id.tv_backorder_reason, "field 'mTvBackorderReason'", TextView.class);
        target.mTvBackorderNote = Utils.findRequiredViewAsType(source, R.id.tv_backorder_note, "field 'mTvBackorderNote'", TextView.class);
        target.mTvDeliveryType = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'mTvDeliveryType'", TextView.class);
        target.mTvBackorderNo = Utils.findRequiredViewAsType(source, R.id.tv_backorder_no, "field 'mTvBackorderNo'", TextView.class);
        target.mTvBackorderDate = Utils.findRequiredViewAsType(source, R.id.tv_backorder_date, "field 'mTvBackorderDate'", TextView.class);
        target.mTvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'mTvDeliveryAddress'", TextView.class);
        // The row is looked up once and then cast, so the same view instance is both stored in the
        // field and given the listener.
        view = Utils.findRequiredView(source, R.id.clr_delivery_no, "field 'mClrDeliveryNo' and method 'onClick'");
        target.mClrDeliveryNo = Utils.castView(view, R.id.clr_delivery_no, "field 'mClrDeliveryNo'", CommonListRow.class);
        view2131296441 = view;
        // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the
        // pending one has been handled, so the entry screen is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlDeliveryNo = Utils.findRequiredViewAsType(source, R.id.ll_delivery_no, "field 'mLlDeliveryNo'", LinearLayout.class);
        target.mTvOriginalOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_original_backorder_no, "field 'mTvOriginalOrderNo'", TextView.class);
        // The divider is stored as a plain View, so no type check is made for it.
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    }

    @Override
    public void unbind() {
        CustomerServiceDetailFragment target = this.target;
        // Clearing target first makes any later call fail here instead of touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBackorderStatus = null;
        target.mTvBackorderStatus = null;
        target.mTvBackorderDesc = null;
        target.mTvBackorderType = null;
        target.mLabelBackorderType = null;
        target.mTvBackorderAmount = null;
        target.mTvBackorderReason = null;
        target.mTvBackorderNote = null;
        target.mTvDeliveryType = null;
        target.mTvBackorderNo = null;
        target.mTvBackorderDate = null;
        target.mTvDeliveryAddress = null;
        target.mClrDeliveryNo = null;
        target.mLlDeliveryNo = null;
        target.mTvOriginalOrderNo = null;
        target.mViewDivider = null;

        // Removing the listener drops the view's reference to the fragment.
        view2131296441.setOnClickListener(null);
        view2131296441 = null;

        // The parent binding is released only after this class's own fields are cleared.
        super.unbind();
    }
}
