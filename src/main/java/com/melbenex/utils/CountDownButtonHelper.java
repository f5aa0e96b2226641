/*
 * Turns a TextView into a countdown button. Each constructor builds a CountDownTimer whose ticks
 * write the remaining whole seconds into the view. When the timer finishes it restores the given
 * label, re-enables clicks and calls the optional listener. Nothing counts until start() is
 * called, which disables clicking and, unless the type is TYPE_NO_BACKGROUND, swaps in the
 * counting background that the finish handler swaps back.
 */
package com.melbenex.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.melbenex.R;

public class CountDownButtonHelper {
    /**
     * Type value that makes start() and the type-taking constructor's finish handler leave the
     * background alone; any other value, including the default 0, swaps backgrounds.
     */
    public static final int TYPE_NO_BACKGROUND = 100;
    private int mType = 0;
    private Context context;
    private CountDownTimer countDownTimer;
    private TextView button;
    /**
     * Read when the timer finishes, not when it is built, so setOnFinishListener can be called
     * before or after start().
     */
    private OnFinishListener listener;

    public CountDownButtonHelper(final TextView button, final String defaultString, int maxTime, int interval, Context context) {
        this.button = button;
        this.context = context;
        // Both durations are seconds turned into milliseconds with int arithmetic; with interval
        // 1, ticks are requested every 990 ms.
        countDownTimer = new CountDownTimer(maxTime * 1000, interval * 1000 - 10) {
            @Override
            public void onTick(long l) {
                // Adding 15 before integer division lets a value just under a whole second show
                // the higher number: 59995 ms shows "60s", while 59984 ms gives 59999 / 1000 and
                // shows "59s".
                button.setText((l + 15) / 1000 + "s");
                Log.d("CountDownButtonHelper", "time = " + l + " text = " + (l + 15) / 1000);
            }

            @Override
            public void onFinish() {
                // Undoes start(): clicks come back, the label and normal background are restored,
                // and the listener is told last.
                button.setClickable(true);
                button.setText(defaultString);
                button.setBackgroundResource(R.drawable.login_btn_bg);
                if (listener != null) {
                    listener.finish();
                }
            }
        };

    }

    public CountDownButtonHelper(final TextView button, final String defaultString, int maxTime, int interval, Context context, final int type) {
        this.button = button;
        this.context = context;
        mType = type;
        countDownTimer = new CountDownTimer(maxTime * 1000, interval * 1000 - 10) {
            @Override
            public void onTick(long l) {
                button.setText((l + 15) / 1000 + "s");
                Log.d("CountDownButtonHelper", "time = " + l + " text = " + (l + 15) / 1000);
            }

            @Override
            public void onFinish() {
                button.setClickable(true);
                button.setText(defaultString);
                // The normal background is only put back when start() also changed it, so both
                // checks on mType stay in step.
                if(mType != TYPE_NO_BACKGROUND){
                    button.setBackgroundResource(R.drawable.login_btn_bg);
                }
                if (listener != null) {
                    listener.finish();
                }
            }
        };

    }

    /**
     * Same timer as the first constructor, but the tick text puts the seconds in parentheses after
     * a fixed prefix; mType stays 0 here, so backgrounds are always swapped.
     */
    public CountDownButtonHelper(final TextView button, final String defaultString, int maxTime, int interval, Context context, String tag) {
        this.button = button;
        this.context = context;
        countDownTimer = new CountDownTimer(maxTime * 1000, interval * 1000 - 10) {
            @Override
            public void onTick(long l) {
                button.setText("返利规则"+"(" + (l + 15) / 1000 + "s)");
                Log.d("CountDownButtonHelper", "time = " + l + " text = " + (l + 15) / 1000);
            }

            @Override
            public void onFinish() {
                button.setClickable(true);
                button.setText(defaultString);
                button.setBackgroundResource(R.drawable.login_btn_bg);
                if (listener != null) {
                    listener.finish();
                }
            }
        };

    }
    public void start() {
        // Clicking is disabled before the timer runs, so the button cannot be pressed again while
        // counting.
        button.setClickable(false);
        if(mType != TYPE_NO_BACKGROUND){
            button.setBackgroundResource(R.drawable.getcode_btn_bg);
        }
        countDownTimer.start();
    }

    /**
     * Replaces any earlier listener; passing null stops the finish call.
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }

}
