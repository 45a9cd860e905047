/*
 * Carries a user uid and a post id as two public long values.
 */
package com.quavovan.app.event;

public class UserPostDeleteEvent {
    public long uid;
    public long postId;

    public UserPostDeleteEvent(long uid, long postId) {
        this.uid = uid;
        this.postId = postId;
    }

}
