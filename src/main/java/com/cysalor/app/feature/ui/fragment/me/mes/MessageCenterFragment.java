/*
 * Lists the user's messages by type under a tab strip, with pull-to-refresh and paging. The
 * selected tab writes messageType, and loadMessages reads it when each request is made. Refresh
 * and load-more therefore always query the tab shown. A tab change and the first lazy load ask for
 * page 1, while load-more asks for pageIndex, which only a received page moves forward. messages
 * is shared with the adapter and edited in place.
 */
package com.cysalor.app.feature.ui.fragment.me.mes;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.taldavio.tablayout.CommonTabLayout;
import com.taldavio.tablayout.listener.CustomTabEntity;
import com.taldavio.tablayout.listener.OnTabSelectListener;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.entity.TabEntity;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.MessageEntity;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.me.MessageAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.TabResources;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the user's messages under the tabs of TabResources.getMessageCenterTabs(). The first tab
 * asks for every type (messageType -1 is not sent); the others ask for type position - 1.
 */
public class MessageCenterFragment extends CysaLorFragment {

    /**
     * A response with fewer rows than this ends load-more.
     */
    private static final int PAGE_SIZE = 20;

    private CommonTabLayout mTabLayout;
    private LoadMoreRecyclerView mRcvLoadMore;
    private PtrClassicFrameLayout mPrtLayout;
    private final List<MessageEntity> messages = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * Starts at the first tab's value, so the lazy load made before any tab is picked uses it.
     */
    private int messageType = -1;
    private int pageIndex = 1;

    public static class MessageCenterFactory {
        public static MessageCenterFragment newInstance() {
            return new MessageCenterFragment();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_center;
    }

    @Override
    protected void initViews() {
        mTabLayout = getView().findViewById(R.id.ctl_tab);
        mRcvLoadMore = getView().findViewById(R.id.rcv_load_more);
        mPrtLayout = getView().findViewById(R.id.prt_layout);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // One TabEntity per title, in the order TabResources returns them, so tab position lines
        // up with the messageType arithmetic below.
        for (String title : TabResources.getMessageCenterTabs()) {
            tabs.add(new TabEntity(title, 0, 0));
        }
        mTabLayout.setTabData(tabs);
        adapter = new MessageAdapter(_mActivity, messages);
        mRcvLoadMore.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRcvLoadMore.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position, int oldPosition) {
                // Tab 0 gives -1 and tab 3 gives 2.
                messageType = position - 1;
                // Asks for page 1, so the previous tab's rows are cleared when this response
                // arrives.
                loadMessages(1, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mRcvLoadMore.setOnLoadMoreListener(() -> loadMessages(pageIndex, true));
        mPrtLayout.setOnRefreshListener(new PtrRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMessages(1, true);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        loadMessages(1, false);
    }

    /**
     * Page 1 replaces the rows and other pages append. pageIndex becomes page + 1 only when data
     * arrives.
     */
    private void loadMessages(int page, boolean isRefresh) {
        ApiRequests.getMyMessage(_mActivity, messageType, page, PAGE_SIZE, new StateLayoutCallback<BaseResponse<List<MessageEntity>>>(getView(), isRefresh) {
            @Override
            public void onRetry(View view) {
                loadMessages(1, false);
            }

            @Override
            public void onData(BaseResponse<List<MessageEntity>> data, StateLayoutCallback callback) {
                if (page == 1) {
                    messages.clear();
                }
                if (data.returnValue != null) {
                    messages.addAll(data.returnValue);
                }
                pageIndex = page + 1;
                // E.g. page 3 returning 20 rows keeps load-more on with pageIndex at 4; 19 rows or
                // a null list turns it off.
                mRcvLoadMore.setCanLoadMore(data.returnValue != null && data.returnValue.size() >= PAGE_SIZE);
                adapter.notifyDataSetChanged();
                if (messages.isEmpty()) {
                    callback.showEmpty();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The completion calls are skipped while mPrtLayout is null; both views are found
                // together in initViews.
                if (mPrtLayout != null) {
                    mPrtLayout.refreshComplete();
                    mRcvLoadMore.loadMoreComplete();
                }
            }
        });
    }
}
