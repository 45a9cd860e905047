// Stand-in for the app's backend: its content endpoints, registered by ApiServer.
package com.quavovan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavovan.app.data.entity.ArticalDetailResultEntity;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.ArticleTypeEntity;
import com.quavovan.app.data.entity.ArticleTypeResultEntity;
import com.quavovan.app.data.entity.BGMEntity;
import com.quavovan.app.data.entity.BGMListResultEntity;
import com.quavovan.app.data.entity.BaseListResultEntity;
import com.quavovan.app.data.entity.CreateGroupResultEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.GroupEntity;
import com.quavovan.app.data.entity.GroupMemberEntity;
import com.quavovan.app.data.entity.GroupResultEntity;
import com.quavovan.app.data.entity.InteractMsgEntity;
import com.quavovan.app.data.entity.PostLikeResultEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.PreArticleResultEntity;
import com.quavovan.app.data.entity.StatusEntity;
import com.quavovan.app.data.entity.SubmitArticleResultEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.data.entity.channel.CommentListEntity;
import com.quavovan.app.data.entity.channel.CommentResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostIncrPlayCountResultEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.data.entity.channel.PostListResultEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.server.ApiServer.Account;
import com.quavovan.server.ApiServer.ApiError;
import com.quavovan.server.ApiServer.Call;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.quavovan.server.ApiServer.STATUS_FAILED;

/**
 * The stand-in backend's endpoints for content: posts (feeds, likes, shares, plays, sub posts,
 * comments, audits), channels, articles and their score boards, background music and groups.
 * Registered by ApiServer; seeded from the same seed.json.
 */
class ContentRoutes {

    /** A reading's score on its article's board: a point a play and this many a like. */
    private static final int LIKE_SCORE = 10;
    /** Posts a device gets per turn of the square feed. */
    private static final int SQUARE_BATCH = 10;
    /** The most liked replies shown apart on the first page of a post's sub posts. */
    private static final int HOT_SUB_POSTS = 3;
    /** GroupEntity.status: a created group waits for the operators' review; seeded groups are open. */
    private static final int GROUP_IN_REVIEW = 0;
    private static final int GROUP_OPEN = 1;
    /** GroupMemberEntity.status: a request to join waits for the owner's vote. */
    private static final int MEMBER_REQUESTED = 0;
    private static final int MEMBER_JOINED = 1;
    /** The owner's vote that lets a request in (InteractMsgListActivity.PASS_APPLY). */
    private static final int VOTE_PASS = 1;
    /** postAudit statuses: a rejected post is marked illegal, with one of clientConfig's postAuditRet. */
    private static final int AUDIT_PASS = 1;
    private static final int AUDIT_REJECT = 2;

    private final ApiServer server;
    private final Map<Long, ChannelEntity> channels = new LinkedHashMap<>();
    private final List<ArticleTypeEntity> articleTypes;
    private final Map<Long, ArticleEntity> articles = new LinkedHashMap<>();
    private final List<BGMEntity> bgms;
    private final Map<Long, GroupEntity> groups = new LinkedHashMap<>();
    /** Members and requests of each group, by uid. */
    private final Map<Long, Map<Long, GroupMemberEntity>> members = new HashMap<>();
    /** The uids that like each post. */
    private final Map<Long, Set<Long>> likers = new HashMap<>();
    /** When each user shared posts (read by the daily tasks). */
    final Map<Long, List<Long>> shareTimes = new HashMap<>();
    /** The post and author of each comment. */
    private final Map<Long, long[]> comments = new HashMap<>();
    /** How far each device has got in the square feed. */
    private final Map<String, Integer> squareCursors = new HashMap<>();
    private long nextPostId = 1;
    private long nextArticleId = 1;
    private long nextGroupId = 1;
    private long nextMemberId = 1;
    private long nextCommentId = 1;

