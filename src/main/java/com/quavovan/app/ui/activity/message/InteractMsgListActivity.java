package com.quavovan.app.ui.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solderen.module.chat.service.PrivateChatPresenter;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.clientapi.LandeVexClientApi;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.data.db.po.UserInfo;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.InteractMsgEntity;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.AuditJoinGroupEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.RefreshSysMsgListEvent;
import com.quavovan.app.logic.GroupLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.InteractMessagePresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UrlUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.view.ISysMessageView;
import com.quavovan.app.vo.SysMsgParamsVO;

import java.util.List;

@NeedLogin
public class InteractMsgListActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private ItemListAdapter mAdapter;

    private BaseActivity mContext;

    private int messageType = 0;

    private InteractMessagePresenter mInteractMessagePresenter;
    private String[] titleArray = new String[]{"点赞", "粉丝", "评论", "", "通知"};
    private UserInfo localUserInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_msg_list);
        this.mContext = this;
        this.messageType = getIntent().getIntExtra("extra_message_type", 0);
        mInteractMessagePresenter = PresenterFactory.createInteractMessagePresenter(viewCallback, messageType);
        initViews();
        loadData(true);

        localUserInfo = getUserInfo(getLocalUid());

        mGroupLogic = LogicFactory.getGroupLogic(mContext);
        addLogic(mGroupLogic);
    }

    private UserInfo getUserInfo(long lUid) {
        return RepositoryFactory.createUserInfoRepository().get(lUid);
    }

    private void saveUserInfo(UserInfo userInfo) {
        RepositoryFactory.createUserInfoRepository().update(userInfo);
    }

    private void saveLastMsgTime() {
        if (mAdapter.getItemCount() <= 0) {
            return;
        }
        InteractMsgEntity interactMsgEntity = mAdapter.getItem(0);

        if (interactMsgEntity == null) {
            return;
        }

        UserInfo userInfo = localUserInfo;
        switch (messageType) {
            case InteractMsgEntity.TYPE_LIKE:
                userInfo.setLastLikeMsgTime(interactMsgEntity.createTime);
                break;
            case InteractMsgEntity.TYPE_FOLLOW:
                userInfo.setLastFollowMsgTime(interactMsgEntity.createTime);
                break;
            case InteractMsgEntity.TYPE_COMMENT:
                userInfo.setLastReplyMsgTime(interactMsgEntity.createTime);
                break;
            case InteractMsgEntity.TYPE_SYS_INFORM:
                userInfo.setLastNotifyMsgTime(interactMsgEntity.createTime);
                break;
        }

        saveUserInfo(userInfo);
    }


    private void initViews() {
        setTitle("互动消息");
        if (messageType != 0) {
            setTitle(titleArray[messageType - 1]);
        }
        mAdapter = new ItemListAdapter();
        View emptyView = getLayoutInflater().inflate(R.layout.view_list_empty, null);
        mAdapter.setEmptyView(emptyView);
        rvItemList.setLayoutManager(new LinearLayoutManager(mContext));
        rvItemList.setAdapter(mAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InteractMsgEntity itemData = mAdapter.getItem(position);
                if (itemData.status == 0) { //标记已读
                    itemData.status = 1;
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                }
                if (StringUtils.isNotEmpty(itemData.jumpUrl)) {
                    if (UrlUtils.isWebUrl(itemData.jumpUrl)) {
                        Navigator.getInstance().gotoWebPage(mContext, "", itemData.jumpUrl);
                    } else {
                        auditName = itemData.fromNickName;
                        LandeVexClientApi.getInstance().handlePreUri(mContext, itemData.jumpUrl);
                    }
                } else {
                    if ("postdetailpage".equals(itemData.clickTo) && StringUtils.isNotEmpty(itemData.clickParams)) {
                        try {
                            //查语音详情
                            SysMsgParamsVO sysMsgParamsVO = JSON.parseObject(itemData.clickParams, SysMsgParamsVO.class);
                            long postId = sysMsgParamsVO.postId;
                            long subPostId = sysMsgParamsVO.subPostId;
                            if (postId > 0) {
                                Navigator.getInstance().gotoVoiceDetail(mContext, postId, subPostId, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("webpage".equals(itemData.clickTo) && StringUtils.isNotEmpty(itemData.clickParams)) {
                        //打开某个页面
                        try {
                            SysMsgParamsVO sysMsgParamsVO = JSON.parseObject(itemData.clickParams, SysMsgParamsVO.class);
                            String url = sysMsgParamsVO.url;
                            if (StringUtils.isNotEmpty(url)) {
                                Navigator.getInstance().gotoWebPage(mContext, "互动消息", url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("apprenticemaster".equals(itemData.clickTo)) {
                        //师徒结对
                    } else if ("personalpage".equals(itemData.clickTo)) {
                        //个人主页
                        if (itemData.fromSecret == false) {
                            Navigator.getInstance().gotoUserPage(mContext, itemData.fromUid);
                        }
                    } else if ("follow".equals(itemData.clickTo)) {
                        //粉丝主页
                        Navigator.getInstance().gotoUserPage(mContext, itemData.fromUid);
                    } else if ("mercypage".equals(itemData.clickTo)) {
                        //救救我
                    } else if ("communityconvention".equals(itemData.clickTo)) {
                        Navigator.getInstance().gotoWebPageForCommunity(mContext);
                    }

                    switch (messageType) {
                        case InteractMsgEntity.TYPE_LIKE:
                            ReportUtil.reportEvent(mContext, "singlemsg_light_click");
                            break;
                        case InteractMsgEntity.TYPE_FOLLOW:
                            ReportUtil.reportEvent(mContext, "singlemsg_fans_click");
                            break;
                        case InteractMsgEntity.TYPE_COMMENT:
                            ReportUtil.reportEvent(mContext, "singlemsg_reply_click");
                            break;
                        case InteractMsgEntity.TYPE_SYS_INFORM:
                            ReportUtil.reportEvent(mContext, "singlemsg_notice_click");
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int itemId = view.getId();
                InteractMsgEntity messageEntity = mAdapter.getData().get(position);
                if (messageEntity.fromSecret == true) {
                    return;
                }

                if (itemId == R.id.iv_avatar) {
                    Navigator.getInstance().gotoUserPage(mContext, messageEntity.fromUid);
                }
            }
        });
    }

    private void loadData(boolean isRefresh) {
        long localUid = getLocalUid();
        if (localUid <= 0) {
            ToastUtils.showToast(R.string.tips_no_login);
            if (isRefresh) {
                swipeRefresh.setRefreshing(false);
            }
            return;
        }

        mInteractMessagePresenter.executeGetInteractMsgList(isRefresh);
    }

    ISysMessageView viewCallback = new ISysMessageView() {

        @Override
        public void showError(int code, String msg) {
            swipeRefresh.setRefreshing(false);
            mAdapter.loadMoreEnd(true);
            ToastUtils.showToast(msg);
        }

        @Override
        public void showNoMore() {
            swipeRefresh.setRefreshing(false);
            mAdapter.loadMoreEnd(true);
        }

        @Override
        public void showSysMsgList(List<SysMessage> sysMsgList, boolean isRefresh) {
        }

        @Override
        public void showInteractMsgList(List<InteractMsgEntity> interactMsgList, boolean isRefresh) {
            swipeRefresh.setRefreshing(false);
            if (interactMsgList == null || interactMsgList.size() == 0) {
                if (isRefresh) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.loadMoreEnd();
            } else {
                if (isRefresh) {
                    mAdapter.getData().clear();
                }
                mAdapter.getData().addAll(interactMsgList);
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
            }
        }
    };


    public class ItemListAdapter extends BaseQuickAdapter<InteractMsgEntity, BaseViewHolder> {

        public ItemListAdapter() {
            super(R.layout.layout_interact_message_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, InteractMsgEntity item) {

            long lastLikeMsgTime = 0, lastFollowMsgTime = 0, lastReplyMsgTime = 0, lastNotifyMsgTime = 0;

            UserInfo userInfo = localUserInfo;
            if (userInfo != null) {

                if (userInfo.getLastLikeMsgTime() != null) {
                    lastLikeMsgTime = userInfo.getLastLikeMsgTime().longValue();
                }
                if (userInfo.getLastFollowMsgTime() != null) {
                    lastFollowMsgTime = userInfo.getLastFollowMsgTime().longValue();
                }
                if (userInfo.getLastReplyMsgTime() != null) {
                    lastReplyMsgTime = userInfo.getLastReplyMsgTime().longValue();
                }
                if (userInfo.getLastNotifyMsgTime() != null) {
                    lastNotifyMsgTime = userInfo.getLastNotifyMsgTime().longValue();
                }
            }

            //判断点亮、评论、粉丝、通知列表中哪些是未读的，需要设置背景色
            helper.setBackgroundColor(R.id.vg_container, getResources().getColor(R.color.white));
            if (messageType == InteractMsgEntity.TYPE_LIKE && item.createTime > lastLikeMsgTime) {
                //点亮有新消息，设置背景色
                helper.setBackgroundColor(R.id.vg_container, getResources().getColor(R.color.interact_msg_unread_bg));
            }
            if (messageType == InteractMsgEntity.TYPE_FOLLOW && item.createTime > lastFollowMsgTime) {
                //粉丝列表有新消息，设置背景色
                helper.setBackgroundColor(R.id.vg_container, getResources().getColor(R.color.interact_msg_unread_bg));
            }
            if (messageType == InteractMsgEntity.TYPE_COMMENT && item.createTime > lastReplyMsgTime) {
                //评论有新消息，设置背景色
                helper.setBackgroundColor(R.id.vg_container, getResources().getColor(R.color.interact_msg_unread_bg));
            }
            if (messageType == InteractMsgEntity.TYPE_SYS_INFORM && item.createTime > lastNotifyMsgTime) {
                //通知列表有新消息，设置背景色
                helper.setBackgroundColor(R.id.vg_container, getResources().getColor(R.color.interact_msg_unread_bg));
            }

            helper.setText(R.id.tv_content, StringUtils.ensureNotEmpty(item.content))
                    .setText(R.id.tv_time, PrivateChatPresenter.formatMsgTime(item.createTime));

            boolean sourceIsFromSecret = item.fromSecret;

            if (StringUtils.isNotEmpty(item.fromNickName) && sourceIsFromSecret == false) {
                helper.setText(R.id.tv_nickname, item.fromNickName);
                helper.setVisible(R.id.tv_nickname, true);
            } else if (sourceIsFromSecret == true) {
                helper.setText(R.id.tv_nickname, R.string.text_anonymous);
                helper.setVisible(R.id.tv_nickname, true);
            } else {
                helper.setVisible(R.id.tv_nickname, false);
            }

            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            if (StringUtils.isNotEmpty(item.fromAvatarUrl) && sourceIsFromSecret == false) {
                ImageViewUtils.displayAvatra80(item.fromAvatarUrl, ivAvatar);
            } else if (sourceIsFromSecret == true) {
                ivAvatar.setImageResource(R.drawable.avatar_anonymous);
            } else {
                ivAvatar.setImageResource(R.drawable.avatar_official);
            }

            if (sourceIsFromSecret == false) {
                helper.addOnClickListener(R.id.iv_avatar);
            }
        }
    }


    public static final int PASS_APPLY = 1;
    public static final int REFUSE_APPLY = 0;

    private GroupLogic mGroupLogic;
    private String auditName;

    private void auditGroup(String groupId, String memberuid, int auditResult) {
        long lGroupId = Long.valueOf(groupId);
        long lMemberuid = Long.valueOf(memberuid);
        mGroupLogic.auditGroup(lGroupId, lMemberuid, auditResult, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity emptyDataEntity) {
                ToastUtils.showToast("操作成功");
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void showGroupAuditDialog(final AuditJoinGroupEvent event) {
        SimpleDialogUtils.showCustomConfirmDialog(mContext,
                "审核",
                auditName + "申请加入你的圈子，是否通过申请？",
                "通过",
                "不通过",
                true,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        auditGroup(event.groupId, event.memberuid, PASS_APPLY);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        auditGroup(event.groupId, event.memberuid, REFUSE_APPLY);
                    }
                });

    }


    @Override
    protected void onStop() {
        super.onStop();
        saveLastMsgTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(LogoutEvent logoutEvent) {
        super.onEvent(logoutEvent);
        //登出后清理数据
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();

    }

    public void onEvent(RefreshSysMsgListEvent refreshSysMsgListEvent) {
        //刷新消息列表
        loadData(true);
    }

    public void onEvent(AuditJoinGroupEvent event) {
        //有人提交了加群申请，显示申请对话框
        showGroupAuditDialog(event);
    }

    @Override
    protected boolean isStatusBarLightMode() {
        //true表示状态栏字体颜色变深
        return true;
    }
}
