package com.quavovan.app.view;

/**
 * A screen that changes the avatar, as EditAvatarPresenter drives it.
 */
public interface IUserIconView {
    /**
     * The new avatar is uploaded; imagePath is its URL.
     */
    void onUploadIconFinish(String imagePath);
}
