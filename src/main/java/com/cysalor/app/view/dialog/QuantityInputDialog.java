/*
 * Shows a modal dialog where the user edits a whole-number quantity between a minimum and a
 * maximum, then confirms or cancels. The factory methods put the starting count, the limits, the
 * title and the limit warning into the arguments. onCreate copies them into fields, and
 * onCreateDialog builds the window and passes the inflated view to initViews, which pushes those
 * fields into the QuantityView. Both buttons report through OnButtonClickListener, and the right
 * button sends the count the view holds at that moment.
 */
package com.cysalor.app.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cysalor.app.R;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.KeyboardUtils2;
import com.cysalor.app.view.widgets.QuantityView;

public class QuantityInputDialog extends DialogFragment implements View.OnClickListener {

    private OnButtonClickListener listener;
    private QuantityView quantityView;
    private TextView tvLeft, tvRight, tvContent;
    /**
     * These are initial values only: onCreate overwrites all five from the arguments, so the
     * defaults given to the Bundle getters there are the ones that take effect.
     */
    private String wornDesc = "最多售后200件哦~";
    private String title = "修改购买数量";
    private int count, maxCount = 200, minCount;

    /**
     * Stores only the count, so onCreate falls back to a minimum of 1, a maximum of 200 and its
     * default title and warning text.
     */
    public static QuantityInputDialog newInstance(int count) {
        Bundle args = new Bundle();
        args.putInt("count", count);
        QuantityInputDialog fragment = new QuantityInputDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static QuantityInputDialog newInstance(int count, int minCount, int maxCount, String title, String wornDesc) {
        Bundle args = new Bundle();
        args.putInt("count", count);
        args.putInt("minCount", minCount);
        args.putInt("maxCount", maxCount);
        args.putString("title", title);
        args.putString("wornDesc", wornDesc);
        QuantityInputDialog fragment = new QuantityInputDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the dialog must be created through one of
        // the newInstance methods.
        count = getArguments().getInt("count", 1);
        minCount = getArguments().getInt("minCount", 1);
        maxCount = getArguments().getInt("maxCount", 200);
        title = getArguments().getString("title", "修改购买数量");
        wornDesc = getArguments().getString("wornDesc", "最多购买200件哦~");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, null);
        dialog.setContentView(view);
        // The width is 68% of the screen width, truncated to an int, so a 1080 px screen gives 734
        // px. -2 is WRAP_CONTENT, so the height follows the layout.
        dialog.getWindow().setLayout((int) (CysaLorHelper.getScreenWidth() * 0.68), -2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key. With outside touches also disabled, the
                // dialog closes only from code, such as the listener reacting to a button.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        initViews(view);
        return dialog;
    }

    public interface OnButtonClickListener {
        void onLeftClick();

        void onRightClick(int count);
    }

    private void initViews(View view) {
        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        quantityView = (QuantityView) view.findViewById(R.id.qv_view);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvContent.setText(title);
        // The warning text appears as a short toast whenever the view raises its count warning.
        quantityView.setCountWarningListener(() -> ToastUtils.showShort(wornDesc));
        quantityView.setMax(maxCount);
        quantityView.setMin(minCount);
        quantityView.setEditCount(count);
        quantityView.setCountChangeListener(new QuantityView.CountChangeListener() {
            @Override
            public void onIncrease(int count) {
            }

            @Override
            public void onDecrease(int count) {
            }

            @Override
            public void onCountChanged(int currentCount) {
                // Writes each changed count back into the view's edit field.
                quantityView.setEditCount(currentCount);
            }
        });
        // Opens the soft keyboard on the count field after a delay, so the user can type straight
        // away.
        KeyboardUtils2.showKeyboardDelayed(tvLeft.getContext(), quantityView.getEtCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Neither branch dismisses the dialog, and without a listener a click does nothing.
            case R.id.tv_left:
                if (listener != null)
                    listener.onLeftClick();
                break;

            case R.id.tv_right:
                if (listener != null) {
                    // The count is read from the view at click time, not from the count field,
                    // which holds only the starting value.
                    listener.onRightClick(quantityView.getCount());
                }
                break;
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
