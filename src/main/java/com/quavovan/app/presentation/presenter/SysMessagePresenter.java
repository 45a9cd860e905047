/*
 * Keeps system messages in the local repository under the current uid and pages through them from
 * there. A refresh reads the newest stored message, sends its begin time to SystemLogic, stores
 * each returned message under the uid and then shows page 1. A non-refresh call sends no request
 * and reads the page after mPage. The mPage field is shared by both paths, and showPage is the
 * only place that sets it.
 */
package com.quavovan.app.presentation.presenter;

import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.data.entity.SysMessageListEntity;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.data.repository.SysMessageRepository;
import com.quavovan.app.logic.BaseLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SystemLogic;
import com.quavovan.app.view.ISysMessageView;

import java.util.List;

/**
 * The logged-in user's system messages: a refresh stores those that began after the newest one
 * kept, then the list pages through the stored ones, newest first.
 */
public class SysMessagePresenter extends SafePresenter {

    private final ISysMessageView mView;
    private final SystemLogic mSystemLogic;
    private final SysMessageRepository mRepository = RepositoryFactory.createSysMessageRepository();
    /**
     * The last page shown, from 1.
     */
    private int mPage;

    public SysMessagePresenter(ISysMessageView view) {
        mView = view;
        mSystemLogic = addLogic(LogicFactory.getSystemLogic(mAppContext));
    }

    /**
     * refresh fetches the new messages and shows the first page; otherwise the next page.
     */
    public void executeGetSysMsgList(boolean refresh) {
        // The uid is read again on every call, so messages are stored and read under whichever
        // account is logged in at that moment.
        final long uid = CommonPresenter.getLocalUid();
        if (!refresh) {
            showPage(uid, mPage + 1, false);
            return;
        }
        // Asks for page 1 with a page size of 1, which is the newest stored message when the
        // repository returns newest first. An empty list means nothing is stored for this uid yet.
        List<SysMessage> newest = mRepository.getList(uid, 1, 1);
        // With nothing stored, the stamp is null and SystemLogic gets no start point.
        String stamp = newest.isEmpty() ? null : String.valueOf(newest.get(0).getBeginTime());
        mSystemLogic.getSysMsgList(stamp, new LogicCallback<SysMessageListEntity>() {
            @Override
            public void onFinish(SysMessageListEntity result) {
                for (SysMessage message : result.list) {
                    // Each message is tagged with the uid before storing, because getList reads by
                    // uid and would not find it otherwise.
                    message.setUid(uid);
                    mRepository.insertOrUpdate(message);
                }
                // Page 1 is shown even when the server returned no new messages, so a refresh
                // always redraws from the start.
                showPage(uid, 1, true);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // On failure nothing is stored, and mPage and the list stay as they were.
                mView.showError(errCode, errMsg);
            }
        });
    }

    private void showPage(long uid, int page, boolean refresh) {
        List<SysMessage> list = mRepository.getList(uid, page, BaseLogic.DEFAULT_PAGE_SIZE);
        // mPage moves to this page even when it comes back empty.
        mPage = page;
        mView.showSysMsgList(list, refresh);
        // A short page ends the list. For example, with a page size of 20, a page of 7 rows calls
        // showNoMore. An exactly full last page does not; the next call then returns 0 rows and
        // ends the list.
        if (list.size() < BaseLogic.DEFAULT_PAGE_SIZE) {
            mView.showNoMore();
        }
    }
}
