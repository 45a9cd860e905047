package com.quavovan.app.ui.base;

import android.os.Bundle;

import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.logic.BaseLogic;

/**
 * Base of the home screen's tab fragments: the tab view calls onShow and onHide as the tab is
 * selected and left. Subscribed to EventBus for the fragment's life; the logic objects' requests
 * end with it.
 */
public class MainTabFragment extends BaseFragment {

    private final Lifetime mLifetime = new Lifetime(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifetime.start();
    }

    @Override
    public void onDestroy() {
        mLifetime.end();
        super.onDestroy();
    }

    protected void addLogic(BaseLogic logic) {
        mLifetime.add(logic);
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onEvent(LoginEvent event) {
    }

    public void onEvent(LogoutEvent event) {
    }
}
