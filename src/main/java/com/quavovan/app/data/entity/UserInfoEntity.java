/*
 * Full user profile: identity and contact fields, location, social counters, an optional birthday
 * and voice signature, level and mercy values, and the relationship and online flags. Sex and
 * status take the int constants declared at the top. Status and birthday are boxed, so they may be
 * null when the data lacks them.
 */
package com.quavovan.app.data.entity;

public class UserInfoEntity {
    /**
     * Sex codes mark unknown as -1, so an unset int sex field, which defaults to 0, reads as
     * SEX_GIRL rather than unknown.
     */
    public static final int SEX_UNKNOWN = -1;
    public static final int SEX_GIRL = 0;
    public static final int SEX_BOY = 1;

    /**
     * Status codes for the boxed status field: 0 means the profile is not yet complete, 1 means it
     * is complete.
     */
    public static final int STATUS_IMPERFECT = 0;
    public static final int STATUS_NORMAL = 1;

    public long uid;
    public long dNo;
    public long identity;
    public String userName;
    public String mobile;
    public int sex;
    public String nickName;
    public String avatarUrl;
    public String sign;
    // 背景
    public String backgroundImgUrl;
    public String province;
    public String city;

    public int followsCount;
    public int followersCount;
    public int topicCount;
    public int postCount;
    public int likesCount;
    public int likeCount;
    public int likedCount;
    public int bragiArticleCount;
    /*
    用户状态： 0 未完善信息的 1 已完善的
     */
    public Integer status;

    //用户生日
    public Long birthday;

    //用户微信号
    public String wechat;

    //用户所在或毕业学校
    public String school;

    //用户声音签名url
    public String voiceSignUrl;

    //用户声音签名时长
    public long voiceSignDuration;

    public long level;
    public long createTime;
    public long mercy;

    public int relationship;
    public int receiveLikeCount;
    public int replyPostCount;
    public int apprenticeCount;
    public boolean online;

    /**
     * Prints the identity, contact, profile and location fields only; counters, birthday, level
     * and the rest are left out, and a null string prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "UserInfoEntity{" +
                "uid=" + uid +
                ", dNo=" + dNo +
                ", userName='" + userName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sex=" + sex +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", sign='" + sign + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
