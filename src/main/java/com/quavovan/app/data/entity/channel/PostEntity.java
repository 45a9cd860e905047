package com.quavovan.app.data.entity.channel;

import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.BGMEntity;
import com.quavovan.app.data.entity.live.RoomEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A post: a main post (no parent), a reply to a main post (its parent is the root), or a reply
 * to a reply. type 3 is a voice post, 5 a text comment, 101 a room shown as a post.
 */
public class PostEntity implements Serializable {

    public long postId;
    public long rootPostId;
    public long parentPostId;
    public long uid;
    public String nickName;
    public String avatarUrl;
    public String authorIntroduce;
    public long createTime;

    public int type;
    public String title;
    public String content;
    public long channelId;
    public String channelTitle;

    public int resourceType;
    public String resourceUrl;
    public long resourceDuration;
    // 资源宽高（json）
    public String resourceInfo;
    public String coverUrl;
    public String waveData;
    public String showAddress;

    public int isAnonymous;
    public int isShowLocation;
    public int isRubbish;
    public boolean isStickTop;
    public boolean illegal;

    public long articleId;
    public ArticleEntity bragiArticle;
    public long relatedBGMId;
    public BGMEntity bragiBGM;
    public RoomEntity roomInfo;

    public int playedCount;
    public int cmtCount;
    public int likedCount;
    public boolean hasLiked;
    public int postScore;
    public int postRank;

    public List<PostEntity> subPosts;

    // 列表分组标题（本地）
    public boolean needShowClass;
    public String showClassName;

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isAnonymous() {
        return isAnonymous == 1;
    }

    /**
     * 1 for a main post, 2 for a reply to a main post, 3 for a reply to a reply.
     */
    public int getLevel() {
        if (parentPostId <= 0) {
            return 1;
        }
        return rootPostId == parentPostId ? 2 : 3;
    }

    public boolean isReply() {
        return getLevel() == 2;
    }

    public boolean isCommentOnly() {
        return getLevel() == 3;
    }

    /**
     * True for any post that answers another one.
     */
    public boolean isReplyOnly() {
        return parentPostId > 0;
    }

    /**
     * The voice posts among subPosts, in their order; never null.
     */
    public List<PostEntity> getSubVoicePosts() {
        List<PostEntity> list = new ArrayList<>();
        if (subPosts != null) {
            for (PostEntity post : subPosts) {
                if (post.type == 3) {
                    list.add(post);
                }
            }
        }
        return list;
    }
}
