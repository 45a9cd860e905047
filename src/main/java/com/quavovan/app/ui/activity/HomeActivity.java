/*
 * Hosts the main tabbed screen: MainTabsView swaps fragments in fl_container and reports tab
 * changes back here, where the toolbar title and unread counts are updated. onCreate registers
 * chat and article logic, passes the activity to LandeVexClientApi, refreshes user info when the
 * local uid is positive, and adds a cloud message listener that onDestroy removes. Chat events
 * recompute the private chat badge, login and logout events refresh the message caches and tabs,
 * and a login also fetches an article to offer for reading aloud. Back must be pressed twice
 * within 2 seconds to move the task behind the home screen.
 */
package com.quavovan.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solderen.module.chat.a.ChatMessageItem;
import com.solderen.module.chat.a.ChatSession;
import com.solderen.module.chat.a.RefreshConversationEvent;
import com.quavovan.app.R;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.clientapi.LandeVexClientApi;
import com.quavovan.app.data.entity.PreArticleResultEntity;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.remind.AllMessageRemindEvent;
import com.quavovan.app.event.remind.IfNeedShowMineTipEvent;
import com.quavovan.app.logic.ArticleLogic;
import com.quavovan.app.logic.ChatLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.message.CloudMessageHandler;
import com.quavovan.app.message.CloudMessageListener;
import com.quavovan.app.message.entity.NewerProcessMsg;
import com.quavovan.app.message.entity.SysRingMsg;
import com.quavovan.app.message.impl.CloudMessageListenerDefaultImpl;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.custom.MainTabsView;
import com.umeng.socialize.UMShareAPI;

public class HomeActivity extends BaseActivity implements MainTabsView.TabListener {

    @BindView(R.id.toobar_home_title)
    TextView mTitle;
    @BindView(R.id.view_main_tabs)
    MainTabsView viewMainTabs;

    /**
     * Same object as this, kept as a BaseActivity reference for use inside the anonymous
     * callbacks.
     */
    private BaseActivity mActivity;
    private ChatLogic mChatLogic;
    private UserLogic mUserLogic;
    private ArticleLogic mArticleLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mActivity = this;
        // Views are bound after setContentView, so mTitle and viewMainTabs are set before
        // initViews and the tab callbacks use them.
        ButterKnife.bind(this);

        mChatLogic = LogicFactory.getChatLogic(mActivity);
        addLogic(mChatLogic);

        mArticleLogic = LogicFactory.getArticleLogic(mActivity);
        addLogic(mArticleLogic);

        LandeVexClientApi.getInstance().handle(this);

        mUserLogic = LogicFactory.getUserLogic(mActivity);
        // User info is refreshed only for a positive local uid, and the null callback means no
        // result is handled here.
        if (getLocalUid() > 0) {
            mUserLogic.refreshUserInfo(null);
        }

        initViews(savedInstanceState);
        // The listener is an anonymous inner object holding this activity, so onDestroy removes it
        // from the singleton handler to stop that handler keeping the activity reachable.
        CloudMessageHandler.getInstance().addListener(mCloudMessageListener);
        //get geo location
        LogicFactory.getApiLogic(mActivity).getGeoLocationAsync(mActivity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent always returns to the first tab, and setIntent runs before handle so the
        // activity passed to it reports the new intent from getIntent().
        viewMainTabs.changeTabByIndex(0);
        setIntent(intent);
        LandeVexClientApi.getInstance().handle(this);
    }


