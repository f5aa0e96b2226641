package fm.jiecao.jcvideoplayer_lib.AdVideoPlayer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

/**
 * The ad player shown before or after a video. It counts the ad time down ("广告N秒"), offers a
 * close button once the ad has played its minimum time and a link to the advertiser's page. What
 * happens next is the page's: it is told through the listeners, or, in fullscreen and for the
 * buttons, through String events on the EventBus:
 * "AdAutoCompleteFullScreen" (the ad ended in fullscreen; fullscreen has been left),
 * "#CloseAdClicked#" + ad position, "#OpenAdUrl#" + the advertiser's url.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public static final String EVENT_FULLSCREEN_COMPLETE = "AdAutoCompleteFullScreen";
    public static final String EVENT_CLOSE_PREFIX = "#CloseAdClicked#";
    public static final String EVENT_OPEN_URL_PREFIX = "#OpenAdUrl#";

    /**
     * Counts the ad time down on countdownView; null until setAdInfo.
     */
    public CountDownButtonHelper helper;
    public TextView countdownView;
    public TextView closeView;
    public TextView detailView;

    private String adWebUrl;
    private int adPosition;
    private int adTime;
    private int adCloseTime;
    private boolean lastAd;
    private boolean countdownStarted;
    private VideoCompleteListener completeListener;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // An ad is not sought through: only the fullscreen button stays in the bottom bar.
        currentTimeTextView.setVisibility(GONE);
        progressBar.setVisibility(INVISIBLE);
        progressBar.setEnabled(false);
        totalTimeTextView.setVisibility(GONE);

        LinearLayout adBar = new LinearLayout(context);
        adBar.setOrientation(LinearLayout.HORIZONTAL);
        adBar.setGravity(Gravity.CENTER_VERTICAL);
        countdownView = badge(context, "广告");
        adBar.addView(countdownView);
        closeView = badge(context, "关闭广告");
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(this);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParams.leftMargin = dp(8);
        adBar.addView(closeView, closeParams);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        barParams.topMargin = dp(8);
        barParams.rightMargin = dp(8);
        addView(adBar, barParams);

        detailView = badge(context, "了解详情 >");
        detailView.setVisibility(GONE);
        detailView.setOnClickListener(this);
        LayoutParams detailParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        detailParams.bottomMargin = dp(48);
        detailParams.rightMargin = dp(8);
        addView(detailView, detailParams);

        textureViewContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openAdUrl();
                }
                return true;
            }
        });
    }

    private TextView badge(Context context, String text) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(12);
        view.setBackgroundColor(0x88000000);
        view.setPadding(dp(8), dp(3), dp(8), dp(3));
        view.setText(text);
        return view;
    }

    public void setAdWebUrl(String adWebUrl) {
        this.adWebUrl = adWebUrl;
        detailView.setVisibility(TextUtils.isEmpty(adWebUrl) ? GONE : VISIBLE);
    }

    /**
     * 0 for an ad before the video, 1 for one after it; sent back with the close event.
     */
    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * @param adTime      seconds the ad lasts (the countdown)
     * @param adCloseTime seconds after which it may be closed
     */
    public void setAdInfo(int adTime, int adCloseTime) {
        this.adTime = adTime;
        this.adCloseTime = adCloseTime;
        resetCountDownButtonHelper();
    }

    /**
     * Whether nothing follows this ad; its close button then just closes.
     */
    public void setLastAd(boolean lastAd) {
        this.lastAd = lastAd;
        closeView.setText(lastAd ? "关闭广告" : "跳过广告");
    }

    /**
     * Drops the running countdown and sets up a new one, from the whole ad time, not started.
     */
    public void resetCountDownButtonHelper() {
        if (helper != null) {
            helper.cancel();
        }
        countdownStarted = false;
        closeView.setVisibility(adCloseTime <= 0 ? VISIBLE : GONE);
        countdownView.setText("广告" + adTime + "秒");
        helper = new CountDownButtonHelper(countdownView, closeView, "广告", adTime, 1, adCloseTime, getContext());
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                onAdTimeUp();
            }
        });
    }

    public void countDownButtonCancel() {
        if (helper != null) {
            helper.cancel();
        }
        countdownStarted = false;
    }

    public void countDownButtonPause() {
        if (helper != null) {
            helper.pause();
        }
    }

    public void countDownButtonResume() {
        if (helper != null) {
            helper.resume();
        }
    }

    private void startCountdown() {
        if (helper != null && !countdownStarted) {
            countdownStarted = true;
            helper.start();
        }
    }

    /**
     * The ad time is over: the page's complete listener decides, otherwise the ad ends as if it
     * had played to its end.
     */
    private void onAdTimeUp() {
        countdownStarted = false;
        if (completeListener != null && currentScreen != SCREEN_WINDOW_FULLSCREEN) {
            completeListener.onVideoComplete();
        } else if (currentState != CURRENT_STATE_NORMAL && currentState != CURRENT_STATE_AUTO_COMPLETE) {
            mediaManager().pause();
            onAutoCompletion();
        }
    }

    private void openAdUrl() {
        if (!TextUtils.isEmpty(adWebUrl)) {
            EventBus.getDefault().post(EVENT_OPEN_URL_PREFIX + adWebUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            EventBus.getDefault().post(EVENT_CLOSE_PREFIX + adPosition);
        } else if (v == detailView) {
            openAdUrl();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onVideoStarted() {
        if (currentState == CURRENT_STATE_PREPARING) {
            startCountdown();
        } else {
            countDownButtonResume();
        }
    }

    @Override
    protected void onVideoPaused() {
        countDownButtonPause();
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        if (closeView == null) {
            return;
        }
        // The picture is the link: the controls stay away while the ad plays.
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(INVISIBLE);
        }
        boolean fullscreen = currentScreen == SCREEN_WINDOW_FULLSCREEN;
        topContainer.setVisibility(fullscreen ? VISIBLE : INVISIBLE);
        bottomContainer.setVisibility(currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void setControlsVisible(boolean visible) {
        super.setControlsVisible(visible);
        if (closeView != null && currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(INVISIBLE);
            bottomContainer.setVisibility(VISIBLE);
            topContainer.setVisibility(currentScreen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * An ad that cannot be played ends at once, so the video is not held up by it.
     */
    @Override
    protected void onError(int what, int extra) {
        int before = currentState;
        super.onError(what, extra);
        if (currentState == CURRENT_STATE_ERROR && before != CURRENT_STATE_ERROR) {
            countDownButtonCancel();
            onAutoCompletion();
        }
    }

    @Override
    public void onAutoCompletion() {
        boolean fullscreenCopy = currentScreen == SCREEN_WINDOW_FULLSCREEN;
        countDownButtonCancel();
        super.onAutoCompletion();
        if (fullscreenCopy) {
            EventBus.getDefault().post(EVENT_FULLSCREEN_COMPLETE);
        }
    }

    @Override
    protected void copyFrom(fm.jiecao.jcvideoplayer_lib.JCVideoPlayer source) {
        super.copyFrom(source);
        if (source instanceof JCVideoPlayerStandard) {
            JCVideoPlayerStandard from = (JCVideoPlayerStandard) source;
            adPosition = from.adPosition;
            adTime = from.adTime;
            adCloseTime = from.adCloseTime;
            setAdWebUrl(from.adWebUrl);
            setLastAd(from.lastAd);
            resetCountDownButtonHelper();
            if (from.currentState == CURRENT_STATE_PREPARING || from.currentState == CURRENT_STATE_PLAYING
                    || from.currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                startCountdown();
            }
        }
    }

    /**
     * The fullscreen copy counts the ad down from now on; this player's countdown stops.
     */
    @Override
    public void startWindowFullscreen() {
        countDownButtonCancel();
        super.startWindowFullscreen();
    }

    /**
     * Back from fullscreen, a running ad counts down here again.
     */
    @Override
    protected void onQuitFullscreen() {
        if (currentState == CURRENT_STATE_PREPARING || currentState == CURRENT_STATE_PLAYING
                || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            resetCountDownButtonHelper();
            startCountdown();
        }
    }

    @Override
    protected void clearFullscreenWindow() {
        countDownButtonCancel();
        super.clearFullscreenWindow();
    }

    public void setVideoCompleteOnClickListener(VideoCompleteListener listener) {
        this.completeListener = listener;
    }

    public interface VideoCompleteListener {
        void onVideoComplete();
    }
}
