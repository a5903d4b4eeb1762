// Stand-in for PictureSelector's picker settings (com.luck.picture.lib.model), written from the app's calls.
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** What a picker request asks for; PictureConfig.init hands it to the picker. */
public class FunctionConfig {
    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    int type = 1;
    int copyMode;
    int maxSelectNum = 9;
    int selectMode = MODE_MULTIPLE;
    boolean showCamera = true;
    boolean enablePreview = true;
    /**
     * Stored only: the picker stub never crops, so cutPath stays unset, while the library opens
     * its crop screen after picking when this is on.
     */
    boolean enableCrop;
    List<LocalMedia> selectMedia = new ArrayList<>();
    int checkedBoxDrawable;
    String imageFolder;
    String imagePrefix;

    public void setType(int type) {
        this.type = type;
    }

    public void setCopyMode(int copyMode) {
        this.copyMode = copyMode;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setEnablePreview(boolean enablePreview) {
        this.enablePreview = enablePreview;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia != null ? selectMedia : new ArrayList<LocalMedia>();
    }

    public void setCheckedBoxDrawable(int checkedBoxDrawable) {
        this.checkedBoxDrawable = checkedBoxDrawable;
    }

    public String getImageFolder() {
        return imageFolder;
    }

    public void setImageFolder(String imageFolder) {
        this.imageFolder = imageFolder;
    }

    public String getImagePrefix() {
        return imagePrefix;
    }

    public void setImagePrefix(String imagePrefix) {
        this.imagePrefix = imagePrefix;
    }
}
