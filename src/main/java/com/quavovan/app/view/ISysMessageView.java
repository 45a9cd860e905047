/*
 * The view gets two list calls, one for stored system messages and one for interaction messages,
 * each with an isRefresh flag.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.data.entity.InteractMsgEntity;

import java.util.List;

/**
 * A message list as SysMessagePresenter and InteractMessagePresenter drive it.
 */
public interface ISysMessageView {
    void showSysMsgList(List<SysMessage> sysMsgList, boolean isRefresh);
    void showInteractMsgList(List<InteractMsgEntity> interactMsgList, boolean isRefresh);
    void showNoMore();
    /**
     * Unlike the other views' showError, it takes an int code with the message.
     */
    void showError(int code, String msg);
}
