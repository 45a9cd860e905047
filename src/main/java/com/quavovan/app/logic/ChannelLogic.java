/*
 * Forwards channel requests to RestClient through addSubscription, so results return on the main
 * thread and failures use BaseLogic's error codes; the class keeps no state of its own.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.data.entity.channel.ChannelNumsResultEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;

public class ChannelLogic extends BaseLogic {
    protected ChannelLogic(Context context) {
        super(context);
    }

    public void getChannelInfo(long channelId, LogicCallback<ChannelInfoResultEntity> callback){
        addSubscription(mRestClient.getChannelInfo(channelId), callback);
    }

    /**
     * Calls RestClient.channelList and passes the timestamps string unchanged.
     */
    public void getChannelList(String timestamps, LogicCallback<ChannelListResultEntity> callback){
        addSubscription(mRestClient.channelList(timestamps), callback);
    }

    public void getHotChannelList(LogicCallback<ChannelListResultEntity> callback){
        addSubscription(mRestClient.channelHotList(), callback);
    }

    /**
     * The caller must supply size, because DEFAULT_PAGE_SIZE is not applied here.
     */
    public void getChannelPostList(long channelId, long uid, int size, String context, LogicCallback<PostListPageEntity> callback){
        addSubscription(mRestClient.channelPostList(channelId, uid, size, context), callback);
    }

    /**
     * ids is a single string handed to channelRefreshNums without being split.
     */
    public void refreshNums(String ids, LogicCallback<ChannelNumsResultEntity> callback){
        addSubscription(mRestClient.channelRefreshNums(ids), callback);
    }
}
