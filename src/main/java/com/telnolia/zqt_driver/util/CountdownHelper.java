/*
 * Runs a 60-second CountDownTimer that ticks once a second on a button. It saves the label and
 * disables the button before starting, rewrites the label on each tick, and restores both on
 * finish.
 */
package com.telnolia.zqt_driver.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * After a code is requested, the code button stays disabled for 60 s showing the seconds left,
 * then returns to its own text. The count stops when the screen finishes.
 */
public class CountdownHelper {

    public static void start(final Activity activity, final Button button) {
        final CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (activity.isFinishing()) {
                    // A cancelled timer never reaches onFinish, so on a finishing screen the
                    // button is left disabled and counting stops.
                    cancel();
                    return;
                }
                // Rounds the remaining time up to whole seconds: 59,400 ms gives (59,400 + 999) /
                // 1000 = 60, and 59,000 ms gives 59.
                button.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
