// Stand-in for RongCloud IM (io.rong, an outside IM server), written from the app's calls.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The chat screen's fragment: a plain support Fragment with an empty view (the chat is the IM server's). */
public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Nothing of the chat is open over it, so back is not handled here. */
    public boolean onBackPressed() {
        return false;
    }
}
