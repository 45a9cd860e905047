package com.quavovan.app.event;

/**
 * The user's avatar now lies at avatarUrl.
 */
public class ChangeAvatarEvent {
    public String avatarUrl;

    public ChangeAvatarEvent(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
