/*
 * Shows one title per page of a ViewPager inside a horizontal strip, marks the current title in
 * colour, and draws an underline that slides with the pager. setViewPager reads the pager's
 * adapter, builds one TextView per page, and registers this view as the pager's page-change
 * listener. The pager then drives everything: onPageScrolled stores the page and fraction and
 * redraws, and onPageSelected recolours the titles, scrolls the strip and tells the listener.
 * currentPosition and positionOffset are the state shared between those callbacks and onDraw.
 */
package com.taldavio.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Title tabs over a ViewPager: its only child is the LinearLayout of title views, an underline
 * follows the pager, and clicking a title turns to its page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Used for the current title's text and for the underline.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#F91C4C");
    /**
     * Text colour of every title that is not current.
     */
    private static final int COLOR_UNSELECTED = Color.parseColor("#333333");

    /**
     * The only child of the scroll view; its child at index i is the title of page i.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private boolean tabSpaceEqual;
    private int tabPaddingLeft;
    private int tabPaddingTop;
    private int tabPaddingRight;
    private int tabPaddingBottom;
    /**
     * The page the underline starts from. It is set by the pager callbacks and read by onDraw and
     * updateTitles.
     */
    private int currentPosition;
    /**
     * Fraction, from 0 to 1, of the way from currentPosition toward the next page; onDraw uses it
     * to slide the underline.
     */
    private float positionOffset;
    private OnViewPageSelectedListener pageSelectedListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the viewport width, so equal-width tabs have the
        // whole width to share.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Default horizontal padding of 10dp per title; the vertical padding stays 0 until
        // setTabPadding.
        tabPaddingLeft = tabPaddingRight = dp(10);
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    /** Tabs for the pager's own adapter, titled by its getPageTitle. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first keeps a second call from registering this view twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // The pager must already have its adapter; without one, no tabs are built.
        notifyDataSetChanged();
    }

    /** Sets a pager adapter over the fragments, titled by titles, and makes the tabs. */
    public void setViewPager(ViewPager viewPager, final String[] titles, FragmentManager fm,
                             final ArrayList<Fragment> fragments) {
        // titles must have at least as many entries as fragments, since getPageTitle indexes it by
        // page position.
        viewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setViewPager(viewPager);
    }

    /**
     * Rebuilds every title from the adapter, so it uses the padding and tabSpaceEqual values set
     * at that moment.
     */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gives an empty strip.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(tabPaddingLeft, tabPaddingTop, tabPaddingRight, tabPaddingBottom);
            // Each click listener captures its own page index.
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // With weight 1 and width 0, the container's width is split evenly; 3 tabs in 360px
            // get 120px each. Otherwise each tab is as wide as its text.
            tabsContainer.addView(title, tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The pager does not call onPageSelected for the page it already shows, so the start state
        // is copied here.
        currentPosition = viewPager.getCurrentItem();
        updateTitles();
    }

    private void updateTitles() {
        // Recolours every title so that only the one at currentPosition has the selected colour.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }

    /** The title view of a tab, or null when there is none. */
    public TextView getTitleView(int position) {
        // getChildAt returns null for an index out of range, so a bad position gives null rather
        // than an exception.
        View tab = tabsContainer.getChildAt(position);
        return tab instanceof TextView ? (TextView) tab : null;
    }

    /** Whether the tabs share the width equally (set before setViewPager). */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
    }

    /** Padding of each title, in px (set before setViewPager). */
    public void setTabPadding(float left, float top, float right, float bottom) {
        // The casts drop the fraction, so 10.7 becomes 10.
        tabPaddingLeft = (int) left;
        tabPaddingTop = (int) top;
        tabPaddingRight = (int) right;
        tabPaddingBottom = (int) bottom;
        // Titles that already exist take the new padding at once; later titles get it in
        // notifyDataSetChanged.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setPadding(tabPaddingLeft, tabPaddingTop, tabPaddingRight, tabPaddingBottom);
        }
    }

    public void setCurrentTab(int position) {
        // setViewPager must be called first, because viewPager is null until then.
        viewPager.setCurrentItem(position);
    }

    public void setOnViewPageSelected(OnViewPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the pair on screen, and positionOffset is how far the pager
        // has moved toward position + 1.
        this.currentPosition = position;
        this.positionOffset = positionOffset;
        // Only the underline moves while the pager scrolls; title colours change in
        // onPageSelected.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Clears any fraction left from scrolling, so the underline sits exactly under the new
        // tab.
        positionOffset = 0;
        updateTitles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with a width of 400, a tab left of 500 and a tab width of 100, it
            // scrolls to 350. HorizontalScrollView clamps the value, so tabs near the ends stay at
            // the edge.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
        if (pageSelectedListener != null) {
            pageSelectedListener.onViewPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when there are no tabs, so nothing is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // The last tab has no next tab, so its underline does not move.
        if (next != null && positionOffset > 0) {
            // Linear blend between two tabs: from 0..100 toward 100..250 at offset 0.5, this gives
            // 50..175.
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        // A quarter is cut from each side, so the underline covers the middle half of the span; a
        // 125px span gives a 31.25px inset.
        float inset = (right - left) / 4;
        // A bar 2dp high along the bottom edge of the view.
        canvas.drawRect(left + inset, getHeight() - dp(2), right - inset, getHeight(), indicatorPaint);
    }

    private int dp(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Told the position of each page the pager turns to. */
    public interface OnViewPageSelectedListener {
        void onViewPageSelected(int position);
    }
}
