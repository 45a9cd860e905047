package com.quavovan.app.message.entity;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Push base 3, sub 9: an invitation to a voice or video call, stored as a chat message whose
 * content is this invitation's JSON. fromPay says the inviter pays: the receiver then earns
 * callIncome, otherwise pays callPrice.
 */
public class ChatInviteMsg {
    public long fromUid;
    public String fromNickName;
    public String fromAvatarUrl;
    public boolean fromPay;
    public String callMediaType;
    public int callPrice;
    public int callIncome;
    public List<String> selTopics;
    public String voiceUrl;
    public long voiceDuration;

    /**
     * The invitation that a chat message's content holds; null when the text is not one.
     */
    public static ChatInviteMsg fromJson(String json) {
        try {
            return JSON.parseObject(json, ChatInviteMsg.class);
        } catch (Exception e) {
            return null;
        }
    }
}
