/*
 * Runs the first step of contributing an article: it collects a title and body and shows a live
 * length counter for the body. When the toolbar action is clicked, both fields are checked and
 * then passed, with the counted length, to Navigator to open the second step. The text watcher
 * writes currentWordCount and onClickNextStep reads it. initViews runs after setContentView
 * because it uses the view fields.
 */
package com.quavovan.app.ui.activity.article;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

public class ContributeArticleEditActivity extends BaseToolbarSwipBackActivity  {
    private Activity mActivity;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;
    /**
     * Used only as the denominator in the counter label; the shown code does not limit input to
     * this length.
     */
    private final int maxTextCount = 1000;
    /**
     * Stays 0 until the body text first changes.
     */
    private int currentWordCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute_article_edit);
        mActivity = this;
        initViews();
    }

    private void initViews() {
        //title
        setTitle("投稿编辑");
        //toolbar next step button
        tvToolbarAction.setText("下一步");
        tvToolbarAction.setVisibility(View.VISIBLE);
        //listener
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit updates both the label and the stored count. For example, 25 typed
            // characters give "25/1000" and a count of 25. The count is s.length(), so spaces and
            // line breaks are included.
            @Override
            public void afterTextChanged(Editable s) {
                tvTextCount.setText(s.length() + "/" + maxTextCount);
                currentWordCount = s.length();
            }
        });
    }

    @OnClick(R.id.tv_toolbar_action)
    public void onClickNextStep() {
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        // The title is checked before the body, so a form with both empty only toasts about the
        // title. Either failure returns without navigating.
        if(StringUtils.isEmpty(title)) {
            ToastUtils.showToast("标题不能为空");
            return;
        }
        if(StringUtils.isEmpty(content)) {
            ToastUtils.showToast("内容不能为空");
            return;
        }

        // mActivity is this activity, stored in onCreate.
        Navigator.getInstance().gotoContributeArticleMoreEdit(mActivity, title,content,currentWordCount);
    }

}
