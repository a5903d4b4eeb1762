/*
 * Lets the user pick a province, a city and a district across up to three tabbed pages at the
 * bottom of the screen, then posts the chosen names and ids on EventBus once a district is picked.
 * The region lists arrive through the arguments. setupTabs builds one SelectRegionFragment per
 * level, hides the levels that cannot be reached yet and restores the selected ids from the static
 * indexes in UnsetValues. Region taps come back as EventMessage code 1488: picking a province or
 * city loads the next level's list in the background from CysaLorHelper and moves to that tab. The
 * UnsetValues indexes are shared state and must match the current selection.
 */
package com.cysalor.app.view.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldavio.tablayout.SlidingTabLayout;
import com.taldavio.utils.AsyncTaskUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.constants.UnsetValues;
import com.cysalor.app.data.entity.entity.BaseBean;
import com.cysalor.app.data.entity.response.address.RegionBean;
import com.cysalor.app.data.entity.response.address.SelectBean;
import com.cysalor.app.feature.ui.fragment.address.SelectRegionFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.CustomViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择城市
 */

public class SelectCityDialog extends DialogFragment {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.viewpager)
    CustomViewPager mViewpager;

    private Unbinder unbinder;
    private ArrayList<Fragment> fragments;
    /**
     * These are the pages for levels 0, 1 and 2. The event handler reaches the city and district
     * pages through the pager adapter, not through these fields.
     */
    private SelectRegionFragment provinceFragment, cityFragment, districtFragment;
    private List<BaseBean> region1List, region2List, region3List;
    /**
     * Ids of the current selection at each level, sent with the final result. They start from the
     * UnsetValues indexes and change as the user taps.
     */
    private String selectedProvinceId;
    private String selectedCityId;
    private String selectedDistrictId;

    /**
     * One title per tab. The text "请选择" marks a level that has not been chosen yet.
     */
    private String[] tabTitles;

    /**
     * Each list is stored as Serializable, so every list passed in must be serializable or the
     * cast throws ClassCastException.
     */
    public static SelectCityDialog newInstance(String[] tabTitle, List<BaseBean> region1List, List<BaseBean> region2List, List<BaseBean> region3List) {
        SelectCityDialog selectCityDialog = new SelectCityDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("title_array", tabTitle);

        bundle.putSerializable("region_list_1", (Serializable) region1List);

        bundle.putSerializable("region_list_2", (Serializable) region2List);

        bundle.putSerializable("region_list_3", (Serializable) region3List);

        selectCityDialog.setArguments(bundle);
        return selectCityDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);

        // Registered here and unregistered in onDestroy, so region events arrive for as long as
        // the fragment exists.
        EventBus.getDefault().register(this);

        tabTitles = getArguments().getStringArray("title_array");

        region1List = (List<BaseBean>) getArguments().getSerializable("region_list_1");

        region2List = (List<BaseBean>) getArguments().getSerializable("region_list_2");

        region3List = (List<BaseBean>) getArguments().getSerializable("region_list_3");

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window on every start: full screen width and three fifths of the screen height
        // (a 1920 px screen gives 1152 px), anchored at the bottom with the DialogAnimation style.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CysaLorHelper.getScreenWidth();
        params.height = (CysaLorHelper.getScreenHeight() * 3) / 5;
        params.windowAnimations = R.style.DialogAnimation;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to happen before setupTabs, which reads the bound tab strip and pager.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_city, null);
        unbinder = ButterKnife.bind(this, view);
        setupTabs();

        return view;
    }

    private void setupTabs() {
        fragments = new ArrayList<>();
        // Both checks throw IllegalArgumentException rather than building an empty dialog.
        if (mSlidingTab == null || mViewpager == null) {
            throw new IllegalArgumentException("SlidingTabLayout or ViewPager cannot be null");
        }
        if (tabTitles == null || tabTitles.length == 0) {
            throw new IllegalArgumentException("Tab title cannot be null");
        }

        //重要：预加载页面数量
        mViewpager.setOffscreenPageLimit(tabTitles.length);

        // Only indexes 0 to 2 create a page. Each page is created with its level number, which
        // matches the page index the event handler switches on.
        for (int i = 0; i < tabTitles.length; i++) {
            if (i == 0) {
                provinceFragment = SelectRegionFragment.newInstance(region1List, 0);
                fragments.add(provinceFragment);
            } else if (i == 1) {
                cityFragment = SelectRegionFragment.newInstance(region2List, 1);
                fragments.add(cityFragment);
            } else if (i == 2) {
                districtFragment = SelectRegionFragment.newInstance(region3List, 2);
                fragments.add(districtFragment);
            }
        }

        mSlidingTab.setViewPager(mViewpager, tabTitles, getChildFragmentManager(), fragments);

        // 重要：刚进入就隐藏后两个tab
        for (int i = 0; i < tabTitles.length; i++) {
            if (StringUtils.equals(tabTitles[0], "请选择")) {
                if (mSlidingTab.getTitleView(1) != null) {
                    mSlidingTab.getTitleView(1).setVisibility(View.GONE);
                }
                if (mSlidingTab.getTitleView(2) != null) {
                    mSlidingTab.getTitleView(2).setVisibility(View.GONE);
                }
                break;
            } else if (StringUtils.equals(tabTitles[1], "请选择")) {
                if (mSlidingTab.getTitleView(2) != null) {
                    mSlidingTab.getTitleView(2).setVisibility(View.GONE);
                }
                break;
            }
        }

        // 布局完成后切换到最后一个可见的页签
        if (mSlidingTab.getTitleView(1) != null && mSlidingTab.getTitleView(2) != null) {
            if (mSlidingTab.getTitleView(1).getVisibility() == View.VISIBLE && mSlidingTab.getTitleView(2).getVisibility() == View.GONE) {

                mSlidingTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mSlidingTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mSlidingTab.setCurrentTab(1);
                    }
                });

            }

            if (mSlidingTab.getTitleView(1).getVisibility() == View.VISIBLE && mSlidingTab.getTitleView(2).getVisibility() == View.VISIBLE) {

                mSlidingTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mSlidingTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mSlidingTab.setCurrentTab(2);
                    }
                });

            }
        }

        // The UnsetValues indexes use -1 for no selection. Any other value is treated as a
        // position in the matching list, so it must be in range for the list passed in.
        if (UnsetValues.unsetValueA != -1) {
            selectedProvinceId = region1List.get(UnsetValues.unsetValueA).getId();
        }

        if (UnsetValues.unsetValueB != -1) {
            selectedCityId = region2List.get(UnsetValues.unsetValueB).getId();
        }

        if (UnsetValues.unsetValueC != -1) {
            selectedDistrictId = region3List.get(UnsetValues.unsetValueC).getId();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound views. Calling it a second time on the same binder throws.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // Closes without posting a result.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(EventMessage event) {

        if (event == null)
            return;

        // Only code 1488 is handled, and its data must be a RegionBean or the cast throws.
        switch (event.getCode()) {
            case 1488:

                RegionBean regionBean = (RegionBean) event.getData();

                if (regionBean == null)
                    return;

                // The page index tells which level was tapped, and so which lower levels to reset.
                switch (regionBean.getPageIndex()) {
                    case 0:
                        selectedProvinceId = regionBean.getId();
                        // Choosing a province shows tab 1 as "请选择" and hides tab 2, because no
                        // city has been picked for the new province.
                        mSlidingTab.getTitleView(0).setText(regionBean.getName());
                        mSlidingTab.getTitleView(1).setText("请选择");
                        mSlidingTab.getTitleView(1).setVisibility(View.VISIBLE);
                        mSlidingTab.getTitleView(2).setText("请选择");
                        mSlidingTab.getTitleView(2).setVisibility(View.GONE);

                        // 更新下级地区
                        UnsetValues.unsetValueB = -1;
                        UnsetValues.unsetValueC = -1;

                        // The city and district indexes are reset to -1 just above because they
                        // pointed into the old province's lists. The list is fetched off the main
                        // thread in doInBackground and applied on the main thread in
                        // onPostExecute.
                        AsyncTaskUtils.execute(new AsyncTask() {

                            @Override
                            protected void onPostExecute(Object cityList1) {

                                showRegions((List<BaseBean> ) cityList1);
                            }

                            @Override
                            protected Object doInBackground(Object[] params) {

                                return loadRegions(params);
                            }

                            protected void showRegions(List<BaseBean> list) {

                                super.onPostExecute(list);

                                // Gets the city page at adapter position 1, gives it the new list
                                // and switches to that tab.
                                SelectRegionFragment selectRegionFragment = (SelectRegionFragment) ((FragmentStatePagerAdapter) mViewpager.getAdapter()).getItem(1);
                                selectRegionFragment.updateRegions(list);

                                mSlidingTab.setCurrentTab(1);
                            }

                            protected List<BaseBean> loadRegions(Object... params) {

                                // Looks up by UnsetValues.unsetValueA, not by regionBean, so
                                // that index must already match the tapped province.
                                return (List<BaseBean>) CysaLorHelper.getCityList().get(UnsetValues.unsetValueA);
                            }
                        });

                        break;

                    case 1:
                        // Choosing a city shows tab 2 as "请选择" and resets only the district index.
                        // The province selection stays as it was.
                        selectedCityId = regionBean.getId();
                        mSlidingTab.getTitleView(1).setText(regionBean.getName());
                        mSlidingTab.getTitleView(2).setText("请选择");
                        mSlidingTab.getTitleView(2).setVisibility(View.VISIBLE);

                        // 更新下级地区
                        UnsetValues.unsetValueC = -1;


                        // Same background pattern as the province case, aimed at the district page
                        // at position 2.
                        AsyncTaskUtils.execute(new AsyncTask() {

                            @Override
                            protected void onPostExecute(Object districtList) {

                                showRegions((List<BaseBean>) districtList);
                            }

                            protected void showRegions(List<BaseBean> list) {

                                super.onPostExecute(list);

                                SelectRegionFragment selectRegionFragment = (SelectRegionFragment) ((FragmentStatePagerAdapter) mViewpager.getAdapter()).getItem(2);
                                selectRegionFragment.updateRegions(list);

                                mSlidingTab.setCurrentTab(2);
                            }

                            @Override
                            protected Object doInBackground(Object[] params) {

                                return loadRegions(params);
                            }

                            protected List<BaseBean> loadRegions(Object... params) {

                                // The district table is nested by province, then city, so both
                                // indexes must already point at the current province and city. For
                                // example, A = 3 and B = 1 give the districts of the second city
                                // of the fourth province.
                                return (List<BaseBean>) ((ArrayList) CysaLorHelper.getDistrictList().get(UnsetValues.unsetValueA)).get(UnsetValues.unsetValueB);
                            }
                        });

                        break;

                    case 2:
                        selectedDistrictId = regionBean.getId();
                        mSlidingTab.getTitleView(2).setText(regionBean.getName());

                        // Waits 150 ms on the main thread before closing. If the view is destroyed
                        // in the meantime, unbind sets mSlidingTab to null and nothing is sent.
                        ThreadUtils.postToUiDelayed(()-> {
                            if (mSlidingTab == null) return;
                            // The result is built from the tab texts, not from the tapped
                            // RegionBean, so the province and city names are the ones shown on
                            // tabs 0 and 1.
                            dismiss();
                            // 回传区域ID以及文本

                            EventBus.getDefault().post(new EventMessage<>(1491,
                                    new SelectBean(mSlidingTab.getTitleView(0).getText().toString().trim(),
                                            mSlidingTab.getTitleView(1).getText().toString().trim(), mSlidingTab.getTitleView(2).getText().toString().trim(),
                                            selectedProvinceId, selectedCityId, selectedDistrictId)));
                        }, 150);
                        break;

                }

                break;
        }
    }

}
