/*
 * Profile read from JSON. Only the fields an edit can change have setters, which lets a caller
 * update a held object in place; the ids, mobile, QR, level and own invitation code stay
 * read-only.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;

/**
 * The user's profile (getBaseUserById); kept in the cache. sex: 0 male, 1 female, 2 secret.
 */
public class UserDetailsInfo implements Serializable {
    private long userId;
    private String nickName;
    private String userPic;
    private String userMobile;
    /**
     * sex is a primitive int, so a missing key reads as 0, the same as the first listed value. An
     * absent value can't be told apart from it.
     */
    private int sex;
    private String birthday;
    private String userQR;
    private int userLevel;
    private String myInvitationCode;
    private String invitationCode;
    private String realName;
    /**
     * auditStatus is a plain int with no meanings defined here; a missing key reads as 0.
     */
    private int auditStatus;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The setters change only this object. Nothing here sends the change to the server or writes
     * it back to any cache.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserQR() {
        return userQR;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getMyInvitationCode() {
        return myInvitationCode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getRealName() {
        return realName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
