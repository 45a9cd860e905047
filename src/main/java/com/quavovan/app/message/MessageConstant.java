/*
 * Holds the JSON key names CloudMessageHandler reads from each message element, the read and
 * unread status values for system messages, and the string codes for how a system message is shown
 * and where a click on it leads.
 */
package com.quavovan.app.message;

public class MessageConstant {

    /**
     * Every element of the decoded array needs all three keys. Without a valid baseType and
     * subType, the element is dropped.
     */
    public static final String KEY_BASETYPE = "baseType";
    public static final String KEY_SUBTYPE = "subType";
    public static final String KEY_MSG = "msg";

    public static final int SYS_MSG_STATUS_READ = 1;
    public static final int SYS_MSG_STATUS_UNREAD = 0;

    public static final String SYS_MSG_SHOW_TYPE_PIC = "pic";
    public static final String SYS_MSG_SHOW_TYPE_VIDEO = "video";
    public static final String SYS_MSG_SHOW_TYPE_VOICEBTN = "voiceBtn";

    // 跳转到H5页面
    public static final String SYS_MSG_CLICK_TO_WEB_PAGE = "webpage";
    // 跳转到社区公约
    public static final String SYS_MSG_CLICK_TO_COMMUNITY_CONVENTION = "communityconvention";
    public static final String SYS_MSG_CLICK_TO_APPRENTICE_MASTER = "apprenticemaster";
    // 跳转到个人主页
    public static final String SYS_MSG_CLICK_TO_PERSONAL_PAGE = "personalpage";
    // 跳转到帖子详情
    public static final String SYS_MSG_CLICK_TO_POST_DETAIL_PAGE = "postdetailpage";
    //跳转到follow
    public static final String SYS_MSG_CLICK_TO_FOLLOW ="follow";
    public static final String SYS_MSG_CLICK_TO_MERCY_PAGE = "mercypage";

}
