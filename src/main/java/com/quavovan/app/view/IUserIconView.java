package com.quavovan.app.view;

/**
 * A screen that changes the avatar, as EditAvatarPresenter drives it.
 */
public interface IUserIconView {
    /**
     * The new avatar is uploaded to avatarUrl.
     */
    void onUploadIconFinish(String avatarUrl);
}
