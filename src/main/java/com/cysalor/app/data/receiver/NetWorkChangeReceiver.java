/*
 * Reacts to every broadcast it receives, but only the disconnected state produces a short toast;
 * nothing is shown when the connection comes back.
 */
package com.cysalor.app.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.cysalor.app.R;
import com.taldavio.utils.NetworkUtils;

/**
 * Registered by MainActivity for connectivity changes: tells the user when the network is gone.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showShort(R.string.net_error);
        }
    }
}
