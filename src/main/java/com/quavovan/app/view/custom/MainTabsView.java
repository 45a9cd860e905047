package com.quavovan.app.view.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.MainTabFragment;
import com.quavovan.app.ui.fragment.ChannelFragment;
import com.quavovan.app.ui.fragment.MessageFragment;
import com.quavovan.app.ui.fragment.MyProfileFragment;
import com.quavovan.app.ui.fragment.RecommendFragment;

/**
 * The home screen's bottom tab bar and the host of its tab fragments. Its children in the layout
 * are the tabs in order: 0 recommend, 1 channels, 2 the add button (no fragment; the screen
 * handles its click), 3 messages, 4 mine. The message tab shows the unread chat count and a mark
 * for unread system messages, the mine tab a mark for its tip.
 */
public class MainTabsView extends LinearLayout implements View.OnClickListener {

    private static final int TAB_ADD = 2;
    private static final int TAB_MESSAGE = 3;
    private static final int TAB_MINE = 4;

    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabListener mTabListener;
    private int mCurrentIndex = -1;

    private int mPrivateChatCount;
    private boolean mHasSysMsg;
    private boolean mShowMineTip;

    public MainTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (i != TAB_ADD) {
                getChildAt(i).setOnClickListener(this);
            }
        }
    }

    public void setup(FragmentManager fragmentManager, int containerId) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
    }

    public void setTabListener(TabListener tabListener) {
        mTabListener = tabListener;
    }

    /**
     * After a re-creation the fragment manager has brought the tab fragments back: the one not
     * hidden is the tab that was open. Otherwise the first tab opens.
     */
    public void setInitTab(Bundle savedInstanceState) {
        int index = 0;
        if (savedInstanceState != null) {
            for (int i = 0; i < getChildCount(); i++) {
                Fragment fragment = mFragmentManager.findFragmentByTag(tag(i));
                if (fragment != null && !fragment.isHidden()) {
                    index = i;
                }
            }
        }
        changeTabByIndex(index);
    }

    @Override
    public void onClick(View v) {
        changeTabByIndex(indexOfChild(v));
    }

    public void changeTabByIndex(int index) {
        if (index == TAB_ADD || index == mCurrentIndex) {
            return;
        }
        if (mTabListener != null && !mTabListener.beforeTabChanged(index)) {
            return;
        }
        // Allowing state loss: a logout can switch the tabs while the screen is in the background.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        MainTabFragment previous = findTab(mCurrentIndex);
        if (previous != null) {
            transaction.hide(previous);
        }
        MainTabFragment current = findTab(index);
        if (current == null) {
            current = createTab(index);
            transaction.add(mContainerId, current, tag(index));
        } else {
            transaction.show(current);
        }
        transaction.commitNowAllowingStateLoss();
        if (previous != null) {
            previous.onHide();
        }
        current.onShow();

        mCurrentIndex = index;
        if (index == TAB_MESSAGE) {
            mHasSysMsg = false;
        }
        updateTabs();
        if (mTabListener != null) {
            mTabListener.onTabChanged(index);
        }
    }

    public void showMessageRemindForPrivateChat(int count) {
        mPrivateChatCount = count;
        updateTabs();
    }

    public void showMessageRemindForSysMsg() {
        mHasSysMsg = true;
        updateTabs();
    }

    public void showOrHideMineTip(boolean needShow) {
        mShowMineTip = needShow;
        updateTabs();
    }

    /**
     * The user's marks go and the first tab opens.
     */
    public void onLogout() {
        mPrivateChatCount = 0;
        mHasSysMsg = false;
        mShowMineTip = false;
        changeTabByIndex(0);
        updateTabs();
    }

    private MainTabFragment findTab(int index) {
        return index < 0 ? null : (MainTabFragment) mFragmentManager.findFragmentByTag(tag(index));
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }

    private static MainTabFragment createTab(int index) {
        switch (index) {
            case 0:
                return new RecommendFragment();
            case 1:
                return new ChannelFragment();
            case TAB_MESSAGE:
                return new MessageFragment();
            default:
                return new MyProfileFragment();
        }
    }

    private void updateTabs() {
        int selected = getResources().getColor(R.color.red_FF4258);
        int normal = getResources().getColor(R.color.gray_666666);
        for (int i = 0; i < getChildCount(); i++) {
            if (i == TAB_ADD) {
                continue;
            }
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == mCurrentIndex ? selected : normal);
            // The label is kept in the tag, so the mark can be set and removed again.
            if (tab.getTag() == null) {
                tab.setTag(tab.getText());
            }
            String mark = "";
            if (i == TAB_MESSAGE && mPrivateChatCount > 0) {
                mark = " " + mPrivateChatCount;
            } else if (i == TAB_MESSAGE && mHasSysMsg || i == TAB_MINE && mShowMineTip) {
                mark = " \u25CF";
            }
            tab.setText(tab.getTag() + mark);
        }
    }

    public interface TabListener {
        /**
         * False keeps the current tab.
         */
        boolean beforeTabChanged(int position);

        void onTabChanged(int position);
    }
}