    ContentRoutes(ApiServer server) {
        this.server = server;
        JSONObject seed = server.seed;
        for (ChannelEntity channel : seed.getJSONArray("channels").toJavaList(ChannelEntity.class)) {
            channels.put(channel.id, channel);
        }
        articleTypes = seed.getJSONArray("articleTypes").toJavaList(ArticleTypeEntity.class);
        bgms = seed.getJSONArray("bgms").toJavaList(BGMEntity.class);
        for (ArticleEntity article : seed.getJSONArray("articles").toJavaList(ArticleEntity.class)) {
            addArticle(article, server.user(article.uid));
        }
        // Seeded posts come an hour apart, the last one a day ago (so none counts for today's tasks).
        List<PostEntity> seedPosts = seed.getJSONArray("posts").toJavaList(PostEntity.class);
        for (int i = 0; i < seedPosts.size(); i++) {
            seedPosts.get(i).createTime = System.currentTimeMillis() - (24 + seedPosts.size() - 1 - i) * 3600000L;
            addPost(seedPosts.get(i), server.user(seedPosts.get(i).uid));
        }
        for (Object item : seed.getJSONArray("groups")) {
            JSONObject group = (JSONObject) item;
            long id = addGroup(group.toJavaObject(GroupEntity.class), server.user(group.getLongValue("uid")), GROUP_OPEN);
            for (Long uid : group.getJSONArray("members").toJavaList(Long.class)) {
                addMember(id, server.user(uid), MEMBER_JOINED);
            }
        }

        // Posts
        server.route("GET", "index/recommend/v3", false, this::square);
        server.route("GET", "post/{postId}", false, this::postInfo);
        server.route("POST", "post/{postId}/subPosts", false, this::subPosts);
        server.route("POST", "user/{otherUid}/publishPosts", false,
                call -> page(posts(uidOf(call), post -> post.parentPostId == 0), call));
        server.route("POST", "user/{otherUid}/replyPosts", false,
                call -> page(posts(uidOf(call), post -> post.parentPostId > 0), call));
        server.route("POST", "user/{otherUid}/likePosts", false, call -> {
            long uid = uidOf(call);
            return page(posts(post -> likers(post).contains(uid)), call);
        });
        server.route("POST", "post/{postId}/delete", true, this::deletePost);
        server.route("POST", "post/{postId}/setSaw", true, call -> {
            post(call);
            return new EmptyDataEntity();
        });
        server.route("POST", "post/{postId}/like", true, this::like);
        server.route("POST", "post/{postId}/share", false, this::share);
        server.route("POST", "post/{postId}/shareToFollower", true, this::share);
        server.route("POST", "post/{postId}/incrPlayedCount", false, call -> {
            post(call).playedCount++;
            return new PostIncrPlayCountResultEntity();
        });
        server.route("POST", "post/{postId}/inviteAnswer", true, call -> {
            post(call);
            server.user(call.number("toUid"));
            return new EmptyDataEntity();
        });
        server.route("POST", "api/postThanks", true, call -> {
            server.user(call.number("toUid"));
            post(call.number("relatedPostId"));
            return new EmptyDataEntity();
        });
        server.route("POST", "postAudit/audit", true, this::audit);
        // Comments
        server.route("POST", "post/{postId}/comments", false, call -> {
            post(call);
            return new CommentListEntity();
        });
        server.route("POST", "post/{postId}/comment", true, call -> {
            PostEntity post = post(call);
            if (call.params.containsKey("toUid")) {
                server.user(call.number("toUid"));
            }
            return addComment(post, call);
        });
        server.route("POST", "post/{postId}/comment/{cmtId}/reply", true, call -> addComment(post(comment(call)[0]), call));
        server.route("POST", "post/{postId}/comment/{cmtId}/delete", true, this::deleteComment);
        // Channels
        server.route("GET", "channel/list", false, call -> channelList(new ArrayList<>(channels.values())));
        server.route("GET", "api/hotChannels", false, call -> channelList(channels.values().stream()
                .sorted(Comparator.comparingLong(channel -> -posts(post -> post.parentPostId == 0 && post.channelId == channel.id).size()))
                .collect(Collectors.toList())));
        server.route("GET", "api/channelInfo", false, call -> {
            ChannelInfoResultEntity result = new ChannelInfoResultEntity();
            result.channel = channel(call.number("channelId"));
            return result;
        });
        server.route("POST", "channel/{channelId}/posts", false, call -> {
            long id = channel(Long.parseLong(call.path.group(1))).id;
            return page(posts(post -> post.parentPostId == 0 && post.channelId == id), call);
        });
        // Articles
        server.route("POST", "brageArticle/types", false, call -> {
            ArticleTypeResultEntity result = new ArticleTypeResultEntity();
            result.types = articleTypes;
            return result;
        });
        server.route("GET", "brageArticle/{articleId}", false, call -> {
            ArticalDetailResultEntity result = new ArticalDetailResultEntity();
            result.brageArticle = article(Long.parseLong(call.path.group(1)));
            return result;
        });
        server.route("POST", "brageArticle/hots", false, call -> ApiServer.page(articles(article -> true).stream()
                .sorted(Comparator.comparingInt(article -> -article.readCount)).collect(Collectors.toList()), call));
        server.route("POST", "brageArticle/listByType", false, call -> ApiServer.page(articles(article ->
                (!call.params.containsKey("type") || article.type == call.number("type"))
                        && (!call.params.containsKey("otherUid") || article.uid == call.number("otherUid"))), call));
        server.route("POST", "brageArticle/{articleId}/scoreboard", false,
                call -> page(board(article(Long.parseLong(call.path.group(1))).id), call));
        server.route("POST", "brageArticle/submit", true, this::submitArticle);
        // No request sets an article for a user to read next.
        server.route("POST", "brageArticle/getPrePlayArticle", true, call -> new PreArticleResultEntity());
        // System
        server.route("GET", "api/bragiBGMs", false, call -> {
            BGMListResultEntity result = new BGMListResultEntity();
            result.bragiBGMs = bgms;
            return result;
        });
        // Groups
        server.route("POST", "bragi/group/list", false, call -> groupPage(call, group -> group.status == GROUP_OPEN));
        server.route("POST", "bragi/group/list/my", true, call -> groupPage(call, group -> joined(group.id).contains(call.account.info.uid)));
        server.route("POST", "bragi/group/create", true, call -> {
            GroupEntity group = new GroupEntity();
            group.title = call.param("title");
            group.coverUrl = call.params.get("coverUrl");
            group.requestInfo = call.params.get("requestInfo");
            CreateGroupResultEntity result = new CreateGroupResultEntity();
            result.id = addGroup(group, call.account, GROUP_IN_REVIEW);
            return result;
        });
        server.route("POST", "bragi/group/info", false, call -> {
            GroupResultEntity result = new GroupResultEntity();
            result.group = view(group(call), call.account);
            return result;
        });
        server.route("POST", "bragi/group/info/update", true, this::updateGroup);
        server.route("POST", "bragi/group/member", false, call -> ApiServer.page(members.get(group(call).id).values().stream()
                .filter(member -> member.status == MEMBER_JOINED).map(this::view).collect(Collectors.toList()), call));
        server.route("POST", "bragi/group/disband", true, call -> {
            members.remove(groups.remove(ownGroup(call).id).id);
            return new EmptyDataEntity();
        });
        server.route("POST", "bragi/group/join", true, this::joinGroup);
        server.route("POST", "bragi/group/joinRequest/audit", true, this::auditJoin);
        server.route("POST", "bragi/group/leave", true, this::leaveGroup);
        server.route("POST", "bragi/group/post/list", false, call -> {
            Set<Long> uids = joined(group(call).id);
            return page(posts(post -> post.parentPostId == 0 && uids.contains(post.uid)), call);
        });
    }

