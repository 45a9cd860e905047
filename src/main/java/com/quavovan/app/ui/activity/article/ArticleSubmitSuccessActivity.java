/*
 * Shows the screen after an article is submitted, holding the ArticleEntity passed in the
 * "article_entity" extra. Two buttons share the article to WeChat or WeChat friend circle through
 * ShareUtil. On success the user goes to the home screen with a toast, and on error the message is
 * toasted. A third button opens voice recording for the same article and finishes this screen. The
 * toolbar action label is repurposed as a go-home button.
 */
package com.quavovan.app.ui.activity.article;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.share.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ArticleSubmitSuccessActivity extends BaseToolbarSwipBackActivity {

    private Activity mActivity;

    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;
    private ArticleEntity mArticleEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_submit_success);
        ButterKnife.bind(this);
        mActivity = this;

        // May be null if the extra is missing. It is passed unchanged to both shares and to the
        // record screen.
        mArticleEntity = (ArticleEntity) getIntent().getSerializableExtra("article_entity");

        initViews();
    }

    @OnClick(R.id.btn_share_to_wechat)
    public void onShareToWechat() {
        shareArticle(SHARE_MEDIA.WEIXIN, mArticleEntity);
    }

    @OnClick(R.id.btn_share_to_friend_circle)
    public void onShareToWechatFriendCircle() {
        shareArticle(SHARE_MEDIA.WEIXIN_CIRCLE, mArticleEntity);
    }

    @OnClick(R.id.btn_go_to_record)
    public void gotoRecord() {
        //开始录音
        Navigator.getInstance().gotoRecordVoice(mActivity, mArticleEntity, -1L, null);
        // Finishing after starting the record screen means back from recording skips this success
        // page.
        mActivity.finish();
    }

    @OnClick(R.id.tv_toolbar_action)
    public void onClickGotoHome() {
        Navigator.getInstance().gotoHome(mActivity, false);
    }

    private void initViews() {
        setTitle("投稿成功");
        tvToolbarAction.setText("回首页");
        tvToolbarAction.setVisibility(View.VISIBLE);
    }

    /**
     * 分享投稿
     *
     * @param type
     */
    private void shareArticle(SHARE_MEDIA type, ArticleEntity articleEntity) {
        // The outcome is reported only through the callback. handleShareSuccess is a helper inside
        // the callback, called from onFinish and not overriding anything.
        ShareUtil.shareArticle(type, mActivity, articleEntity, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onFinish(EmptyDataEntity emptyDataEntity) {
                handleShareSuccess(emptyDataEntity);
            }

            public void handleShareSuccess(EmptyDataEntity emptyDataEntity) {
                // The toast comes before navigation, so it is still shown while the home screen
                // opens.
                ToastUtils.showToast("分享成功");
                //关闭界面到首页
                Navigator.getInstance().gotoHome(mActivity,false);
            }
        });
    }

}
