package com.quavovan.app.data.entity.task;

/**
 * A reward received: rewardType and rewardCount as in TaskEntity; isSignIn when it came from
 * signing in.
 */
public class SignInEntity {
    public boolean isSignIn;
    public int rewardType;
    public int rewardCount;
}
