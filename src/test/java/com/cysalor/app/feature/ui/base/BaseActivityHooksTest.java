/*
 * Starts IDCardCameraActivity through Robolectric with a take_type extra of 2, then checks what
 * its start-up hooks left behind: the crop frame drawable, portrait orientation and the
 * full-screen window flag. It then posts EventMessage codes on the default EventBus. Code 1500
 * leaves the screen running, while code 101 finishes it. The controller is destroyed last, so the
 * activity does not outlive the test.
 */
package com.cysalor.app.feature.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.widget.ImageView;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.view.camera.IDCardCameraActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Every screen's start goes through BaseActivity: its window, layout and hooks, and the EventBus codes that close it. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityHooksTest {

    @Test
    public void aScreenRunsItsHooksAndClosesOnEventCode101() {
        // A take_type of 2 is the extra value that, as the drawable assertion below checks, makes
        // the screen show the back-side frame.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IDCardCameraActivity.class).putExtra("take_type", 2);
        // setup() drives create, start and resume, so every hook has run before the first
        // assertion reads the screen.
        ActivityController<IDCardCameraActivity> controller = Robolectric.buildActivity(IDCardCameraActivity.class, intent).setup();
        IDCardCameraActivity activity = controller.get();

        // initContent read the back side from the extras, initViews showed its frame
        ImageView crop = activity.findViewById(R.id.mIvCrop);
        // getCreatedFromResId tells which drawable resource the ImageView was given, so the frame
        // is checked by resource id rather than by pixels.
        assertEquals(R.drawable.icon_id_card_back, shadowOf(crop.getDrawable()).getCreatedFromResId());
        // the window hooks: portrait, and this screen hides the status bar
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Masking with FLAG_FULLSCREEN tests only that bit, so other window flags set by the hooks
        // do not affect the check.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // A code other than 101 is posted first and must leave the screen open, so the later
        // isFinishing result can only come from code 101.
        EventBus.getDefault().post(new EventMessage<>(1500));
        assertFalse(activity.isFinishing());
        EventBus.getDefault().post(new EventMessage<>(101));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
