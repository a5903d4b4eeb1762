/*
 * Shows a shipment's tracking steps as a timeline. convert fills each row with the step text,
 * where phone numbers become tappable links, and with its time. It colors the row at position 0
 * with the highlight color and icon and all other rows in gray. alignLayouts then stretches the
 * left indicator and its vertical line to the row's measured height. Tapping a number opens a
 * confirm dialog, and confirming asks for phone permission and, once it is granted, starts a call
 * to that number.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.LogisticsInfo;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.dialog.CommonDialog;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;

import java.util.List;

/**
 * 物流信息列表适配器
 */
public class LogisticsInfoAdapter extends QuickRcvAdapter<LogisticsInfo.DataBean> {


    public LogisticsInfoAdapter(Context context, List<LogisticsInfo.DataBean> data) {
        super(context, data, R.layout.item_logistics);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, LogisticsInfo.DataBean info) {

        // 物流详情中的电话号码可点击
        AutoLinkTextView view = (AutoLinkTextView) holder.getView(R.id.tv_logistics_details);
        // Only phone numbers are detected; tapping one passes the matched text to showCallConfirm.
        view.addAutoLinkMode(AutoLinkMode.MODE_PHONE);
        view.setPhoneModeColor(ContextCompat.getColor(context, R.color.color_1DA1F2));
        view.setAutoLinkText(info.getContext());
        view.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {

            showCallConfirm(matchedText);
        });

        holder.setText2(R.id.tv_logistics_time, info.getTime());

        final LinearLayout infoLayout = (LinearLayout) holder.getView(R.id.ll_info);
        final RelativeLayout indicatorLayout = (RelativeLayout) holder.getView(R.id.rl_left_indicator);
        final TextView verticalLine = (TextView) holder.getView(R.id.tv_vertical_line);

        // Both branches set the colors and the icon because rows are reused; without the else
        // branch, a recycled first row would keep the highlight.
        if (position == 0) {  //第一个的时候
            view.setTextColor(ContextCompat.getColor(context, R.color.color_f91c4c));
            ((TextView) holder.getView(R.id.tv_logistics_time)).setTextColor(ContextCompat.getColor(context, R.color.color_f91c4c));
            ((ImageView) holder.getView(R.id.iv_tip)).setImageResource(R.drawable.icon_tail_after_p);
        } else {
            view.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            ((TextView) holder.getView(R.id.tv_logistics_time)).setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            ((ImageView) holder.getView(R.id.iv_tip)).setImageResource(R.drawable.icon_tail_after_n);
        }

        // The row's height is unknown until layout, so the alignment is deferred to the next
        // pre-draw pass.
        alignLayouts(position, infoLayout, indicatorLayout, verticalLine);
    }

    private void alignLayouts(final int position,
                              final LinearLayout infoLayout,
                              final RelativeLayout indicatorLayout,
                              final TextView verticalLine) {

        // 接口ViewTreeObserver.OnPreDrawListener
        infoLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // Removing the listener on its first run makes it one-shot, so rebinding a
                // recycled row does not pile up listeners that resize it again on every frame.
                infoLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // 获取信息栏的高度
                int height = infoLayout.getHeight();

                // 设置左侧指示器的高度，需要与信息栏高度一致
                LinearLayout.LayoutParams iiParams = (LinearLayout.LayoutParams) indicatorLayout.getLayoutParams();
                // The casts need the indicator inside a LinearLayout and the line inside a
                // RelativeLayout. Both take the info block's height, so a 180 px tall info block
                // gives a 180 px indicator and a 180 px line.
                iiParams.height = height;
                indicatorLayout.setLayoutParams(iiParams);

                // 位于左侧指示器内的竖线
                RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) verticalLine.getLayoutParams();

                // 设置竖线的高度
                pParams.height = height;
                // 第一个位置设置距离上面的间距，其余位置为0
                if (position == 0) {
                    // Only the first row's line is pushed down by 12 dp, converted to pixels; the
                    // other rows' lines start at the top edge of their indicator.
                    pParams.topMargin = CysaLorHelper.dpToPx(12.0F);
                } else {
                    pParams.topMargin = 0;
                }
                verticalLine.setLayoutParams(pParams);
                // Returning true lets this frame draw; the setLayoutParams calls request a new
                // layout with the changed heights.
                return true;
            }
        });
    }

    /**
     * 弹出提示框
     *
     * @param number 要打电话的号码
     */
    private void showCallConfirm(String number) {

        // The cancel text comes first and the confirm text second, matching onLeftClick only
        // dismissing and onRightClick placing the call.
        final CommonDialog dialog = CommonDialog.createWithWarning(context.getString(R.string.cancel),
                context.getString(R.string.confirm), number, "确定拨打电话?");

        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {

                dialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

                dialog.dismiss();

                // The call starts only after the permission callback reports it granted; a plain
                // refusal does nothing, and a permanent denial shows a toast.
                CysaLorHelper.requestPermission(new CysaLorHelper.PermissionCallback() {
                    @Override
                    public void onGranted2() {
                        // ACTION_CALL places the call directly, so the dialog above is the only
                        // confirmation the user sees.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onRejected() {
                    }

                    @Override
                    public void onPermanentlyDenied() {
                        ToastUtils.showShort(R.string.phone_permission_never_ask);
                    }
                }, new String[]{Manifest.permission_group.PHONE});
            }
        });
        // The adapter's context must be an AppCompatActivity, since the dialog is shown through
        // its support fragment manager.
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "cancel");
    }
}
