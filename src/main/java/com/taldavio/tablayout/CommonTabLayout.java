/*
 * Builds a tab row from entity data and keeps one tab current. setTabData rebuilds the tab views,
 * each a FrameLayout holding an icon-over-title column and a hidden badge, with the three parts
 * kept in its tag. updateTabs repaints icons and title colours from currentTab, and showMsg writes
 * a tab's badge. Clicks route through setCurrentTab, so clicked and set tabs look alike.
 */
package com.taldavio.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavio.tablayout.listener.CustomTabEntity;
import com.taldavio.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs, each an icon over a title, with a number badge per tab. Clicking a tab
 * makes it current and tells the listener; setCurrentTab changes it without telling.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * The selected colour also fills the badges.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#F91C4C");
    private static final int COLOR_UNSELECTED = Color.parseColor("#666666");

    private final List<CustomTabEntity> tabEntities = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        tabEntities.clear();
        // The entities are copied, so later changes to the passed list do not reach the tabs.
        tabEntities.addAll(entities);
        removeAllViews();
        tabViews.clear();
        // currentTab is kept across calls, so it selects the tab of the same index in the new
        // data, or none if the new data is shorter.
        for (int i = 0; i < tabEntities.size(); i++) {
            View tab = createTab(tabEntities.get(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the current tab only reports a reselect.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    // The old index is read before setCurrentTab overwrites it, so the listener
                    // gets both.
                    int old = currentTab;
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position, old);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        updateTabs();
    }

    private View createTab(CustomTabEntity entity) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        column.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(getContext());
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        title.setGravity(Gravity.CENTER);
        column.addView(title);
        tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(COLOR_SELECTED);
        background.setCornerRadius(dp(8));
        badge.setBackground(background);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The badge starts centred at the top, and the left margin shifts it right by 20 dp.
        badgeParams.leftMargin = dp(20);
        badgeParams.topMargin = dp(2);
        tab.addView(badge, badgeParams);
        // The order icon, title, badge gives the indexes that updateTabs and showMsg read.
        tab.setTag(new View[]{icon, title, badge});
        return tab;
    }

    private void updateTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            View[] parts = (View[]) tabViews.get(i).getTag();
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) parts[0]).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) parts[1]).setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        // No range check is made; an index outside the tabs leaves every tab unselected.
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows num on the tab's badge ("99+" above 99); 0 or less hides the badge. */
    public void showMsg(int position, int num) {
        // An out-of-range position is ignored.
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        TextView badge = (TextView) ((View[]) tabViews.get(position).getTag())[2];
        // For example, 150 shows 99+ and 0 hides the badge; the text is set even when the badge is
        // hidden.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel, e.g. at density 1.5, dp(3) is 4.5 + 0.5, which gives 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
