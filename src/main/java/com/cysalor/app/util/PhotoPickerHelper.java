/*
 * Manages a grid of picked photos or videos. The Builder sets options on a new instance, and
 * build() attaches a five-column grid and adapter to the given RecyclerView. Tapping the add cell
 * opens the picker library with the current options and selection; its result replaces the
 * selection and refreshes the grid. The delete action removes one item in place. Each change is
 * reported to the optional OnMediaSelectedListener, and tapping a photo opens a preview of the
 * selection at that position.
 */
package com.cysalor.app.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.adapter.backorder.PhotoGridAdapter;
import com.cysalor.app.view.layoutmanager.FullyGridLayoutManager;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片选择帮助类
 */
public class PhotoPickerHelper {

    private final Context context;
    /**
     * Current selection. It is replaced by the picker's result list and shrunk in place by
     * deletions.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private PhotoGridAdapter adapter;

    private boolean showCamera = true;
    private boolean mediaTypeVideo = true;
    private int maxSelectNum = 5;
    private int addImageRes = R.drawable.ic_photo_add_image;
    private OnMediaSelectedListener listener;
    private RecyclerView recyclerView;

    private PhotoGridAdapter.OnPhotoActionListener gridListener = new PhotoGridAdapter.OnPhotoActionListener() {
        @Override
        public void onActionClick(int type, int index) {
            switch (type) {
                // Options are read at click time, so the builder values apply to every opening,
                // and the current selection is handed to the picker.
                case 0: // 添加图片
                    FunctionConfig config = new FunctionConfig();
                    config.setType(mediaTypeVideo ? 1 : 0);
                    config.setCopyMode(0);
                    config.setMaxSelectNum(maxSelectNum);
                    config.setSelectMode(1);
                    config.setShowCamera(showCamera);
                    config.setEnablePreview(true);
                    config.setEnableCrop(false);
                    config.setSelectMedia(selectedMedia);
                    config.setCheckedBoxDrawable(R.drawable.selector_photo_select);
                    // PictureConfig is initialised with this config before openPhoto is called on
                    // its instance.
                    PictureConfig.init(config);
                    PictureConfig.getInstance().openPhoto(context, pickCallback);
                    break;
                case 1: // 删除图片
                    // index comes from the adapter. remove(int) shifts later items down, which
                    // matches notifyItemRemoved at the same position.
                    selectedMedia.remove(index);
                    adapter.notifyItemRemoved(index);
                    if (listener != null) {
                        listener.onMediaSelected(selectedMedia);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private PictureConfig.OnSelectResultCallback pickCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The picker's list becomes the selection object itself, so later deletions modify
            // that list.
            selectedMedia = resultList;
            Log.i("callBack_result", selectedMedia.size() + "");
            if (selectedMedia != null) {
                adapter.setPictures(selectedMedia);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onMediaSelected(resultList);
                }
            }
        }
    };

    private PhotoPickerHelper(Context context) {
        this.context = context;
    }

    /**
     * setRecyclerView must be called before build(), otherwise recyclerView is null here.
     * maxSelectNum and addImageRes reach the adapter only at this point, so builder setters called
     * after build() do not change the adapter.
     */
    private void setupRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 5,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new PhotoGridAdapter(context, addImageRes, gridListener);
        adapter.setMaxCount(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, view) -> PictureConfig.getInstance().externalPicturePreview(context, position, selectedMedia));
    }

    public interface OnMediaSelectedListener {
        void onMediaSelected(List<LocalMedia> mediaList);
    }

    public static class Builder {
        private PhotoPickerHelper helper;

        public Builder(Context context) {
            helper = new PhotoPickerHelper(context);
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            helper.recyclerView = recyclerView;
            return this;
        }

        /**
         * Media type video builder.
         *
         * @param video the video
         * @return this builder
         */
        public Builder setVideoMode(boolean video) {
            helper.mediaTypeVideo = video;
            return this;
        }

        public Builder setMaxSelectNum(int num) {
            helper.maxSelectNum = num;
            return this;
        }

        public Builder setShowCamera(boolean show) {
            helper.showCamera = show;
            return this;
        }

        public Builder setAddImageRes(int res) {
            helper.addImageRes = res;
            return this;
        }

        public Builder setOnMediaSelectedListener(OnMediaSelectedListener listener) {
            helper.listener = listener;
            return this;
        }

        /**
         * Must be the last builder call, since it reads the options set so far.
         */
        public PhotoPickerHelper build() {
            helper.setupRecyclerView();
            return helper;
        }
    }
}
