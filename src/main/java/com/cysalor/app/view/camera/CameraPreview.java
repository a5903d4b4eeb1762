/*
 * Ties the back camera to the surface's life: surfaceCreated opens it and starts the preview, and
 * surfaceDestroyed releases it. camera is null whenever the camera is closed. Every public call
 * checks for null, so calls before the surface exists, or after a failed open, do nothing. Shake
 * detection registers this view as the accelerometer listener until stopShakeDetection();
 * surfaceDestroyed does not unregister it.
 */
package com.cysalor.app.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The back camera's preview: it opens with the surface and closes with it. focus() focuses once,
 * toggleFlash() switches the torch, takePicture() hands the JPEG to the callback (the preview then
 * stays on the picture until resumePreview()). While shake detection runs, a shake focuses again.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, SensorEventListener {

    /**
     * Compared with the sum of the absolute changes on three axes in m/s². For example, changes of
     * 1.5, 1.0 and 0.8 add up to 3.3, which exceeds 3 and focuses.
     */
    private static final float SHAKE_DELTA = 3f;

    private Camera camera;
    private boolean flashOn;
    /**
     * The previous accelerometer reading. It starts at 0, 0, 0, so under gravity the first event
     * after registering usually counts as a shake.
     */
    private float lastX, lastY, lastZ;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the camera follow the surface's creation and destruction.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera. If opening or starting the preview throws,
            // release() leaves camera null.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        if (camera != null) {
            // The preview is stopped before the camera is released.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void focus() {
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException ignored) {
                // focusing while a picture is taken fails; the next tap or shake tries again
            }
        }
    }

    /**
     * @return whether the torch is on now
     */
    public boolean toggleFlash() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // Flips only while a camera exists; otherwise the unchanged value is returned.
            flashOn = !flashOn;
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
        return flashOn;
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, callback);
        }
    }

    public void resumePreview() {
        if (camera != null) {
            // flashOn is reset, so the next toggleFlash() asks for the torch to go on.
            flashOn = false;
            camera.startPreview();
        }
    }

    public void startShakeDetection() {
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    public void stopShakeDetection() {
        ((SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // isEnabled() lets the owner mute shakes while the readings are still tracked.
        if (Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ) > SHAKE_DELTA && isEnabled()) {
            focus();
        }
        // Updated on every event, so each reading is compared with the one just before it, not
        // with a rest position.
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
