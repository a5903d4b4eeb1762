/*
 * Points Glide's disk cache at a directory named after the app package under external storage,
 * capped at 100 * 1024 * 1024 = 104,857,600 bytes. It registers no extra components.
 */
package com.cysalor.app.util;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class GlideDikCacheModule implements GlideModule {
  /**
   * Built once, when Glide creates the module instance, from the external storage root, the
   * package name and the fixed cache/glide suffix.
   */
  private String cacheDir = Environment.getExternalStorageDirectory() + File.separator
      + AppUtils.getAppPackageName() + "/cache/glide";

  @Override public void applyOptions(Context context, GlideBuilder builder) {
    builder.setDiskCache(new DiskLruCacheFactory(cacheDir, 100 * 1024 * 1024));
  }

  @Override public void registerComponents(Context context, Glide glide) {

  }
}
