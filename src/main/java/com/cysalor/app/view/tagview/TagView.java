/*
 * Text view drawn as a pill: centred text with density-scaled padding, and a rounded, outlined
 * background built from a TagColor. The click flag is plain state that this class stores but never
 * reads.
 */
package com.cysalor.app.view.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

/**
 * One rounded tag of a TagContainerLayout, coloured by a TagContainerLayout.TagColor; it remembers
 * whether it is the clicked one.
 */
public class TagView extends AppCompatTextView {

    private boolean isClick;

    public TagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Gives 8 dp left and right and 4 dp top and bottom; at density 2 that is 16 px and 8 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void setTagViewColor(TagContainerLayout.TagColor color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getResources().getDisplayMetrics().density * 12);
        background.setColor(color.background);
        // The border is 1 dp but at least 1 px, so it still shows at a density below 1; the
        // corners are 12 dp.
        background.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color.border);
        setBackground(background);
        setTextColor(color.text);
    }

    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, int position, String text);
    }
}
