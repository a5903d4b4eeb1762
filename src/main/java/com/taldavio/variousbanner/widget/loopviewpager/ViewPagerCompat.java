/*
 * A ViewPager subclass with no added behaviour. Its nested listener interface is a
 * ViewPager.OnPageChangeListener that the banner accepts in addOnPageChangeListener.
 */
package com.taldavio.variousbanner.widget.loopviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The banner's pager. */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told of the banner's page changes (positions are the source's indexes). */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
