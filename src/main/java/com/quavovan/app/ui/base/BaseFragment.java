package com.quavovan.app.ui.base;

import android.support.v4.app.Fragment;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.net.auth.AuthManager;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * The logged-in user's uid, 0 when nobody is logged in.
     */
    public long getLocalUid() {
        return AuthManager.getLoginedUserUid(MyApplication.getContext());
    }
}
