/*
 * Shows the share sheet for a product or a shop. A caller creates it with newInstance, fills its
 * fields through the setters, then shows it, and every button tap arrives at onClick. Sharing goes
 * through ShareUtils to WeChat, WeChat Moments or QQ, with this dialog passed as the
 * PlatformActionListener, so onComplete, onError and onCancel report the outcome as a toast.
 * Pressing the poster button switches to poster mode: a goods poster is inflated into
 * mPosterContainer, and the later share and save taps render that view to a bitmap instead of
 * sending a link card. shareType must be set before initData runs, because the poster button is
 * hidden for shops only there.
 */
package com.cysalor.app.view.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.local.LauncherIconCache;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.QrCodeUtils;
import com.cysalor.app.util.ShareUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;

/**
 * 分享
 */
public class ShareDialog extends BaseDialogFragment implements PlatformActionListener {

    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_wechat_friends)
    TextView tvWechatFriends;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_copy_url)
    TextView tvCopyUrl;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_goods_poster)
    TextView tvGoodsPoster;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.mPosterContainer)
    RelativeLayout mPosterContainer;
    private String title;//标题
    private String content;//内容
    private String imageUrl;//图片地址
    private String linkUrl;//链接地址
    private String subtitle;
    private String description;
    private String iconUrl;
    private String tag;
    private Bitmap thumbnail;//配图
    private double price;//海报价格

    /**
     * Defaults to 0, so a dialog whose type is never set behaves as a goods share. The QQ branch
     * in onClick acts only for 0 or 1.
     */
    private int shareType;//分享类型：0：商品分享 1：店铺分享

    /**
     * Built in the tv_goods_poster branch. The poster-mode share branches and the save action
     * render it with ImageUtils.view2Bitmap at the moment of the tap.
     */
    private View posterView;//商品海报
    /**
     * Set to true by the poster button and not reset inside this class. It decides whether WeChat
     * and QQ receive the rendered poster or a link card.
     */
    private boolean posterMode = false;//是否商品海报模式

    public static ShareDialog newInstance() {
        return new ShareDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shop shares have no goods poster, so the poster button is removed. This check runs only
        // here, so a later setShareType call does not change it.
        if (shareType == 1) {
            tvGoodsPoster.setVisibility(View.GONE);
        }

    }

    /**
     * Single handler for all seven buttons. The share, copy and save branches dismiss the dialog
     * once their action has started, so the share callbacks below fire after it has closed and
     * only show toasts. The poster branch keeps the dialog open so the user can then pick where
     * the poster goes.
     */
    @SuppressLint("CheckResult")
    @OnClick({R.id.tv_cancel, R.id.tv_wechat, R.id.tv_wechat_friends, R.id.tv_qq, R.id.tv_goods_poster, R.id.tv_copy_url, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_wechat: {
                // The poster is rendered from the on-screen view at tap time, so the shared image
                // matches what the user sees.
                if (posterMode) {
                    //商品海报微信好友分享
                    ShareUtils.shareImageData(Wechat.NAME, null, ImageUtils.view2Bitmap(posterView), this);
                } else {
                    //普通微信好友分享
                    ShareUtils.shareToWechat(getContext(), title, content, imageUrl, thumbnail, linkUrl, ShareDialog.this);
                }
                dismiss();
                break;
            }
            case R.id.tv_wechat_friends: {
                // For Moments the poster carries a caption: the title followed by a prompt to
                // long-press the QR code to buy.
                if (posterMode) {
                    //商品海报微信朋友圈分享
                    ShareUtils.shareImageData(WechatMoments.NAME, title + "，长按识别二维码进行购买。", ImageUtils.view2Bitmap(posterView), this);
                } else {
                    //普通微信朋友圈分享
                    ShareUtils.shareToWechatMoments(getContext(), title, content, imageUrl, thumbnail, linkUrl, ShareDialog.this);
                    dismiss();
                }
                break;
            }
            case R.id.tv_qq: {
                // The outcome depends on both shareType and posterMode: a goods link card, a goods
                // poster file, or a shop card. Any other shareType does nothing and leaves the
                // dialog open.
                if (shareType == 0 && !posterMode) {
                    //普通QQ好友分享
                    ShareUtils.shareToQQ(getContext(), title, linkUrl, content, imageUrl, null, this);
                    dismiss();
                } else if (shareType == 0 && posterMode) {
                    //商品海报QQ好友分享
                    File posterFile = new File(CysaLorApplication.getInstance().getCacheDir().toString() + "/image", "goods_poster");
                    // Observable.just evaluates its argument at once, so the save runs
                    // synchronously on the click thread. The subscriber shares and dismisses only
                    // when the save returned true; otherwise the dialog stays open with no
                    // message.
                    Observable.just(ImageUtils.save(ImageUtils.view2Bitmap(posterView), posterFile, Bitmap.CompressFormat.JPEG)).subscribe(aBoolean -> {
                        if (aBoolean) {
                            ShareUtils.shareImagePath(QQ.NAME, posterFile.getAbsolutePath(), this);
                            dismiss();
                        }
                    });
                } else if (shareType == 1) {
                    // Shop shares use the icon URL emitted by LauncherIconCache as the QQ image
                    // instead of imageUrl. Dismissal waits until that value arrives.
                    LauncherIconCache.INSTANCE.loadLauncherIcon().subscribe(iconUrl -> {
                        //店铺分享
                        ShareUtils.shareToQQ(getContext(), title, linkUrl, content, null, (String) iconUrl, this);
                        dismiss();
                    });
                }
                break;
            }
            case R.id.tv_copy_url:
                copyToClipboard(linkUrl);
                dismiss();
                break;
            case R.id.tv_save:
                // Storage permission is requested first. Once it is granted, the poster bitmap is
                // saved to the gallery and the dialog closes whether the save worked or not, with
                // a toast only on success. A plain rejection does nothing, so the user can tap
                // again; a permanent denial shows a toast.
                CysaLorHelper.requestPermission(new CysaLorHelper.PermissionCallback() {
                    @Override
                    public void onGranted2() {
                        Observable.just(CysaLorHelper.saveBitmapToGallery(activity, ImageUtils.view2Bitmap(posterView))).subscribe(aBoolean -> {
                            if (aBoolean) ToastUtils.showShort("图片保存成功");
                            dismiss();
                        });
                    }

                    @Override
                    public void onRejected() {

                    }

                    @Override
                    public void onPermanentlyDenied() {
                        ToastUtils.showShort(R.string.camera_permission_never_ask);
                    }
                }, new String[]{Manifest.permission_group.STORAGE});
                break;
            case R.id.tv_goods_poster:
                // Save replaces copy-link, and the poster button hides itself so a second poster
                // cannot be added. The container gets a translucent background behind the poster.
                posterMode = true;
                tvSave.setVisibility(View.VISIBLE);
                tvCopyUrl.setVisibility(View.GONE);
                tvGoodsPoster.setVisibility(View.GONE);
                mPosterContainer.setBackgroundResource(R.color.color_FFFFFF_trans_90);
                // Inflated with a null parent, so the layout params built below decide its size.
                posterView = activity.getLayoutInflater().inflate(R.layout.view_goods_poster, null);
                fillPosterView(posterView);
                // The poster is 70% of the screen width, centred, and fills the container height
                // less 20dp at top and bottom. For example, a 1080px-wide screen gives a
                // 756px-wide poster.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (CysaLorHelper.getScreenWidth() * 0.7), ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layoutParams.topMargin = CysaLorHelper.dpToPx(20.0F);
                layoutParams.bottomMargin = CysaLorHelper.dpToPx(20.0F);
                mPosterContainer.addView(posterView, layoutParams);
                break;
        }
    }

    /**
     * Fills the poster with a QR code for linkUrl, the current user's avatar and display name, the
     * goods title and the price. The goods image is sized only after layout, so that it can take
     * whatever height is left.
     */
    private void fillPosterView(View poster) {
        ImageView mQrCodeView = poster.findViewById(R.id.mQRCodeView);
        SuperTextView mUserView = poster.findViewById(R.id.mUserView);
        ImageView mGoodsImage = poster.findViewById(R.id.mGoodsImage);
        LinearLayout mBottomView = poster.findViewById(R.id.bottom_view);
        TextView mGoodsName = poster.findViewById(R.id.mGoodsName);
        TextView mGoodsPrice = poster.findViewById(R.id.mGoodsPrice);
        // Widths scale with the screen. On a 1080px screen the name is 486px wide and the QR code
        // is 270x270, with the launcher icon passed in as its centre image.
        mGoodsName.getLayoutParams().width = (int) (CysaLorHelper.getScreenWidth() * 0.45);
        mQrCodeView.setImageBitmap(QrCodeUtils.createQrCode(linkUrl, (int) (CysaLorHelper.getScreenWidth() * 0.25), (int) (CysaLorHelper.getScreenWidth() * 0.25), BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher)));
        GlideImageLoader.loadAvatar(CysaLorHelper.getUserPic(), mUserView.getLeftIconIV());
        mUserView.getLeftTopTextView().setVisibility(View.VISIBLE);
        mUserView.getLeftTopTextView().setText(new SpanUtils().append("我是").append(CysaLorHelper.getDisplayName()).setBold().create());
        mGoodsName.setText(title);
        // price + "" uses Java's double formatting, so 12.5 shows as 12.5 and 12 shows as 12.0.
        // The currency sign is set at 14sp and the number at 22sp.
        mGoodsPrice.setText(new SpanUtils()
                .append("¥").setFontSize(14, true)
                .append(price + "").setFontSize(22, true).create());
        //按海报剩余高度设置mGoodsImage宽高
        mGoodsImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Square side = poster height minus the user row, name, price, bottom view and a
                // further 70dp. For example, with a 1400px poster, rows of 150, 80, 90 and 300px,
                // and 70dp = 210px at 3x density, the side is 570px.
                int size = poster.getHeight() - mUserView.getHeight() - mGoodsName.getHeight() - mGoodsPrice.getHeight() - mBottomView.getHeight() - CysaLorHelper.dpToPx(70.0F);
                //设置显示图片的高和宽
                ViewGroup.LayoutParams ll = mGoodsImage.getLayoutParams();
                ll.height = size;
                ll.width = size;
                // The image is loaded only after its size is set, so Glide targets the final
                // dimensions. The listener then removes itself, so this sizing happens on the
                // first layout pass only.
                GlideImageLoader.loadGoodsImage(imageUrl, mGoodsImage);
                mGoodsImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Stores the link as plain text labelled url on the system clipboard and confirms with a
     * toast.
     */
    private void copyToClipboard(String link) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("url", link));
        ToastUtils.showShort("链接已复制到剪贴板");
    }


    /**
     * ShareSDK callbacks for every share started from this dialog. Each one only shows a short
     * toast for success, failure or cancel.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showShort("分享取消");
    }

    /**
     * Setters only store values that later taps read. The poster takes title, price, linkUrl and
     * imageUrl when it is built, and the shares read them at tap time.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Must be called before the dialog's views are set up, since initData reads it once to hide
     * the poster button for shops.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Tapping outside the sheet closes it.
     */
    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }
}
