/*
 * Shows a paged list of users for one follow relation, chosen by the intent's follow type, and
 * opens a user's page when an item is tapped. The activity is the view side of FollowPresenter. It
 * asks for a first page on create, a fresh page on pull-to-refresh and the next page on load-more.
 * The presenter answers through showUserInfoEntityList, showNoMore or showError.
 */
package com.quavovan.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.FollowPresenter;
import com.quavovan.app.ui.adapter.BaseRecyclerAdapter;
import com.quavovan.app.ui.adapter.FollowAdapter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.IFollowView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

public class FollowActivity extends BaseToolbarSwipBackActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener<UserInfoEntity>, IFollowView {

    public static final String EXTRA_KEY_FOLLOW_TYPE = "follow_type";
    @BindView(R.id.toobar_home_title)
    TextView mTitleView;
    @BindView(R.id.list)
    SuperRecyclerView mListView;

    private FollowPresenter mFollowPresenter;
    private int mFollowType;
    private FollowAdapter mFollowAdapter;
    private UserInfoEntity mCurrentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read before the title is set, because initTitleView chooses the title from it. A
        // missing extra defaults to 2.
        mFollowType = getIntent().getIntExtra(EXTRA_KEY_FOLLOW_TYPE, 2);
        setContentView(R.layout.activity_follow_layout);
        initTitleView();
        initListView();
        // The presenter is created after the list listener is set. The listener reads
        // mFollowPresenter only when a refresh or load-more fires, and by then it is assigned.
        mFollowPresenter = PresenterFactory.createFollowPreseter(this);
        mFollowPresenter.executeGetList(mFollowType,true);
    }

    private void initTitleView() {
        // Type 1 shows the follows title and type 2 the followers title; any other value leaves
        // the title as it is.
        switch(mFollowType) {
            case 1:
                mTitleView.setText(R.string.friend_title_follows);
                break;
            case 2:
                mTitleView.setText(R.string.friend_title_followers);
                break;
            default:
                break;
        }
    }

    private void initListView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.addItemDecoration(new BaseRecyclerAdapter.SpaceItemDecoration(AndroidUtil.dipToPx(this,1.0f)));
        mListView.setRefreshEnabled(true);
        mListView.setLoadMoreEnabled(true);
        mListView.setRefreshProgressStyle(22);
        mListView.setLoadingMoreProgressStyle(2);
        mListView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched back on here because showNoMore turns it off once the
                // presenter reports the last page.
                mListView.setLoadMoreEnabled(true);
                mFollowPresenter.executeGetList(mFollowType, true);

            }

            @Override
            public void onLoadMore() {
                mFollowPresenter.executeGetList(mFollowType,false);
            }
        });
    }

    /**
     * Both indicators are stopped because the failed request may have been either a refresh or a
     * load-more.
     */
    @Override
    public void showError(String msg) {
        mListView.completeRefresh();
        mListView.completeLoadMore();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showNoMore() {
        mListView.setLoadMoreEnabled(false);
    }

    @Override
    public void onItemClick(int position, UserInfoEntity item) {
        mCurrentUser = item;
        Navigator.getInstance().gotoUserPage(this,mCurrentUser.uid,mCurrentUser.avatarUrl,mCurrentUser.nickName);
    }

    @Override
    public void showUserInfoEntityList(List<UserInfoEntity> userInfoEntityList, boolean isRefresh) {
        mListView.completeRefresh();
        mListView.completeLoadMore();
        // The first page creates the adapter from the list as given, whether or not isRefresh is
        // set. Later pages are appended, and a refresh clears the old items first. For example, a
        // refresh of 20 users after 40 were loaded leaves 20, while a load-more of 20 leaves 60.
        if(mFollowAdapter == null) {
            mFollowAdapter = new FollowAdapter(this,userInfoEntityList);
            mFollowAdapter.setOnItemClickListener(this);
            mListView.setAdapter(mFollowAdapter);
        } else {
            if (isRefresh) {
                mFollowAdapter.clear();
            }
            mFollowAdapter.appendItems(userInfoEntityList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFollowPresenter.stop();
    }
}
