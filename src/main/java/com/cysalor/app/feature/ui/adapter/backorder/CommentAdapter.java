/*
 * Binds the goods rows of a comment form: it loads the goods picture, attaches a rating listener
 * and builds a photo and video picker into the row's picture list. The adapter itself is the
 * rating and media listener for every row. It therefore keeps one shared picRecyclerView and one
 * selectedMedia instead of per-row state.
 */
package com.cysalor.app.feature.ui.adapter.backorder;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.PhotoPickerHelper;
import com.cysalor.app.view.widgets.RatingBar;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * 给商品评论item
 */

public class CommentAdapter extends QuickRcvAdapter<GoodsInfo> implements PhotoPickerHelper.OnMediaSelectedListener, RatingBar.OnRatingChangeListener {
    private List<LocalMedia> selectedMedia;
    private RecyclerView picRecyclerView;

    @Override
    protected void convert(QuickRcvHolder holder, int position, GoodsInfo goodsInfo) {
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingbar);
        EditText edtComment = (EditText) holder.getView(R.id.edt_comment);
        // This shared field is overwritten on each bind and openPicker reads it, so it must be
        // assigned before openPicker is called; the picker attaches to the row bound most
        // recently.
        picRecyclerView = (RecyclerView) holder.getView(R.id.rcv_comment_pics);
        ImageView ivImage = (ImageView) holder.getView(R.id.iv_goods_pic);
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(goodsInfo.getGoodsPic()), ivImage);

        ratingBar.setOnRatingChangeListener(this);
        openPicker();

    }

    /**
     * Builds a picker with camera, video mode and at most 5 items, and is called once per bind.
     */
    private void openPicker() {
        new PhotoPickerHelper.Builder(context)
                .setVideoMode(true)
                .setMaxSelectNum(5)
                .setRecyclerView(picRecyclerView)
                .setShowCamera(true)
                .setAddImageRes(R.drawable.icon_camera)
                .setOnMediaSelectedListener(CommentAdapter.this)
                .build();
    }

    @Override
    public void onRatingChanged(float ragingCount) {
        LogUtils.i("ragingCount = " + ragingCount);
    }

    @Override
    public void onMediaSelected(List<LocalMedia> localMedias) {
        // Replaces rather than appends, so only the latest selection from any row is kept.
        this.selectedMedia = localMedias;
    }

    protected CommentAdapter() {
        super(null, null, null);
    }

}
