package com.cysalor.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The type Keyboard utils.
 * <p>
 * 键盘的显示和隐藏
 */
public class KeyboardUtils2 {

    private static final String TAG = "l";
    private static int visibilityFlag;


    /**
     * Show keyboard delayed.
     *
     * @param context the context
     * @param input   the input
     */
    public static void showKeyboardDelayed(Context context, EditText input) {
        input.requestFocus();
        // The toggle runs 200 ms after the focus request. Because it toggles, a keyboard that is
        // already showing gets hidden instead.
        input.postDelayed(new Runnable() {
            public void run() {
                toggleKeyboard(context);
            }
        }, 200L);
    }


    /**
     * Toggle keyboard.
     *
     * @param ctx the ctx
     */
    public static void toggleKeyboard(Context ctx) {
        // "input_method" equals Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService("input_method");
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏软键盘
     *
     * @param ctx   the ctx
     * @param input the input
     */
    public static void hideKeyboard(Context ctx, EditText input) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService("input_method");
        // input must be attached to a window for its token to be non-null. Flags 0 hide the
        // keyboard however it was shown.
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * 隐藏 Activity 的软键盘
     *
     * @param act the act
     */
    public static void hideKeyboardFromActivity(Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Without a view argument, isActive() reports whether any view in the process is the input
        // target.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(act.getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }
}
