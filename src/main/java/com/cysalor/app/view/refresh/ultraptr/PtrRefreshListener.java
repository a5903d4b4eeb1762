/*
 * Callback for a PtrFrameLayout: subclasses start the refresh in onRefreshBegin and may replace
 * the gate that decides whether a pull may refresh.
 */
package com.cysalor.app.view.refresh.ultraptr;

import android.view.View;

/**
 * Told when a pull on a PtrFrameLayout starts a refresh. By default a pull may refresh while the
 * content is scrolled to its top.
 */
public abstract class PtrRefreshListener {

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is false once the content can't scroll further up.
        return !content.canScrollVertically(-1);
    }
}
