/*
 * Shows a three-page swipeable introduction and then opens the main screen. Selecting a page, or
 * opening the screen, calls showGuidePage, which hides the other two pages' views and animates the
 * chosen page's phone background and three cloud images. When the phone animation ends, the page's
 * circle view fades in. Circle views are looked up the first time their page is shown and then
 * kept in fields that the hide and clear helpers also use. Tapping the jump button stops the last
 * page's animations, clears the first-launch flag, starts MainActivity with this screen's intent
 * extras, and finishes.
 */
package com.cysalor.app.feature.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import butterknife.BindView;

import com.taldavio.utils.AppVersion;
import com.taldavio.variousbanner.indicator.anim.IndicatorSelectAnim;
import com.taldavio.variousbanner.widget.loopviewpager.ViewPagerCompat;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.BaseActivity;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.AnimationUtils;
import com.cysalor.app.util.FirstLaunchPrefs;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.UserGuideBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * description：用户引导界面
 */
public class UserGuideActivity extends CysaLorActivity {

    @BindView(R.id.userGuide_banner)
    UserGuideBanner mUserGuideBanner;

    /**
     * Holds the inflated pages in the order 0, 1, 2; that index is the page number that the switch
     * statements and layout IDs below rely on.
     */
    private List<View> pageViews;
    /**
     * Each circle view stays null until showGuidePage first shows its page, so every reader must
     * allow for null.
     */
    private View circleView0;
    private View circleView1;
    private View circleView2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Stores the current version code as soon as the screen is built, whether or not the user
        // ever taps the jump button.
        CysaLorHelper.saveVersionCode(AppVersion.getVersionCode(this));

        pageViews = new ArrayList<>();

        // Inflated with no parent; the banner adds these views when setSource receives the list.
        View userGuide0 = getLayoutInflater().inflate(R.layout.view_guide_0, null);
        View userGuide1 = getLayoutInflater().inflate(R.layout.view_guide_1, null);
        View userGuide2 = getLayoutInflater().inflate(R.layout.view_guide_2, null);


        pageViews.add(userGuide0);
        pageViews.add(userGuide1);
        pageViews.add(userGuide2);

        // Configures the page indicator, hands the three pages to the banner and starts it.
        mUserGuideBanner.setIndicatorWidth(6.0F).setIndicatorHeight(6.0F).setIndicatorGap(12.0F)
                .setIndicatorCornerRadius(3.5F).setSelectAnimClass(IndicatorSelectAnim.class)
                .setIndicatorPadding(0.0F, 10.0F, 0.0F, 10.0F).setSource(pageViews).startScroll();

        // Only the last page's views are cleared here, along with circleView2, which may still be
        // null; clearViewAnimation skips nulls.
        mUserGuideBanner.setOnJumpClickListener(() -> {
            clearPageAnimations();
            //进入应用
            FirstLaunchPrefs.setFirstLaunch(false);
            // Forwards whatever extras launched this screen, so MainActivity receives the same
            // bundle.
            CysaLorHelper.startActivityWithBundle(UserGuideActivity.this, MainActivity.class,
                getIntent().getExtras());
            finish();
        });

