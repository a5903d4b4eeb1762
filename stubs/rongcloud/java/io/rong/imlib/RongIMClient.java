// Stand-in for RongCloud IM (io.rong, an outside IM server), written from the app's calls.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /**
         * Only this code exists here, while the library's ErrorCode has many more.
         */
        RC_CONN_ID_REJECT
    }

    /** The answer to a connect: connected as userId, an error, or a token the server refuses. */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }
}
