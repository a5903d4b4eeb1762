/*
 * Dialog listing VIP privileges. The list is given to the constructor and held until the dialog is
 * about to show. setUiBeforeShow then hands it to a VipPrivilegeAdapter in a vertical
 * RecyclerView. onCreateView sets a width scale of 0.8 and a zoom-in entry animation, and an
 * outside touch closes it.
 */
package com.cysalor.app.view.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldavio.roundview.RoundLinearLayout;
import com.taldavio.variousanimation.zoom.ZoomInEnter;
import com.taldavio.variousdialog.widget.base.BaseDialog;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.shoppingcart.VipPrivilege;
import com.cysalor.app.feature.ui.adapter.shoppingcart.VipPrivilegeAdapter;

import java.util.List;

public class VipPrivilegeDialog extends BaseDialog<VipPrivilegeDialog> {
    @BindView(R.id.rcv_vip)
    RecyclerView mRcvVip;
    @BindView(R.id.rl_content)
    RoundLinearLayout mRlContent;

    /**
     * Stored by reference and passed to the adapter only in setUiBeforeShow, so the contents at
     * that moment are what gets listed.
     */
    private List<VipPrivilege.VipPrivilegeItem> privileges;

    public VipPrivilegeDialog(Context context, List<VipPrivilege.VipPrivilegeItem> privileges) {
        super(context);
        this.privileges = privileges;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        showAnim(new ZoomInEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_vip, null);
        // Must run before setUiBeforeShow, which uses mRcvVip.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(true);

        // A vertical LinearLayoutManager gives one privilege per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRcvVip.setLayoutManager(layoutManager);
        mRcvVip.setAdapter(new VipPrivilegeAdapter(mContext, privileges));

    }
}
