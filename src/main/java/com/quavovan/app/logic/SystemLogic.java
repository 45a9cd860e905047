/*
 * Requests for carousel texts, system messages, interaction messages and their unread counts. Each
 * method forwards to a single mRestClient call through addSubscription and passes results straight
 * to the caller, and no state is kept between calls.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.CarouselTextListEntity;
import com.quavovan.app.data.entity.InteractMsgListEntity;
import com.quavovan.app.data.entity.InteractNotificationResultEntity;
import com.quavovan.app.data.entity.SysMessageListEntity;
import com.quavovan.app.data.entity.SysMessageUnreadCountEntity;

public class SystemLogic extends BaseLogic {
    public SystemLogic(Context context) {
        super(context);
    }

    public void getCarouselTexts (int type, final LogicCallback<CarouselTextListEntity> callback) {
        addSubscription(mRestClient.getCarouselTexts(type), callback);
    }

    /**
     * stamp passes through unchanged, both for the system message list and for its unread count.
     */
    public void getSysMsgList (String stamp, LogicCallback<SysMessageListEntity> callback) {
        addSubscription(mRestClient.sysMsgList(stamp), callback);
    }

    public void getSysMsgUnreadCount (String stamp, LogicCallback<SysMessageUnreadCountEntity> callback) {
        addSubscription(mRestClient.sysMsgUnreadCount(stamp), callback);
    }

    /**
     * One page of interaction messages of the type (InteractMsgEntity's, 0 for all); context is
     * null for the first page.
     */
    public void getInteractMsgList(int type, String context, LogicCallback<InteractMsgListEntity> callback) {
        // The page size is the inherited DEFAULT_PAGE_SIZE, not a caller value. The client takes
        // size first, then context, then type.
        addSubscription(mRestClient.interactMsgList(DEFAULT_PAGE_SIZE, context, type), callback);
    }

    public void getInteractMsgUnreadCount (String stamp, LogicCallback<InteractNotificationResultEntity> callback) {
        addSubscription(mRestClient.interactMsgUnreadCount(), callback);
    }
}
