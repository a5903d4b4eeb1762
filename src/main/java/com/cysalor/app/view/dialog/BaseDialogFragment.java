/*
 * Runs every subclass through template hooks. onCreateView inflates and binds the layout,
 * registers with EventBus when asked and then calls initData. onStart applies the window settings
 * each time the dialog becomes visible. onDestroyView undoes the registration and the binding, so
 * the hooks must answer the same way from creation to teardown. Subclasses supply only the layout
 * and the setup, and override the other hooks to change the defaults.
 */
package com.cysalor.app.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taldavio.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base dialog: the view (contentView) comes from getLayoutResId() and is bound with ButterKnife,
 * then initData(savedInstanceState) runs. A full-width dialog sits at the bottom of the screen,
 * the others in the middle; the hooks set the dim and whether a touch outside closes it. With
 * useEventBus(), EventBus messages reach handleResultCode() while the view exists.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected FragmentActivity activity;
    protected View contentView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        Window window = getDialog().getWindow();
        // Requested before the layout goes into the dialog, since a window feature cannot be
        // requested after content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Passing the container with attachToRoot false lets the root's layout parameters apply
        // without attaching the view; the DialogFragment attaches the returned view.
        contentView = inflater.inflate(getLayoutResId(), container, false);
        // Binding before initData means that fields a subclass binds with ButterKnife are ready
        // when its setup runs.
        unbinder = ButterKnife.bind(this, contentView);
        // useEventBus() is read again in onDestroyView, so it must return the same value both
        // times or registering and unregistering fall out of step.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Runs with the view built but not yet shown in the dialog window, so window sizing is
        // left to onStart.
        initData(savedInstanceState);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every onStart, so the settings are set again each time the dialog starts.
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Window window = getDialog().getWindow();
        window.setDimAmount(getDimAmount());
        if (isFullWidth()) {
            // Width fills the screen, height wraps the content and gravity is bottom, which pins
            // the dialog to the lower edge; other dialogs keep the window's default size and
            // place.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDestroyView() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            // Nulling the Unbinder after use means a second onDestroyView skips unbinding instead
            // of doing it twice.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void showDialog(FragmentManager manager) {
        // The simple class name becomes the fragment tag, so the FragmentManager can find the
        // dialog by it.
        show(manager, getClass().getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventMessage message) {
        // EventBus delivers any EventMessage posted while this dialog is registered here, on the
        // main thread; subclasses pick out the messages they need in handleResultCode().
        handleResultCode(message);
    }

    protected abstract int getLayoutResId();

    protected abstract void initData(Bundle savedInstanceState);

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected boolean useEventBus() {
        return false;
    }

    protected boolean isFullWidth() {
        return false;
    }

    protected float getDimAmount() {
        return 0.5f;
    }

    protected void handleResultCode(EventMessage message) {
    }
}
