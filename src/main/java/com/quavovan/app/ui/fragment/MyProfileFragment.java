/*
 * Shows a main tab with either the signed-in user's avatar, nickname and follower/follow counts or
 * a logged-out placeholder, and routes taps on its rows to other screens through Navigator.
 * onCreateView binds the views, loads the locally stored account and picks which state to draw.
 * Whenever an account is drawn, and whenever the attached tab is shown, UserLogic is asked for
 * fresh user info, and the returned counts are shown and saved back into the stored account.
 * Login, logout and account-update events replace myAccount and redraw. Several click handlers
 * branch on myAccount, sending a logged-out user to the login screen.
 */
package com.quavovan.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.UserInfo;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.event.AccountUpdateEvent;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.ui.base.MainTabFragment;
import com.quavovan.app.ui.view.custom.CircularWebImageView;
import com.quavovan.app.util.UrlUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.text.DecimalFormat;

public class MyProfileFragment extends MainTabFragment {

    /**
     * Cached in onCreateView and used as the context for every navigation call.
     */
    private Activity mActivity;

    @BindView(R.id.rl_account_profile)
    LinearLayout llAccountProfile;

    @BindView(R.id.iv_avatar)
    CircularWebImageView ivIconAvatar;

    @BindView(R.id.tv_nickname)
    TextView tvNickName;

    @BindView(R.id.tv_sign)
    TextView tvSign;

    @BindView(R.id.ll_task)
    LinearLayout llTask;

    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;

    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;

    /**
     * null means no logged-in account; drawing, refreshing and several click handlers branch on
     * it.
     */
    private Account myAccount;
    private UserInfo myUserInfo;

    private UserLogic mUserLogic;

