/*
 * Drives the real-name certification screen end to end with helpers inherited from
 * AccountTestBase. The front of the ID card comes from the album, which returns the file preset
 * through PictureConfig. The back comes from an IDCardCameraActivity result. Each upload's
 * answered picMD5 must then appear in the userRest/authInfo call. One submit is first sent while
 * the shop.server property points at a port with no listener, so the failure path is checked on
 * the same screen before the real submit. A second test checks that a malformed ID number never
 * reaches the server.
 */
package com.cysalor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.RealNameCertificationActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.view.camera.IDCardCameraActivity;
import com.luck.picture.lib.model.PictureConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

/** Real-name certification with the ID card's front from the album and its back from the ID camera. */
public class RealNameCertificationTest extends AccountTestBase {

    @After
    public void forgetPickedFiles() {
        // The cast selects the varargs overload with a null array. This clears the preset pick so
        // a later test's album choice cannot return this test's temporary file.
        PictureConfig.setPickedFiles((String[]) null);
    }

    @Test
    public void uploadsBothSidesAndSubmitsTheCertification() throws Exception {
        File front = File.createTempFile("front", ".jpg");
        Files.write(front.toPath(), new byte[]{1, 2, 3});
        PictureConfig.setPickedFiles(front.getAbsolutePath());
        // Camera and storage permissions are granted before the screen starts, so both the album
        // and the camera options can run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RealNameCertificationActivity activity = start(RealNameCertificationActivity.class, null);
        ((TextView) activity.findViewById(R.id.mEditRealName)).setText("李小梅");
        ((TextView) activity.findViewById(R.id.mEditIDNumber)).setText("330102199005011234");

        // The answer is queued before the tap, so the front's upload receives "md5-front", which
        // authInfo must later carry as idCardImg.
        server.answer("userRest/uploadFiles", "{\"picMD5\": \"md5-front\"}");
        activity.findViewById(R.id.mFlIDCardPositive).performClick();
        idle();
        // idle() lets the dialog fragment commit before it is looked up by its tag. The album
        // option then returns the preset front file.
        tapText(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AvatarSelectDialog")).getDialog().getWindow().getDecorView(), "从相册选择");
        // The upload is identified by the temporary file's name in the multipart "file" field.
        assertEquals(front.getName(), waitForCall("userRest/uploadFiles").fields.get("file"));

        activity.findViewById(R.id.mFlIDCardNegative).performClick();
        idle();
        tapText(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AvatarSelectDialog")).getDialog().getWindow().getDecorView(), "拍照");
        Intent camera = waitForStart(IDCardCameraActivity.class);
        // The default of 1 makes a missing extra fail the check instead of matching by accident.
        assertEquals("the camera is told it takes the back", 2, camera.getIntExtra("take_type", 1));
        File back = File.createTempFile("back", ".jpg");
        Files.write(back.toPath(), new byte[]{4, 5, 6});
        server.answer("userRest/uploadFiles", "{\"picMD5\": \"md5-back\"}");
        // receiveResult pairs the started camera intent with its request, passing 19 as the result
        // code and the back file as imagePath.
        shadowOf(activity).receiveResult(camera, 19, new Intent().putExtra("imagePath", back.getAbsolutePath()));
        // The check reads the last uploadFiles call by file name, because the front's upload is
        // recorded under the same path.
        waitUntil("back uploaded", () -> back.getName().equals(server.last("userRest/uploadFiles").fields.get("file")));
        waitUntil("confirm enabled", () -> activity.findViewById(R.id.mTvConfirm).isEnabled());
        // With both sides uploaded and the button enabled, nothing has been submitted yet.
        assertNull(server.last("userRest/authInfo"));

        // a submit that can't reach the server says so and keeps the screen
        String shop = System.getProperty("shop.server");
        // Port 0 asks the OS for a free port. Closing the socket at the end of the try leaves that
        // port with nothing listening, so the submit cannot connect.
        try (ServerSocket unused = new ServerSocket(0)) {
            System.setProperty("shop.server", "http://127.0.0.1:" + unused.getLocalPort());
        }
        activity.findViewById(R.id.mTvConfirm).performClick();
        waitUntil("told", () -> ShadowToast.getLatestToast() != null && findText(ShadowToast.getLatestToast().getView(), "操作失败") != null);
        assertFalse(activity.isFinishing());
        // The original address is restored, so the retry after the one-second tap guard reaches
        // the server.
        System.setProperty("shop.server", shop);
        Thread.sleep(1100); // the button takes one tap a second

        activity.findViewById(R.id.mTvConfirm).performClick();
        // Both images' hashes and both typed fields must arrive in one authInfo call.
        ShopServer.Call auth = waitForCall("userRest/authInfo");
        assertEquals("李小梅", auth.fields.get("realName"));
        assertEquals("330102199005011234", auth.fields.get("userIdCard"));
        assertEquals("md5-front", auth.fields.get("idCardImg"));
        assertEquals("md5-back", auth.fields.get("idCardReImg"));
        waitUntil("screen closed", activity::isFinishing);
    }

    @Test
    public void aWrongIdNumberIsNotSent() throws Exception {
        RealNameCertificationActivity activity = start(RealNameCertificationActivity.class, null);
        ((TextView) activity.findViewById(R.id.mEditIDNumber)).setText("12345");
        // "12345" is far from a full ID number. The sleep plus idle() gives any request time to be
        // made before the server is checked for its absence.
        activity.findViewById(R.id.mTvConfirm).performClick();
        Thread.sleep(300);
        idle();
        assertNull(server.last("userRest/authInfo"));
        assertFalse(activity.isFinishing());
    }
}
