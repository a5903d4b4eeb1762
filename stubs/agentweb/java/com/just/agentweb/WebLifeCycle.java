// Stand-in for the AgentWeb library (com.just.agentweb), written from the app's calls.
package com.just.agentweb;

/** Passes the activity's life cycle on to the WebView. */
public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
