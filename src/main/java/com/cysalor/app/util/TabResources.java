/*
 * Reads tab titles and icon ids from array resources for the app's screens. The string getters use
 * the application instance's resources. The icon getters use the caller's context and go through
 * getResourceIds.
 */
package com.cysalor.app.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;

public class TabResources {

    public static String[] getMainItems() {
        return CysaLorApplication.getInstance().getResources().getStringArray(R.array.main_items);
    }

    public static String[] getCouponCardTabs() {
        return CysaLorApplication.getInstance().getResources().getStringArray(R.array.coupon_card_tab);
    }

    public static String[] getMessageCenterTabs() {
        return CysaLorApplication.getInstance().getResources().getStringArray(R.array.message_center_tab);
    }

    public static String[] getSelfPickUpSiteTitles() {
        return CysaLorApplication.getInstance().getResources().getStringArray(R.array.self_pick_up_site_list_title);
    }

    /**
     * Turns an array of resource references into their ids; any entry that is not a reference
     * yields 0. For example, an array of three drawables gives an int[3] of their ids.
     */
    public static int[] getResourceIds(Context context, int id) {
        TypedArray typedArray = context.getResources().obtainTypedArray(id);
        int length=typedArray.length();
        int[] icons =new int[length];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = typedArray.getResourceId(i, 0);
        }
        // The TypedArray is recycled only after the last read, because it must not be used after
        // recycling.
        typedArray.recycle();
        return icons;
    }
    /**
     * Returns the ids from the normal-state icon array.
     */
    public static int[] getMainIconNormalIds(Context context) {
        return getResourceIds(context, R.array.main_icon_normal_res_ids);
    }
    public static String[] getMyOrderTabs() {
        return CysaLorApplication.getInstance().getResources().getStringArray(R.array.my_order_tab);
    }

    public static String[] getMyReserveTabs() {
        return CysaLorApplication.getInstance().getResources().getStringArray(R.array.my_reserve_tab);
    }
    public static String[] getMyCustomerManageTabs(){
        return CysaLorApplication.getInstance().getResources().getStringArray(R.array.my_customer_manage_tab);
    }
    public static String[] getMyEarningsDetailsTabs(){
        return CysaLorApplication.getInstance().getResources().getStringArray(R.array.my_earnings_details_tab);
    }
    public static String[] getMyAfterSaleTabs() {
        return CysaLorApplication.getInstance().getResources().getStringArray(R.array.my_after_sale_tab);
    }
    public static String[] getMySpellGroupTabs(){
        return CysaLorApplication.getInstance().getResources().getStringArray(R.array.my_spell_group_tab);
    }

    /**
     * Returns the ids from the selected-state icon array, read the same way as
     * getMainIconNormalIds.
     */
    public static  int[] getMainIconSelectedIds(Context context) {
        return getResourceIds(context, R.array.main_icon_selected_res_ids);
    }
}
