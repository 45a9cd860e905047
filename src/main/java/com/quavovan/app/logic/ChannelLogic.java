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

    /**
     * The result arrives through the callback; failures follow the rules in BaseLogic.
     */
    public void getChannelInfo(long channelId, LogicCallback<ChannelInfoResultEntity> callback){
        addSubscription(mRestClient.getChannelInfo(channelId), callback);
    }

    public void getChannelList(String type, LogicCallback<ChannelListResultEntity> callback){
        addSubscription(mRestClient.channelList(type), callback);
    }

    public void getHotChannelList(LogicCallback<ChannelListResultEntity> callback){
        addSubscription(mRestClient.channelHotList(), callback);
    }

    /**
     * Both lastId and page are sent; callers supply whichever the server expects.
     */
    public void getChannelPostList(long channelId, long lastId, int page, String pagesize, LogicCallback<PostListPageEntity> callback){
        addSubscription(mRestClient.channelPostList(channelId, lastId, page, pagesize), callback);
    }

    /**
     * The ids arrive as one string and are forwarded unchanged.
     */
    public void refreshNums(String ids, LogicCallback<ChannelNumsResultEntity> callback){
        addSubscription(mRestClient.channelRefreshNums(ids), callback);
    }
}