    // Posts

    /** Stores a post by author, seeded or published; a reply counts on its parent. */
    void addPost(PostEntity post, Account author) {
        post.postId = nextPostId++;
        post.uid = author.info.uid;
        post.nickName = author.info.nickName;
        post.avatarUrl = author.info.avatarUrl;
        if (post.parentPostId > 0) {
            PostEntity parent = post(post.parentPostId);
            post.rootPostId = parent.rootPostId > 0 ? parent.rootPostId : parent.postId;
            parent.cmtCount++;
        } else {
            author.info.postCount++;
        }
        server.posts.put(post.postId, post);
    }

    private PostEntity post(long postId) {
        PostEntity post = server.posts.get(postId);
        if (post == null) {
            throw new ApiError(STATUS_FAILED, "no such post");
        }
        return post;
    }

    /** The post named by the path's first id. */
    private PostEntity post(Call call) {
        return post(Long.parseLong(call.path.group(1)));
    }

    private long uidOf(Call call) {
        return server.user(Long.parseLong(call.path.group(1))).info.uid;
    }

    /** The posts that pass the filter, newest first. */
    private List<PostEntity> posts(Predicate<PostEntity> filter) {
        List<PostEntity> result = new ArrayList<>(server.posts.values());
        result.removeIf(filter.negate());
        result.sort(Comparator.comparingLong(post -> -post.postId));
        return result;
    }

