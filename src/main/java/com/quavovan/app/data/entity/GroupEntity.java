/*
 * Group record with the owner's uid and profile, title, description, cover, member and post
 * counts, a membership flag, a status code and request info.
 */
package com.quavovan.app.data.entity;

public class GroupEntity {

    public long id;

    public long uid;

    public long createTime;

    public long lastUpdateTime;

    public String title;

    public String description;

    public String nickName;

    public String avatarUrl;

    public int memberCount;

    public int postCount;

    public String sign;

    public String coverUrl;

    public boolean membership;

    public int status;

    public String requestInfo;

}
