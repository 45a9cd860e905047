/*
 * Receives the decoded push messages that CloudMessageHandler dispatches, with one overload for
 * each message type. Private chat messages are logged, stored and have their voice file cached
 * through PrivateChatPresenter. Chat status and incoming call messages are only logged. Music
 * download messages are posted to the default EventBus. Every other type has an empty body, so
 * those messages stop here.
 */
package com.quavovan.app.message;

import android.app.Activity;

import com.solderen.module.chat.service.PrivateChatPresenter;
import com.quavovan.app.MyApplication;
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

import debug.log.Logger;

import de.greenrobot.event.EventBus;

public class AppMessageListener implements CloudMessageListener {

    private static final String LOG_TAG = "[AppMessageListener] ";

    private MyApplication mApplication;
    public long refuseCallId = 0;

    private InCallMsg currentInCallMsg;
    private InCallMsg cachedInCallMsg;

    /**
     * Registration with CloudMessageHandler does not happen here. Messages reach this object only
     * after it is passed to addListener.
     */
    public AppMessageListener(MyApplication application) {
        this.mApplication = application;
        init();
    }

    public void init() {
    }

    private void hideNotifyCallDialog() {
    }

    /**
     * Always reports that no call dialog is showing.
     */
    private boolean isShowingNotifyCallDialog() {
        return false;
    }

    private void showNotifyCallDialog(Activity activity, InCallMsg msg) {
    }

    @Override
    public void onMessage(ChatStatusMsg msg) {
        Logger.log("onMessage : " + msg.toString());
    }

    @Override
    public void onMessage(InCallMsg msg) {
        Logger.log("onMessage : " + msg.toString());
    }

    /**
     * Only reached for base type 2 with sub types 1 to 4, 6 or 7. CloudMessageHandler has already
     * overwritten contentType with that sub type before this call.
     */
    @Override
    public void onMessage(PrivateChatMsg msg) {
        Logger.log("onMessage : " + msg.toString());
        // The message is saved before its voice file is cached, so both calls see the same message
        // object.
        PrivateChatPresenter.savePrivateChatMsg(msg);
        PrivateChatPresenter.cacheVoiceFile(msg);
    }

    @Override
    public void onMessage(LiveMemberInviteMsg msg) {}

    @Override
    public void onMessage(ChatJoinMsg msg) {

    }

    @Override
    public void onMessage(ChatInviteMsg msg) {}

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
    public void onMessage(MusicDownloadMsg msg) {
        // Hands this same message object to EventBus via post(). This is the only message type passed
        // beyond this class.
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onMessage(CallInviteMsg msg) {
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

}
