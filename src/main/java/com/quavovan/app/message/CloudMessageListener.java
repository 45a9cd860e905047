/*
 * Defines the callbacks CloudMessageHandler uses to deliver decoded messages, with one onMessage
 * overload for each entity class. Java picks the overload at compile time from the argument's
 * static type, so each branch in the handler reaches the overload for its class. Implementers must
 * provide all eighteen overloads.
 */
package com.quavovan.app.message;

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

public interface CloudMessageListener {
    /**
     * Called synchronously on the handleMessage thread. If a listener throws, the exception skips
     * the remaining listeners for that message, and handleMessage logs it before moving to the
     * next element.
     */
    void onMessage(ChatStatusMsg msg);
    void onMessage(CallInviteMsg msg);
    void onMessage(InCallMsg msg);
    void onMessage(MusicDownloadMsg msg);
    /**
     * Carries six chat variants, which are told apart by contentType.
     */
    void onMessage(PrivateChatMsg msg);
    void onMessage(LiveMemberInviteMsg msg);
    void onMessage(SysRingMsg msg);
    void onMessage(NewerProcessMsg msg);
    void onMessage(GiftDonateMsg msg);
    void onMessage(TaskRewardableMsg msg);
    void onMessage(LevelUpgradeMsg msg);
    void onMessage(NotifyMercyMsg msg);
    void onMessage(MatchRankMsg msg);
    void onMessage(MpDonateMsg msg);
    void onMessage(LogUploadMsg msg);
    void onMessage(FeedNewMsg msg);
    void onMessage(ChatJoinMsg msg);
    void onMessage(ChatInviteMsg msg);
}
