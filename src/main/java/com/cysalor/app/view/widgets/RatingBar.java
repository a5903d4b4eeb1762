/*
 * AppCompatRatingBar fixed at five stars, with a one-argument listener in place of the platform's
 * three-argument one.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

/**
 * Five stars: setStar() shows a rating, and a rating the user gives reaches the
 * OnRatingChangeListener.
 */
public class RatingBar extends AppCompatRatingBar {

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
    }

    public void setStar(float star) {
        setRating(star);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        // Drops bar and fromUser, so the listener can't tell a rating the user gave from one set
        // in code; each call replaces the previous listener.
        setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.onRatingChanged(rating));
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(float rating);
    }
}