    private List<PostEntity> posts(long uid, Predicate<PostEntity> filter) {
        return posts(filter.and(post -> post.uid == uid));
    }

    private Set<Long> likers(PostEntity post) {
        return likers.computeIfAbsent(post.postId, id -> new HashSet<>());
    }

    /**
     * The post as the viewer (null when logged out) sees it: with its article, its rank on the
     * article's board, its music, its channel's title and whether the viewer likes it.
     */
    PostEntity view(PostEntity post, Account viewer) {
        PostEntity view = JSON.parseObject(JSON.toJSONString(post), PostEntity.class);
        view.hasLiked = viewer != null && likers(post).contains(viewer.info.uid);
        if (articles.containsKey(post.articleId) && post.parentPostId == 0) {
            view.bragiArticle = article(post.articleId);
            view.title = view.bragiArticle.title;
            view.postScore = score(post);
            view.postRank = board(post.articleId).indexOf(post) + 1;
        }
        for (BGMEntity bgm : bgms) {
            if (bgm.id == post.relatedBGMId) {
                view.bragiBGM = bgm;
            }
        }
        if (channels.containsKey(post.channelId)) {
            view.channelTitle = channels.get(post.channelId).title;
        }
        return view;
    }

    private List<PostEntity> views(List<PostEntity> posts, Account viewer) {
        return posts.stream().map(post -> view(post, viewer)).collect(Collectors.toList());
    }

    /** One page of the posts ("size" from the offset in "context"), as the caller sees them. */
    private PostListPageEntity page(List<PostEntity> posts, Call call) {
        BaseListResultEntity<PostEntity> page = ApiServer.page(posts, call);
        PostListPageEntity result = new PostListPageEntity();
        result.list = views(page.list, call.account);
        result.hasMore = page.hasMore;
        result.context = page.context;
        return result;
    }

    /**
     * The square feed: the readings of articles, newest first, SQUARE_BATCH at a time per device;
     * a forced refresh starts the device over, and a device at the end gets none.
     */
    private Object square(Call call) {
        List<PostEntity> feed = posts(post -> post.parentPostId == 0 && articles.containsKey(post.articleId) && !post.illegal);
        String device = call.params.getOrDefault("deviceId", "");
        int from = "1".equals(call.params.get("isForceRefresh")) ? 0 : Math.min(feed.size(), squareCursors.getOrDefault(device, 0));
        int to = Math.min(feed.size(), from + SQUARE_BATCH);
        squareCursors.put(device, to);
        PostListResultEntity result = new PostListResultEntity();
        result.posts = views(feed.subList(from, to), call.account);
        return result;
    }

    private Object postInfo(Call call) {
        PostInfoResultEntity result = new PostInfoResultEntity();
        result.post = view(post(call), call.account);
        String subPostId = call.params.get("subPostId");
        if (subPostId != null && server.posts.containsKey(Long.parseLong(subPostId))) {
            result.subPost = view(server.posts.get(Long.parseLong(subPostId)), call.account);
        }
        return result;
    }

    /**
     * The replies to a post: the stuck ones and the most liked others apart (on the first page,
     * which has no context), and all of them newest first, page by page (the comment list shows
     * only these).
     */
    private Object subPosts(Call call) {
        long postId = post(call).postId;
        List<PostEntity> replies = posts(post -> post.parentPostId == postId);
        PostSubListResultEntity result = new PostSubListResultEntity();
        if (call.params.get("context") == null) {
            result.topSubPosts = views(replies.stream().filter(post -> post.isStickTop).collect(Collectors.toList()), call.account);
            result.hotSubPosts = views(replies.stream().filter(post -> !post.isStickTop && post.likedCount > 0)
                    .sorted(Comparator.comparingInt(post -> -post.likedCount)).limit(HOT_SUB_POSTS)
                    .collect(Collectors.toList()), call.account);
        }
        result.newestSubPostsNode = page(replies, call);
        return result;
    }

