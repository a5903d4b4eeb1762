// Stand-in for RongCloud IM (io.rong, an outside IM server), written from the app's calls.
package io.rong.imlib.model;

/** What the customer-service chat is told of the customer. */
public class CSCustomServiceInfo {
    private final String nickName;

    private CSCustomServiceInfo(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "nickName=" + nickName;
    }

    public static class Builder {
        /**
         * Only the nickname is kept, while the kit's builder takes many more customer fields.
         */
        private String nickName;

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo(nickName);
        }
    }
}
