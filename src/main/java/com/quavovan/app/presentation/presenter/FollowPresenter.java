package com.quavovan.app.presentation.presenter;

import com.quavovan.app.data.entity.FollowListEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IFollowView;

/**
 * Pages through the users the logged-in user follows (type 1) or its followers (type 2).
 */
public class FollowPresenter extends SafePresenter {

    private final IFollowView mView;
    private final UserLogic mUserLogic;
    /**
     * Where the next page starts; null for the first.
     */
    private String mContext;

    public FollowPresenter(IFollowView view) {
        mView = view;
        mUserLogic = addLogic(LogicFactory.getUserLogic(mAppContext));
    }

    /**
     * refresh loads the first page again; otherwise the next page.
     */
    public void executeGetList(int followType, final boolean refresh) {
        mUserLogic.getFollowList(followType, mUserLogic.getLocalUid(), refresh ? null : mContext,
                new LogicCallback<FollowListEntity>() {
                    @Override
                    public void onFinish(FollowListEntity result) {
                        mContext = result.context;
                        mView.showUserInfoEntityList(result.list, refresh);
                        if (!result.hasMore) {
                            mView.showNoMore();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        mView.showError(errMsg);
                    }
                });
    }
}
