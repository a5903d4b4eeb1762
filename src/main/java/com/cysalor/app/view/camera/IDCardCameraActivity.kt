/*
 * A full-screen activity that photographs one side of an ID card, crops the shot to an on-screen
 * frame and returns the saved file to the caller. The "take_type" extra picks the side: 1 selects
 * the front outline, the idCardFront file name and result code 18, and any other value selects the
 * back, idCardBack and 19. The shutter stops the preview, decodes the JPEG bytes, clips the part
 * under the frame into cropBitmap and switches to the result panel. Retake brings the live preview
 * back, while confirm writes cropBitmap to the cache image folder and finishes with its path under
 * "imagePath".
 */
package com.cysalor.app.view.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.blankj.utilcode.util.ImageUtils
import com.cysalor.app.CysaLorApplication
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity

import kotlinx.android.synthetic.main.activity_camera_view.*

import java.io.File

/**
 * 自定义身份证相机
 */
class IDCardCameraActivity : CysaLorActivity() {

    /*拍照类型 1-身份证正面 其他-身份证反面*/
    private var takeType = 0
    /**
     * Set by the capture callback and read by both the result view and saveCroppedImage; it stays
     * null until a picture has been clipped.
     */
    private var cropBitmap: Bitmap? = null

    override fun getLayoutId(): Int = R.layout.activity_camera_view

    override fun initContent(savedInstanceState: Bundle?)
    {
        // The default of 1 means a missing "take_type" extra is treated as the front side.
        takeType = intent.extras.getInt("take_type", 1)
    }

    override fun initViews()
    {
        // The shorter screen side becomes the preview height and the width is 16/9 of it; on a
        // 1080x1920 screen the preview is 1920x1080.
        val screenW = resources.displayMetrics.widthPixels * 1f
        val screenH = resources.displayMetrics.heightPixels * 1f
        val size = Math.min(screenW, screenH)
        val cameraParams =
                RelativeLayout.LayoutParams((size / 9f * 16f).toInt(), size.toInt()).apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
        mCameraPreview.layoutParams = cameraParams
        // The frame is 80% of the short side high and 1.6 times that wide; with size 1080 this
        // gives comW 864 and comH 1382, so the crop image is 1382x864 and its container is 1382
        // wide at full height.
        val comW = (size * 0.8f).toInt()
        val comH = (comW * 1.6f).toInt()
        val comLp = LinearLayout.LayoutParams(comH, ViewGroup.LayoutParams.MATCH_PARENT)
        val cropLp = LinearLayout.LayoutParams(comH, comW)
        mLLCropContainer.layoutParams = comLp
        mIvCrop.layoutParams = cropLp
        mIvCrop.setImageResource(when (takeType)
                                 {
                                     1    ->
                                         R.drawable.icon_id_card_front
                                     else ->
                                         R.drawable.icon_id_card_back
                                 })

        // Tapping the live preview asks the camera view to focus again.
        mCameraPreview.setOnClickListener(object : View.OnClickListener
                                          {
                                              override fun onClick(v: View?)
                                              {
                                                  mCameraPreview.focus()
                                              }
                                          })

        mIvFlash.setOnClickListener(object : View.OnClickListener
                                    {
                                        override fun onClick(v: View?)
                                        {
                                            // toggleFlash returns the new flash state, and that
                                            // state picks the icon.
                                            val flashOpen = mCameraPreview.toggleFlash()
                                            mIvFlash.setImageResource(when (flashOpen)
                                                                      {
                                                                          true ->
                                                                              R.drawable.icon_flash_on
                                                                          else ->
                                                                              R.drawable.icon_flash_off
                                                                      })
                                        }
                                    })
        mIvClose.setOnClickListener(object : View.OnClickListener
                                    {
                                        override fun onClick(v: View?)
                                        {
                                            finish()
                                        }
                                    })

        mTvSure.setOnClickListener(object : View.OnClickListener
                                   {
                                       override fun onClick(v: View?)
                                       {
                                           saveCroppedImage()
                                       }
                                   })

        mTvReTake.setOnClickListener(object : View.OnClickListener
                                     {
                                         override fun onClick(v: View?)
                                         {
                                             restartPreview()
                                         }
                                     })

        mIvTake.setOnClickListener(object : View.OnClickListener
                                   {
                                       override fun onClick(v: View?)
                                       {
                                           takePicture()
                                       }
                                   })
    }

