/*
 * Group operations: listing all groups and the user's own groups, creating, reading and editing a
 * group, paging its members and posts, and joining, leaving, disbanding and auditing. Every method
 * builds one request on mRestClient from its arguments and hands it, with the caller's callback,
 * to the inherited addSubscription, so results and errors reach the caller unchanged. The class
 * keeps no state of its own, so calls are independent and may come in any order. Paged lists
 * depend on the caller passing back a size and the context string it keeps between pages.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.BaseListResultEntity;
import com.quavovan.app.data.entity.CreateGroupResultEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.GroupListResultEntity;
import com.quavovan.app.data.entity.GroupMemberEntity;
import com.quavovan.app.data.entity.GroupResultEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;

public class GroupLogic extends BaseLogic {

    /**
     * Protected, so instances come from code in this package such as LogicFactory.getGroupLogic.
     */
    protected GroupLogic(Context context) {
        super(context);
    }

    /**
     * size and context go to the server unchanged. No paging state is kept here, so callers
     * keep the context themselves.
     */
    public void getGroupList (int size, String context, final LogicCallback<GroupListResultEntity> callback) {
        addSubscription(mRestClient.getGroupList(size, context), callback);
    }

    /**
     * Same paging contract as getGroupList, but the request goes to getMyGroupList on the client.
     */
    public void getMyGroupList (int size, String context, final LogicCallback<GroupListResultEntity> callback) {
        addSubscription(mRestClient.getMyGroupList(size, context), callback);
    }

    /**
     *  创建群组
     */
    public void createGroup (String title, String coverUrl, String requestInfo, final LogicCallback<CreateGroupResultEntity> callback) {
        addSubscription(mRestClient.createGroup(title, coverUrl, requestInfo), callback);
    }

    public void getGroupInfo (long groupId, final LogicCallback<GroupResultEntity> callback) {
        addSubscription(mRestClient.getGroupInfo(groupId), callback);

    }

    public void updateGroupInfo (long groupId, String title, String coverUrl, String description, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.updateGroupInfo(groupId, title, coverUrl, description), callback);

    }

    /**
     * Members of one group are paged the same way as the group list: size and context pass through
     * unchanged.
     */
    public void getGroupMemberList (long groupId, int size, String context, final LogicCallback<BaseListResultEntity<GroupMemberEntity>> callback) {
        addSubscription(mRestClient.getGroupMemberList(groupId, size, context), callback);

    }

    public void disbandGroup(long groupId, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.disbandGroup(groupId), callback);

    }

    public void joinGroup(long groupId, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.joinGroup(groupId), callback);

    }

    /**
     * groupId, memberUid and vote are forwarded exactly as given. This class neither checks nor
     * maps vote.
     */
    public void auditGroup(long groupId, long memberUid, int vote, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.auditGroup(groupId, memberUid, vote), callback);

    }

    public void leaveGroup(long groupId, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.leaveGroup(groupId), callback);

    }

    /**
     * Maps to groupPostList on the client and yields the same PostListPageEntity type that
     * PostLogic's per-user post lists return.
     */
    public void getGroupPostList (long groupId, int size, String context, final LogicCallback<PostListPageEntity> callback) {
        addSubscription(mRestClient.groupPostList(groupId, size, context), callback);

    }

}
