/*
 * Binds CardDetailFragment's image, detail list, container, labels and price views from its
 * layout, and sends clicks on the buy-now text to the fragment's onClick. The parent binding runs
 * first. unbind clears this class's fields and detaches the one listener, then lets the parent
 * unbind. A second unbind throws.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.widgets.MoneyTextView;

public class CardDetailFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private CardDetailFragment target;

  /**
   * The only view given a listener, so the only one kept for unbind.
   */
  private View buyView;

  @UiThread
  public CardDetailFragment_ViewBinding(final CardDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted text
    // naming the field.
    target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
    target.mRcvDetail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
    target.mRlDetailContainer = Utils.findRequiredViewAsType(source, R.id.rl_detail_container, "field 'mRlDetailContainer'", RelativeLayout.class);
    // Looked up first as a plain View so the same object can take the listener and then be cast
    // into the field.
    View view = Utils.findRequiredView(source, R.id.tv_buy_card_now, "field 'mTvBuyCardNow' and method 'onClick'");
    target.mTvBuyCardNow = Utils.castView(view, R.id.tv_buy_card_now, "field 'mTvBuyCardNow'", TextView.class);
    buyView = view;
    // Taps that come before the listener re-enables itself are dropped, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCardExpiry = Utils.findRequiredViewAsType(source, R.id.tv_card_expiry, "field 'mTvCardExpiry'", TextView.class);
    target.mTvDetailsCardName = Utils.findRequiredViewAsType(source, R.id.tv_details_card_name, "field 'mTvDetailsCardName'", TextView.class);
    target.mTvDetailsCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_details_card_price, "field 'mTvDetailsCardPrice'", MoneyTextView.class);
    target.mTvDetailsCardRule = Utils.findRequiredViewAsType(source, R.id.tv_details_card_rule, "field 'mTvDetailsCardRule'", TextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    CardDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the exception above.
    this.target = null;

    target.mIvGoodsPic = null;
    target.mRcvDetail = null;
    target.mRlDetailContainer = null;
    target.mTvBuyCardNow = null;
    target.mTvCardExpiry = null;
    target.mTvDetailsCardName = null;
    target.mTvDetailsCardPrice = null;
    target.mTvDetailsCardRule = null;
    target.mTvLabel = null;

    // Removing the listener drops the reference it holds to the fragment.
    buyView.setOnClickListener(null);
    buyView = null;

    super.unbind();
  }
}
