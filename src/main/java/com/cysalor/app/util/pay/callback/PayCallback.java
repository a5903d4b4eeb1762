package com.cysalor.app.util.pay.callback;

/**
 * The outcome of an Alipay payment, told on the main thread.
 */
public interface PayCallback {
    /**
     * Exactly one of these methods is called per pay().
     */
    void onSuccess();

    /** The payment is being confirmed: the result comes later. */
    void onProcessing();

    void onFailure();

    void onCancel();
}
