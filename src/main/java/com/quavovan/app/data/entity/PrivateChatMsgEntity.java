package com.quavovan.app.data.entity;

/**
 * A private chat message as the server lists it; chatMsgType is the message's content type.
 */
public class PrivateChatMsgEntity {
    public long senderUid;
    public String senderNickname;
    public String senderAvatarUrl;
    public int chatMsgType;
    public String content;
    public long createTime;
    public MessageResourceEntity resourceInfo;
}
