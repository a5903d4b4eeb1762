/*
 * Carries one opened group-buy as a serializable bean. It records who started it, which group and
 * activity it belongs to, when it expires, the server time, and how many shares have joined. Every
 * method is a plain getter or setter with no checks, so values pass through exactly as set.
 */
package com.cysalor.app.data.entity.response.group;

import java.io.Serializable;

public class GrouponOpenDTO implements Serializable {
    private long userId; //发起拼团用户Id
    /**
     * userAlias and nickName are separate fields, and setting one leaves the other as it was.
     */
    private String userAlias; //用户昵称
    private String userPic; //用户头像(相对路径)
    private String nickName; //用户呢称
    private long grouponId; //拼团标识
    /**
     * The setter stores any int and does not limit it to the two values in the note, so other
     * codes pass through unchanged.
     */
    private int grouponType; //是否团团长 1 团长 2 团员
    private long activityId; //拼团活动Id
    /**
     * No arithmetic is done here. Remaining time has to be worked out from both timestamps read
     * from the same object, e.g. 940,000 − 900,000 = 40,000.
     */
    private long expireDateTime; //到期时间
    private long serverDateTime;//当前系统时间
    private int joinCount;//当前已拼到的份数


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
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

    public long getGrouponId() {
        return grouponId;
    }

    public void setGrouponId(long grouponId) {
        this.grouponId = grouponId;
    }

    public int getGrouponType() {
        return grouponType;
    }

    public void setGrouponType(int grouponType) {
        this.grouponType = grouponType;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getExpireDateTime() {
        return expireDateTime;
    }

    public void setExpireDateTime(long expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    public long getServerDateTime() {
        return serverDateTime;
    }

    public void setServerDateTime(long serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }
}
