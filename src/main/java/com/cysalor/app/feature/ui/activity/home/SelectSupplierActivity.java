/*
 * Lets the user pick a receiving area and then a supplier, using a main fragment in the content
 * pane and a menu fragment in an end-side drawer. A city picked in the main pane reaches
 * showSuppliers, which loads that city's suppliers into the menu fragment and opens the drawer.
 * Both fragment fields are set in addFragments, so showSuppliers depends on it having run. When
 * the screen is opened for a first selection, Back cannot leave it.
 */
package com.cysalor.app.feature.ui.activity.home;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.home.SwitchSupplierMainFragment;
import com.cysalor.app.feature.ui.fragment.home.SwitchSupplierMenuFragment;

/**
 * @desc 选择收货地区/供应商
 */
public class SelectSupplierActivity extends CysaLorActivity {
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    private SwitchSupplierMainFragment mainFragment;
    private SwitchSupplierMenuFragment menuFragment;
    /**
     * Read from the "first_select_supplier" extra, defaulting to false; it is passed to the main
     * fragment and keeps Back from finishing the activity.
     */
    private boolean firstSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_supplier;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        firstSelect = getIntent().getBooleanExtra("first_select_supplier", false);
        // Locked closed, the end drawer cannot be swiped open by the user; it opens only through
        // the openDrawer call in showSuppliers.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected void initData() {
        addFragments();
    }

    /**
     * Reads firstSelect, so initContent must already have run. Each pane first looks for a
     * fragment the fragment manager restored into its container, so recreation reuses it instead
     * of adding a duplicate.
     */
    public void addFragments() {
        Object restoredMain = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // instanceof is also false when the container is empty, so a null lookup result falls
        // through to creating a new fragment.
        if (restoredMain instanceof SwitchSupplierMainFragment) {
            mainFragment = (SwitchSupplierMainFragment) restoredMain;
        } else {
            mainFragment = SwitchSupplierMainFragment.newInstance(firstSelect);
            addFragment(R.id.fl_content, mainFragment);
        }
        Object restoredMenu = getSupportFragmentManager().findFragmentById(R.id.fl_menu);
        if (restoredMenu instanceof SwitchSupplierMenuFragment) {
            menuFragment = (SwitchSupplierMenuFragment) restoredMenu;
        } else {
            menuFragment = SwitchSupplierMenuFragment.newInstance();
            addFragment(R.id.fl_menu, menuFragment);
        }
    }

    /**
     * A city was chosen: its suppliers show in the end drawer.
     */
    public void showSuppliers(String city) {
        // menuFragment is null until addFragments has run, so this must not be called before
        // initData.
        menuFragment.loadSuppliers(city);
        mDrawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Back is handled in this order: an open end drawer is closed first; otherwise, during a first
     * selection, a toast asks for a receiving area and the screen stays; otherwise the activity
     * finishes. Every key reports as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawer(Gravity.END);
            } else if (firstSelect) {
                ToastUtils.showShort(getString(R.string.please_select_receive_zone));
            } else {
                finish();
            }
        }
        return true;
    }
}
