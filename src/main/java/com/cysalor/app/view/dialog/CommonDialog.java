/*
 * Shows a centered message dialog with either one middle button or a left/right pair, plus an
 * optional warning text. Static factories pack the texts and the button count into the arguments
 * Bundle, and onCreate unpacks them into fields. onCreateDialog inflates the layout and calls
 * bindViews, which styles the content and then calls updateButtons and fillContent. Clicks go to a
 * ButtonClickListener that is read at click time, so it can be set before or after showing. A
 * button click never dismisses the dialog, so whoever owns the listener has to do it.
 */
package com.cysalor.app.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;

public class CommonDialog extends DialogFragment implements View.OnClickListener {

    private String leftText;
    private String rightText;
    private String middleText;
    private String content;
    private String warning;
    private int buttonCount;
    private boolean matchParent;
    /**
     * Text colors for the two side buttons. 0 means keep the layout's color, so a color whose int
     * value is 0 cannot be applied.
     */
    private int leftColor;
    private int rightColor;
    /**
     * Starts true, so a dialog whose arguments lack the cancelable key can be closed. onCreate
     * uses this value as the default when it reads the key.
     */
    private boolean cancelable = true;

    private TextView warningView, contentView, leftView, rightView, middleView;
    private View divider;
    private ButtonClickListener buttonClickListener;

