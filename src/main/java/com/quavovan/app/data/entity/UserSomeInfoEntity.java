/*
 * Partial user profile with counters, level, mercy and a follow state in relations, whose values
 * follow the three constants.
 */
package com.quavovan.app.data.entity;

public class UserSomeInfoEntity {

    /**
     * Relation codes are 0 for not following, 1 for following and 2 for following each other; an
     * unset relations field reads as NOT_FOLLOW.
     */
    public static final int FOLLOW_EACHOTHER = 2;
    // 已关注
    public static final int HAS_FOLLOW = 1;
    // 未关注
    public static final int NOT_FOLLOW = 0;

    public long uid;
    public String nickName;
    public String avatarUrl;
    public long identity;
    public String sign;
    public String school;
    public int sex;
    //粉丝数
    public long followerCount;
    //关注数
    public long followCount;
    //云币历史收入
    public long historyIncome;
    //最近一次发布的广播贴id
    public long recentlyPostId;
    // 关系，0未关注，1已关注，2互粉
    public int relations;
    // 亲密关系等级
    public int intimacyLevel = 0;
    public long level;//用户等级

    public int mercy;

    public int relationship;
    public String showAddress;
}
