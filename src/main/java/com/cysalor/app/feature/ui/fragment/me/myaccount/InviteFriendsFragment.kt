/*
 * Builds an invite poster from the user's avatar, display name and a QR code of the invite share
 * URL, then lets the user share that URL or save the poster as an image. One URL is computed and
 * used by both the QR code and the share dialog. Saving asks for the storage permission first and
 * only then draws the poster view into a bitmap.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount

import android.Manifest
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.cysalor.app.R
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.QrCodeUtils
import kotlinx.android.synthetic.main.fragment_invite_friends.view.*

/**
 * 邀请好友：带用户头像、昵称和邀请链接二维码的海报，可分享链接或把海报存入相册。
 */
class InviteFriendsFragment : CysaLorFragment() {

    companion object FACTORY {
        fun createFragment(): InviteFriendsFragment = InviteFriendsFragment()
    }

    // Lazy, so the helper is asked once and the QR code and the share button always carry the same
    // URL.
    private val shareUrl: String by lazy { CysaLorHelper.getInviteFriendsShareUrl() }

    override fun getLayoutId(): Int = R.layout.fragment_invite_friends

    override fun initViews() {
        val root = view!!
        mTitleView?.setOnLeftIconClickListener { _mActivity.onBackPressed() }
        GlideImageLoader.loadAvatar(CysaLorHelper.getUserPic(), root.mIvAvatar)
        root.mTvNickName.text = CysaLorHelper.getDisplayName()
        // The QR bitmap is square: width and height are both 180 dp converted to pixels.
        val size = CysaLorHelper.dpToPx(180f)
        root.mIvQrCode.setImageBitmap(QrCodeUtils.createQrCode(shareUrl, size, size, null))
    }

    override fun initListeners() {
        val root = view!!
        root.mTvShare.setOnClickListener {
            CysaLorHelper.showShareDialog(fragmentManager, 1, 0.0, getString(R.string.invite_friends_title),
                    getString(R.string.invite_friends_content), CysaLorHelper.getUserPic(), "", null, shareUrl)
        }
        root.mTvSavePoster.setOnClickListener {
            CysaLorHelper.requestPermission(object : CysaLorHelper.PermissionCallback {
                override fun onGranted2() {
                    // The poster layout as drawn on screen becomes the saved bitmap, with avatar,
                    // name and QR code together; the toast reports the helper's boolean result.
                    val saved = CysaLorHelper.saveBitmapToGallery(_mActivity, ImageUtils.view2Bitmap(view!!.mLlPoster))
                    ToastUtils.showShort(if (saved) R.string.poster_saved else R.string.poster_save_failed)
                }

                override fun onRejected() {
                }

                override fun onPermanentlyDenied() {
                    ToastUtils.showShort(R.string.storage_permission_never_ask)
                }
            }, Manifest.permission_group.STORAGE)
        }
    }
}
