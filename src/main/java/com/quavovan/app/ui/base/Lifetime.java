package com.quavovan.app.ui.base;

import com.quavovan.app.logic.BaseLogic;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * What an activity or fragment holds from its creation to its destruction: its EventBus
 * subscription and the logic objects whose requests end with it.
 */
final class Lifetime {

    private final Object mOwner;

    private final List<BaseLogic> mLogics = new ArrayList<>();

    Lifetime(Object owner) {
        mOwner = owner;
    }

    /**
     * EventBus 2.4 refuses a subscriber without onEvent methods; the owners' default onEvent
     * hooks give every subclass some.
     */
    void start() {
        if (!EventBus.getDefault().isRegistered(mOwner)) {
            EventBus.getDefault().register(mOwner);
        }
    }

    void add(BaseLogic logic) {
        mLogics.add(logic);
    }

    void end() {
        EventBus.getDefault().unregister(mOwner);
        for (BaseLogic logic : mLogics) {
            logic.unsubscribe();
        }
        mLogics.clear();
    }
}
