/*
 * Shows comment images as a flow of 62 dp square thumbnails and reports which one was tapped.
 * setData rebuilds the children from a list of image paths. Each path gets an ImageView wrapped in
 * a LinearLayout, loaded by Glide from the URL built by CysaLorHelper.toFullJossUrl. Each image's
 * list position is stored as a tag, which onClick reads back for the listener.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysalor.app.R;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * 评论图片控件
 */
public class CommentsImageLayout extends FlowLayout implements View.OnClickListener {

    private OnItemClickListener itemClickListener;

    public CommentsImageLayout(Context context) {
        this(context, null);
    }

    public CommentsImageLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommentsImageLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // context is an inherited field, and setData builds its views from it.
        this.context = context;
    }

    public void setData(List<String> images) {
        // Clears the old thumbnails, so each call replaces the whole set; images must be non-null.
        this.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The id comes from the path's hash, so duplicate paths give equal ids.
            image.setId(images.get(i).hashCode());
            // The position is tagged under the R.string.app_name key, which is the key onClick
            // reads.
            image.setTag(R.string.app_name, i);
            image.setOnClickListener(this);
            LinearLayout linearLayout = new LinearLayout(context);
            int length = CysaLorHelper.dpToPx(62.0F);
            // One params object serves both the wrapper and the image: a 62 dp square with a 5 dp
            // right margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
            linearLayout.setLayoutParams(params);
            params.setMargins(0, 0, CysaLorHelper.dpToPx(5.0F), 0);
            linearLayout.addView(image);
            image.setLayoutParams(params);
            Glide.with(getContext())
                    .load(CysaLorHelper.toFullJossUrl(images.get(i)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.goods_img_default)
                    .error(R.drawable.goods_img_default)
                    .override(length, length)
                    .into(image);
            addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override public void onClick(View view) {
        // Unboxes the Integer tag set in setData; only views built there carry it.
        int position = (int) view.getTag(R.string.app_name);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
