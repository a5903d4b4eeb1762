/*
 * Callback contract for a code-entry view: the listener gets every text change plus a separate
 * completion call.
 */
package com.cysalor.app.view.widgets;

public interface VerificationCodeInput {
    interface VerificationCodeListener {
        void onChanged(CharSequence text, int start, int before, int count);

        void onComplete(CharSequence text);
    }

    void setOnVerificationCodeChangedListener(VerificationCodeListener listener);
}