    /**
     * Expects arguments set by a factory method, because getArguments() is used without a null
     * check. It runs again when the fragment is re-created, so any state that must survive,
     * including cancelable, has to live in the Bundle and not only in fields.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        buttonCount = arguments.getInt("count");
        warning = arguments.getString("warning");
        // A count of 1 reads only the middle label. Any other count takes the two-button path,
        // including a missing key, which reads as 0.
        if (buttonCount == 1) {
            //只显示一个按钮
            middleText = arguments.getString("middle");
        } else {
            //显示两个按钮
            leftText = arguments.getString("left", getString(R.string.cancel));
            // Bundle.getString with a default also returns the default when the stored value is
            // null, so createWithButtons(null, null, text) still shows the cancel and confirm
            // strings.
            rightText = arguments.getString("right", getString(R.string.confirm));
        }
        matchParent = arguments.getBoolean("match_parent", false);
        leftColor = arguments.getInt("left_color", 0);
        rightColor = arguments.getInt("right_color", 0);
        content = arguments.getString("content");
        cancelable = arguments.getBoolean("cancelable", cancelable);
    }

    /**
     * Single-button dialog. The middle label is shown as given, and no default text replaces it
     * when it is null.
     */
    public static CommonDialog createWithMiddle(String middle, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("middle", middle);
        bundle.putInt("count", 1);
        bundle.putString("content", content);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Same as createWithMiddle, plus a warning and the option to stretch the content to full width
     * with left-aligned text.
     */
    public static CommonDialog createWithMiddleWarning(String middle, String content, String warning, boolean matchParent) {
        Bundle bundle = new Bundle();
        bundle.putString("middle", middle);
        bundle.putInt("count", 1);
        bundle.putString("content", content);
        bundle.putString("warning", warning);
        bundle.putBoolean("match_parent", matchParent);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Two-button dialog with no labels stored, so onCreate fills in the cancel and confirm
     * strings.
     */
    public static CommonDialog createWithContent(String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", 2);
        bundle.putString("content", content);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CommonDialog createWithWarning(String left, String right, String content, String warning) {
        Bundle bundle = new Bundle();
        bundle.putString("warning", warning);
        bundle.putString("left", left);
        bundle.putString("right", right);
        bundle.putInt("count", 2);
        bundle.putString("content", content);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CommonDialog createWithWarningMatchParent(String left, String right, String content, String warning, boolean matchParent) {
        Bundle bundle = new Bundle();
        bundle.putString("warning", warning);
        bundle.putString("left", left);
        bundle.putString("right", right);
        bundle.putInt("count", 2);
        bundle.putString("content", content);
        bundle.putBoolean("match_parent", matchParent);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CommonDialog createWithButtons(String left, String right, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("left", left);
        bundle.putString("right", right);
        bundle.putInt("count", 2);
        bundle.putString("content", content);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_commnon, null);
        mDialog.setContentView(view);
        // Width is 72% of the screen width, truncated: on a 1080 px wide screen that gives 777 px.
        // The -2 height is WRAP_CONTENT.
        mDialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.72), -2);
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.setCancelable(cancelable);
        // Installed only when not cancelable. The listener returns true for the back key on both
        // key down and key up, and lets every other key through.
        if (!cancelable) {
            // swallow the back key so the dialog cannot be dismissed
            mDialog.setOnKeyListener((DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
        // Views are bound only here, after the window setup, so fields such as contentView stay
        // null until the dialog has been created.
        bindViews(view);
        return mDialog;
    }

    /**
     * Width and colors are applied before updateButtons and fillContent set texts and visibility.
     * All of these read fields that onCreate filled.
     */
    private void bindViews(View view) {
        warningView = view.findViewById(R.id.tv_warning);
        contentView = view.findViewById(R.id.tv_content);
        leftView = view.findViewById(R.id.tv_left);
        rightView = view.findViewById(R.id.tv_right);
        middleView = view.findViewById(R.id.tv_middle);
        divider = view.findViewById(R.id.line);

        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        middleView.setOnClickListener(this);
        if (matchParent) {
            // Casts the content's layout params to LinearLayout.LayoutParams, so the content view
            // must sit in a LinearLayout in dialog_commnon.
            matchContentWidth();
        }
        if (rightColor != 0) {
            rightView.setTextColor(rightColor);
        }
        if (leftColor != 0) {
            leftView.setTextColor(leftColor);
        }
        // Lines are 1.3 times the font's normal height, with no fixed extra pixels added.
        contentView.setLineSpacing(0, 1.3f);
        updateButtons();
        fillContent();
    }

    /**
     * Does nothing until onCreateDialog has bound contentView. To request this before showing, use
     * the match_parent argument.
     */
    public void matchContentWidth() {
        if (contentView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(layoutParams);
            contentView.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Buttons only notify the listener and never dismiss. With no listener set, a click does
     * nothing and the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                if (buttonClickListener != null) {
                    buttonClickListener.onLeftClick();
                }
                break;
            case R.id.tv_right:
                if (buttonClickListener != null) {
                    buttonClickListener.onRightClick();
                }
                break;
            case R.id.tv_middle:
                if (buttonClickListener != null) {
                    buttonClickListener.onMiddleClick();
                }
                break;
        }
    }

    private void updateButtons() {

        if (buttonCount == 1) {
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            middleView.setVisibility(View.VISIBLE);
            // The divider is hidden only in single-button mode. In two-button mode its visibility
            // is left as the layout defines it.
            divider.setVisibility(View.GONE);
            middleView.setText(middleText);
        } else {
            leftView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            middleView.setVisibility(View.GONE);

            leftView.setText(leftText);
            rightView.setText(rightText);
        }
        // Hidden when StringUtils.isEmpty(warning) is true, which covers every factory that stores
        // no warning.
        if (StringUtils.isEmpty(warning)) {
            warningView.setVisibility(View.GONE);
        } else {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(warning);
        }
    }

    /**
     * Writes both the field and the arguments, so the value survives re-creation, where onCreate
     * reads it back. It only affects the window if called before onCreateDialog runs, so call it
     * before showing.
     */
    public CommonDialog setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putBoolean("cancelable", cancelable);
        }
        return this;
    }

    private void fillContent() {
        contentView.setText(content);
    }

    /**
     * Not stored in arguments, so a re-created fragment has no listener until one is set again.
     */
    public void setOnButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    /**
     * Only the callbacks matching the mode can fire. Single-button dialogs use onMiddleClick, the
     * others use onLeftClick and onRightClick, because the unused buttons are GONE.
     */
    public interface ButtonClickListener {
        void onLeftClick();

        void onRightClick();

        void onMiddleClick();
    }
}
