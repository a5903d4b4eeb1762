/*
 * Binds the views of MeFragment's layout into the fragment's fields and routes clicks on its
 * tappable views to the fragment. The constructor runs the base binding first, then finds each
 * view by resource id under `source` and casts it to the field's type. For each clickable view it
 * also keeps a private reference and attaches a debounced listener that calls `target.onClick(v)`.
 * `unbind` undoes this in a fixed order: it clears the fragment's fields, then detaches and drops
 * every listener, then lets the base class release its own bindings.
 */
package com.cysalor.app.feature.ui.fragment.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.commonrow.CommonListRow;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;

/**
 * Extends the base fragment binding, so views declared in the base fragment are bound by
 * `super(...)` and released by `super.unbind()`, not here.
 */
public class MeFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Fragment being bound; it stays set until `unbind`, and a null value is what marks the bindings
   * as already cleared.
   */
  private MeFragment target;

  /**
   * Each `view*` field keeps the raw view that got a click listener, so `unbind` can still detach
   * that listener after the matching fragment field has been set to null.
   */
  private View viewIvMeSetting;

  private View viewServiceHelp;

  private View viewUserLogin;

  private View viewRlWaitToPay;

  private View viewRlWaitToSend;

  private View viewRlSending;

  private View viewRlSaleAfter;

  private View viewRlAfterMarket;

  private View viewSeeAllOrder;

  private View viewIvMessage;

  private View viewRowMyCollection;

  private View viewMyEquipment;

  private View viewRowMySpellGroup;

  private View viewLlLePai;

  private View viewLlRepeat;

  private View viewLlFans;

  private View viewLlAttention;

  private View viewTvUserName;

  private View viewLlBalance;

  private View viewLlCoupons;

  private View viewLlCardVoucher;

  /**
   * Must run on the UI thread with `source` as the root that contains every id below; a missing id
   * or a view of the wrong type makes ButterKnife throw an `IllegalStateException` whose message
   * uses the quoted field description.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    // Base bindings come first so the base fragment's views are ready before this subclass's
    // fields are filled.
    super(target, source);

    this.target = target;

    // Reused scratch variable: each clickable view is found raw, cast into the fragment field,
    // then stored in its own `view*` field.
    View view;
    // Views with no click handler are found and cast in one call and get no stored reference,
    // because there is no listener to remove later.
    target.mRlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'mRlTopBg'", RelativeLayout.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    // Clickable views are found and cast in two steps because the uncast view is also needed for
    // `setOnClickListener` and for `unbind`.
    view = Utils.findRequiredView(source, R.id.iv_me_setting, "field 'mIvMeSetting' and method 'onClick'");
    target.mIvMeSetting = Utils.castView(view, R.id.iv_me_setting, "field 'mIvMeSetting'", ImageView.class);
    viewIvMeSetting = view;
    // ButterKnife's debouncing listener ignores a click that comes in before the previous
    // debounced click has re-enabled clicks on the main thread, so a fast double tap reaches
    // `onClick` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same `target.onClick(v)`, so the fragment
        // must tell the sources apart by the id of `v`.
        target.onClick(v);
      }
    });
    // Balance, coupon and card-voucher count labels are display-only; taps on those sections are
    // handled by the `ll_*` containers bound further down.
    target.balanceNum = Utils.findRequiredViewAsType(source, R.id.balance_num, "field 'balanceNum'", TextView.class);
    target.couponNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponNum'", TextView.class);
    target.cardVoucherNum = Utils.findRequiredViewAsType(source, R.id.card_voucher_num, "field 'cardVoucherNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_help, "field 'mServiceHelp' and method 'onClick'");
    target.mServiceHelp = Utils.castView(view, R.id.service_help, "field 'mServiceHelp'", RelativeLayout.class);
    viewServiceHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id `user_center` fills the field `mUserLogin`; the two names differ, so a search
    // by one name will not find the other.
    view = Utils.findRequiredView(source, R.id.user_center, "field 'mUserLogin' and method 'onClick'");
    target.mUserLogin = Utils.castView(view, R.id.user_center, "field 'mUserLogin'", ImageView.class);
    viewUserLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wait_to_pay, "field 'mRlWaitToPay' and method 'onClick'");
    target.mRlWaitToPay = Utils.castView(view, R.id.rl_wait_to_pay, "field 'mRlWaitToPay'", RelativeLayout.class);
    viewRlWaitToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wait_to_send, "field 'mRlWaitToSend' and method 'onClick'");
    target.mRlWaitToSend = Utils.castView(view, R.id.rl_wait_to_send, "field 'mRlWaitToSend'", RelativeLayout.class);
    viewRlWaitToSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sending, "field 'mRlSending' and method 'onClick'");
    target.mRlSending = Utils.castView(view, R.id.rl_sending, "field 'mRlSending'", RelativeLayout.class);
    viewRlSending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale_after, "field 'mRlSaleAfter' and method 'onClick'");
    target.mRlSaleAfter = Utils.castView(view, R.id.rl_sale_after, "field 'mRlSaleAfter'", RelativeLayout.class);
    viewRlSaleAfter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_after_market, "field 'mRlAfterMarket' and method 'onClick'");
    target.mRlAfterMarket = Utils.castView(view, R.id.rl_after_market, "field 'mRlAfterMarket'", RelativeLayout.class);
    viewRlAfterMarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cast to `CommonListRow`, so the layout must declare this id with that type or the cast check
    // throws.
    view = Utils.findRequiredView(source, R.id.see_all_order, "field 'mSeeAllOrder' and method 'onClick'");
    target.mSeeAllOrder = Utils.castView(view, R.id.see_all_order, "field 'mSeeAllOrder'", CommonListRow.class);
    viewSeeAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onClick'");
    target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Top container is bound without a listener.
    target.mRlMeTop = Utils.findRequiredViewAsType(source, R.id.rl_me_top, "field 'mRlMeTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.row_my_collection, "field 'mRowMyCollection' and method 'onClick'");
    target.mRowMyCollection = Utils.castView(view, R.id.row_my_collection, "field 'mRowMyCollection'", CommonListRow.class);
    viewRowMyCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_my_equipment, "field 'mMyEquipment' and method 'onClick'");
    target.mMyEquipment = Utils.castView(view, R.id.row_my_equipment, "field 'mMyEquipment'", CommonListRow.class);
    viewMyEquipment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_my_spell_group, "field 'mRowMySpellGroup' and method 'onClick'");
    target.mRowMySpellGroup = Utils.castView(view, R.id.row_my_spell_group, "field 'mRowMySpellGroup'", CommonListRow.class);
    viewRowMySpellGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_le_pai, "field 'llLePai' and method 'onClick'");
    target.llLePai = Utils.castView(view, R.id.ll_le_pai, "field 'llLePai'", LinearLayout.class);
    viewLlLePai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_repeat, "field 'llRepeat' and method 'onClick'");
    target.llRepeat = Utils.castView(view, R.id.ll_repeat, "field 'llRepeat'", LinearLayout.class);
    viewLlRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onClick'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    viewLlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onClick'");
    target.llAttention = Utils.castView(view, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    viewLlAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onClick'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    viewTvUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Order-status count labels are display-only; their tappable parents are the `rl_*` views
    // bound above.
    target.waitToPayNum = Utils.findRequiredViewAsType(source, R.id.wait_to_pay_num, "field 'waitToPayNum'", TextView.class);
    target.waitToSendNum = Utils.findRequiredViewAsType(source, R.id.wait_to_send_num, "field 'waitToSendNum'", TextView.class);
    target.sendingNum = Utils.findRequiredViewAsType(source, R.id.sending_num, "field 'sendingNum'", TextView.class);
    target.finishNum = Utils.findRequiredViewAsType(source, R.id.finish_num, "field 'finishNum'", TextView.class);
    target.serviceNum = Utils.findRequiredViewAsType(source, R.id.service_num, "field 'serviceNum'", TextView.class);
    // The id `ll_balance` fills the field spelled `mLlBanlance`, and the stored view is
    // `viewLlBalance`; all three names must stay matched to the fragment's declaration.
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'mLlBanlance' and method 'onClick'");
    target.mLlBanlance = Utils.castView(view, R.id.ll_balance, "field 'mLlBanlance'", LinearLayout.class);
    viewLlBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupons, "field 'mLlCoupons' and method 'onClick'");
    target.mLlCoupons = Utils.castView(view, R.id.ll_coupons, "field 'mLlCoupons'", LinearLayout.class);
    viewLlCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_voucher, "field 'mLlCardVoucher' and method 'onClick'");
    target.mLlCardVoucher = Utils.castView(view, R.id.ll_card_voucher, "field 'mLlCardVoucher'", LinearLayout.class);
    viewLlCardVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases every binding this class made; it may run only once per binding object.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds `target` already null and throws instead of touching views that have
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the guard above rejects any later call, even one that
    // comes in while the rest of this method is running.
    this.target = null;

    // Setting the fragment's view fields to null stops the fragment from holding the destroyed
    // view hierarchy.
    target.mRlTopBg = null;
    target.mIvTopBg = null;
    target.mIvMeSetting = null;
    target.balanceNum = null;
    target.couponNum = null;
    target.cardVoucherNum = null;
    target.mServiceHelp = null;
    target.mUserLogin = null;
    target.mRlWaitToPay = null;
    target.mRlWaitToSend = null;
    target.mRlSending = null;
    target.mRlSaleAfter = null;
    target.mRlAfterMarket = null;
    target.mSeeAllOrder = null;
    target.mIvMessage = null;
    target.mRlMeTop = null;
    target.mRowMyCollection = null;
    target.mMyEquipment = null;
    target.mRowMySpellGroup = null;
    target.llLePai = null;
    target.llRepeat = null;
    target.llFans = null;
    target.llAttention = null;
    target.mTvUserName = null;
    target.waitToPayNum = null;
    target.waitToSendNum = null;
    target.sendingNum = null;
    target.finishNum = null;
    target.serviceNum = null;
    target.mLlBanlance = null;
    target.mLlCoupons = null;
    target.mLlCardVoucher = null;

    // Each anonymous listener captured `target`, so removing the listeners keeps the views from
    // holding the fragment after unbinding.
    viewIvMeSetting.setOnClickListener(null);
    viewIvMeSetting = null;
    viewServiceHelp.setOnClickListener(null);
    viewServiceHelp = null;
    viewUserLogin.setOnClickListener(null);
    viewUserLogin = null;
    viewRlWaitToPay.setOnClickListener(null);
    viewRlWaitToPay = null;
    viewRlWaitToSend.setOnClickListener(null);
    viewRlWaitToSend = null;
    viewRlSending.setOnClickListener(null);
    viewRlSending = null;
    viewRlSaleAfter.setOnClickListener(null);
    viewRlSaleAfter = null;
    viewRlAfterMarket.setOnClickListener(null);
    viewRlAfterMarket = null;
    viewSeeAllOrder.setOnClickListener(null);
    viewSeeAllOrder = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewRowMyCollection.setOnClickListener(null);
    viewRowMyCollection = null;
    viewMyEquipment.setOnClickListener(null);
    viewMyEquipment = null;
    viewRowMySpellGroup.setOnClickListener(null);
    viewRowMySpellGroup = null;
    viewLlLePai.setOnClickListener(null);
    viewLlLePai = null;
    viewLlRepeat.setOnClickListener(null);
    viewLlRepeat = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    viewLlAttention.setOnClickListener(null);
    viewLlAttention = null;
    viewTvUserName.setOnClickListener(null);
    viewTvUserName = null;
    viewLlBalance.setOnClickListener(null);
    viewLlBalance = null;
    viewLlCoupons.setOnClickListener(null);
    viewLlCoupons = null;
    viewLlCardVoucher.setOnClickListener(null);
    viewLlCardVoucher = null;

    // The base class is released last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
