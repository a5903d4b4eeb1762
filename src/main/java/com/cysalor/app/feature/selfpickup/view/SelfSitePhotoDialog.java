/*
 * Shows one photo, loaded from the URL in the self_site_photo_url argument, in a dialog with a
 * dismiss icon. The content view is inflated and bound in onCreateDialog, and the binding is
 * released in onDestroyView.
 */
package com.cysalor.app.feature.selfpickup.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cysalor.app.R;
import com.cysalor.app.util.GlideImageLoader;

/**
 * description: 自提点照片DialogFragment (the picture of argument self_site_photo_url, a full URL)
 */
public class SelfSitePhotoDialog extends DialogFragment {

    Unbinder unbinder;
    @BindView(R.id.iv_dismiss)
    ImageView mIvDismiss;
    @BindView(R.id.iv_self_site_photo)
    ImageView mIvSelfSitePhoto;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        // Inflated with no parent because the Dialog, not a container, holds the view.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_self_site_photo, null);
        // Binding must come before the image load, because the load writes into the bound view.
        unbinder = ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        // Without arguments the photo view stays empty.
        if (getArguments() != null) {
            GlideImageLoader.loadImageSimple(getArguments().getString("self_site_photo_url"), mIvSelfSitePhoto);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_dismiss)
    public void onViewClicked() {
        dismiss();
    }
}
