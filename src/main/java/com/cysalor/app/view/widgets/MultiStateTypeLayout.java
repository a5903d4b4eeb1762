/*
 * FrameLayout that lays at most one state view over its children. showState first clears any
 * earlier state, then hides every child that is still visible, records those in hiddenContent, and
 * adds the new state view on top. hideState removes that view and shows again exactly the children
 * it recorded. Children that were already hidden are never recorded, so they stay hidden after the
 * state goes. The empty state is the error layout without a second button.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a page's content and lays a loading, empty or error state over it. While a state shows,
 * the content is hidden; showContent() and hideState() remove the state and show the content.
 * An empty or error state shows its icon, title and message, and a button for each label given.
 */
public class MultiStateTypeLayout extends FrameLayout {

    /**
     * The state view now added as a child, or null; it must be removed before content is shown
     * again.
     */
    private View stateView;
    /**
     * Only children this class hid itself; the list is emptied once they are shown again.
     */
    private final List<View> hiddenContent = new ArrayList<>();

    public MultiStateTypeLayout(Context context) {
        super(context);
    }

    public MultiStateTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        hideState();
    }

    /**
     * With no state showing, this only shows again the recorded children, and that list is then
     * empty.
     */
    public void hideState() {
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        setContentVisible(true);
    }

    public void showLoading() {
        ProgressBar progressBar = new ProgressBar(getContext());
        showState(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showEmpty(Drawable icon, String title, String message, String buttonText, OnClickListener listener) {
        // Passes null for the second label and listener, so an empty state has at most one button.
        showError(icon, title, message, buttonText, null, listener, null);
    }

    public void showError(Drawable icon, String title, String message, String buttonText, String secondButtonText,
                          OnClickListener listener, OnClickListener secondListener) {
        LinearLayout state = new LinearLayout(getContext());
        state.setOrientation(LinearLayout.VERTICAL);
        state.setGravity(Gravity.CENTER);
        if (icon != null) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageDrawable(icon);
            state.addView(iconView);
        }
        addText(state, title);
        addText(state, message);
        addButton(state, buttonText, listener);
        addButton(state, secondButtonText, secondListener);
        // The state fills the whole layout, unlike the loading spinner, which sits centred at its
        // own size.
        showState(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void addText(LinearLayout state, String text) {
        // Null or empty text adds no view, so the title, the message and each button are all
        // optional.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            state.addView(textView);
        }
    }

    private void addButton(LinearLayout state, String text, OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            Button button = new Button(getContext());
            button.setText(text);
            button.setOnClickListener(listener);
            state.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void showState(View view, LayoutParams params) {
        // Must come before the hiding: otherwise an old state view would still be visible, would
        // get hidden and recorded as content, and would come back on hideState.
        hideState();
        // Runs before addView, so the loop never hides the new state view.
        setContentVisible(false);
        stateView = view;
        addView(view, params);
    }

    /**
     * Hides the visible content views, or shows again the ones hidden here.
     */
    private void setContentVisible(boolean visible) {
        if (visible) {
            for (View view : hiddenContent) {
                view.setVisibility(VISIBLE);
            }
            hiddenContent.clear();
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                hiddenContent.add(child);
            }
        }
    }
}
