/*
 * Holds a pager and a centred row of dots over its bottom edge. startScroll must be called after
 * the setters: it builds a page adapter and one dot per item from mDatas, then posts scrollTask on
 * the main thread. Each page selection recolours the dots and can play selectAnimClass on the new
 * dot. The timer keeps reposting itself until startScroll runs again or the view is detached.
 */
package com.taldavio.variousbanner.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taldavio.variousanimation.BaseAnimatorSet;
import com.taldavio.variousbanner.widget.loopviewpager.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over a source list (one page per item, made by onCreateItemView) with a row of dot
 * indicators at the bottom. It turns to the next page every few seconds unless auto scroll is off.
 */
@SuppressWarnings("unchecked")
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends FrameLayout {

    /**
     * Interval in ms, both before the first turn and between turns.
     */
    private static final long SCROLL_PERIOD = 5000;
    private static final int COLOR_SELECT = Color.WHITE;
    private static final int COLOR_UNSELECT = Color.parseColor("#88FFFFFF");

    protected Context mContext;
    /**
     * The adapter reads this list directly. setSource keeps the caller's list itself rather than a
     * copy.
     */
    protected List<E> mDatas = new ArrayList<>();
    protected LinearLayout mLlIndicatorContainer;
    protected ViewPagerCompat mViewPager;
    private boolean autoScrollEnable = true;
    /**
     * Size, gap and radius are in dp and are converted when the dots are built or redrawn.
     */
    private float indicatorWidth = 6;
    private float indicatorHeight = 6;
    private float indicatorGap = 8;
    private float indicatorCornerRadius = 3;
    /**
     * Instantiated on each selection with newInstance, so it needs a public no-argument
     * constructor.
     */
    private Class<? extends BaseAnimatorSet> selectAnimClass;
    private OnItemClickL onItemClickL;
    /**
     * Dot i belongs to source item i; this list mirrors the container's children.
     */
    private final List<View> indicatorViews = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Turns one page forward and wraps around: with 3 items, page 2 goes to 0. It reposts itself
     * every time, even with one item, so it runs until it is removed.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            }
            handler.postDelayed(this, SCROLL_PERIOD);
        }
    };

    public BaseIndicatorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Added before the dots, so FrameLayout draws the dots on top of the pages.
        mViewPager = new ViewPagerCompat(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLlIndicatorContainer = new LinearLayout(context);
        mLlIndicatorContainer.setGravity(Gravity.CENTER);
        addView(mLlIndicatorContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Animated, unlike the first colouring in startScroll.
                updateIndicators(position, true);
            }
        });
    }

    /** The page of one item of the source. */
    public abstract View onCreateItemView(int position);

    public T setSource(List<E> list) {
        // Null becomes an empty list, so later code never needs a null check.
        mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    public T setAutoScrollEnable(boolean autoScrollEnable) {
        this.autoScrollEnable = autoScrollEnable;
        return (T) this;
    }

    /** In dp. */
    public T setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        return (T) this;
    }

    /** In dp. */
    public T setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        return (T) this;
    }

    /** Space between the dots, in dp. */
    public T setIndicatorGap(float indicatorGap) {
        this.indicatorGap = indicatorGap;
        return (T) this;
    }

    /** In dp. */
    public T setIndicatorCornerRadius(float indicatorCornerRadius) {
        this.indicatorCornerRadius = indicatorCornerRadius;
        return (T) this;
    }

    /** The animation played on the dot of the page that becomes current. */
    public T setSelectAnimClass(Class<? extends BaseAnimatorSet> selectAnimClass) {
        this.selectAnimClass = selectAnimClass;
        return (T) this;
    }

    /** Padding around the row of dots, in dp. */
    public T setIndicatorPadding(float left, float top, float right, float bottom) {
        // Converted at once, unlike the dot size fields.
        mLlIndicatorContainer.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return (T) this;
    }

    /** Told the source index of a page that is clicked. */
    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void addOnPageChangeListener(ViewPagerCompat.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    /** Shows the source: makes the pages and the dots, and starts turning the pages. */
    public void startScroll() {
        // A new adapter on each call, so the pages reflect mDatas as it is now.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // position is both the page index and the source index, since there is one page
                // per item.
                View page = onCreateItemView(position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickL != null) {
                            onItemClickL.onItemClick(position);
                        }
                    }
                });
                // addView throws if the child already has a parent, so a view that
                // onCreateItemView returns still attached is detached first.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Dots from an earlier call are dropped before new ones are built.
        mLlIndicatorContainer.removeAllViews();
        indicatorViews.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(indicatorWidth), dp(indicatorHeight));
            // The gap is a left margin on every dot but the first: 3 dots of 6dp with an 8dp gap
            // span 34dp.
            params.leftMargin = i == 0 ? 0 : dp(indicatorGap);
            mLlIndicatorContainer.addView(dot, params);
            indicatorViews.add(dot);
        }
        // Marks dot 0 as current without animation.
        updateIndicators(0, false);
        // Clearing first keeps repeated calls from running two timers.
        handler.removeCallbacks(scrollTask);
        if (autoScrollEnable && mDatas.size() > 1) {
            handler.postDelayed(scrollTask, SCROLL_PERIOD);
        }
    }

    private void updateIndicators(int position, boolean animate) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            // A new drawable per dot, so no two dots share drawable state.
            GradientDrawable dot = new GradientDrawable();
            dot.setCornerRadius(dp(indicatorCornerRadius));
            dot.setColor(i == position ? COLOR_SELECT : COLOR_UNSELECT);
            indicatorViews.get(i).setBackground(dot);
        }
        // The bounds check skips the animation when the position has no dot.
        if (animate && selectAnimClass != null && position < indicatorViews.size()) {
            try {
                selectAnimClass.newInstance().playOn(indicatorViews.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer. Only a new startScroll call posts it again.
        handler.removeCallbacks(scrollTask);
    }

    private int dp(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
