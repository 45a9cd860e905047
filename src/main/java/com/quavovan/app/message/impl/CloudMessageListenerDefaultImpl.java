/*
 * Gives an empty body to each of the eighteen onMessage overloads, so a subclass overrides only
 * the kinds it reacts to and inherits a no-op for the rest. Every overload takes one message
 * entity and returns nothing, so a message with no override is dropped without effect. Of the
 * entities here, only PrivateChatMsg, GiftDonateMsg, MpDonateMsg and ChatInviteMsg declare fields.
 */
package com.quavovan.app.message.impl;

import com.quavovan.app.message.CloudMessageListener;
import com.quavovan.app.message.entity.CallInviteMsg;
import com.quavovan.app.message.entity.ChatInviteMsg;
import com.quavovan.app.message.entity.ChatJoinMsg;
import com.quavovan.app.message.entity.ChatStatusMsg;
import com.quavovan.app.message.entity.FeedNewMsg;
import com.quavovan.app.message.entity.GiftDonateMsg;
import com.quavovan.app.message.entity.InCallMsg;
import com.quavovan.app.message.entity.LevelUpgradeMsg;
import com.quavovan.app.message.entity.LiveMemberInviteMsg;
import com.quavovan.app.message.entity.LogUploadMsg;
import com.quavovan.app.message.entity.MatchRankMsg;
import com.quavovan.app.message.entity.MpDonateMsg;
import com.quavovan.app.message.entity.MusicDownloadMsg;
import com.quavovan.app.message.entity.NewerProcessMsg;
import com.quavovan.app.message.entity.NotifyMercyMsg;
import com.quavovan.app.message.entity.PrivateChatMsg;
import com.quavovan.app.message.entity.SysRingMsg;
import com.quavovan.app.message.entity.TaskRewardableMsg;

/**
 * A listener that ignores every message, for listeners that handle only a few types.
 */
public class CloudMessageListenerDefaultImpl implements CloudMessageListener {

    /**
     * These are overloads, not one generic method, so the argument's declared type picks the
     * method at compile time, and an argument typed as Object would not compile.
     */
    @Override
    public void onMessage(ChatStatusMsg msg) {
    }

    @Override
    public void onMessage(CallInviteMsg msg) {
    }

    @Override
    public void onMessage(InCallMsg msg) {
    }

    @Override
    public void onMessage(MusicDownloadMsg msg) {
    }

    /**
     * An override here can call isValid to drop a message with no sender uid; this default body
     * calls nothing.
     */
    @Override
    public void onMessage(PrivateChatMsg msg) {
    }

    @Override
    public void onMessage(LiveMemberInviteMsg msg) {
    }

    @Override
    public void onMessage(SysRingMsg msg) {
    }

    @Override
    public void onMessage(NewerProcessMsg msg) {
    }

    @Override
    public void onMessage(GiftDonateMsg msg) {
    }

    @Override
    public void onMessage(TaskRewardableMsg msg) {
    }

    @Override
    public void onMessage(LevelUpgradeMsg msg) {
    }

    @Override
    public void onMessage(NotifyMercyMsg msg) {
    }

    @Override
    public void onMessage(MatchRankMsg msg) {
    }

    @Override
    public void onMessage(MpDonateMsg msg) {
    }

    @Override
    public void onMessage(LogUploadMsg msg) {
    }

    @Override
    public void onMessage(FeedNewMsg msg) {
    }

    @Override
    public void onMessage(ChatJoinMsg msg) {
    }

    @Override
    public void onMessage(ChatInviteMsg msg) {
    }
}
