/*
 * Contract for loading an image, named by a value of type T, into an ImageView.
 */
package com.cysalor.app.data.binding;

import android.widget.ImageView;

/**
 *
 * <br> Description: 图片加载
 */

public interface ImageBinder<T> {
    void bindImage(T url, ImageView view);
}
