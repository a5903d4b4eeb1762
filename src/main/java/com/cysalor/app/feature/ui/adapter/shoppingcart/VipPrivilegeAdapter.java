/*
 * Lists VIP privilege rows, one per VipPrivilegeItem, using the base quick adapter to inflate
 * item_vip_privilege and call convert for each position. convert puts its work off until the first
 * pre-draw of the description view. It then copies that view's layout height to the content row,
 * fills the three texts, and sets the bottom line's margin and visibility.
 */
package com.cysalor.app.feature.ui.adapter.shoppingcart;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.shoppingcart.VipPrivilege;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

public class VipPrivilegeAdapter extends QuickRcvAdapter<VipPrivilege.VipPrivilegeItem> {

    public VipPrivilegeAdapter(Context context, List<VipPrivilege.VipPrivilegeItem> data) {
        super(context, data, R.layout.item_vip_privilege);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, VipPrivilege.VipPrivilegeItem item) {

        holder.getView(R.id.tv_vip_des).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // Removed first so the setup runs once per bind rather than before every frame;
                // returning true lets that draw go ahead.
                holder.getView(R.id.tv_vip_des).getViewTreeObserver().removeOnPreDrawListener(this);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        holder.getView(R.id.ll_content).getLayoutParams();
                layoutParams.height = holder.getView(R.id.tv_vip_des).getLayoutParams().height;

                holder.setText2(R.id.tv_vip_level, item.getVipLevel());
                holder.setText2(R.id.tv_vip_privilege, item.getVipPrivilege());
                holder.setText2(R.id.tv_vip_des, item.getVipDes());

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        holder.getView(R.id.line_bottom).getLayoutParams();
                // Indented lines start at a fifth of the screen width, since 0.8 × 0.25 = 0.2; a
                // 1080px screen gives 216px.
                params.leftMargin = item.isBottomLineMarginEnable() ?
                        (int) (CysaLorHelper.getScreenWidth() * 0.8 * 0.25) : 0;

                holder.setVisible(R.id.line_bottom, !item.isShouldHideBottomLine());
                return true;
            }
        });
    }

}
