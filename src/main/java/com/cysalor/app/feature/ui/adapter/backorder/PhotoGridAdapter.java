/*
 * Shows a grid of picked photos followed by one add tile, for up to maxCount pictures.
 * getItemCount and isAddPosition place the add tile at index pictures.size() and drop it once the
 * list is full, and bindHolder branches on getItemViewType. Taps on the add tile and on a photo's
 * delete control go to the OnPhotoActionListener as actions 0 and 1 with the adapter position.
 * Whole-row taps go to an optional OnItemClickListener. The picture list is held by reference and
 * the adapter never changes it.
 */
package com.cysalor.app.feature.ui.adapter.backorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysalor.app.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter {

    /**
     * createHolder inflates the same layout for both types, so these ids only steer bindHolder.
     */
    public final int TYPE_ADD = 1;
    public final int TYPE_PHOTO = 2;

    private Context context;

    private OnPhotoActionListener actionListener;

    private final int placeholderRes;

    private List<LocalMedia> pictures = new ArrayList<>();
    /**
     * While fewer pictures than this are held, one extra add slot is shown.
     */
    private int maxCount = 9;

    private LayoutInflater inflater;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * The caller's list itself is kept and nothing is notified, so the caller must call a notify
     * method after setting or editing it.
     */
    public void setPictures(List<LocalMedia> pictures) {
        this.pictures = pictures;
    }

    @Override
    public int getItemCount() {
        // Example: 3 pictures with maxCount 9 give 4 rows, while 9 pictures give 9 rows and no add
        // tile.
        if (pictures.size() < maxCount) {
            return pictures.size() + 1;
        } else {
            return pictures.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return TYPE_ADD;
        }
        return TYPE_PHOTO;
    }


    /**
     * 创建ViewHolder
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_refund_pic, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The row listener is attached only if one exists when the holder is created, so
        // setOnItemClickListener must be called before the RecyclerView creates holders.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
        return holder;
    }

    private boolean isAddPosition(int position) {
        // Both branches of the ternary yield pictures.size(), so the add tile is the slot after
        // the last photo: position 0 when empty. With a full list that index is past getItemCount,
        // so it never appears.
        return position == (pictures.size() == 0 ? 0 : pictures.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 数据与View的绑定
     */
    public void bindHolder(final ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ADD) {
            // The delete control is INVISIBLE rather than GONE, so the add tile keeps the space a
            // photo tile has.
            holder.picView.setImageResource(placeholderRes);
            holder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so the constructor must receive
                    // a non-null one.
                    actionListener.onActionClick(0, holder.getAdapterPosition());
                }
            });
            holder.delView.setVisibility(View.INVISIBLE);
        } else {
            holder.delView.setVisibility(View.VISIBLE);
            holder.delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter removes nothing itself; changing the list and notifying is up to
                    // the listener.
                    actionListener.onActionClick(1, holder.getAdapterPosition());
                }
            });
            LocalMedia media = pictures.get(position);
            int pictureType = media.getType();
            String path = "";
            // A picture that is only cropped uses its cut path, any compressed picture uses the
            // compress path so compression wins over cropping, and the rest use the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }

            // Type 1 loads a center-cropped bitmap with a color placeholder and full disk caching,
            // and type 2 shows a half-size thumbnail first. Any other type loads nothing into
            // picView.
            switch (pictureType) {
                case 1:
                    // 图片
                    if (media.isCompressed()) {
                        // Integer division gives whole kilobytes, so 2500 bytes logs 2k.
                        Log.i("compress image result", new File(media.getCompressPath()).length() / 1024 + "k");
                    }
                    Glide.with(context)
                            .load(path)
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.color.color_f6)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.picView);
                    break;
                case 2:
                    Glide.with(context)
                            .load(path)
                            .thumbnail(0.5f)
                            .into(holder.picView);
                    break;

            }
        }
    }


    /**
     * 内部类ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView picView;
        LinearLayout delView;

        public ViewHolder(View view) {
            super(view);

            picView = (ImageView) view.findViewById(R.id.iv_pic);
            delView = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }

    /**
     * action is 0 for the add tile and 1 for a photo's delete control.
     */
    public interface OnPhotoActionListener {
        void onActionClick(int action, int position);
    }

    /********************************************************************条目点击事件接口*************************************************************************/
    /**
     * 条目点击事件的接口
     */
    protected OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * 写设置方法。供外界调用，设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }


    public PhotoGridAdapter(Context context, int placeholderRes, OnPhotoActionListener actionListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actionListener = actionListener;
        this.placeholderRes = placeholderRes;
    }


}
