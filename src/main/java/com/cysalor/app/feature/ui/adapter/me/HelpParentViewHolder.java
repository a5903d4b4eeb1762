/*
 * Binds a help group's title row and turns its arrow to show whether the group is open.
 * setExpanded snaps the arrow to 90 degrees when expanded and to 0 when collapsed.
 * onExpansionToggled plays a 200 ms turn around the arrow's center.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.cysalor.app.R;

/**
 * 分组帮助中心适配器父标题holder
 */

public class HelpParentViewHolder extends ParentViewHolder {

    private TextView titleView;
    private ImageView arrowView;

    public HelpParentViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_name);
        arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
    }

    public void bind(@NonNull ServiceHelpGroup group) {
        titleView.setText(group.getTitle());
    }

    @Override
    public void setExpanded(boolean initialize) {
        super.setExpanded(initialize);
        // View.setRotation exists only from Honeycomb on, so older devices keep the arrow
        // unrotated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (initialize) {
                arrowView.setRotation(90);
            } else {
                arrowView.setRotation(0);
            }
        }
    }

    @Override
    public void onExpansionToggled(boolean expand) {
        super.onExpansionToggled(expand);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RotateAnimation rotateAnimation;
            if (expand) {
                // A view animation is applied on top of the rotation property and ends at offset 0
                // with fill-after, so the arrow settles at whatever rotation setExpanded set. When
                // expand is true the turn starts 90 degrees off; when false it starts -90 degrees
                // off.
                rotateAnimation = new RotateAnimation(90, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotateAnimation = new RotateAnimation(-90, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            }
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            arrowView.startAnimation(rotateAnimation);
        }

    }
}
