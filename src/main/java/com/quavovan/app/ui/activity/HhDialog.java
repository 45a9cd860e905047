/*
 * Builds a title-less, non-cancelable agreement dialog whose four clickable views all lead to
 * onClick. The two links start NwActivity over the dialog and leave it open. Agree and reject
 * first dismiss the dialog and then call the listener. setListener must be called before either
 * button is pressed, because onClick calls mListener without a null check.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.quavovan.app.R;

/**
 * The agreement shown at the first launch. Its links open the user agreement (NwActivity flg 1)
 * and the privacy policy (flg 2); it closes only through agree or reject, which go to the
 * listener.
 */
public class HhDialog extends Dialog implements View.OnClickListener {

    private final Activity mActivity;
    private AgreementListener mListener;

    public HhDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        // requestWindowFeature has to come before setContentView; Android refuses window features
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        // The back key and outside touches do not close the dialog, so agree and reject are the
        // only ways out.
        setCancelable(false);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.btn_reject).setOnClickListener(this);
    }

    public void setListener(AgreementListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_user_agreement || id == R.id.tv_privacy_policy) {
            Intent intent = new Intent(mActivity, NwActivity.class);
            // The user agreement sends flg 1; the privacy policy link, the only other id in this
            // branch, sends flg 2.
            intent.putExtra("flg", id == R.id.tv_user_agreement ? 1 : 2);
            mActivity.startActivity(intent);
            return;
        }
        // Any other clicked id counts as reject.
        dismiss();
        if (id == R.id.btn_agree) {
            mListener.onAgree();
        } else {
            mListener.onReject();
        }
    }

    public interface AgreementListener {
        void onAgree();

        void onReject();
    }
}
