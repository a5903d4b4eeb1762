/*
 * Wraps a SwipeRefresher in a Runnable whose run calls refresh, so a refresh can be posted or
 * scheduled like any other task.
 */
package com.cysalor.app.feature.ui.fragment.base;

import com.taldavio.recyclerview.swipe.SwipeRefresher;

final class RefreshRunnable implements Runnable {
  private final SwipeRefresher refresher;

  private RefreshRunnable(SwipeRefresher refresher) {
    this.refresher = refresher;
  }

  static Runnable create(SwipeRefresher refresher) {
    return new RefreshRunnable(refresher);
  }

  @Override public void run() {
    refresher.refresh();
  }
}
