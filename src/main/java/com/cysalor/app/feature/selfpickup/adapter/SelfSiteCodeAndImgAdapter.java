/*
 * Shows one pickup site's two pictures, the owner's quick mark and the site picture, in an
 * item_self_code row, and each one opens a single-picture preview when tapped. createHolder
 * inflates the row and finds both ImageViews once. bindHolder loads them from the
 * SelfPickUpSiteBean given to the constructor.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

public class SelfSiteCodeAndImgAdapter extends CommonDelegateAdapter {

    /**
     * The one site whose pictures are shown. It is read on each bind and again inside the click
     * listeners.
     */
    private SelfPickUpSiteBean site;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelfSiteCodeAndImgHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelfSiteCodeAndImgAdapter(Context context, LayoutHelper layoutHelper, int viewType, SelfPickUpSiteBean site) {
        super(context, layoutHelper, viewType);
        this.site = site;
    }

    public SelfSiteCodeAndImgHolder createHolder(ViewGroup parent, int viewType) {
        return new SelfSiteCodeAndImgHolder(
                LayoutInflater.from(context).inflate(R.layout.item_self_code, parent, false)
        );
    }

    public void bindHolder(SelfSiteCodeAndImgHolder holder, int position) {

        // Both images are requested even when their path is empty. Only the click listeners below
        // depend on a path being present.
        GlideImageLoader.loadGoodsPlain(CysaLorHelper.toFullJossUrl(site.getSelfGroupOwnerQuickMark()),holder.masterCode);
        GlideImageLoader.loadGoodsPlain(CysaLorHelper.toFullJossUrl(site.getSelfSitePic()),holder.siteImage);

        // A preview is wired only when a picture path exists, so an empty path leaves that image
        // with no tap action. Both listeners take their context from masterCode.
        if(!StringUtils.isEmpty(site.getSelfSitePic())) {
            holder.siteImage.setOnClickListener(v->CysaLorHelper.openSinglePicturePreview(holder.masterCode.getContext(),CysaLorHelper.toFullJossUrl(site.getSelfSitePic())));
        }

        if(!StringUtils.isEmpty(site.getSelfGroupOwnerQuickMark())){
            holder.masterCode.setOnClickListener(v-> {
                CysaLorHelper.openSinglePicturePreview(holder.masterCode.getContext(),CysaLorHelper.toFullJossUrl(site.getSelfGroupOwnerQuickMark()));
            });
        }


    }

    static class SelfSiteCodeAndImgHolder extends RecyclerView.ViewHolder {

        private ImageView masterCode;
        private ImageView siteImage;

        SelfSiteCodeAndImgHolder(View itemView) {
            super(itemView);
            masterCode = itemView.findViewById(R.id.iv_master_code);
            siteImage = itemView.findViewById(R.id.iv_self_site_img);


        }
    }
}
