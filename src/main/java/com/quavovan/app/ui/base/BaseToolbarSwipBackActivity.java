package com.quavovan.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavovan.app.R;
import com.quavovan.app.event.ApiChangedEvent;
import com.quavovan.app.util.StatusBarUtil;

/**
 * Base of the screens with the toolbar of layout_toolbar.xml: the toolbar is the action bar, its
 * up arrow closes the screen and the title (the manifest's label, or one set in code) goes to the
 * centred title view. The swipe-back gesture of the name is left out (no served library gives it
 * and no screen needs it): this is a plain activity that back and the up arrow close.
 */
public class BaseToolbarSwipBackActivity extends BaseActivity {

    protected final String LOG_TAG = getClass().getSimpleName();

    protected Context mContext;

    protected boolean isActivityVisible;

    protected Toolbar mToolbar;

    protected TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (needChangeStatusBar()) {
            boolean light = isStatusBarLightMode();
            StatusBarUtil.setStatusBarColor(this, light ? R.color.white : R.color.black, light);
        }
    }

    /**
     * Binds the views after the layout is set, so screens that never call ButterKnife.bind
     * themselves get their fields too, and sets up the toolbar when the layout has one.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setHomeAsUpIndicator(R.drawable.back_black);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // A screen with a label of its own in the manifest shows it; the others set theirs in code.
            if (!TextUtils.equals(getTitle(), getApplicationInfo().loadLabel(getPackageManager()))) {
                setTitle(getTitle());
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setHomeAsUpIndicator(int resId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(resId);
        }
    }

    /**
     * Whether the status bar is light with dark icons (true) or dark with light icons.
     */
    protected boolean isStatusBarLightMode() {
        return true;
    }

    /**
     * False for screens that colour the status bar themselves.
     */
    public boolean needChangeStatusBar() {
        return true;
    }

    public void onEvent(ApiChangedEvent event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
    }

    @Override
    protected void onPause() {
        isActivityVisible = false;
        super.onPause();
    }
}
