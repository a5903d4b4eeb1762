/*
 * Wraps ShareSDK sharing and Wechat authorization. init stores the Application and starts MobSDK,
 * and showShare throws if init has not run. The per-platform helpers fill showShare's positional
 * slots, and showShare opens the OnekeyShare interface. shareImageData and shareImagePath skip
 * that interface and share an image directly through a Platform. authorizeWechat fetches Wechat
 * user info after forcing a fresh authorization. Results reach the PlatformActionListener that is
 * passed in.
 */
package com.cysalor.app.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.StringUtils;
import com.mob.MobSDK;

public class ShareUtils {
    /**
     * Set only by init, and showShare checks it to tell whether init has run.
     */
    private static Application mApplication;

    /**
     * 初始化
     */
    public static void init(Application application) {
        // 初始化mob应用
        mApplication = application;
        MobSDK.init(mApplication);
    }

    /**
     * 分享到微信
     */
    public static void shareToWechat(Context context, String title, String url, String description, Bitmap image_bit, String image_url, PlatformActionListener platformActionListener) {
        // image_bit goes into showShare's bitmap slot, so when it is non-null it is the image
        // shared, ahead of any path or URL.
        ShareUtils.showShare(context, Wechat.NAME, title, "", url, description, null, image_bit, image_url, "", "", "", platformActionListener);
    }


    /**
     * 分享到朋友圈
     */
    public static void shareToWechatMoments(Context context, String title, String url, String description, Bitmap image_bit, String image_url, PlatformActionListener platformActionListener) {
        // Uses the same slot layout as shareToWechat, with the Moments platform name.
        ShareUtils.showShare(context, WechatMoments.NAME, title, "", url, description, null, image_bit, image_url, "", "", "", platformActionListener);
    }

    /**
     * 分享到Qq
     */
    public static void shareToQQ(Context context, String title, String url, String description, String image_url, String image_path, PlatformActionListener platformActionListener) {
        // QQ passes no bitmap, so showShare uses image_path when it is non-empty and image_url
        // otherwise; shareUrl, site and comment are empty.
        ShareUtils.showShare(context, QQ.NAME, title, url, description, image_url, image_path, null, "", "", "", "", platformActionListener);
    }


    // 分享 mob
    public static void showShare(Context context, String platform, String title, String url, String description, String image_url, String image_path, Bitmap image_bit, String shareUrl, String site, String siteUrl, String venueName, PlatformActionListener platformActionListener) {
        // Calling before init throws a NullPointerException with this message instead of opening
        // the share interface.
        if (mApplication == null) {
            throw new NullPointerException("u should init first");
        }
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(description);

        // 分享图片
        if (image_bit != null) {
            // 设置分享图片
            oks.setImageData(image_bit);

        } else {
            // Images are chosen in this order: the bitmap, then a non-empty local path, then the
            // URL, which is set even if it is empty or null.
            if (!StringUtils.isEmpty(image_path)) {
                // 设置分享图片路径
                oks.setImagePath(image_path);

            } else {
                //image_url是一个网络路径
                oks.setImageUrl(image_url);

            }
        }
        // 分享链接
        oks.setUrl(shareUrl);
        // comment是我对这条分享的评论
        oks.setComment(venueName);
        // site是分享此内容的网站名称
        oks.setSite(site);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(siteUrl);
        // 设置分享监听器
        oks.setCallback(platformActionListener);
        // When the platform name is empty, no platform is fixed on the share.
        if (!TextUtils.isEmpty(platform)) {
            // 指定分享平台
            oks.setPlatform(platform);
        }
        // 启动分享GUI
        oks.show(context);

    }

    /**
     * mob shareDirect 分享 图片
     */
    public static void shareImageData(String platformName, String title, Bitmap shareBitmap, PlatformActionListener platformActionListener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(shareBitmap);

        // Only WechatMoments gets the title, set as both title and text, and other platforms
        // receive the bitmap alone. platformName must not be null, because equals is called on it.
        if (platformName.equals(WechatMoments.NAME)) {
            //微信朋友圈分享的时候需要加上标题
            sp.setTitle(title);
            sp.setText(title);
        }

        // If getPlatform returns null, nothing is shared and the listener is never attached, so no
        // callback follows.
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform != null) {
            platform.setPlatformActionListener(platformActionListener);
            platform.share(sp);
        }
    }


    /**
     * 分享图片
     */
    public static void shareImagePath(String platformName, String path, PlatformActionListener platformActionListener) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(path);

        // Same direct share as shareImageData, with a file path in place of a bitmap and no title
        // for any platform.
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform != null) {
            platform.setPlatformActionListener(platformActionListener);
            platform.share(sp);
        }
    }


    /**
     * 微信登录获取用户基本信息
     */

    public static void authorizeWechat(PlatformActionListener platformActionListener) {
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        /**判断微信客户端是否可用*/
        if (!weChat.isClientValid()) {
            ToastUtils.showShort("请先安装微信客户端");
            return;
        }

        /**令牌有效时先移除账号，以重新授权*/
        if (weChat.isAuthValid()) {
            weChat.removeAccount(true);
        }
        weChat.SSOSetting(false);
        weChat.setPlatformActionListener(platformActionListener);
        // showUser(null) asks for the authorized user's own info, and the outcome arrives on the
        // listener set just before.
        weChat.showUser(null);

    }


}
