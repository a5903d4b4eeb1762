/*
 * Provides a file path to a PNG copy of the launcher icon stored under cacheDir/image. If the file
 * exists, its path is emitted straight away. Otherwise the mipmap bitmap is saved there first, and
 * the path is emitted only if the save reports success.
 */
package com.cysalor.app.data.local

import android.graphics.Bitmap
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.cysalor.app.CysaLorApplication
import com.cysalor.app.R
import io.reactivex.Observable
import java.io.File

object LauncherIconCache {

    fun loadLauncherIcon(): Observable<String> {
        val picPath = CysaLorApplication.getContext().cacheDir.toString() + "/image" + File.separator + "ic_launcher.png"
        // Observable.just evaluates its argument immediately, so file existence is checked when
        // loadLauncherIcon is called, not when someone subscribes.
        return Observable.just(FileUtils.isFileExists(picPath)).flatMap { exists ->
            if (exists!!) {
                Observable.just(picPath)
            } else {
                val appImgFolPath = CysaLorApplication.getContext().cacheDir.toString() + "/image"
                val appImgFile = "ic_launcher.png"
                // This builds the same location as picPath, so a successful save makes the emitted
                // path valid.
                val filePath = File(appImgFolPath, appImgFile)
                val bitmap = ImageUtils.getBitmap(R.mipmap.ic_launcher)
                Observable.just(ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.PNG))
                        .flatMap { saved ->
                            if (saved!!) Observable.just(picPath) else Observable.just("")
                        }
            }
        }
    }
}
