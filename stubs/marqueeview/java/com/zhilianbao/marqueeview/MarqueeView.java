// Stand-in for the MarqueeView library (com.zhilianbao.marqueeview), written from the app's calls.
package com.zhilianbao.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/** A ViewFlipper of one-line texts that flips every three seconds in the direction set (up by default). */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 1000;

    private OnItemClickListener listener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setScrollUp();
    }

    public void setScrollUp() {
        setAnimations(0, 0, 1, -1);
    }

    public void setScrollDown() {
        setAnimations(0, 0, -1, 1);
    }

    public void setScrollLeft() {
        setAnimations(1, -1, 0, 0);
    }

    public void setScrollRight() {
        setAnimations(-1, 1, 0, 0);
    }

    /** The text comes in from (fromX, fromY) and the shown one leaves to (toX, toY), in the view's own sizes. */
    private void setAnimations(float fromX, float toX, float fromY, float toY) {
        setInAnimation(translate(fromX, 0, fromY, 0));
        setOutAnimation(translate(0, toX, 0, toY));
    }

    private static Animation translate(float fromX, float toX, float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /** Shows the texts one after the other; with more than one it starts flipping. */
    public void startWithList(List<? extends CharSequence> texts) {
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
