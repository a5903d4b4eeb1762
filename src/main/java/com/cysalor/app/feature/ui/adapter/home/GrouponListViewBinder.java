/*
 * Renders one row that lists open group-buys waiting for members. The title gives how many are
 * open and a "check more" link appears when there are more than two. At most two joiner rows are
 * inflated into a container, each with avatar, name, members still needed, a live countdown and a
 * join button. Clicks go to the GrouponListListener passed to the constructor. Each row's
 * CountdownView is stored as a tag on its time view under R.id.mTvTimeLeft, so fillJoiners can
 * stop old tickers before rebuilding the rows on rebind.
 */
package com.cysalor.app.feature.ui.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.group.GrouponOpenDTO;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.countdown.CountdownView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class GrouponListViewBinder extends ItemViewBinder<GrouponOpenGroup, GrouponListViewBinder.GrouponListHolder> {

    /**
     * May be null; every click handler checks it before calling.
     */
    private GrouponListListener listener;

    @Override
    protected void onBindViewHolder(@NonNull GrouponListHolder holder, @NonNull GrouponOpenGroup item) {
        bindGroupon(holder, item);
    }

    @Override
    @NonNull
    protected GrouponListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public GrouponListViewBinder(GrouponListListener listener) {
        this.listener = listener;
    }

    /**
     * onGoToGroupon receives the GrouponOpenDTO of the row whose join button was tapped;
     * onCheckMore fires from the title row's link.
     */
    public interface GrouponListListener {
        void onGoToGroupon(GrouponOpenDTO groupon);

        void onCheckMore();
    }

    @NonNull
    protected GrouponListHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_groupon_list_info, parent, false);
        return new GrouponListHolder(root);
    }

    static class GrouponListHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView checkMoreView;
        private LinearLayout joinersContainer;

        GrouponListHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.mTvTitle);
            checkMoreView = itemView.findViewById(R.id.mTvCheckMore);
            joinersContainer = itemView.findViewById(R.id.mLlGrouponContainer);
        }
    }

    /**
     * The title uses the full size of opens, even though at most two rows are shown below it.
     */
    protected void bindGroupon(@NonNull GrouponListHolder holder, @NonNull GrouponOpenGroup groupon) {
        List<GrouponOpenDTO> opens = groupon.getOpens();
        holder.titleView.setText(opens.size() + "人正在拼团，可直接点击参与");
        // Matches the two-row cap in fillJoiners, so the link appears only when some open groups
        // are hidden.
        holder.checkMoreView.setVisibility(opens.size() > 2 ? View.VISIBLE : View.GONE);
        holder.checkMoreView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCheckMore();
            }
        });
        fillJoiners(groupon.getTotal(), holder.joinersContainer, opens);
    }

    private void fillJoiners(int total, LinearLayout joinersContainer, List<GrouponOpenDTO> opens) {
        // A recycled container still holds the previous rows, and without this they would pile up.
        // Their tickers are stopped first.
        for (int i = 0; i < joinersContainer.getChildCount(); i++) {
            // Reads the ticker that setCountdown stored under the same id as the view; rows whose
            // duration was 0 have no ticker and are skipped.
            Object ticker = joinersContainer.getChildAt(i).findViewById(R.id.mTvTimeLeft).getTag(R.id.mTvTimeLeft);
            if (ticker instanceof CountdownView) {
                ((CountdownView) ticker).stop();
            }
        }
        joinersContainer.removeAllViews();
        int showCount;
        // Caps the rows at two: 5 opens show 2, 1 shows 1, and an empty list adds nothing.
        if (opens.size() > 2) {
            showCount = 2;
        } else {
            showCount = opens.size();
        }
        for (int i = 0; i < showCount; i++) {
            GrouponOpenDTO joiner = opens.get(i);
            // Inflated with a null parent, so the root's layout_ attributes are dropped and
            // addView applies the LinearLayout's default params.
            View headerView = LayoutInflater.from(joinersContainer.getContext()).inflate(R.layout.item_groupon_ing, null);
            RoundedImageView iconView = headerView.findViewById(R.id.mRivHeader);
            TextView nameView = headerView.findViewById(R.id.mTvName);
            TextView shortNumView = headerView.findViewById(R.id.mTvShortNum);
            TextView timeLeftView = headerView.findViewById(R.id.mTvTimeLeft);
            TextView goToGrouponView = headerView.findViewById(R.id.mTvGoToGroupon);
            GlideImageLoader.loadAvatar(joiner.getUserPic(), iconView);
            if (!StringUtils.isEmpty(joiner.getNickName())) {
                nameView.setText(joiner.getNickName());
            } else {
                // A nickname wins; otherwise an alias that passes RegexUtils.isMobileExact keeps
                // its first three and last four of eleven digits, for example 13800001234 becomes
                // 138****1234, and any other alias is shown as is.
                if (RegexUtils.isMobileExact(joiner.getUserAlias())) {
                    nameView.setText(joiner.getUserAlias().substring(0, 3) + "****" + joiner.getUserAlias().substring(7, 11));
                } else {
                    nameView.setText(joiner.getUserAlias());
                }
            }
            // Members still needed is the group total minus this open's join count; a total of 3
            // with 1 joined shows 2.
            shortNumView.setText("还差" + (total - joiner.getJoinCount()) + "人拼成");
            // The remaining time is the expiry timestamp minus the current clock in milliseconds,
            // measured at bind time.
            setCountdown(timeLeftView, joiner.getExpireDateTime() - System.currentTimeMillis(), "剩余");
            goToGrouponView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGoToGroupon(joiner);
                }
            });
            joinersContainer.addView(headerView);
        }
    }

    private void setCountdown(TextView tv, long duration, String prePos) {
        tv.setText(prePos.concat(CysaLorHelper.formatCountdown(duration)));
        // A zero duration only writes the initial text and stores no ticker, so fillJoiners finds
        // nothing to stop for this row.
        if (duration == 0) {
            return;
        }
        CountdownView countdownView = new CountdownView(tv.getContext());
        tv.setTag(R.id.mTvTimeLeft, countdownView);
        // Rewrites the label every 1000 ms with the time the ticker reports, keeping the same
        // prefix.
        countdownView.setOnTickListener(1000, (totalTime, time) -> {
            if (tv != null) {
                tv.setText(prePos.concat(CysaLorHelper.formatCountdown(time)));
            }
        });
        countdownView.start(duration);
    }
}
