/*
 * Drives an ad countdown label: an AdvancedCountdownTimer ticks over max seconds and writes the
 * remaining seconds into the button on each tick. Once the elapsed seconds equal close_time, it
 * reveals close_text. Each tick is also forwarded to an optional tick listener. start disables
 * clicks on the button before starting the timer; onFinish makes it clickable again, restores
 * defaultString and notifies the finish listener. pause, resume and cancel pass straight to the
 * timer.
 */
package fm.jiecao.jcvideoplayer_lib.AdVideoPlayer;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

public class CountDownButtonHelper {
    private TextView button;
    private Context context;
    private AdvancedCountdownTimer countDownTimer;
    /**
     * Optional listeners, set through the setters; both are null-checked before each use.
     */
    private OnFinishListener listener;
    private OnTimeTickListener mOnTimeTickListener;

    public CountDownButtonHelper(final TextView button, final TextView close_text, final String defaultString, final int max, final int interval, final int close_time, Context context) {
        this.button = button;
        this.context = context;
        // Seconds become milliseconds, with the tick period 10 ms under the interval: max 15 and
        // interval 1 give 15000 ms total and 990 ms ticks.
        this.countDownTimer = new AdvancedCountdownTimer((long) (max * 1000), (long) ((interval * 1000) - 10)) {
            public void onTick(long millisUntilFinished, int percent) {
                // Adding 15 ms before integer division lifts values just under a whole second:
                // 14990 ms shows 15, and 985 ms shows 1.
                button.setText("广告" + ((15 + millisUntilFinished) / 1000) + "秒");
                Log.d("CountDownButtonHelper", "time = " + millisUntilFinished + " text = " + ((15 + millisUntilFinished) / 1000));
                Log.d("lzl", "max=" + max);
                Log.d("lzl", "close_time=" + ((15 + millisUntilFinished) / 1000));
                // Elapsed seconds are max minus the shown seconds; with max 15 and close_time 5,
                // close_text appears when the label shows 10. The test is equality, checked once
                // per tick.
                if ((((long) max) - ((15 + millisUntilFinished) / 1000)) == ((long) close_time)) {
                    close_text.setVisibility(TextView.VISIBLE);
                }
                if (mOnTimeTickListener != null) {
                    mOnTimeTickListener.onTimeTick(close_text.getVisibility(), button.getText().toString());
                }
            }

            public void onFinish() {
                // Undoes the setClickable(false) made in start.
                button.setClickable(true);
                button.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        button.setClickable(false);
        countDownTimer.start();
    }

    public void cancel() {
        countDownTimer.cancel();
    }

    public void pause() {
        countDownTimer.pause();
    }

    public void resume() {
        countDownTimer.resume();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void setOnTimeTickListener(OnTimeTickListener mOnTimeTickListener) {
        this.mOnTimeTickListener = mOnTimeTickListener;
    }

    public interface OnFinishListener {
        void finish();
    }

    public interface OnTimeTickListener {
        void onTimeTick(int visible, String text);
    }
}
