/*
 * Carries the signed-in user's id, tokenId and profile fields. Only userPic and nickName have
 * setters, so only these change after sign-in. No serialVersionUID is declared, so changing the
 * fields changes the computed one, and a copy stored earlier no longer deserializes.
 */
package com.cysalor.app.data.entity.response;

import java.io.Serializable;

/**
 * The signed-in user as the sign-in answers it; kept in the cache while signed in.
 */
public class UserLoginInfo implements Serializable {
    private long userId;
    private String tokenId;
    private String userAlias;
    private String userMobile;
    private String userPic;
    private String nickName;

    public long getUserId() {
        return userId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