    private DecimalFormat MONEY_DF = new DecimalFormat("0.00");

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_profile, container, false);
        // Must run before showAccountProfile or showNoLogin below, since both write into the bound
        // views.
        ButterKnife.bind(this, view);

        mActivity = getActivity();
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        addLogic(mUserLogic);

        // The stored account decides the initial state; the server request started by
        // showAccountProfile replaces the counts later.
        myAccount = mUserLogic.loadLocalAccount();
        if (myAccount != null) {
            showAccountProfile();
        } else {
            showNoLogin();
        }
        // User info is read from the repository only for a positive local uid; otherwise
        // myUserInfo is left unchanged.
        if (this.getLocalUid() > 0) {
            myUserInfo = RepositoryFactory.createUserInfoRepository().get(this.getLocalUid());
        }

        // The header row's click is set up through RxUtil.setupClicks rather than @OnClick;
        // gotoUserPofile then picks the login screen or the user page.
        RxUtil.setupClicks(llAccountProfile, 1L, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                gotoUserPofile();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShow() {
        super.onShow();

        // The refreshes run only while the fragment is attached.
        if (isAdded()) {
            doRefreshWallet();
            doRefreshUserInfo();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * Resets every bound view to the logged-out look, with zero counts and the signature and task
     * rows hidden, so nothing from a previous account stays visible.
     */
    public void showNoLogin() {

        ivIconAvatar.setImageResource(R.drawable.avatar_no_login);
        tvNickName.setText("未登录");

        tvSign.setText("");
        tvSign.setVisibility(View.GONE);

        tvFansCount.setText(String.valueOf(0));
        tvFollowCount.setText(String.valueOf(0));

        llTask.setVisibility(View.GONE);
    }

    /**
     * Expects myAccount to be non-null. Counts first come from the stored account and are replaced
     * when the doRefreshUserInfo callback arrives.
     */
    public void showAccountProfile() {

        tvNickName.setText(StringUtils.toString(myAccount.getNickName()));
        tvFansCount.setText(String.valueOf(myAccount.getFollowersCount()));
        tvFollowCount.setText(String.valueOf(myAccount.getFollowsCount()));

        // The placeholder is set first so an account with an empty avatar URL does not keep a
        // previous user's image; otherwise the URL from UserUtils.getAvatarUrl150 is loaded, with
        // headpic_default as its fallback.
        ivIconAvatar.setImageResource(R.drawable.avatar_no_login);
        if (!StringUtils.isEmpty(myAccount.getAvatarUrl())) {
            String url = UserUtils.getAvatarUrl150(myAccount.getAvatarUrl());
            ivIconAvatar.setImageUrl(url, R.drawable.headpic_default);
        }

        llTask.setVisibility(View.VISIBLE);

        doRefreshWallet();
        doRefreshUserInfo();
    }

    private void doRefreshWallet() {
    }

    private void doRefreshUserInfo() {

        // No request is made while logged out, so calling this from onShow is harmless in that
        // state.
        if (myAccount == null) {
            return;
        }

        mUserLogic.getUserInfo(myAccount.getUid(), new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleUserInfo((UserInfoResultEntity) data);
            }

            // Errors are ignored; the counts already on screen stay as they are.
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            private void handleUserInfo(UserInfoResultEntity data) {
                // The reply can arrive after a logout has set myAccount to null or after the view
                // was destroyed; either case drops the result so nothing is written to views or
                // storage.
                if (data == null || data.user == null || myAccount == null || getView() == null) {
                    return;
                }

                tvFansCount.setText(String.valueOf(data.user.followersCount));
                tvFollowCount.setText(String.valueOf(data.user.followsCount));

                // Saving the new counts means the next loadLocalAccount, in onCreateView or an
                // event handler, starts from these values.
                myAccount.setFollowersCount(data.user.followersCount);
                myAccount.setFollowsCount(data.user.followsCount);
                mUserLogic.saveLocalAccount(myAccount);
            }
        });
    }

    /**
     * Reloads the account from storage instead of reading the event, then redraws, which also
     * starts a new server request.
     */
    public void onEvent(AccountUpdateEvent event) {
        myAccount = mUserLogic.loadLocalAccount();
        showAccountProfile();
    }

    @Override
    public void onEvent(LoginEvent event) {
        super.onEvent(event);
        myAccount = mUserLogic.loadLocalAccount();
        // Login reloads both the account and the repository user info for the new local uid before
        // redrawing.
        myUserInfo = RepositoryFactory.createUserInfoRepository().get(this.getLocalUid());
        showAccountProfile();
    }

    @Override
    public void onEvent(LogoutEvent event) {
        super.onEvent(event);
        // Both cached objects are cleared so later clicks take the logged-out branches.
        myAccount = null;
        myUserInfo = null;
        showNoLogin();
    }

    @OnClick(R.id.vg_fans)
    void onClickFans() {
        Navigator.getInstance().gotoFollowers(mActivity);
    }


    @OnClick(R.id.vg_follow)
    void onClickFollow() {
        Navigator.getInstance().gotoFollows(mActivity);
    }

    void gotoUserPofile() {

        // ActionRouter can refuse the action for this fragment, in which case the tap does
        // nothing.
        if (!ActionRouter.getInstance().checkIfAllowAction(this)) {
            return;
        }

        if (myAccount == null) {
            Navigator.getInstance().gotoLogin(mActivity);
        } else {
            Navigator.getInstance().gotoUserPage(mActivity, myAccount.getUid());
        }
    }

    @OnClick(R.id.ll_group)
    public void gotoMyGroup() {
        Navigator.getInstance().gotoMyGroupList(mActivity);
    }

    @OnClick(R.id.ll_setting)
    void onClickSetting() {
        Navigator.getInstance().gotoMyProfileSetting(mActivity);
    }

    @OnClick(R.id.ll_task)
    void onClickTask() {
        Navigator.getInstance().gotoTaskList(mActivity);
    }

    @OnClick(R.id.ll_feed_back)
    void gotoFeedBack() {

        if (!ActionRouter.getInstance().checkIfAllowAction(this)) {
            return;
        }

        // The event is reported before the login check, so it is sent for logged-out taps too.
        ReportUtil.reportEvent(mActivity, "help_page_click");

        if (myAccount == null) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        } else {
            // postData stays empty if any step in the try block throws, for example on a null
            // nickname, and the page still opens with it. Example: DNo 42 and nickname "a b" give
            // openid=42&nickname=a+b&avatar= followed by the encoded result of UrlUtils.toHttp on
            // the avatar URL.
            String postData = "";
            if (myAccount != null) {
                try {
                    String nickName = URLEncoder.encode(myAccount.getNickName(), "utf-8");
                    String headImg = URLEncoder.encode(UrlUtils.toHttp(myAccount.getAvatarUrl()), "utf-8");
                    postData = String.format("openid=%d&nickname=%s&avatar=%s", myAccount.getDNo(), nickName, headImg);
                } catch (Exception e) {
                }
            }

            Navigator.getInstance().gotoWebPageUsingPost(mActivity, "帮助与反馈", "https://support.qq.com/product/PRODUCT_ID", postData);
        }
    }

    @OnClick(R.id.ll_wallet)
    public void onClickWallet() {
        Navigator.getInstance().gotoMyWallet(mActivity);
    }

    @OnClick(R.id.ll_my_production)
    public void onClickMyProduction() {
        // Same destinations as gotoUserPofile, but without the ActionRouter check.
        if (myAccount == null) {
            Navigator.getInstance().gotoLogin(mActivity);
        } else {
            Navigator.getInstance().gotoUserPage(mActivity, myAccount.getUid());
        }
    }
}
