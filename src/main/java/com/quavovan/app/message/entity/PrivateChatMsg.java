package com.quavovan.app.message.entity;

import com.alibaba.fastjson.JSON;

/**
 * Push base 2: a private chat message; its contentType is the push's sub type (1 text, 2 image,
 * 3 video, 4 voice, 6 red pack, 7 post). The fields of the same names are copied into the stored
 * ChatMessage. formerContent is an earlier text of the local user that this message answers.
 */
public class PrivateChatMsg {
    public String msgId;
    public long senderUid;
    public String senderNickname;
    public String senderAvatarUrl;
    public int contentType;
    public String content;
    public String formerContent;
    public int unlockPrice;
    public long createTime;
    public long identity;
    public long relativeIdentity;
    public boolean randomMsg;
    public PrivateChatResourceMsg resourceInfo;

    /**
     * An invitation to a call, content type 103, whose content is the invitation's JSON.
     */
    public void fromChatInviteMsg(ChatInviteMsg msg) {
        senderUid = msg.fromUid;
        senderNickname = msg.fromNickName;
        senderAvatarUrl = msg.fromAvatarUrl;
        contentType = 103;
        content = JSON.toJSONString(msg);
    }

    /**
     * A gift, content type 101, kept as the resource: its image, name, count and worth.
     */
    public void fromGiftDonateMsg(GiftDonateMsg msg) {
        senderUid = msg.uid;
        senderNickname = msg.senderNickname;
        senderAvatarUrl = msg.senderAvatarUrl;
        contentType = 101;
        resourceInfo = new PrivateChatResourceMsg();
        resourceInfo.resourceUrl = msg.giftImgUrl;
        resourceInfo.resourceName = msg.giftName;
        resourceInfo.resourceCount = msg.num;
        resourceInfo.resourceDuration = msg.worth;
    }

    /**
     * MP given, content type 104, whose content is the amount.
     */
    public void fromMpDonateMsg(MpDonateMsg msg) {
        senderUid = msg.senderUid;
        senderNickname = msg.senderNickname;
        senderAvatarUrl = msg.senderAvatarUrl;
        contentType = 104;
        content = String.valueOf(msg.amount);
    }

    /**
     * A message must name its sender.
     */
    public boolean isValid() {
        return senderUid > 0;
    }
}
