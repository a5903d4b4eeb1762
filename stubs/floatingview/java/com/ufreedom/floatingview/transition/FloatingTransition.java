// Stand-in for the FloatingView library (com.ufreedom.floatingview), written from the app's calls.
package com.ufreedom.floatingview.transition;

import android.view.View;

/** How a floating view moves; it calls end when done, and the view is then taken away. */
public interface FloatingTransition {
    void applyFloating(View view, Runnable end);
}