    /** Deletes the caller's post with the replies under it; the answer has no data (HttpResult<Void>). */
    private Object deletePost(Call call) {
        PostEntity post = post(call);
        if (post.uid != call.account.info.uid) {
            throw new ApiError(STATUS_FAILED, "not your post");
        }
        remove(post);
        return null;
    }

    private void remove(PostEntity post) {
        for (PostEntity reply : posts(child -> child.parentPostId == post.postId)) {
            remove(reply);
        }
        server.posts.remove(post.postId);
        likers.remove(post.postId);
        if (server.posts.containsKey(post.parentPostId)) {
            server.posts.get(post.parentPostId).cmtCount--;
        } else if (post.parentPostId == 0 && server.accountsByUid.containsKey(post.uid)) {
            server.accountsByUid.get(post.uid).info.postCount--;
        }
    }

    /** Likes the post, or takes the caller's like back; the author's count of likes follows. */
    private Object like(Call call) {
        PostEntity post = post(call);
        Set<Long> uids = likers(post);
        boolean liked = uids.add(call.account.info.uid);
        if (!liked) {
            uids.remove(call.account.info.uid);
        }
        post.likedCount = uids.size();
        if (server.accountsByUid.containsKey(post.uid)) {
            server.accountsByUid.get(post.uid).info.likedCount += liked ? 1 : -1;
        }
        if (liked) {
            notifyAuthor(post.uid, post, call.account, InteractMsgEntity.TYPE_LIKE, "点亮了你的作品");
        }
        PostLikeResultEntity result = new PostLikeResultEntity();
        result.status = liked ? 1 : 0;
        result.post = view(post, call.account);
        return result;
    }

    private Object share(Call call) {
        post(call);
        if (call.account != null) {
            shareTimes.computeIfAbsent(call.account.info.uid, uid -> new ArrayList<>()).add(System.currentTimeMillis());
        }
        return new PostShareResultEntity();
    }

    /** Passes a post, or rejects it as illegal for one of clientConfig's postAuditRet reasons. */
    private Object audit(Call call) {
        PostEntity post = post(call.number("postId"));
        int status = Integer.parseInt(call.param("status"));
        if (status == AUDIT_REJECT && !server.seed.getJSONObject("clientConfig").getJSONObject("postAuditRet").containsKey(call.param("ret"))) {
            throw new ApiError(STATUS_FAILED, "no such reason");
        }
        if (status != AUDIT_PASS && status != AUDIT_REJECT) {
            throw new ApiError(STATUS_FAILED, "no such status");
        }
        post.illegal = status == AUDIT_REJECT;
        return new EmptyDataEntity();
    }

    // Comments

    /** The comment named by the path's second id, on the post named by its first: {postId, uid}. */
    private long[] comment(Call call) {
        long[] comment = comments.get(Long.parseLong(call.path.group(2)));
        if (comment == null || comment[0] != post(call).postId) {
            throw new ApiError(STATUS_FAILED, "no such comment");
        }
        return comment;
    }

    private Object addComment(PostEntity post, Call call) {
        String content = call.param("content");
        comments.put(nextCommentId++, new long[] {post.postId, call.account.info.uid});
        notifyAuthor(post.uid, post, call.account, InteractMsgEntity.TYPE_COMMENT, "评论了你的作品：" + content);
        return new CommentResultEntity();
    }

    /** Tells the author of the post replied to that the reply came; the notice opens the reply. */
    void notifyReply(PostEntity reply, Account from) {
        String text = reply.content == null || reply.content.isEmpty() ? "" : "：" + reply.content;
        notifyAuthor(post(reply.parentPostId).uid, reply, from, InteractMsgEntity.TYPE_COMMENT, "评论了你的作品" + text);
    }

    /**
     * A notice of the type to the author from the caller, unless it is the caller's own post, that
     * opens the post, a reply within its root post.
     */
    private void notifyAuthor(long authorUid, PostEntity post, Account from, int type, String content) {
        Account author = server.accountsByUid.get(authorUid);
        if (author == null || author == from) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("postId", post.parentPostId > 0 ? post.rootPostId : post.postId);
        params.put("subPostId", post.parentPostId > 0 ? post.postId : 0);
        server.notify(author, type, from, content, "postdetailpage").clickParams = params.toJSONString();
    }

