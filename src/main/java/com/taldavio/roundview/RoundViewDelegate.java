/*
 * Holds the rv_* style values of one view and turns them into its background. The constructor
 * reads the attributes. setBgSelector is called by the owning view after construction and again by
 * every setter. It builds a GradientDrawable for the normal state and, when a press colour is set,
 * wraps it in a ripple or a pressed-state list; a TextView also gets a pressed text colour.
 */
package com.taldavio.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Draws the background of a round view from the rv_* attributes: fill and stroke colours (and
 * their pressed colours), corner radii, half-height radius, and the pressed text colour of a
 * TextView.
 */
public class RoundViewDelegate {

    private final View view;
    private int backgroundColor;
    private int backgroundPressColor;
    private int cornerRadius;
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    private int strokeWidth;
    private int strokeColor;
    private int strokePressColor;
    private int textPressColor;
    private boolean isRadiusHalfHeight;
    private boolean isWidthHeightEqual;
    private boolean isRippleEnable;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        // Both round views read the RoundTextView attribute set.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        backgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, Color.TRANSPARENT);
        // Integer.MAX_VALUE marks a press colour as not set, and setBgSelector tests for it.
        backgroundPressColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, Integer.MAX_VALUE);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, Color.TRANSPARENT);
        strokePressColor = ta.getColor(R.styleable.RoundTextView_rv_strokePressColor, Integer.MAX_VALUE);
        textPressColor = ta.getColor(R.styleable.RoundTextView_rv_textPressColor, Integer.MAX_VALUE);
        isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        isWidthHeightEqual = ta.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false);
        cornerRadiusTL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
        cornerRadiusTR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
        cornerRadiusBL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
        cornerRadiusBR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);
        // Ripple is on unless the attribute turns it off.
        isRippleEnable = ta.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, true);
        ta.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // Each setter rebuilds the whole background at once.
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return isWidthHeightEqual;
    }

    /** The radius that half-height views use, set from onLayout. */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        setBgSelector();
    }

    private GradientDrawable drawable(int color, int stroke) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        // Any per-corner radius above 0 switches to per-corner mode. In that mode unset corners
        // are square, and the single radius, including the half-height one, is ignored.
        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            // Each corner gets an x and y radius, in the order top-left, top-right, bottom-right,
            // bottom-left.
            gd.setCornerRadii(new float[]{cornerRadiusTL, cornerRadiusTL, cornerRadiusTR, cornerRadiusTR,
                    cornerRadiusBR, cornerRadiusBR, cornerRadiusBL, cornerRadiusBL});
        } else {
            gd.setCornerRadius(cornerRadius);
        }
        gd.setStroke(strokeWidth, stroke);
        return gd;
    }

    /** Sets the view's background (and a TextView's pressed text colour). */
    public void setBgSelector() {
        Drawable normal = drawable(backgroundColor, strokeColor);
        // Press handling applies when either the fill or the stroke has a press colour.
        boolean pressColors = backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE;
        Drawable background;
        // On Lollipop and up the ripple wins. It uses the pressed fill colour, or the normal fill
        // when only the stroke has a press colour, and the pressed stroke colour is not drawn.
        if (pressColors && isRippleEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int ripple = backgroundPressColor != Integer.MAX_VALUE ? backgroundPressColor : backgroundColor;
            background = new RippleDrawable(ColorStateList.valueOf(ripple), normal, null);
        } else if (pressColors) {
            StateListDrawable states = new StateListDrawable();
            // The pressed state is added first because a StateListDrawable uses the first state
            // that matches, and the empty state matches everything; a press colour that is not set
            // falls back to the normal one.
            states.addState(new int[]{android.R.attr.state_pressed}, drawable(
                    backgroundPressColor != Integer.MAX_VALUE ? backgroundPressColor : backgroundColor,
                    strokePressColor != Integer.MAX_VALUE ? strokePressColor : strokeColor));
            states.addState(new int[]{}, normal);
            background = states;
        } else {
            background = normal;
        }
        view.setBackground(background);
        if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
            TextView textView = (TextView) view;
            // Pressed text uses textPressColor, and every other state uses the view's current
            // default text colour.
            textView.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{textPressColor, textView.getTextColors().getDefaultColor()}));
        }
    }
}
