/*
 * Gives BaseCardVoucherFragment status 3, the code for its expired list.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

public class ExpiredCardVoucherFragment extends BaseCardVoucherFragment{
    @Override
    public int getStatus() {
        //过期
        return 3;
    }
}
