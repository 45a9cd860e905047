package com.quavovan.app.presentation.presenter;

import com.quavovan.app.data.entity.InteractMsgListEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SystemLogic;
import com.quavovan.app.view.ISysMessageView;

/**
 * Pages through the interaction messages of one type (InteractMsgEntity's, 0 for all).
 */
public class InteractMessagePresenter extends SafePresenter {

    private final ISysMessageView mView;
    private final int mType;
    private final SystemLogic mSystemLogic;
    /**
     * Where the next page starts; null for the first.
     */
    private String mContext;

    public InteractMessagePresenter(ISysMessageView view, int type) {
        mView = view;
        mType = type;
        mSystemLogic = addLogic(LogicFactory.getSystemLogic(mAppContext));
    }

    /**
     * refresh loads the first page again; otherwise the next page.
     */
    public void executeGetInteractMsgList(final boolean refresh) {
        mSystemLogic.getInteractMsgList(mType, refresh ? null : mContext, new LogicCallback<InteractMsgListEntity>() {
            @Override
            public void onFinish(InteractMsgListEntity result) {
                mContext = result.context;
                mView.showInteractMsgList(result.list, refresh);
                if (!result.hasMore) {
                    mView.showNoMore();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mView.showError(errCode, errMsg);
            }
        });
    }
}
