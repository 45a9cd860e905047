package com.quavovan.app.util;

public class PostUtils {

    /**
     * Level of a post, as PlayerService counts it: 0 a root post (no parent), 1 a reply to the
     * root, 2 a reply to a reply.
     */
    public static int decideLevel(long parentPostId, long rootPostId) {
        if (parentPostId <= 0) {
            return 0;
        }
        return parentPostId == rootPostId ? 1 : 2;
    }
}
