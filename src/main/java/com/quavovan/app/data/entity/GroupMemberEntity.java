/*
 * Links a user's uid and profile to a groupId, with an isMember flag and a status code.
 */
package com.quavovan.app.data.entity;

public class GroupMemberEntity {

    public long id;

    public long createTime;

    public long lastUpdateTime;

    public long uid;

    public String nickName;

    public String avatarUrl;

    public boolean isMember;

    public long groupId;

    public int status;

}
