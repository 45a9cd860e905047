/*
 * Single-field text editor that receives its content, type, hint and title as intent extras. On
 * confirm it posts the edited text and its type on the default EventBus and closes. For
 * INTRODUCTION_READER the text is also saved under "Author_Introduce" through PrefUtil. Input is
 * capped at 128 characters, and the soft keyboard is requested after a 500 ms timer.
 */
package com.quavovan.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.event.UpdateTextEvent;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.rx.RxUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TextEditActivity extends BaseToolbarSwipBackActivity {
    @BindView(R.id.tv_toolbar_action)
    TextView tvSave;
    @BindView(R.id.et_record_describe)
    EditText etRecordDescribe;

    private String content;
    /**
     * These type codes come in through "extra_project_description_type". Any value other than 0
     * uses the title and hint extras.
     */
    public static final int INTRODUCTION_PRODUCTION  =  0;
    public static final int INTRODUCTION_READER      =  1;
    public static final int INTRODUCTION_PERSONAL    =  2;
    private int descriptionType = INTRODUCTION_PRODUCTION;
    private String hint;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_introduct);

        content = getIntent().getStringExtra("extra_project_description_content");
        // When the extra is absent, the type falls back to INTRODUCTION_PRODUCTION, which gives
        // the fixed title and no hint.
        descriptionType = getIntent().getIntExtra("extra_project_description_type", INTRODUCTION_PRODUCTION);
        hint = getIntent().getStringExtra("extra_text_hint");
        title = getIntent().getStringExtra("extra_input_title");
        initViews();
    }

    private void initViews() {
        // The production type ignores "extra_input_title". Other types use that extra as the
        // title.
        if (descriptionType == INTRODUCTION_PRODUCTION) {
            setTitle("作品简介");
        } else {
            setTitle(title);
        }
        tvSave.setText("确定");
        tvSave.setVisibility(View.VISIBLE);
        etRecordDescribe.setText(content);
        // This places the cursor after the loaded text, so typing continues at its end.
        etRecordDescribe.setSelection(content.length());
        if (descriptionType != INTRODUCTION_PRODUCTION) {
            etRecordDescribe.setHint(hint);
        }
        // The filter is set after setText, so it only limits later edits. A 200-character content
        // stays 200 until the user edits it, and then no insertion past 128 is accepted.
        etRecordDescribe.setFilters(new InputFilter[]{new InputFilter.LengthFilter(128)});
        RxUtil.createTimer(500, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                ((InputMethodManager) (etRecordDescribe.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etRecordDescribe, 0);
            }
        });
    }

    @OnClick(R.id.tv_toolbar_action)
    public void onClickConfirm() {
        // This local shadows the content field and holds the text as edited, not the text passed
        // in.
        String content = etRecordDescribe.getText().toString();
        if (descriptionType == INTRODUCTION_READER) {
            PrefUtil.setString("Author_Introduce", content);
        }
        // The event is posted for every type, so receivers tell the texts apart by
        // descriptionType.
        EventBus.getDefault().post(new UpdateTextEvent(content, descriptionType));
        finish();
    }
}
