// Stand-in for PictureSelector's media entity (com.yalantis.ucrop.entity, from its ucrop fork), written from the app's calls.
package com.yalantis.ucrop.entity;

import java.io.Serializable;

/** A picked picture or video: its path, and the paths of its cropped and compressed copies. */
public class LocalMedia implements Serializable {
    private String path;
    /**
     * No setter fills cutPath or isCut here, unlike the library's LocalMedia, so they stay null
     * and false.
     */
    private String cutPath;
    private String compressPath;
    private boolean isCut;
    private boolean compressed;
    /** 1 picture, 2 video. */
    private int type = 1;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCut() {
        return isCut;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