        // Turns off the edge glow when the user swipes past the first or last page.
        mUserGuideBanner.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);

        mUserGuideBanner.addOnPageChangeListener(new ViewPagerCompat.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection matters; each new page restarts its own animations and
                // resets the other two.
                showGuidePage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts the animations for the first page here, because the listener above runs only when
        // a page is selected.
        showGuidePage(0);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseActivity.TransitionMode getTransitionMode() {
        return BaseActivity.TransitionMode.MAIN;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }


    /**
     * The page must be 0, 1 or 2; any other value makes pageViews.get throw before the switch is
     * reached.
     */
    private void showGuidePage(int page) {
        View pageView = pageViews.get(page);
        View phoneBg = null;
        View cloud0 = null;
        View cloud1 = null;
        View cloud2 = null;

        // Hides every visible circle first, so a circle reappears only after its page's phone
        // animation has finished.
        if (circleView0 != null && circleView0.getVisibility() == View.VISIBLE) {
            circleView0.setVisibility(View.INVISIBLE);
        }
        if (circleView1 != null && circleView1.getVisibility() == View.VISIBLE) {
            circleView1.setVisibility(View.INVISIBLE);
        }
        if (circleView2 != null && circleView2.getVisibility() == View.VISIBLE) {
            circleView2.setVisibility(View.INVISIBLE);
        }

        switch (page) {
            case 0:
                phoneBg = pageView.findViewById(R.id.iv_bg_0_phone);
                cloud0 = pageView.findViewById(R.id.iv_cloud_0_0);
                cloud1 = pageView.findViewById(R.id.iv_cloud_0_1);
                cloud2 = pageView.findViewById(R.id.iv_cloud_0_2);
                if (circleView0 == null) {
                    circleView0 = pageView.findViewById(R.id.iv_circle_0);
                }
                // Resets the two pages that are not selected to hidden and cancels their running
                // animations, so returning to a page replays its animations from a hidden state.
                hidePageViews(1);
                hidePageViews(2);
                break;
            case 1:
                phoneBg = pageView.findViewById(R.id.iv_bg_1_phone);
                cloud0 = pageView.findViewById(R.id.iv_cloud_1_0);
                cloud1 = pageView.findViewById(R.id.iv_cloud_1_1);
                cloud2 = pageView.findViewById(R.id.iv_cloud_1_2);
                if (circleView1 == null) {
                    circleView1 = pageView.findViewById(R.id.iv_circle_1);
                }
                hidePageViews(0);
                hidePageViews(2);
                break;
            case 2:
                phoneBg = pageView.findViewById(R.id.iv_bg_2_phone);
                cloud0 = pageView.findViewById(R.id.iv_cloud_2_0);
                cloud1 = pageView.findViewById(R.id.iv_cloud_2_1);
                cloud2 = pageView.findViewById(R.id.iv_cloud_2_2);
                if (circleView2 == null) {
                    circleView2 = pageView.findViewById(R.id.iv_circle_2);
                }
                hidePageViews(0);
                hidePageViews(1);
                break;
            default:
                break;
        }

        // The listener reads the page value captured when the animation started. For example, when
        // page 1 is selected the phone image animates for 800 ms, and then circleView1 fades in
        // over 300 ms.
        AnimationUtils.startAnimation(3, 2, phoneBg,
            800L, 0L, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    switch (page) {
                        case 0:
                            animateViewIn(circleView0);
                            break;
                        case 1:
                            animateViewIn(circleView1);
                            break;
                        case 2:
                            animateViewIn(circleView2);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        AnimationUtils.startAnimation(0, 2, cloud0,
            800L, 0L, null);

        // cloud1 gets the same first argument as cloud0 on page 0 and the same as cloud2 on pages
        // 1 and 2.
        AnimationUtils.startAnimation((page == 0) ? 0 : 2, 2, cloud1,
            800L, 0L, null);

        AnimationUtils.startAnimation(2, 2, cloud2,
            800L, 0L, null);


    }

    private void animateViewIn(View view) {
        // Runs a 300 ms show animation with no delay.
        AnimationUtils.startShowAnimation(view, 2, 300L, 0L);
    }

    private void clearPageAnimations() {
        // Looks up the views of page index 2 by ID each time instead of relying on cached fields.
        View lastPageView = pageViews.get(2);
        View phoneBg = lastPageView.findViewById(R.id.iv_bg_2_phone);
        View cloud0 = lastPageView.findViewById(R.id.iv_cloud_2_0);
        View cloud1 = lastPageView.findViewById(R.id.iv_cloud_2_1);
        View cloud2 = lastPageView.findViewById(R.id.iv_cloud_2_2);

        clearViewAnimation(phoneBg);
        clearViewAnimation(cloud0);
        clearViewAnimation(cloud1);
        clearViewAnimation(cloud2);
        clearViewAnimation(circleView2);
    }

    private void clearViewAnimation(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }

    /**
     * Repeats showGuidePage's view lookups for the given page. A page outside 0 to 2 throws at
     * pageViews.get.
     */
    private void hidePageViews(int page) {
        View pageView = pageViews.get(page);
        View phoneBg = null;
        View cloud0 = null;
        View cloud1 = null;
        View cloud2 = null;

        switch (page) {
            case 0:
                phoneBg = pageView.findViewById(R.id.iv_bg_0_phone);
                cloud0 = pageView.findViewById(R.id.iv_cloud_0_0);
                cloud1 = pageView.findViewById(R.id.iv_cloud_0_1);
                cloud2 = pageView.findViewById(R.id.iv_cloud_0_2);
                break;
            case 1:
                phoneBg = pageView.findViewById(R.id.iv_bg_1_phone);
                cloud0 = pageView.findViewById(R.id.iv_cloud_1_0);
                cloud1 = pageView.findViewById(R.id.iv_cloud_1_1);
                cloud2 = pageView.findViewById(R.id.iv_cloud_1_2);
                break;
            case 2:
                phoneBg = pageView.findViewById(R.id.iv_bg_2_phone);
                cloud0 = pageView.findViewById(R.id.iv_cloud_2_0);
                cloud1 = pageView.findViewById(R.id.iv_cloud_2_1);
                cloud2 = pageView.findViewById(R.id.iv_cloud_2_2);
                break;
            default:
                break;
        }

        hideView(phoneBg);
        hideView(cloud0);
        hideView(cloud1);
        hideView(cloud2);

        // Circle views come from the cached fields, so a page that has never been shown has no
        // circle to hide.
        switch (page) {
            case 0:
                hideView(circleView0);
                break;
            case 1:
                hideView(circleView1);
                break;
            case 2:
                hideView(circleView2);
                break;
            default:
                break;
        }

    }

    /**
     * INVISIBLE keeps each view's layout space, so the page layout does not shift when the views
     * are shown again.
     */
    private void hideView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.INVISIBLE);
        // Cancels only an animation that is still running; an animation that has already ended is
        // left in place.
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            view.getAnimation().cancel();
        }
    }
}
