/*
 * vlayout section adapter for the home notice bar. Binding shows or hides a title row, loads an
 * optional background and collects the titles of the notice list into a MarqueeView. It then picks
 * the scroll direction from the prop settings and restarts the marquee. A tap on a marquee item
 * maps its index back into the same list to open that entry's menu target.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.taldavio.roundview.RoundLinearLayout;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.adapter.home.grids.HomeAppGrids;
import com.cysalor.app.feature.ui.adapter.home.notice.HomeAppNotice;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.zhilianbao.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc app 首页 公告
 */

public class HomeAppNoticeAdapter extends CommonDelegateAdapter {

    private HomeAppNotice notice;

    public HomeAppNoticeAdapter(Context context, LayoutHelper layoutHelper, int itemCount, HomeAppNotice notice) {
        super(context, layoutHelper, itemCount);
        this.notice = notice;
    }

    public NoticeViewHolder createHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_day_refresh, parent, false));
    }

    public void bindHolder(final NoticeViewHolder holder, int position) {
        // An empty title hides the row, yet the text view still receives the day_refresh_default
        // string in that case.
        holder.container.setVisibility(StringUtils.isEmpty(notice.getData().getTitle())?View.GONE:View.VISIBLE);
        holder.titleView.setText(StringUtils.isEmpty(notice.getData().getTitle()) ? CysaLorApplication.getInstance().getString(R.string.day_refresh_default) : notice.getData().getTitle());

        // The image load call below runs even when no background image is set.
        if(StringUtils.isEmpty(notice.getProp().getBgImg())) holder.bgImage.setVisibility(View.GONE);//没有背景图则隐藏
        GlideImageLoader.loadRoundedImage(CysaLorHelper.toFullJossUrl(notice.getProp().getBgImg()), holder.bgImage);


        // Titles must be added in list order, one per entry, because the click listener uses the
        // marquee index to look up the same list.
        List<String> noticeList = new ArrayList<>();
        //收集公告标题
        for (HomeAppGrids.HomeAppGridsData.HomeAppGridsBean tmp : notice.getData().getList()) {
            noticeList.add(tmp.getTitle());
        }

        // The marquee is stopped before its direction changes, then restarted by startWithList
        // with the new titles.
        holder.marqueeView.stopFlipping();

        // Directions 0 and 2 both scroll up, 1 scrolls down, 3 left and 4 right. Any other value
        // leaves the direction the view already had, which on a recycled holder is the last one
        // set.
        switch (notice.getProp().getDirection()) {
            case 0:
                holder.marqueeView.setScrollUp();
                break;
            case 1:
                holder.marqueeView.setScrollDown();
                break;
            case 2:
                holder.marqueeView.setScrollUp();
                break;
            case 3:
                holder.marqueeView.setScrollLeft();
                break;
            case 4:
                holder.marqueeView.setScrollRight();
                break;
        }

        holder.marqueeView.startWithList(noticeList);
        // position1 is the marquee index, not the adapter position; casting the context to
        // Activity requires an Activity.
        holder.marqueeView.setOnItemClickListener((position1, tvName) -> {
            HomeAppGrids.HomeAppGridsData.HomeAppGridsBean tmp = notice.getData().getList().get(position1);
            CysaLorHelper.openMenuTarget((Activity) holder.marqueeView.getContext(), tmp.getType(), (int) tmp.getId(), (int) tmp.getGoodsSkuId(), tmp.getTitle(), tmp.getWeburl());
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NoticeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        private MarqueeView marqueeView;
        private TextView titleView;
        private RoundLinearLayout container;
        private ImageView bgImage;

        NoticeViewHolder(View itemView) {
            super(itemView);
            marqueeView = itemView.findViewById(R.id.marquee_view);
            titleView = itemView.findViewById(R.id.tv_notice_title);
            container = itemView.findViewById(R.id.ll_title);
            bgImage = itemView.findViewById(R.id.iv_bg);
        }
    }
}
