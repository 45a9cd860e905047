package com.quavovan.app.ui.helper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The wait before another SMS code may be asked for, counted down in seconds on the send-code
 * button, which is disabled meanwhile; at the end the button gets its text back.
 */
public class SmsTimeControl {

    private final TextView mButton;
    private final CharSequence mText;
    private CountDownTimer mTimer;

    public SmsTimeControl(Context context, TextView button) {
        mButton = button;
        mText = button.getText();
    }

    public boolean isRunning() {
        return mTimer != null;
    }

    public void start(int seconds) {
        reset();
        mButton.setEnabled(false);
        mButton.setText(seconds + "s");
        mTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButton.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    public void reset() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mButton.setEnabled(true);
        mButton.setText(mText);
    }
}
