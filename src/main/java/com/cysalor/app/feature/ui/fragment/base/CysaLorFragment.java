/*
 * Supplies the lifecycle that every page here builds on: layout inflation, view binding, EventBus
 * registration, the init hooks, one-time lazy loading and subscription cleanup. Three visibility
 * callbacks feed a single check, so whichever of resume, unhide or becoming user-visible comes
 * last triggers the load. Setup in onViewCreated and teardown in onDestroyView mirror each other,
 * so a page whose view is recreated binds and registers again cleanly.
 */
package com.cysalor.app.feature.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.view.widgets.TitleView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base page: the view comes from getLayoutId() and is bound with ButterKnife (mTitleView when the
 * layout has one). Once the view exists the hooks run in the order initContent(savedInstanceState),
 * initViews(), initListeners(), initData(); onLazyLoad() runs once, the first time the page is
 * shown. While the view exists, EventBus messages reach handleResultCode() on the main thread;
 * when it goes, releaseResources() runs and the subscriptions passed to addDisposable() are
 * disposed. The host is _mActivity.
 */
public abstract class CysaLorFragment extends SupportFragment {

    /**
     * Nullable because the binding looks the view up as optional.
     */
    @Nullable
    @BindView(R.id.mTitleView)
    protected TitleView mTitleView;

    private Unbinder unbinder;
    private CompositeDisposable compositeDisposable;
    /**
     * Set once and never cleared in this class, so onLazyLoad runs at most once per fragment
     * instance, even when the view is recreated.
     */
    private boolean lazyLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the hooks, so bound fields are ready inside them.
        unbinder = ButterKnife.bind(this, view);
        // As in CysaLorActivity: the title bar's back icon goes back (a started page pops).
        if (mTitleView != null) {
            mTitleView.setOnLeftIconClickListener(() -> _mActivity.onBackPressed());
        }
        // Registering before the hooks lets an event posted during initContent already reach
        // handleResultCode; onDestroyView unregisters, so a recreated view can register again.
        EventBus.getDefault().register(this);
        // onViewBound is package-private, so only classes in this package can put setup ahead of
        // initContent.
        onViewBound(savedInstanceState);
        initContent(savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoadIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfShown();
    }

    private void lazyLoadIfShown() {
        // Example: a pager page off screen is resumed but its hint is false, so nothing loads;
        // when it is swiped to, setUserVisibleHint(true) passes all checks and loads it once.
        if (!lazyLoaded && isResumed() && !isHidden() && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // The subclass releases first, while EventBus and the subscriptions are still live.
        releaseResources();
        EventBus.getDefault().unregister(this);
        if (compositeDisposable != null) {
            // clear() disposes the subscriptions but leaves the container usable, so addDisposable
            // still works after the view is recreated.
            compositeDisposable.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventMessage message) {
        handleResultCode(message);
    }

    protected void addDisposable(Disposable disposable) {
        // The container is created on first use, so pages that never add one skip it.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * The list bases of this package set up their views here, before the subclass's hooks.
     */
    void onViewBound(Bundle savedInstanceState) {
    }

    protected abstract int getLayoutId();

    protected void initContent(Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void onLazyLoad() {
    }

    protected void handleResultCode(EventMessage message) {
    }

    /**
     * The view is going away: let go of what the page holds.
     */
    protected void releaseResources() {
    }
}
