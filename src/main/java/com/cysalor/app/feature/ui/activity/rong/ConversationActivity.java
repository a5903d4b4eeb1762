/*
 * Hosts the RongCloud conversation screen with the activity_conversation layout and expects a
 * ConversationFragment with id conversation_id to be present there.
 */
package com.cysalor.app.feature.ui.activity.rong;

import android.os.Bundle;
import android.view.KeyEvent;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 融云会话页面
 */
public class ConversationActivity extends CysaLorActivity {

    private static final String TAG = "ConversationActivity";

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleBackPress() {
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.conversation_id);
        // The fragment gets the back press first; the activity closes only when the fragment
        // returns false, meaning it did not consume it.
        if (!fragment.onBackPressed()) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initData() {

    }
}