    private void initViews(Bundle savedInstanceState) {

        viewMainTabs.setup(getSupportFragmentManager(), R.id.fl_container);
        viewMainTabs.setTabListener(this);
        // setInitTab gets the saved state, which is null on a fresh start.
        viewMainTabs.setInitTab(savedInstanceState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results and saved state are passed to UMShareAPI as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    //is request exit
    private boolean requestExit = false;

    @Override
    public void onBackPressed() {

        // The first press arms requestExit and shows a toast, and a Runnable on mHandler disarms
        // it after 2000 ms. A second press inside that window starts the home screen as a new
        // task, which sends the app to the background without finishing this activity.
        if (!requestExit) {
            requestExit = true;
            Toast.makeText(this, "双击回退退出程序", Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestExit = false;
                }

            }, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloudMessageHandler.getInstance().removeListener(mCloudMessageListener);
    }

    /**
     * Created during construction on the main thread, so the Runnables posted to it run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Overrides only the system ring and newer process messages, with empty bodies; every other
     * message type falls through to CloudMessageListenerDefaultImpl.
     */
    CloudMessageListener mCloudMessageListener = new CloudMessageListenerDefaultImpl() {
        @Override
        public void onMessage(SysRingMsg msg) {
            //do nothing
        }

        @Override
        public void onMessage(NewerProcessMsg msg) {
            //do nothing
        }
    };

    /**
     * These three handlers take different chat events but all recompute the private chat unread
     * badge from mChatLogic.
     */
    public void onEvent(ChatMessageItem chatMessage) {
        checkChatMessageCount();
    }

    public void onEvent(RefreshConversationEvent event) {
        checkChatMessageCount();
    }

    public void onEvent(ChatSession event) {
        checkChatMessageCount();
    }

    public void checkChatMessageCount() {
        int unReadMessageCount = mChatLogic.getUnReadMessageCount();
        viewMainTabs.showMessageRemindForPrivateChat(unReadMessageCount);
    }

    @Override
    public boolean beforeTabChanged(int position) {
        return true;
    }

    @Override
    public void onTabChanged(int position) {


        // The chat badge is recomputed only when checkSysMsgUnreadCount returns true for the local
        // uid.
        if (UserCacheManager.getInstance().checkSysMsgUnreadCount(getLocalUid())) {
            checkChatMessageCount();
        }

        // Positions 0, 1, 3 and 4 set a title; any other position, such as 2, leaves the previous
        // title showing.
        switch (position) {
            case 0:
                mTitle.setText(R.string.app_name);
                break;
            case 1:
                mTitle.setText(R.string.title_channel);
                break;
            case 3:
                mTitle.setText(R.string.title_message);
                break;
            case 4:
                mTitle.setText(R.string.title_mine);
                break;
        }

    }


    public void onEvent(AllMessageRemindEvent event) {
        viewMainTabs.showMessageRemindForSysMsg();
    }

    public void onEvent(IfNeedShowMineTipEvent event) {
        viewMainTabs.showOrHideMineTip(event.needShow);
    }


    @Override
    public void onEvent(LoginEvent event) {
        super.onEvent(event);
        // After the base login handling, the system message count is checked at once and the
        // pre-play article is fetched.
        UserCacheManager.getInstance().checkSysMsgUnreadCountImmediately(getLocalUid());
        mArticleLogic.getPrePlayArticle(new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                showPreArticleDialog((PreArticleResultEntity) result);
            }

            public void showPreArticleDialog(PreArticleResultEntity result) {
                // The dialog appears only when the result carries an article; confirming opens
                // voice recording for it with -1 and null as the extra arguments, and declining
                // does nothing.
                if (result.bragiArticle != null) {
                    SimpleDialogUtils.showCustomConfirmDialog(mActivity, "提示", "您是否要朗读文章:" + result.bragiArticle.title, "是的", "不是", new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    Navigator.getInstance().gotoRecordVoice(mActivity, result.bragiArticle, -1, null);
                                }
                            }
                    );
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Fetch errors show only as a toast with the message passed to onError.
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    @Override
    public void onEvent(LogoutEvent event) {
        super.onEvent(event);
        // The user cache is cleared before the tab view resets itself for the logged-out state.
        UserCacheManager.getInstance().onLogout();
        viewMainTabs.onLogout();
    }

    @OnClick(R.id.iv_add)
    public void onPublishClicked() {
        Navigator.getInstance().gotoSelectArticle(mActivity, -1);
    }

}