    /** The comment's author or the post's author may delete a comment. */
    private Object deleteComment(Call call) {
        long[] comment = comment(call);
        long uid = call.account.info.uid;
        if (comment[1] != uid && post(call).uid != uid) {
            throw new ApiError(STATUS_FAILED, "not your comment");
        }
        comments.remove(Long.parseLong(call.path.group(2)));
        return new StatusEntity();
    }

    // Channels

    private ChannelEntity channel(long id) {
        ChannelEntity channel = channels.get(id);
        if (channel == null) {
            throw new ApiError(STATUS_FAILED, "no such channel");
        }
        return channel;
    }

    private static ChannelListResultEntity channelList(List<ChannelEntity> list) {
        ChannelListResultEntity result = new ChannelListResultEntity();
        result.channels = list;
        return result;
    }

    // Articles

    private void addArticle(ArticleEntity article, Account author) {
        article.id = nextArticleId++;
        article.uid = author.info.uid;
        article.nickName = author.info.nickName;
        article.avatarUrl = author.info.avatarUrl;
        article.createTime = System.currentTimeMillis();
        article.lastUpdateTime = article.createTime;
        articles.put(article.id, article);
        author.info.bragiArticleCount++;
    }

    /** The article, with readCount the number of its readings. */
    private ArticleEntity article(long id) {
        ArticleEntity article = articles.get(id);
        if (article == null) {
            throw new ApiError(STATUS_FAILED, "no such article");
        }
        article.readCount = board(id).size();
        return article;
    }

    /** The articles that pass the filter, newest first. */
    private List<ArticleEntity> articles(Predicate<ArticleEntity> filter) {
        List<ArticleEntity> result = new ArrayList<>();
        for (long id : articles.keySet()) {
            result.add(0, article(id));
        }
        result.removeIf(filter.negate());
        return result;
    }

    private static int score(PostEntity post) {
        return post.playedCount + LIKE_SCORE * post.likedCount;
    }

    /** The readings of the article, best score first (the earlier first when equal). */
    private List<PostEntity> board(long articleId) {
        List<PostEntity> readings = posts(post -> post.parentPostId == 0 && post.articleId == articleId);
        readings.sort(Comparator.comparingInt(ContentRoutes::score).reversed().thenComparingLong(post -> post.postId));
        return readings;
    }

    private Object submitArticle(Call call) {
        ArticleEntity article = new ArticleEntity();
        article.title = call.param("title");
        article.content = call.param("content");
        article.type = Integer.parseInt(call.param("type"));
        if (articleTypes.stream().noneMatch(type -> type.type == article.type)) {
            throw new ApiError(STATUS_FAILED, "no such article type");
        }
        article.author = call.params.get("author");
        article.authorIntroduce = call.params.get("authorIntroduce");
        article.original = "1".equals(call.params.get("original"));
        article.wordCount = Integer.parseInt(call.params.getOrDefault("wordCount", "0"));
        addArticle(article, call.account);
        SubmitArticleResultEntity result = new SubmitArticleResultEntity();
        result.article = article;
        return result;
    }

    // Groups

    private long addGroup(GroupEntity group, Account owner, int status) {
        group.id = nextGroupId++;
        group.uid = owner.info.uid;
        group.status = status;
        group.createTime = System.currentTimeMillis();
        group.lastUpdateTime = group.createTime;
        groups.put(group.id, group);
        members.put(group.id, new LinkedHashMap<>());
        addMember(group.id, owner, MEMBER_JOINED);
        return group.id;
    }

    private void addMember(long groupId, Account account, int status) {
        GroupMemberEntity member = new GroupMemberEntity();
        member.id = nextMemberId++;
        member.groupId = groupId;
        member.uid = account.info.uid;
        member.createTime = System.currentTimeMillis();
        member.lastUpdateTime = member.createTime;
        member.status = status;
        members.get(groupId).put(member.uid, member);
    }

    private Set<Long> joined(long groupId) {
        return members.get(groupId).values().stream().filter(member -> member.status == MEMBER_JOINED)
                .map(member -> member.uid).collect(Collectors.toSet());
    }

