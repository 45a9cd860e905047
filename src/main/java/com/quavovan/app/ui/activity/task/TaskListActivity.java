/*
 * Shows the user's daily tasks as a one-section list and acts on each row's button. onResume and
 * pull-to-refresh both call loadTaskList, which rebuilds taskList in place as a header row
 * followed by the daily tasks, then refreshes the adapter. TaskListAdapter draws header and task
 * rows by item type, and the row click listener dispatches on finishStatus to go home, share an
 * image or claim a reward. Claiming a reward reloads the list, and a completed share reports the
 * task finished and closes the screen. onStop stores in UserCacheManager whether any new-user or
 * daily task is waiting to be claimed.
 */
package com.quavovan.app.ui.activity.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.quavovan.app.R;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.task.MyTaskListResultEntity;
import com.quavovan.app.data.entity.task.TaskEntity;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.TaskLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set to this in onCreate and used as the context inside anonymous callbacks.
     */
    private Activity mActivity;
    private Account localAccount;
    /**
     * The same list instance backs the adapter, so it is changed in place and click positions
     * index straight into it.
     */
    private List<TaskVO> taskList;
    private TaskListAdapter mAdapter;
    private TaskLogic mTaskLogic;
    private UserLogic mUserLogic;

    /**
     * Id of the task whose jumpUrl handleShowTask opens as a web page.
     */
    public final static int TASK_ID_NEWER_QA = 12; // 新手必读
    /**
     * When above 0, the next successful load opens the matching task once, then handleShowTask
     * resets this to 0.
     */
    private long mShowTaskId; //自动跳转至某一任务
    /**
     * Must name the same directory and file that shareImg checks with isShareFileExist, or the
     * cached image is never found and is downloaded every time.
     */
    private String shareLessonPath = Storage.DIRECTORY_CACHE_IMAGES + File.separator + "recordLesson.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);

        setTitle("任务");

        mActivity = this;

        mTaskLogic = new TaskLogic(mActivity);
        addLogic(mTaskLogic);

        mUserLogic = LogicFactory.getUserLogic(mActivity);
        addLogic(mUserLogic);
        localAccount = mUserLogic.loadLocalAccount();

        // Must run before shareImg calls FileDownloader.getImpl().
        FileDownloader.setup(mActivity);


        taskList = new ArrayList<>();
        mAdapter = new TaskListAdapter(taskList);
        rvItemList.setAdapter(mAdapter);
        rvItemList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only task rows register child click listeners, so the row at this position
                // always has a taskEntity.
                final TaskVO taskVO = taskList.get(position);
                switch (taskVO.taskEntity.finishStatus) {
                    // Unfinished tasks go home when jumpPage asks for it, or share an image for
                    // task 15. Any other unfinished task ignores the click.
                    case TaskEntity.FINISH_STATUS_UNFINSH: // 去完成
                        if (taskVO.taskEntity.jumpPage == TaskEntity.JUMP_PAGE_HOME) {
                            Navigator.getInstance().gotoHome(mActivity, false);
                        } else if (taskVO.taskEntity.id == 15) { // 分享图片
                            shareImg(SHARE_MEDIA.WEIXIN_CIRCLE, taskVO.taskEntity.id);
                        }
                        break;
                    // Finished but unclaimed, so the button claims the reward.
                    case TaskEntity.FINISH_STATUS_FINSHED: // 领取奖励
                        getTaskReward(taskVO.taskEntity);
                        break;
                    // Rewarded or unknown statuses do nothing.
                    default:
                        break;
                }
            }

        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTaskList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up status changes made while the user was on another
        // screen, such as after finishing a task from home.
        loadTaskList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Starts false, so a null or empty list stores false. Header rows have a null taskEntity
        // and are skipped by the null check.
        boolean hasRewardable = false;
        if (null != taskList && taskList.size() > 0) {
            for (TaskVO taskVO : taskList) {
                TaskEntity task = taskVO.taskEntity;
                if (null != task && (task.taskType == TaskEntity.TASK_TYPE_NEW_USER || task.taskType == TaskEntity.TASK_TYPE_DAILY)) {
                    if (task.finishStatus == TaskEntity.FINISH_STATUS_FINSHED) {
                        hasRewardable = true;
                        break;
                    }
                }
            }
        }
        UserCacheManager.getInstance().setHasTaskRewardable(hasRewardable);
    }

    /**
     * Builds the share image from the bundled drawable when useDefaultImg is set, otherwise from
     * the cached file at shareLessonPath. It then opens the share UI for the given platform.
     */
    private void doShareImg(final SHARE_MEDIA platform, final long taskId, boolean useDefaultImg) {
        UMImage thumbImg;
        if (useDefaultImg) {
            // The resource must load as a BitmapDrawable for this cast to hold.
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_lesson_share_img)).getBitmap();
            thumbImg = new UMImage(mActivity, bitmap);
        } else {
            thumbImg = new UMImage(mActivity, new File(shareLessonPath));
        }

        // Closes the loading dialog that shareImg opened before the share UI appears.
        hideLoadingDialog();

        new ShareAction(mActivity).setPlatform(platform)//传入平台
                .withMedia(thumbImg)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.showToast("分享成功！");
                        // Reports the task as finished. On success the screen closes; on error the
                        // message is shown and the screen stays open.
                        mTaskLogic.taskFinish(taskId, new LogicCallback() {
                            @Override
                            public void onFinish(Object data) {
                                mActivity.finish();
                            }

                            @Override
                            public void onError(int errCode, String errMsg) {
                                ToastUtils.showToast(errMsg);
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.showToast("分享失败！");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        // Cancelling also closes the screen, without reporting the task.
                        mActivity.finish();
                    }
                }).share();
    }

    /**
     * Shows a loading dialog, then shares at once if the image is already cached. Otherwise it
     * downloads the image to shareLessonPath, shares the file when the download completes, and
     * falls back to the bundled image if the download fails.
     */
    private void shareImg(SHARE_MEDIA platform, long taskId) {
        showLoadingDialog("正在生成分享图片");
        if (isShareFileExist(Storage.DIRECTORY_CACHE_IMAGES, "recordLesson.jpg")) {
            doShareImg(platform, taskId, false);
        } else {
            FileDownloader.getImpl().create("https://static.cdn.example/study_pic/008.jpg")
                    .setPath(shareLessonPath)
                    .setListener(new FileDownloadSampleListener() {
                        // Pending, progress, paused and warn are left empty; only completion and
                        // error change the flow.
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            doShareImg(platform, taskId, false);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            hideLoadingDialog();
                            doShareImg(platform, taskId, true);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                        }

                    })
                    .start();
        }
    }

    /**
     * Scans the directory for an exact, case-sensitive name match. listFiles returns null when the
     * directory is missing or unreadable, and that counts as not found, which starts a download.
     */
    private boolean isShareFileExist(String pathDir, String fileName) {
        File dir = new File(pathDir);
        File[] subFiles = dir.listFiles();
        if (null == subFiles) return false;
        for (File file : subFiles) {
            if (file.getName().equals(fileName)) return true;
        }

        return false;
    }

    /**
     * Both callbacks stop the refresh spinner. On success the list is cleared and rebuilt with a
     * header at index 0, followed only by TASK_TYPE_DAILY tasks in server order. For example,
     * server tasks [daily A, new-user B, daily C] become [header, A, C].
     */
    private void loadTaskList() {
        mTaskLogic.myTasks(new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                // Relies on myTasks passing a MyTaskListResultEntity on success.
                MyTaskListResultEntity result = (MyTaskListResultEntity) data;
                swipeRefresh.setRefreshing(false);
                taskList.clear();
                taskList.add(new TaskVO("日常任务"));
                for (TaskEntity taskEntity : result.myTasks) {
                    if (taskEntity.taskType == TaskEntity.TASK_TYPE_DAILY) {
                        taskList.add(new TaskVO(taskEntity));
                    }
                }


                // handleShowTask runs after the rebuild so it searches the fresh rows.
                mAdapter.notifyDataSetChanged();
                handleShowTask();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                swipeRefresh.setRefreshing(false);
                ToastUtils.showToast(errMsg);
            }
        });
    }


    /**
     * Returns at once when no task is requested. Otherwise it scans all rows, and the last row
     * with a matching id wins. Only TASK_ID_NEWER_QA opens a page.
     */
    private void handleShowTask() {
        if (mShowTaskId <= 0) {
            return;
        }
        TaskEntity taskEntity = null;
        for (TaskVO taskVO : taskList) {
            if (taskVO.taskEntity != null && taskVO.taskEntity.id == mShowTaskId) {
                taskEntity = taskVO.taskEntity;
            }
        }
        if (taskEntity != null) {
            if (taskEntity.id == TASK_ID_NEWER_QA) {
                String url = taskEntity.jumpUrl;
                // In API debug mode a non-empty url gets a test query added, so "…/qa" becomes
                // "…/qa?env=test". This assumes the url has no query string yet.
                if (StringUtils.isNotEmpty(url) && ApiLogic.isApiDebug) {
                    url = url + "?env=test";
                }
                Navigator.getInstance().gotoWebPage(mActivity, taskEntity.title, url);
            }
        }
        // Reset even when nothing matched, so the request is handled at most once.
        mShowTaskId = 0;
    }

    /**
     * Shows a loading dialog and claims the reward. On success it reloads the list so the button
     * shows the new status, shows the reward count, reports the prize event and hides the dialog.
     * On error it shows the message and hides the dialog.
     */
    private void getTaskReward(final TaskEntity taskEntity) {
        showLoadingDialog();
        mTaskLogic.getTaskReward(taskEntity.id, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                loadTaskList();
                ToastUtils.showToast("恭喜你领取了" + taskEntity.getRewardCount());
                ReportUtil.reportEvent(mActivity, "mission_cashing_prize");
                hideLoadingDialog();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
                hideLoadingDialog();
            }
        });
    }

    @OnClick(R.id.vg_update_description)
    public void onClickUpdateDescription() {
        // Bound to vg_update_description through @OnClick; opens a fixed article in the in-app web
        // page.
        Navigator.getInstance().gotoWebPage(mActivity, "应用升级说明", "https://mp.weixin.qq.com/s/uF-uJ5QrtWunF1HO1Opi2Q");
    }

    /**
     * These values must match the addItemType registrations in TaskListAdapter and the itemType
     * set by each TaskVO constructor.
     */
    public final static int ITEM_TYPE_TITLE = 1;
    public final static int ITEM_TYPE_TASK = 2;

    public class TaskListAdapter extends BaseMultiItemQuickAdapter<TaskVO, BaseViewHolder> {

        /**
         * For example, title "Read", finishCount 2 and targetNum 5 give "Read(2/5)".
         */
        private final String TITLE_FORMAT = "%s(%d/%d)";

        public TaskListAdapter(List<TaskVO> data) {
            super(data);

            // Each item type maps to its own layout; a TaskVO with any other itemType would have
            // no layout.
            addItemType(ITEM_TYPE_TITLE, R.layout.layout_task_section_head);
            addItemType(ITEM_TYPE_TASK, R.layout.layout_task_cell);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskVO item) {
            // Header rows only need their section title.
            if (item.getItemType() == ITEM_TYPE_TITLE) {
                helper.setText(R.id.tv_title, item.title);
            } else if (item.getItemType() == ITEM_TYPE_TASK) {
                TaskEntity entity = item.taskEntity;
                // The reward text is red for exclusive tasks and yellow otherwise.
                helper.setText(R.id.tv_title, getTitle(entity))
                        .setText(R.id.tv_desc, entity.description)
                        .setText(R.id.tv_reward_count, entity.getRewardInfo())
                        .setTextColor(R.id.tv_reward_count, getResources().getColor(entity.isExclusiveTask ? R.color.red_FF3333 : R.color.yellow_FF9900))
                        .setVisible(R.id.btn_do_task, true);

                setBtnStyle(helper, entity);

                // Both the content area and the button send clicks to the activity's
                // onItemChildClick, so tapping either acts on the task.
                helper.addOnClickListener(R.id.ll_simple_content).addOnClickListener(R.id.btn_do_task)
                        .setVisible(R.id.ll_desc, item.showDesc);
            }
        }

        /**
         * Each of the three known statuses sets the button's background, text colour and label
         * together. Other statuses change nothing.
         */
        private void setBtnStyle(BaseViewHolder helper, TaskEntity entity) {
            switch (entity.finishStatus) {
                case TaskEntity.FINISH_STATUS_UNFINSH: // 去完成
                    helper.setBackgroundRes(R.id.btn_do_task, R.drawable.bg_red_oval_button);
                    helper.setTextColor(R.id.btn_do_task, getResources().getColor(R.color.white));
                    helper.setText(R.id.btn_do_task, "去完成");
                    break;
                case TaskEntity.FINISH_STATUS_FINSHED: // 领取奖励
                    helper.setBackgroundRes(R.id.btn_do_task, R.drawable.bg_yellow_oval_button);
                    helper.setTextColor(R.id.btn_do_task, getResources().getColor(R.color.brown_D55500));
                    helper.setText(R.id.btn_do_task, "领取");
                    break;
                case TaskEntity.FINISH_STATUS_RECEIVE_REWARD: // 任务完成
                    helper.setBackgroundRes(R.id.btn_do_task, R.drawable.bg_white_oval_button);
                    helper.setTextColor(R.id.btn_do_task, getResources().getColor(R.color.black1));
                    helper.setText(R.id.btn_do_task, "已完成");
                    break;
                default:
                    break;
            }
        }

        /**
         * Maps finishStatus to a button drawable id and returns 0 for any unknown status.
         */
        private int getTaskBtnImgRes(BaseViewHolder helper, TaskEntity entity) {
            int id = 0;
            switch (entity.finishStatus) {
                case TaskEntity.FINISH_STATUS_RECEIVE_REWARD: // 已完成
                    id = R.drawable.task_btn_finished;
                    break;
                case TaskEntity.FINISH_STATUS_UNFINSH: // 未完成
                    id = R.drawable.task_btn_go;
                    break;
                case TaskEntity.FINISH_STATUS_FINSHED: // 可领取
                    id = R.drawable.task_btn_receive;
                    break;
                default:
                    break;
            }

            return id;
        }

        /**
         * When targetNum is 0 or less, the title is shown alone. Otherwise progress is appended in
         * TITLE_FORMAT, and in both cases the title passes through StringUtils.ensureNotEmpty.
         */
        private String getTitle(TaskEntity entity) {
            String title;
            if (entity.targetNum <= 0) {
                title = StringUtils.ensureNotEmpty(entity.title);
            } else {
                title = String.format(TITLE_FORMAT,
                        StringUtils.ensureNotEmpty(entity.title),
                        entity.finishCount,
                        entity.targetNum
                );
            }
            return title;
        }
    }

    /**
     * Row model for the adapter; the constructor used decides whether it is a header or a task
     * row. Header rows keep taskEntity null and showDesc false. Task rows keep title null and
     * always show their description.
     */
    public class TaskVO implements MultiItemEntity {

        public int itemType;
        public TaskEntity taskEntity;
        public String title;
        public boolean showDesc;
        public boolean isExclusiveTask; //专属任务

        @Override
        public int getItemType() {
            return itemType;
        }

        public TaskVO(String title) {
            this.title = title;
            itemType = ITEM_TYPE_TITLE;
        }

        public TaskVO(TaskEntity taskEntity) {
            this.taskEntity = taskEntity;
            itemType = ITEM_TYPE_TASK;
            showDesc = true;
        }
    }

}
