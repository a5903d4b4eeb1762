/*
 * Builds its own view in code, with no layout file: a vertical column of three centred text rows,
 * each wired to a click handler. The first two rows forward to the listener set through
 * setOnAvatarItemClickListener() and do nothing when none is set. The third only dismisses.
 */
package com.cysalor.app.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks where a picture comes from: the camera or the album (the listener decides, and closes the
 * dialog when it goes on), or cancel.
 */
public class AvatarSelectDialog extends DialogFragment {

    private OnAvatarItemClickListener onAvatarItemClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before content is added to the window, which is why
        // this comes before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The field is read at click time, not when the view is built, so a listener set after the
        // dialog is shown still takes effect.
        addItem(layout, "拍照", v -> {
            if (onAvatarItemClickListener != null) {
                onAvatarItemClickListener.onTakePhoto();
            }
        });
        addItem(layout, "从相册选择", v -> {
            if (onAvatarItemClickListener != null) {
                onAvatarItemClickListener.onSelectFromAlbum();
            }
        });
        // Dismissing is the only step this dialog takes by itself; the other two rows leave it
        // open.
        addItem(layout, "取消", v -> dismiss());
        return layout;
    }

    private void addItem(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // 16 dp converted with the screen density, so at density 3 each side gets 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(listener);
        // Rows fill the dialog's width, so the whole line takes the click, not just the text.
        layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public OnAvatarItemClickListener getOnAvatarItemClickListener() {
        return onAvatarItemClickListener;
    }

    public void setOnAvatarItemClickListener(OnAvatarItemClickListener listener) {
        onAvatarItemClickListener = listener;
    }

    public interface OnAvatarItemClickListener {
        void onTakePhoto();

        void onSelectFromAlbum();
    }
}
