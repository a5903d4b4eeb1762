/*
 * Checks the invite poster in two ways. First, the QR code drawn on the poster is decoded back
 * with ZXing and must equal the invite link from CysaLorHelper, and the share dialog's WeChat
 * button must hand that link to ShareSDK. Second, saving the poster with real graphics must write
 * exactly one image file and raise a toast.
 */
package com.cysalor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.InviteFriendsActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sharesdk.framework.ShareSDK;

/** The invite poster carries a QR code of the user's invite link, which the share dialog sends to WeChat. */
public class InviteShareTest extends AccountTestBase {

    @Test
    public void thePosterQrCodeIsTheInviteLinkAndItIsSharedToWeChat() throws Exception {
        InviteFriendsActivity activity = start(InviteFriendsActivity.class, null);
        String link = CysaLorHelper.getInviteFriendsShareUrl();
        // The link carries the logged-in test user's invite code. The link itself is the message,
        // so a failure shows it.
        assertTrue(link, link.contains("LI10001"));
        assertEquals("小李", ((TextView) activity.findViewById(R.id.mTvNickName)).getText().toString());

        // The code's pixels are copied from the ImageView's BitmapDrawable, so the image must be a
        // bitmap drawable or this cast fails.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.mIvQrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // the cropped code has no quiet zone: give it a white border back before reading it
        Bitmap framed = Bitmap.createBitmap(qr.getWidth() + 40, qr.getHeight() + 40, Bitmap.Config.ARGB_8888);
        // The frame is filled opaque white, then the code is pasted at offset 20,20. A 200x200
        // code thus sits in a 240x240 frame with 20 pixels of white on every side.
        framed.eraseColor(0xffffffff);
        framed.setPixels(pixels, 0, qr.getWidth(), 20, 20, qr.getWidth(), qr.getHeight());
        int[] all = new int[framed.getWidth() * framed.getHeight()];
        framed.getPixels(all, 0, framed.getWidth(), 0, 0, framed.getWidth(), framed.getHeight());
        // ZXing turns the framed ARGB pixels into luminance, binarizes them and decodes the text.
        // It throws if no code is found.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(framed.getWidth(), framed.getHeight(), all)))).getText();
        assertEquals(link, read);

        tapText(activity.getWindow().getDecorView(), "分享给好友");
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shareFragment");
        // ShareSDK here keeps each request as a string. The size before the tap is the index of
        // the request the WeChat tap adds.
        int before = ShareSDK.getRequests().size();
        tapText(share.getDialog().getWindow().getDecorView(), "微信");
        waitUntil("shared", () -> ShareSDK.getRequests().size() > before);
        String request = ShareSDK.getRequests().get(before);
        // The recorded request must name WeChat first and carry the same invite link that the QR
        // code holds.
        assertTrue(request, request.startsWith("share Wechat"));
        assertTrue(request, request.contains(link));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesThePosterToTheGallery() throws Exception {
        // Both storage permissions are granted before the screen starts, because the save writes
        // to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InviteFriendsActivity activity = start(InviteFriendsActivity.class, null);
        // The poster must be the only file in <external storage>/<package>/cache/image. listFiles
        // returns null while the folder does not exist, so the poll checks for null first.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/cache/image");
        tapText(activity.getWindow().getDecorView(), "保存海报");
        waitUntil("poster written", () -> folder.listFiles() != null && folder.listFiles().length == 1);
        waitUntil("told", () -> ShadowToast.getLatestToast() != null);
        // The toast's own view is searched for the saved message.
        assertNotNull(findText(ShadowToast.getLatestToast().getView(), "海报已保存到相册"));
    }
}
