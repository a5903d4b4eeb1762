/*
 * Shows one self-pickup site as a full-width dialog anchored to the bottom of the screen. onCreate
 * reads the site bean from the arguments under "self_site_info". onCreateDialog then inflates the
 * layout, binds the view fields, sets the window attributes and fills the views through
 * refreshViews. onDestroyView releases the bindings, and tapping the go-to-look text opens the
 * site's purchase details.
 */
package com.cysalor.app.feature.selfpickup.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.util.CysaLorHelper;

/**
 * description: 自提点信息DialogFragment
 */
public class SelfSiteInfoDialog extends DialogFragment {

    /**
     * selfSiteSchema
     */

    private SelfPickUpSiteBean siteBean;
    /**
     * Assigned by ButterKnife.bind in onCreateDialog and released through unbind in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_site_name)
    TextView mTvSiteName;
    @BindView(R.id.tv_site_time)
    TextView mTvSiteTime;
    @BindView(R.id.tv_site_pick_up)
    TextView mTvSitePickUp;
    @BindView(R.id.tv_site_address)
    TextView mTvSiteAddress;
    @BindView(R.id.iv_site_img)
    ImageView mIvSiteImg;
    @BindView(R.id.tv_go_to_look)
    TextView mTvGoToLook;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_self_site_info, null);
        // Binding has to happen before refreshViews, which writes to the bound fields; without it
        // those fields would still be null.
        unbinder = ButterKnife.bind(this, contentView);

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Full width, wrapped height, bottom gravity and a 0.35 dim turn the dialog into a panel
        // along the screen's bottom edge over a partly darkened background.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.DialogAnimation;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.35f;
        window.setAttributes(params);

        refreshViews();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateDialog, so siteBean is ready when refreshViews reads it;
        // with no arguments siteBean stays null and refreshViews changes nothing.
        if (getArguments() != null) {
            siteBean = (SelfPickUpSiteBean) getArguments().getSerializable("self_site_info");
        }
    }

    private void refreshViews() {
        if (siteBean != null) {
            mTvSiteName.setText(siteBean.getSelfSiteName());

            // Any nextSaleDate other than exactly "0" counts as open: the time line shows sale
            // date and deadline with the deadline part highlighted, and the pickup line shows the
            // delivery-day label and time with that label highlighted.
            if (!StringUtils.equals(siteBean.getNextSaleDate(), "0")) {
            mTvSitePickUp.setVisibility(View.VISIBLE);
            CysaLorHelper.highlightText(mTvSiteTime,
                    this.getString(R.string.self_site_open_time_format,
                            siteBean.getSaleDate(), siteBean.getOrderDeadline()),
                    this.getString(R.string.self_site_deadline_format,
                            siteBean.getOrderDeadline()),
                    ContextCompat.getColor(getActivity(), R.color.color_cc3366));

                CysaLorHelper.highlightText(mTvSitePickUp,
                        this.getString(R.string.self_site_open_pick_up_time_format,
                                CysaLorHelper.getPayTypeLabel(siteBean.getDeliveryDay()),
                                siteBean.getDeliveryTime()),
                        CysaLorHelper.getPayTypeLabel(siteBean.getDeliveryDay()),
                        ContextCompat.getColor(getActivity(), R.color.color_cc3366));
            } else {
                // The closed case hides the pickup line and highlights the stop_open text within
                // the time line.
                mTvSitePickUp.setVisibility(View.GONE);
                CysaLorHelper.highlightText(mTvSiteTime,
                        this.getString(R.string.self_site_open_time_2_format,
                                this.getString(R.string.stop_open)),
                        this.getString(R.string.stop_open),
                        ContextCompat.getColor(getActivity(), R.color.color_cc3366));
            }

            // Caps the address width at screen width minus 28dp on each side and a further 22dp;
            // if dpToPx gives 84 and 66 on a 1080px screen, the cap is 1080 - 168 - 66 = 846px.
            mTvSiteAddress.setMaxWidth(CysaLorHelper.getScreenWidth() -
                    CysaLorHelper.dpToPx(28.0F) * 2 - CysaLorHelper.dpToPx(22.0F));
            mTvSiteAddress.setText(CysaLorHelper.formatSelfSiteAddress(siteBean));
            // The image view is hidden whenever a site is present, whatever selfSitePic holds.
            mIvSiteImg.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listener so that the destroyed view hierarchy
        // is no longer referenced from this fragment.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_go_to_look)
    public void onViewClicked() {
        CysaLorHelper.openSelfPurchaseDetails(getActivity(), siteBean.getSelfPurchaseId(),0);
    }
}
