package com.quavovan.app.view;

import com.quavovan.app.data.entity.UserInfoEntity;

import java.util.List;

/**
 * The follow list screen as FollowPresenter drives it.
 */
public interface IFollowView {
    void showUserInfoEntityList(List<UserInfoEntity> userInfoEntityList, boolean isRefresh);
    void showNoMore();
    void showError(String msg);
}
