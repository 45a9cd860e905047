/*
 * Holds one interaction message: a type from the constants, its creation time, the sender's
 * details, the display content, and the routing strings for where a tap leads.
 */
package com.quavovan.app.data.entity;

/**
 * 互动消息实体类：赞、关注、评论、系统消息
 */
public class InteractMsgEntity {
    /**
     * Type codes run 1, 2, 3 and then 5; no constant uses 4.
     */
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_SYS_INFORM = 5;

    public long createTime;

    public int type;

    public String rightShow;
    public String rightShowType;
    /*
        跳转路由
     */
    public String clickTo;
    /*
    具体跳转参数
     */
    public String clickParams;
    public long fromUid;
    public String fromNickName;
    public String fromAvatarUrl;
    public String content;
    // 通知未读和已读标识
    public int status = 0;
    public boolean fromSecret;

    public String jumpUrl;

    // 用户当前情意值
    public long fromMercy;
}
