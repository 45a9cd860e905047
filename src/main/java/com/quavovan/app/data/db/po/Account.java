/*
 * Holds an account's profile as a plain mutable bean of thirty-two private fields, each with a
 * getter and a setter and no other logic. Nothing validates or converts values, and only the
 * default constructor exists, so a fresh instance has null in every object field and 0 or false in
 * every primitive one. The wrapper-typed fields (uid, sex, status, birthday, roomId) can hold null
 * to mean not set. The primitive counts, times and flags cannot tell an unset value from zero or
 * false.
 */
package com.quavovan.app.data.db.po;

/**
 * The signed-in account's profile, keyed by uid; AccountMapper fills it from the login answer and
 * stamps lastUpdatedTime.
 */
public class Account {

    /**
     * uid is a Long, so an account whose uid was never set holds null rather than 0, and unboxing
     * it without a check throws NullPointerException.
     */
    private Long uid;
    private String userName;
    private String nickName;
    private String avatarUrl;
    private String sign;
    private String province;
    private String city;
    private long dNo;
    private String mobile;
    /**
     * sex is an Integer, so null is possible and distinct from 0.
     */
    private Integer sex;
    /**
     * The four counts are plain ints, so a count that was never set reads as 0, the same as a real
     * zero.
     */
    private int followsCount;
    private int followersCount;
    private int likesCount;
    private int likedCount;
    private String wechat;
    /**
     * status is an Integer like sex, so callers must allow for null before comparing it to a
     * number.
     */
    private Integer status;
    /**
     * birthday is a nullable Long, unlike createTime and lastUpdatedTime, which are primitive and
     * default to 0.
     */
    private Long birthday;
    private String voiceSignUrl;
    private long voiceSignDuration;
    private int topicCount;
    /**
     * The boolean flags are primitive and default to false, and their getters use the get prefix
     * rather than is.
     */
    private boolean online;
    private long level;
    private long identity;
    private String school;
    private long mercy;
    private long createTime;
    private boolean authenticationUser;
    private boolean forcePublishCallInvite;
    private String offlineTips;
    /**
     * roomId may be null, meaning that no room value was set on this account.
     */
    private Long roomId;
    private long lastUpdatedTime;
    /**
     * The field, the getter and the setter all use the spelling officaial, so callers must use it
     * too.
     */
    private boolean officaial;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The accessor pair is named getDNo and setDNo, with a capital D, for the field dNo.
     */
    public long getDNo() {
        return dNo;
    }

    public void setDNo(long dNo) {
        this.dNo = dNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public int getFollowsCount() {
        return followsCount;
    }

    public void setFollowsCount(int followsCount) {
        this.followsCount = followsCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getVoiceSignUrl() {
        return voiceSignUrl;
    }

    public void setVoiceSignUrl(String voiceSignUrl) {
        this.voiceSignUrl = voiceSignUrl;
    }

    public long getVoiceSignDuration() {
        return voiceSignDuration;
    }

    public void setVoiceSignDuration(long voiceSignDuration) {
        this.voiceSignDuration = voiceSignDuration;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    /**
     * Named getOnline rather than isOnline, so this is the accessor for the online flag.
     */
    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public long getMercy() {
        return mercy;
    }

    public void setMercy(long mercy) {
        this.mercy = mercy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean getAuthenticationUser() {
        return authenticationUser;
    }

    public void setAuthenticationUser(boolean authenticationUser) {
        this.authenticationUser = authenticationUser;
    }

    public boolean getForcePublishCallInvite() {
        return forcePublishCallInvite;
    }

    public void setForcePublishCallInvite(boolean forcePublishCallInvite) {
        this.forcePublishCallInvite = forcePublishCallInvite;
    }

    public String getOfflineTips() {
        return offlineTips;
    }

    public void setOfflineTips(String offlineTips) {
        this.offlineTips = offlineTips;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns 0 until setLastUpdatedTime has been called on this instance.
     */
    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    /**
     * Returns false unless setOfficaial(true) has been called.
     */
    public boolean getOfficaial() {
        return officaial;
    }

    public void setOfficaial(boolean officaial) {
        this.officaial = officaial;
    }
}