    /**
     * Writes to cacheDir/image with a fixed name per side, so a new capture of the same side
     * replaces the earlier file.
     */
    private fun saveCroppedImage()
    {
        val cacheFileDir = CysaLorApplication.getContext().cacheDir.toString() + "/image"
        val fileName = (if (1 == takeType)
        {
            "idCardFront"
        } else
        {
            "idCardBack"
        }) + ".jpg"
        val cameraFile = File(cacheFileDir, fileName)
        // The result is set and the activity closed only when ImageUtils.save reports success;
        // otherwise the result panel stays on screen.
        if (ImageUtils.save(cropBitmap, cameraFile, Bitmap.CompressFormat.JPEG))
        {
            val intent = Intent()
            intent.putExtra("imagePath", cameraFile.absolutePath)
            // The caller tells the sides apart by result code: 18 for the front and 19 for the
            // back.
            this.setResult(if (1 == takeType) 18 else 19, intent)
            this.finish()
        }
    }

    private fun takePicture()
    {
        // A disabled view does not fire its click listener, so tap-to-focus is blocked until
        // restartPreview enables it again.
        mCameraPreview.isEnabled = false
        mCameraPreview.takePicture(object : Camera.PictureCallback
                                   {
                                       override fun onPictureTaken(data: ByteArray?, camera: Camera?)
                                       {
                                           // Stopping the preview freezes the camera output while
                                           // the result panel is shown.
                                           camera!!.stopPreview()
                                           // Observable.just takes a value that is already
                                           // decoded, and with no scheduler the doOnNext and
                                           // subscribe steps run at once on the thread that
                                           // delivered the picture callback.
                                           io.reactivex.Observable.just(BitmapFactory.decodeByteArray(data, 0, data!!.size))
                                                   .doOnNext(object : io.reactivex.functions.Consumer<Bitmap>
                                                      {
                                                          // For example, with a 1920-wide preview at left 0
                                                          // and the container at 269..1651, left is about 0.14
                                                          // and right about 0.86, so a 4000-wide photo is
                                                          // clipped from x about 560 over a width of about
                                                          // 2879. The vertical bounds use mIvCrop's own top
                                                          // and bottom over the preview height.
                                                          override fun accept(bitmap: Bitmap)
                                                          {
                                                              // 按取景框相对预览区域的位置比例裁剪照片
                                                              val left =
                                                                      (mLLCropContainer.left.toFloat() - mCameraPreview.left.toFloat()) / mCameraPreview.width.toFloat()
                                                              val top = mIvCrop.top.toFloat() / mCameraPreview.height
                                                              val right =
                                                                      (mLLCropContainer.right.toFloat() - mCameraPreview.left.toFloat()) / mCameraPreview.width.toFloat()
                                                              val bottom = mIvCrop.bottom.toFloat() / mCameraPreview.height
                                                              cropBitmap = ImageUtils.clip(bitmap,
                                                                                           (left * bitmap.width).toInt(),
                                                                                           (top * bitmap.height).toInt(),
                                                                                           ((right - left) * bitmap.width).toInt(),
                                                                                           ((bottom - top) * bitmap.height).toInt())
                                                          }
                                                      })
                                                   .subscribe(object : io.reactivex.functions.Consumer<Bitmap>
                                                      {
                                                          // This shows cropBitmap, which doOnNext has just
                                                          // set, not the full bitmap the subscriber receives.
                                                          override fun accept(bitmap: Bitmap?)
                                                          {
                                                              mIvCrop.setImageBitmap(cropBitmap)
                                                              showTakeResult()
                                                          }
                                                      })
                                       }

                                   })
    }

    /**
     * Hides the preview and the shooting controls and shows the confirm and retake panel.
     */
    private fun showTakeResult()
    {
        mCameraPreview.visibility = View.GONE
        mLlOperation.visibility = View.GONE
        mLlTakeResult.visibility = View.VISIBLE
    }

    /**
     * 恢复到取景状态
     */
    private fun restartPreview()
    {
        // Restores the outline drawable, because the capture replaced it with the cropped photo.
        mIvCrop.setImageResource(when (takeType)
                                 {
                                     1    ->
                                         R.drawable.icon_id_card_front
                                     else ->
                                         R.drawable.icon_id_card_back
                                 })
        mCameraPreview.visibility = View.VISIBLE
        mLlOperation.visibility = View.VISIBLE
        mLlTakeResult.visibility = View.GONE
        // Enables the preview again so taps focus, then resumes the camera output.
        mCameraPreview.isEnabled = true
        mCameraPreview.resumePreview()
        // Resets the flash icon to off without calling toggleFlash.
        mIvFlash.setImageResource(R.drawable.icon_flash_off)
        mCameraPreview.focus()
    }

    override fun onStart()
    {
        super.onStart()
        // Shake detection is started here and stopped in onStop, so it runs only while the
        // activity is visible.
        mCameraPreview.startShakeDetection()
    }

    override fun onStop()
    {
        super.onStop()
        mCameraPreview.stopShakeDetection()
    }

    /**
     * Hides the status bar so the camera view can fill the screen.
     */
    override fun isStatusBarHidden(): Boolean = true

    override fun isTranslucent(): Boolean = false
}
