// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), written from the app's calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/** What the navigation asks of every fragment it shows. */
public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    /** Back reaches the shown fragment first: true consumes it. */
    boolean onBackPressedSupport();

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
