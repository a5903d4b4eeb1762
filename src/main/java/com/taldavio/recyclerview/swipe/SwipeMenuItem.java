/*
 * Holds the look of one swipe-menu button, set through chained setters that return the item and
 * read by SwipeMenuLayout when it builds the button.
 */
package com.taldavio.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

/** One button of a swipe menu: text, its colour, background colour and width in px. */
public class SwipeMenuItem {
    private final Context context;
    private String text;
    private int textColor = Color.WHITE;
    private int backgroundColor = Color.RED;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
        // The default width is 70 dp turned into pixels with the screen density, e.g. 140 px at
        // density 2; setWidth takes pixels directly.
        width = (int) (70 * context.getResources().getDisplayMetrics().density);
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        // Resolves the string through the context given at construction, so the resource is read
        // at call time.
        return setText(context.getString(resId));
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getWidth() {
        return width;
    }
}
