package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.BaseListResultEntity;
import com.quavovan.app.data.entity.CreateGroupResultEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.GroupListResultEntity;
import com.quavovan.app.data.entity.GroupMemberEntity;
import com.quavovan.app.data.entity.GroupResultEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;

/**
 * Thin wrapper over the REST client for group requests. Every method hands its request and
 * callback to addSubscription without checking arguments or changing results.
 */
public class GroupLogic extends BaseLogic {

    /**
     * Protected, so instances come from LogicFactory.getGroupLogic, which builds a new one on
     * every call.
     */
    protected GroupLogic(Context context) {
        super(context);
    }

    /**
     * pageIndex and orderBy go to the server unchanged. No paging state is kept here, so callers
     * track the current page themselves.
     */
    public void getGroupList (int pageIndex, String orderBy, final LogicCallback<GroupListResultEntity> callback) {
        addSubscription(mRestClient.getGroupList(pageIndex, orderBy), callback);
    }

    public void getMyGroupList (int pageIndex, String orderBy, final LogicCallback<GroupListResultEntity> callback) {
        addSubscription(mRestClient.getMyGroupList(pageIndex, orderBy), callback);
    }

    /**
     *  创建群组
     */
    public void createGroup (String name, String room, String descrip, final LogicCallback<CreateGroupResultEntity> callback) {
        addSubscription(mRestClient.createGroup(name, room, descrip), callback);
    }

    public void getGroupInfo (long groupId, final LogicCallback<GroupResultEntity> callback) {
        addSubscription(mRestClient.getGroupInfo(groupId), callback);

    }

    public void updateGroupInfo (long groupId, String name, String room, String descrip, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.updateGroupInfo(groupId, name, room, descrip), callback);

    }

    public void getGroupMemberList (long groupId, int pageIndex, String orderBy, final LogicCallback<BaseListResultEntity<GroupMemberEntity>> callback) {
        addSubscription(mRestClient.getGroupMemberList(groupId, pageIndex, orderBy), callback);

    }

    public void disbandGroup(long groupId, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.disbandGroup(groupId), callback);

    }

    public void joinGroup(long groupId, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.joinGroup(groupId), callback);

    }

    /**
     * relId, groupId and isVerify are forwarded exactly as given. This class neither checks nor
     * maps isVerify.
     */
    public void auditGroup(long relId, long groupId, int isVerify, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.auditGroup(relId, groupId, isVerify), callback);

    }

    public void leaveGroup(long groupId, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.leaveGroup(groupId), callback);

    }

    public void getGroupPostList (long groupId, int pageIndex, String orderBy, final LogicCallback<PostListPageEntity> callback) {
        addSubscription(mRestClient.groupPostList(groupId, pageIndex, orderBy), callback);

    }

}