    private GroupEntity group(Call call) {
        GroupEntity group = groups.get(call.number("groupId"));
        if (group == null) {
            throw new ApiError(STATUS_FAILED, "no such group");
        }
        return group;
    }

    private GroupEntity ownGroup(Call call) {
        GroupEntity group = group(call);
        if (group.uid != call.account.info.uid) {
            throw new ApiError(STATUS_FAILED, "only the owner may do this");
        }
        return group;
    }

    /** The group as the viewer sees it: its owner's profile, its counts and the viewer's membership. */
    private GroupEntity view(GroupEntity group, Account viewer) {
        GroupEntity view = JSON.parseObject(JSON.toJSONString(group), GroupEntity.class);
        Account owner = server.user(group.uid);
        view.nickName = owner.info.nickName;
        view.avatarUrl = owner.info.avatarUrl;
        view.sign = owner.info.sign;
        Set<Long> uids = joined(group.id);
        view.memberCount = uids.size();
        view.postCount = posts(post -> post.parentPostId == 0 && uids.contains(post.uid)).size();
        view.membership = viewer != null && uids.contains(viewer.info.uid);
        return view;
    }

    private GroupMemberEntity view(GroupMemberEntity member) {
        Account account = server.user(member.uid);
        member.nickName = account.info.nickName;
        member.avatarUrl = account.info.avatarUrl;
        member.isMember = member.status == MEMBER_JOINED;
        return member;
    }

    /** A page of the groups that pass the filter, newest first. */
    private Object groupPage(Call call, Predicate<GroupEntity> filter) {
        List<GroupEntity> list = new ArrayList<>();
        for (GroupEntity group : groups.values()) {
            if (filter.test(group)) {
                list.add(0, view(group, call.account));
            }
        }
        return ApiServer.page(list, call);
    }

    /** Sets the fields sent (title, coverUrl, description) of the caller's group. */
    private Object updateGroup(Call call) {
        GroupEntity group = ownGroup(call);
        group.title = call.params.getOrDefault("title", group.title);
        group.coverUrl = call.params.getOrDefault("coverUrl", group.coverUrl);
        group.description = call.params.getOrDefault("description", group.description);
        group.lastUpdateTime = System.currentTimeMillis();
        return new EmptyDataEntity();
    }

    /** Asks to join an open group; the owner lets the caller in or not (auditJoin). */
    private Object joinGroup(Call call) {
        GroupEntity group = group(call);
        if (group.status != GROUP_OPEN) {
            throw new ApiError(STATUS_FAILED, "the group is not open yet");
        }
        if (members.get(group.id).containsKey(call.account.info.uid)) {
            throw new ApiError(STATUS_FAILED, "already joined or asked to join");
        }
        addMember(group.id, call.account, MEMBER_REQUESTED);
        server.notify(server.user(group.uid), InteractMsgEntity.TYPE_SYS_INFORM, call.account, "申请加入圈子" + group.title, null)
                .jumpUrl = "quavovan://auditjoingroup?groupid=" + group.id + "&memberuid=" + call.account.info.uid;
        return new EmptyDataEntity();
    }

    private Object auditJoin(Call call) {
        GroupMemberEntity member = members.get(ownGroup(call).id).get(call.number("memberUid"));
        if (member == null || member.status != MEMBER_REQUESTED) {
            throw new ApiError(STATUS_FAILED, "no such request");
        }
        if (Integer.parseInt(call.param("vote")) == VOTE_PASS) {
            member.status = MEMBER_JOINED;
            member.lastUpdateTime = System.currentTimeMillis();
        } else {
            members.get(member.groupId).remove(member.uid);
        }
        return new EmptyDataEntity();
    }

    /**
     * A member leaves; the owner (the one user the app lets reach the group's settings) leaves by
     * disbanding it.
     */
    private Object leaveGroup(Call call) {
        GroupEntity group = group(call);
        if (group.uid == call.account.info.uid) {
            members.remove(groups.remove(group.id).id);
            return new EmptyDataEntity();
        }
        if (!joined(group.id).contains(call.account.info.uid)) {
            throw new ApiError(STATUS_FAILED, "not a member");
        }
        members.get(group.id).remove(call.account.info.uid);
        return new EmptyDataEntity();
    }
}
