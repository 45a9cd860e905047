/*
 * Runs the second step of contributing an article. It takes the title, body and count from intent
 * extras and collects an article type, an author name, an optional author description and an
 * original-or-reprint choice. It then submits everything through ArticleLogic. The type arrives in
 * onEvent after the selection screen opened by onProductionTypeClicked, and the radio listener
 * updates isOrginal; onPublishClick reads both. On success it opens the publish-success screen and
 * finishes itself.
 */
package com.quavovan.app.ui.activity.article;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.ArticleTypeEntity;
import com.quavovan.app.data.entity.SubmitArticleResultEntity;
import com.quavovan.app.event.SelectArticleTypeEvent;
import com.quavovan.app.logic.ArticleLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

public class ContributeArticleMoreEditActivity extends BaseToolbarSwipBackActivity {
    private Activity mActivity;
    @BindView(R.id.tv_article_type)
    TextView tvArticleType;
    @BindView(R.id.et_author_name)
    EditText etAuthorName;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    @BindView(R.id.et_author_description)
    EditText etAuthorDescription;

    /**
     * With no radio change, isOrginal keeps the value 1 and the article is sent as original.
     */
    private static final int IS_ORIGINAL_ARTICLE = 1; //原创文章（默认）
    private static final int IS_NOT_ORIGINAL_ARTICLE = 0; //转载文章
    @BindView(R.id.rb_original)
    RadioButton rbOriginal;
    @BindView(R.id.rb_reprint)
    RadioButton rbReprint;
    @BindView(R.id.rg_article_original)
    RadioGroup rgArticleOriginal;
    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;

    //选中的文章分类
    private ArticleTypeEntity selectedArticleTypeEntity;
    private String title;
    private String content;
    private int isOrginal = IS_ORIGINAL_ARTICLE;
    private int wordCount = 0;

    private ArticleLogic mArticleLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute_article_more_edit);
        mActivity = this;
        // These extra keys must match the ones used by whatever starts this activity. A missing
        // string extra gives null, and a missing count gives 0.
        title = getIntent().getStringExtra("article_title");
        content = getIntent().getStringExtra("article_content");
        wordCount = getIntent().getIntExtra("article_word_count", 0);
        mArticleLogic = LogicFactory.getArticleLogic(mActivity);
        // Registered with the base class after creation, so mArticleLogic is ready before any
        // click can submit.
        addLogic(mArticleLogic);
        initViews();
    }

    private void initViews() {
        //title
        setTitle("投稿编辑");
        //toolbar publish button
        tvToolbarAction.setText("发布");
        tvToolbarAction.setVisibility(View.VISIBLE);
        //listener
        rgArticleOriginal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every checked id other than rbOriginal's counts as a reprint. This includes -1,
                // which RadioGroup passes when its check is cleared.
                if (i == rbOriginal.getId()) {
                    //原创
                    isOrginal = IS_ORIGINAL_ARTICLE;
                } else {
                    //转载
                    isOrginal = IS_NOT_ORIGINAL_ARTICLE;
                }
            }
        });
    }

    @OnClick(R.id.tv_toolbar_action)
    public void onPublishClick() {
        String authorName = etAuthorName.getText().toString();
        String authorDescription = etAuthorDescription.getText().toString();

        // The type is checked before the author name. The author description may be empty and is
        // sent as typed.
        if(selectedArticleTypeEntity == null) {
            ToastUtils.showToast("请选择文章类型");
            return;
        }
        if (StringUtils.isEmpty(authorName)) {
            ToastUtils.showToast("请输入作者名字");
            return;
        }
        //发布文章
        submitArticle(title, selectedArticleTypeEntity.type, content, authorName, isOrginal, wordCount,authorDescription);
    }

    @OnClick(R.id.vg_production_type)
    public void onProductionTypeClicked() {
        Navigator.getInstance().gotoSelectContributeArticleType(mActivity);
    }

    private void submitArticle(String title, int type, String content, String authorName, int isOriginal, int articleWordCount, String authorDescription) {
        // onFinish casts the response to SubmitArticleResultEntity. onError only shows the
        // message, so the activity stays open and the form can be submitted again.
        mArticleLogic.submitArticle(title, type, content, authorName, isOriginal, articleWordCount,authorDescription, new LogicCallback() {
            @Override
            public void onFinish(Object response) {
                onSubmitSuccess((SubmitArticleResultEntity)response);
            }

            @Override
            public void onError(int errCode, String errMessage) {
                ToastUtils.showToast(errMessage);
            }

            // This is a member of the anonymous callback and is called only from onFinish.
            public void onSubmitSuccess(SubmitArticleResultEntity submitArticleResultEntity) {
                Navigator.getInstance().gotoPublishArticleSuccess(mActivity, submitArticleResultEntity.article);
                // Finishing means Back from the success screen does not return to this filled
                // form.
                mActivity.finish();
            }
        });
    }

    /**
     * Receives the chosen type from the selection screen. A null entity is ignored, so the
     * previous selection and its label stay.
     */
    public void onEvent(SelectArticleTypeEvent event) {
        if (event.mArticleTypeEntity != null) {
            selectedArticleTypeEntity = event.mArticleTypeEntity;
            tvArticleType.setText(selectedArticleTypeEntity.description);
        }
    }
}
