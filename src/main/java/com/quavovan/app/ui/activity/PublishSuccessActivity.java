/*
 * Shows the screen reached after a post is published, offering to share it on the WEIXIN or
 * WEIXIN_CIRCLE channel or to return home. The post arrives as a serialized PostEntity in the
 * intent. Both share buttons go through sharePost, differing only in the SHARE_MEDIA channel they
 * pass.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.share.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import debug.log.Logger;

public class PublishSuccessActivity extends BaseToolbarSwipBackActivity {

	private PostEntity mPostInfo;
	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_success);
		mActivity = this;
		// The launching intent must carry a PostEntity under "post_entity", because the next line
		// reads its postId at once.
		mPostInfo = (PostEntity) getIntent().getSerializableExtra("post_entity");
		Logger.log("postId:" + mPostInfo.postId);
	}

	@Override
	protected boolean isStatusBarLightMode() {
		return true;
	}

	@OnClick(R.id.btn_share_to_wechat)
	public void shareToWechat() {
		sharePost(SHARE_MEDIA.WEIXIN);
	}

	@OnClick(R.id.btn_share_to_friend_circle)
	public void shareToFriendCircle() {
		sharePost(SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	@OnClick(R.id.btn_back_to_home)
	public void backToHome() {
		Navigator.getInstance().gotoHome(mActivity, false);
	}

	/**
	 * Passes the channel, the post and the local user id to ShareUtil. On success a fixed toast is
	 * shown whatever the result entity holds, and on error the returned message is shown as a
	 * toast.
	 */
	private void sharePost(SHARE_MEDIA channel) {
		ShareUtil.sharePost(channel, mActivity, mPostInfo, getLocalUid(), new LogicCallback<PostShareResultEntity>() {
			@Override
			public void onFinish(PostShareResultEntity data) {
				showShareSuccess(data);
			}
			public void showShareSuccess(PostShareResultEntity shareResultEntity) {
				ToastUtils.showToast(R.string.post_audit_share_to_follwer_success);
			}

			@Override
			public void onError(int code, String msg) {
				ToastUtils.showToast(msg);
			}
		});
	}
}
