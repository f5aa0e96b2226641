/*
 * Runs one video view through a state (currentState) and a screen mode (currentScreen);
 * setUiWitStateAndScreen is where a state is set, starting or stopping the progress task before
 * updateViews sets what is shown. Playback goes through a media manager shared by many players:
 * startVideo makes this player the first floor and asks the manager to prepare, and the manager
 * calls onPrepared, onAutoCompletion, onError, onInfo and onVideoSizeChanged on whichever floor is
 * current. The picture reaches the media player through this view's TextureView surface, which is
 * handed over only while this player is the manager's current one. Fullscreen builds a new
 * instance of the same class by reflection, registers it as the second floor and moves the texture
 * there; playOnThisJcvd or clearFullscreenWindow undo that. Two runnables on the main looper
 * refresh the progress and hide the controls.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Constructor;

import fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.ShareDialog;

/**
 * A video view playing through the shared {@link JCMediaManager}. It shows a thumbnail and a
 * start button until started, then the video on a TextureView with a top bar (back, title) and a
 * bottom bar (time, seek bar, fullscreen). Fullscreen is a copy of the same class laid over the
 * activity's content; the copy takes over the picture until it is closed.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    public static final String TAG = "JCVideoPlayer";

    /**
     * Of these modes, only SCREEN_WINDOW_FULLSCREEN changes behaviour in this class (back button,
     * fullscreen icon, completion, release and auto-fullscreen); the mode is also passed along
     * with each user event.
     */
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    /**
     * There is no state 4; updateViews shows any unlisted value like NORMAL, and
     * setUiWitStateAndScreen runs no timer step for it.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /**
     * The action codes this class reports through onEvent when a fullscreen copy opens or closes.
     */
    public static final int ON_ENTER_FULLSCREEN = JCUserAction.ON_ENTER_FULLSCREEN;
    public static final int ON_QUIT_FULLSCREEN = JCUserAction.ON_QUIT_FULLSCREEN;

    /**
     * Id of the fullscreen copy inside the activity's content view.
     */
    public static final int FULLSCREEN_ID = 33797;

    /**
     * Static and public, so a change applies to every player: FULLSCREEN_ORIENTATION is requested
     * when a copy opens, NORMAL_ORIENTATION when a copy closes.
     */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Receives the user actions reported through {@link #onEvent(int)}, when set.
     */
    public static JCUserAction JC_USER_EVENT;

    /**
     * PROGRESS_INTERVAL is the ms between progress refreshes; AUTO_HIDE_DELAY is how long the
     * controls of a playing video stay before mHideControlsTask hides them.
     */
    private static final int PROGRESS_INTERVAL = 300;
    private static final int AUTO_HIDE_DELAY = 2500;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    /**
     * Empty means no video: onClickStart refuses to start, and setUp's same-url check does not
     * apply.
     */
    public String url = "";
    /**
     * The duration text given to setUp, shown until the real duration is known.
     */
    public String videoTime = "";
    /**
     * setUp's extra arguments: the first, when not null, becomes the title; all are sent along
     * with every user event and are passed to the fullscreen copy.
     */
    public Object[] objects = null;
    /**
     * A position in milliseconds to seek to as soon as the next playback is prepared.
     */
    public int seekToInAdvance = 0;

    public ViewGroup textureViewContainer;
    public ImageView thumbImageView;
    public ViewGroup topContainer;
    public ImageView backButton;
    public TextView titleTextView;
    public ViewGroup bottomContainer;
    public TextView currentTimeTextView;
    public SeekBar progressBar;
    public TextView totalTimeTextView;
    public ImageView fullscreenButton;
    public ImageView startButton;
    public ProgressBar loadingProgressBar;
    public TextView errorTextView;

    protected TextureView textureView;
    /**
     * Set through setShareDialog; dismissed and cleared when this player leaves the fullscreen
     * window.
     */
    protected ShareDialog shareDialog;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the user drags the seek bar; updateProgress then leaves the bar's position alone
     * so the drag is not overwritten.
     */
    protected boolean mTouchingProgressBar = false;
    /**
     * The Surface made from this player's texture and handed to the manager; released when that
     * texture is destroyed.
     */
    private Surface mSurface;
    /**
     * The state to go back to when buffering ends, PLAYING or PAUSE, saved in onInfo.
     */
    private int mStateBeforeBuffering = CURRENT_STATE_PLAYING;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every PROGRESS_INTERVAL while the state has a playback position; in
            // any other state it stops by not reposting, even without cancelProgressTimer.
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                    || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                updateProgress();
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable mHideControlsTask = new Runnable() {
        @Override
        public void run() {
            // Hides only if the video is still playing when the delay ends, so a pause in between
            // keeps the controls shown.
            if (currentState == CURRENT_STATE_PLAYING) {
                setControlsVisible(false);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        // init is called from this constructor, so a subclass's overriding init runs before that
        // subclass's own field initializers; a field set in init must have no initializer, or the
        // initializer would overwrite it.
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the views. Subclasses add theirs after calling this.
     */
    public void init(Context context) {
        setBackgroundColor(Color.BLACK);

        textureViewContainer = new FrameLayout(context);
        // Added first, so it lies under every other view; addTextureView puts the TextureView
        // inside it.
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setOnClickListener(this);
        // The thumbnail covers the texture until playback and is hidden while playing; a tap on it
        // starts playback or toggles the controls, by state.
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x66000000);
        int pad = dp(8);
        top.setPadding(pad, pad, pad, pad);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(this);
        top.addView(backButton, new LinearLayout.LayoutParams(dp(32), dp(32)));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setPadding(pad, 0, pad, 0);
        // Width 0 with weight 1 gives the title the rest of the row, cut with an ellipsis when too
        // long.
        top.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topContainer = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        bottom.setPadding(pad, 0, pad, 0);
        currentTimeTextView = new TextView(context);
        currentTimeTextView.setTextColor(Color.WHITE);
        currentTimeTextView.setText("00:00");
        bottom.addView(currentTimeTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        // The seek bar likewise fills the space between the two times; its range of 100 makes
        // progress a percent of the duration.
        bottom.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalTimeTextView = new TextView(context);
        totalTimeTextView.setTextColor(Color.WHITE);
        totalTimeTextView.setText("00:00");
        bottom.addView(totalTimeTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setOnClickListener(this);
        bottom.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(36), dp(36)));
        bottomContainer = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        loadingProgressBar = new ProgressBar(context);
        loadingProgressBar.setVisibility(GONE);
        addView(loadingProgressBar, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        errorTextView = new TextView(context);
        errorTextView.setTextColor(Color.WHITE);
        errorTextView.setText("视频加载失败，点击重试");
        errorTextView.setVisibility(GONE);
        LayoutParams errorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        errorParams.bottomMargin = dp(48);
        addView(errorTextView, errorParams);

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(this);
        // Added last, so the start button is drawn over all other views.
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
    }

    /**
     * The media manager this player plays through.
     */
    protected JCMediaManager mediaManager() {
        // Every manager call in this class goes through here, so a subclass that returns another
        // manager gets its own media player and its own floors.
        return JCMediaManager.instance();
    }

    /**
     * Id of this library's fullscreen copy in the activity's content view.
     */
    protected int fullscreenViewId() {
        // Paired with mediaManager(): startWindowFullscreen finds and removes an old copy by this
        // id, and onCompletion uses it to tell the laid-over copy from a normal player.
        return FULLSCREEN_ID;
    }

    /**
     * Sets the video. The second argument is the duration text shown before playback, the first
     * of objects the title. The same url again changes nothing and returns false; a player that
     * was playing something else is stopped first.
     */
    public boolean setUp(String url, String time, int screen, Object... objects) {
        // Example: calling setUp twice with "a" returns false the second time and keeps the state,
        // screen and title of the first call.
        if (!TextUtils.isEmpty(this.url) && TextUtils.equals(this.url, url)) {
            return false;
        }
        JCMediaManager manager = mediaManager();
        // Media is released only when this player owns playback with no fullscreen copy; a copy's
        // own setUp in startWindowFullscreen runs before it is registered, is not the first floor,
        // and so releases nothing.
        if (manager.getFirstFloor() == this && manager.getSecondFloor() == null) {
            manager.releaseAll();
        }
        this.url = url;
        // A null duration text is stored as "", so the total time shows "00:00".
        this.videoTime = time == null ? "" : time;
        this.currentScreen = screen;
        this.objects = objects;
        if (objects != null && objects.length > 0 && objects[0] != null) {
            titleTextView.setText(objects[0].toString());
        } else {
            titleTextView.setText("");
        }
        totalTimeTextView.setText(TextUtils.isEmpty(videoTime) ? "00:00" : videoTime);
        // A new video always begins in NORMAL: thumbnail and start button shown, progress timer
        // stopped.
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    public int getState() {
        return currentState;
    }

    /**
     * Records a state that the caller brought about itself (for example by pausing the media
     * player directly); only the start button follows it.
     */
    public void setCurrentState(int state) {
        // Unlike setUiWitStateAndScreen, no timer or visibility changes; only the start button
        // icon is updated.
        currentState = state;
        updateStartButton();
    }

    /**
     * Sets the state and shows the views that belong to it and to the current screen.
     */
    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        // The timer step depends on the state; PREPARING clears the bar and time without starting
        // the timer, which starts once onPrepared moves to PLAYING.
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                break;
            case CURRENT_STATE_PREPARING:
                resetProgressAndTime();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PAUSE:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                startProgressTimer();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                // Completion shows the bar full and the current time equal to the total, even if
                // the last progress refresh came earlier.
                progressBar.setProgress(100);
                currentTimeTextView.setText(totalTimeTextView.getText());
                break;
            default:
                break;
        }
        updateViews();
    }

    /**
     * Shows the views for the current state and screen.
     */
    protected void updateViews() {
        boolean fullscreen = currentScreen == SCREEN_WINDOW_FULLSCREEN;
        backButton.setVisibility(fullscreen ? VISIBLE : GONE);
        fullscreenButton.setImageResource(fullscreen ? android.R.drawable.ic_menu_close_clear_cancel
                : android.R.drawable.ic_menu_zoom);
        errorTextView.setVisibility(currentState == CURRENT_STATE_ERROR ? VISIBLE : GONE);
        // Any pending auto-hide is dropped on each update; the PLAYING case below posts a new one.
        mHandler.removeCallbacks(mHideControlsTask);
        switch (currentState) {
            case CURRENT_STATE_PREPARING:
                thumbImageView.setVisibility(VISIBLE);
                loadingProgressBar.setVisibility(VISIBLE);
                startButton.setVisibility(INVISIBLE);
                topContainer.setVisibility(fullscreen ? VISIBLE : INVISIBLE);
                bottomContainer.setVisibility(INVISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                thumbImageView.setVisibility(INVISIBLE);
                loadingProgressBar.setVisibility(GONE);
                setControlsVisible(true);
                // Controls stay for AUTO_HIDE_DELAY ms, then mHideControlsTask hides them if the
                // video is still playing.
                mHandler.postDelayed(mHideControlsTask, AUTO_HIDE_DELAY);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                thumbImageView.setVisibility(INVISIBLE);
                loadingProgressBar.setVisibility(VISIBLE);
                // Buffering shows the spinner and hides the start button but leaves the bars as
                // they were.
                startButton.setVisibility(INVISIBLE);
                break;
            case CURRENT_STATE_PAUSE:
                thumbImageView.setVisibility(INVISIBLE);
                loadingProgressBar.setVisibility(GONE);
                setControlsVisible(true);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
            case CURRENT_STATE_ERROR:
                thumbImageView.setVisibility(VISIBLE);
                loadingProgressBar.setVisibility(GONE);
                startButton.setVisibility(VISIBLE);
                topContainer.setVisibility(VISIBLE);
                bottomContainer.setVisibility(INVISIBLE);
                break;
            case CURRENT_STATE_NORMAL:
            default:
                thumbImageView.setVisibility(VISIBLE);
                loadingProgressBar.setVisibility(GONE);
                startButton.setVisibility(VISIBLE);
                topContainer.setVisibility(VISIBLE);
                bottomContainer.setVisibility(INVISIBLE);
                break;
        }
        // Pause icon while playing, play icon in every other state.
        updateStartButton();
    }

    protected void updateStartButton() {
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Shows or hides the bars and the start button (the controls over a playing video).
     */
    protected void setControlsVisible(boolean visible) {
        int v = visible ? VISIBLE : INVISIBLE;
        topContainer.setVisibility(v);
        bottomContainer.setVisibility(v);
        startButton.setVisibility(v);
    }

    /**
     * A tap on the picture: shows the controls of a playing video, or hides them.
     */
    protected void onClickUiToggle() {
        if (currentState == CURRENT_STATE_PLAYING) {
            // The bottom bar's visibility decides: shown means hide all controls, hidden means
            // show them and schedule the auto-hide again.
            boolean show = bottomContainer.getVisibility() != VISIBLE;
            setControlsVisible(show);
            mHandler.removeCallbacks(mHideControlsTask);
            if (show) {
                mHandler.postDelayed(mHideControlsTask, AUTO_HIDE_DELAY);
            }
        } else if (currentState == CURRENT_STATE_PAUSE) {
            // A tap on a paused video only shows the controls and never hides them.
            setControlsVisible(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            onClickStart();
        } else if (v == thumbImageView) {
            // NORMAL or ERROR starts playback; in other states the tap goes to onClickUiToggle,
            // which acts only in PLAYING or PAUSE, so a completed video ignores it.
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR) {
                onClickStart();
            } else {
                onClickUiToggle();
            }
        } else if (v == fullscreenButton) {
            // After completion the fullscreen button does nothing.
            if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                return;
            }
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                // In fullscreen, this button and the back button close the copy through the
                // manager; playback goes on in the first floor.
                mediaManager().backPress();
            } else {
                onEvent(ON_ENTER_FULLSCREEN);
                startWindowFullscreen();
            }
        } else if (v == backButton) {
            mediaManager().backPress();
        }
    }

    /**
     * The start button: starts, pauses, resumes or restarts, by state.
     */
    protected void onClickStart() {
        // An empty url only shows a toast: no event is reported and the state stays.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), "视频地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each branch reports its JCUserAction before acting; PREPARING and buffering fall to
        // default, so a tap then does nothing.
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
                onEvent(JCUserAction.ON_CLICK_START_ICON);
                startVideo();
                break;
            case CURRENT_STATE_ERROR:
                onEvent(JCUserAction.ON_CLICK_START_ERROR);
                startVideo();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onEvent(JCUserAction.ON_CLICK_START_AUTO_COMPLETE);
                startVideo();
                break;
            case CURRENT_STATE_PLAYING:
                onEvent(JCUserAction.ON_CLICK_PAUSE);
                // The media is paused before the state becomes PAUSE; PAUSE keeps the progress
                // timer running, since the position is still known.
                mediaManager().pause();
                setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
                onVideoPaused();
                break;
            case CURRENT_STATE_PAUSE:
                onEvent(JCUserAction.ON_CLICK_RESUME);
                mediaManager().start();
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
                onVideoResumed();
                break;
            default:
                break;
        }
    }

    /**
     * Loads this player's url into the media manager and makes this player the one it shows.
     */
    public void startVideo() {
        JCMediaManager manager = mediaManager();
        // A fullscreen copy keeps the floors so that its first floor stays; any other player first
        // returns every known player to NORMAL, so starting a second list item stops the first.
        if (manager.getSecondFloor() != this) {
            manager.completeAll();
            manager.setFirstFloor(this);
        }
        // A fresh TextureView comes before prepare; its surface reaches the manager in
        // onSurfaceTextureAvailable only if this is the current player, so the floor must be set
        // before.
        addTextureView();
        manager.prepare(url);
        setKeepScreenOn(true);
        // onPrepared ignores any state but PREPARING, so it is set right after prepare; a refused
        // source is reported later, after this state is set.
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
        onVideoStarted();
    }

    /**
     * Called for a new playback and for a resume.
     */
    protected void onVideoStarted() {
    }

    protected void onVideoResumed() {
        // A resume runs the same hook; since the state is set before the hook in both paths, it is
        // still PREPARING for a new playback and PLAYING for a resume.
        onVideoStarted();
    }

    protected void onVideoPaused() {
    }

    /**
     * Called when this player has been returned to its normal state by a release.
     */
    protected void onVideoReleased() {
    }

    protected void addTextureView() {
        // Any older TextureView goes; its destroyed callback releases the old Surface and clears
        // it from the manager.
        textureViewContainer.removeAllViews();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    protected void removeTextureView() {
        textureViewContainer.removeAllViews();
        textureView = null;
    }

    /**
     * The media is ready and has started.
     */
    protected void onPrepared() {
        // A prepared callback that comes after the state has changed (released, failed) is
        // ignored.
        if (currentState != CURRENT_STATE_PREPARING) {
            return;
        }
        if (seekToInAdvance > 0) {
            // Sought once and cleared, so a later playback starts from the beginning; example:
            // 30000 seeks to 30 s, then becomes 0.
            mediaManager().seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        }
        int duration = getDuration();
        if (duration > 0) {
            totalTimeTextView.setText(JCUtils.stringForTime(duration));
        }
        // PLAYING starts the progress timer and schedules the auto-hide of the controls.
        setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
    }

    /**
     * The media played to its end. A fullscreen copy hands back to the player it was made from,
     * which then shows the completed state.
     */
    public void onAutoCompletion() {
        onEvent(JCUserAction.ON_AUTO_COMPLETE);
        // The state is set first, so the timer stops and the bar shows full before any hand-back
        // below.
        setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
        setKeepScreenOn(false);
        JCMediaManager manager = mediaManager();
        // Only the copy registered as second floor hands back: to the first floor, which takes the
        // copy's AUTO_COMPLETE state and drops its texture, or, with no first floor, it just
        // leaves the window.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN && manager.getSecondFloor() == this) {
            if (manager.getFirstFloor() != null) {
                manager.getFirstFloor().playOnThisJcvd();
            } else {
                manager.setSecondFloor(null);
                clearFullscreenWindow();
            }
        }
    }

    /**
     * This player is released: it goes back to the normal state without a picture, and a
     * fullscreen copy leaves the window.
     */
    public void onCompletion() {
        // The manager's completeAll calls this on each floor after it has already forgotten them.
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        removeTextureView();
        setKeepScreenOn(false);
        // Only the copy laid over the activity, whose id is fullscreenViewId, leaves the window; a
        // player merely set up with the fullscreen screen stays where it is.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN && getId() == fullscreenViewId()) {
            clearFullscreenWindow();
        }
        onVideoReleased();
    }

    protected void onError(int what, int extra) {
        // These codes are dropped entirely: no state change, no log, no release.
        if (what == 38 || extra == -38 || what == -38) {
            return;
        }
        Log.w(TAG, "play error " + what + "/" + extra + " for " + url);
        setUiWitStateAndScreen(CURRENT_STATE_ERROR);
        setKeepScreenOn(false);
        // The failed media player is replaced by an idle one; playback needs startVideo again,
        // which a tap in ERROR does.
        mediaManager().releaseMediaPlayer();
    }

    protected void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Buffering counts only from PLAYING or PAUSE; example: PLAYING, buffering start,
            // buffering end, back to PLAYING.
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                mStateBeforeBuffering = currentState;
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setUiWitStateAndScreen(mStateBeforeBuffering);
            }
        }
    }

    protected void setBufferProgress(int percent) {
        // Negative percents are ignored; the secondary progress uses the same 0 to 100 scale as
        // the bar.
        if (percent >= 0) {
            progressBar.setSecondaryProgress(percent);
        }
    }

    /**
     * Keeps the video's aspect ratio inside the player.
     */
    protected void onVideoSizeChanged() {
        if (textureView == null) {
            return;
        }
        int videoW = mediaManager().currentVideoWidth;
        int videoH = mediaManager().currentVideoHeight;
        int w = textureViewContainer.getWidth();
        int h = textureViewContainer.getHeight();
        if (videoW <= 0 || videoH <= 0 || w <= 0 || h <= 0) {
            return;
        }
        // Full width first, height by ratio; if that is too tall, full height and width by ratio.
        // Example: container 1080x600, video 1920x1080 gives 1080x607, too tall, so 1066x600. Long
        // products keep large sizes from overflowing.
        int fitW = w;
        int fitH = (int) ((long) w * videoH / videoW);
        if (fitH > h) {
            fitH = h;
            fitW = (int) ((long) h * videoW / videoH);
        }
        textureView.setLayoutParams(new LayoutParams(fitW, fitH, Gravity.CENTER));
    }

    public int getCurrentPositionWhenPlaying() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            // Only states with loaded media ask the manager; others give 0.
            return mediaManager().getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        // AUTO_COMPLETE still asks the manager, so a completed video keeps its duration.
        if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_PREPARING
                || currentState == CURRENT_STATE_ERROR) {
            return 0;
        }
        return mediaManager().getDuration();
    }

    protected void startProgressTimer() {
        // Removing first keeps a single chain of mProgressTask when states follow each other, as
        // PLAYING to PAUSE to PLAYING.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    protected void updateProgress() {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        if (!mTouchingProgressBar && duration > 0) {
            // Example: position 45000 of 180000 gives 25; the long product keeps long videos from
            // overflowing.
            progressBar.setProgress((int) ((long) position * 100 / duration));
        }
        currentTimeTextView.setText(JCUtils.stringForTime(position));
        // The real duration replaces setUp's text; with a duration of 0 that text stays.
        if (duration > 0) {
            totalTimeTextView.setText(JCUtils.stringForTime(duration));
        }
    }

    protected void resetProgressAndTime() {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeTextView.setText("00:00");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int duration = getDuration();
            // Shows the time the drag points at without seeking; example: 50 of 120000 gives
            // 60000, "01:00". The seek happens on release.
            currentTimeTextView.setText(JCUtils.stringForTime((long) progress * duration / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        // Refresh and auto-hide stop while dragging, so neither the bar nor the controls change
        // under the finger.
        cancelProgressTimer();
        mHandler.removeCallbacks(mHideControlsTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        // The drag seeks the media only in PLAYING or PAUSE.
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            onEvent(JCUserAction.ON_SEEK_POSITION);
            int duration = getDuration();
            // Target in ms is progress times duration over 100, in long to avoid overflow.
            mediaManager().seekTo((int) ((long) seekBar.getProgress() * duration / 100));
            startProgressTimer();
            if (currentState == CURRENT_STATE_PLAYING) {
                mHandler.postDelayed(mHideControlsTask, AUTO_HIDE_DELAY);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Only the current player, the copy while one is shown, hands its surface over; a first
        // floor whose texture appears under a copy keeps out.
        if (mediaManager().getCurrentPlayer() != this) {
            return;
        }
        mSurface = new Surface(surfaceTexture);
        mediaManager().setSurface(mSurface);
        // The texture now has a size, so it is fitted to the video.
        onVideoSizeChanged();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        onVideoSizeChanged();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mSurface != null) {
            // The manager's surface is cleared only if it is still this one, so a surface set by
            // another player after it stays.
            if (mediaManager().getSurface() == mSurface) {
                mediaManager().setSurface(null);
            }
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Lays a copy of this player over the whole activity and turns it to landscape; the copy
     * shows the picture from now on. Closed again by {@link #backPress()}.
     */
    public void startWindowFullscreen() {
        // With no activity behind the context nothing happens.
        Activity activity = JCUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        JCMediaManager manager = mediaManager();
        // Only one fullscreen copy at a time; while one is open this returns at once.
        if (manager.getSecondFloor() != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        // A leftover view with the copy's id is removed before a new copy is added.
        View old = content.findViewById(fullscreenViewId());
        if (old != null) {
            content.removeView(old);
        }
        // If this is not the first floor yet, any other player is returned to NORMAL and this
        // takes its place.
        if (manager.getFirstFloor() != this) {
            manager.completeAll();
            manager.setFirstFloor(this);
        }
        // This player gives up its texture; the copy's texture takes the surface once the copy is
        // the current player.
        removeTextureView();
        try {
            // getConstructor finds only a public constructor taking a Context; without one the
            // catch below runs and this player keeps the picture.
            Constructor<? extends JCVideoPlayer> constructor = getClass().getConstructor(Context.class);
            JCVideoPlayer full = constructor.newInstance(getContext());
            full.setId(fullscreenViewId());
            content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // copyFrom comes before setUp; setUp releases nothing because the copy is not the
            // first floor; the copy's surface arrives only after it is laid out, by which time it
            // is the second floor.
            full.copyFrom(this);
            full.setUp(url, videoTime, SCREEN_WINDOW_FULLSCREEN, objects);
            // The copy shows the same state as this player.
            full.setUiWitStateAndScreen(currentState);
            full.addTextureView();
            manager.setSecondFloor(full);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            JCUtils.showSupportActionBar(activity, false);
            activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
            onEnterFullscreen();
        } catch (Exception e) {
            Log.e(TAG, "cannot open fullscreen", e);
            // On failure this player takes a new texture and shows the picture again.
            addTextureView();
        }
    }

    /**
     * Takes over what a fullscreen copy needs from the player it is made from (before setUp).
     */
    protected void copyFrom(JCVideoPlayer source) {
        // The copy does not seek, since the media plays on from where it is.
        seekToInAdvance = 0;
    }

    /**
     * The first floor takes the picture back from its fullscreen copy, in the copy's state.
     */
    protected void playOnThisJcvd() {
        JCMediaManager manager = mediaManager();
        // The copy is forgotten before it is removed, so its removal does not hand back again.
        JCVideoPlayer second = manager.getSecondFloor();
        manager.setSecondFloor(null);
        if (second != null) {
            // The first floor takes the copy's state, e.g. PAUSE when paused in fullscreen.
            currentState = second.currentState;
            second.clearFullscreenWindow();
        }
        setUiWitStateAndScreen(currentState);
        // Completed or normal players show no picture; otherwise a new texture is added, and its
        // surface reaches the manager because this is now the current player.
        if (currentState == CURRENT_STATE_AUTO_COMPLETE || currentState == CURRENT_STATE_NORMAL) {
            removeTextureView();
        } else {
            addTextureView();
        }
        onQuitFullscreen();
    }

    /**
     * A fullscreen copy leaves the window; the activity gets its normal orientation back.
     */
    protected void clearFullscreenWindow() {
        cancelProgressTimer();
        // Drops every callback of this view's handler, the progress and auto-hide tasks included.
        mHandler.removeCallbacksAndMessages(null);
        if (shareDialog != null) {
            try {
                shareDialog.dismiss();
            } catch (Exception ignored) {
                // never built
            }
            shareDialog = null;
        }
        // Takes this view out of its parent, for a copy the activity's content view.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Activity activity = JCUtils.scanForActivity(getContext());
        if (activity != null) {
            // Undoes the window flag, action bar and orientation set by startWindowFullscreen.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            JCUtils.showSupportActionBar(activity, true);
            activity.setRequestedOrientation(NORMAL_ORIENTATION);
        }
    }

    protected void onEnterFullscreen() {
    }

    protected void onQuitFullscreen() {
    }

    /**
     * Turns a playing, visible player to fullscreen when the phone is held sideways.
     */
    protected void autoFullscreen(float x) {
        // Only a playing, shown player outside fullscreen, with no copy open, turns.
        if (currentState == CURRENT_STATE_PLAYING && currentScreen != SCREEN_WINDOW_FULLSCREEN
                && mediaManager().getSecondFloor() == null && isShown()) {
            onEvent(ON_ENTER_FULLSCREEN);
            startWindowFullscreen();
            Activity activity = JCUtils.scanForActivity(getContext());
            if (activity != null) {
                // Overrides FULLSCREEN_ORIENTATION by the sign of x: positive gives landscape,
                // otherwise reverse landscape.
                activity.setRequestedOrientation(x > 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
    }

    /**
     * The share sheet opened from this (fullscreen) player, closed with it.
     */
    public void setShareDialog(ShareDialog dialog) {
        this.shareDialog = dialog;
    }

    /**
     * Reports a user action (a JCUserAction constant) to {@link #JC_USER_EVENT}.
     */
    public void onEvent(int type) {
        // Nothing is reported when no listener is set; the field is static, so one listener serves
        // all players.
        if (JC_USER_EVENT != null) {
            JC_USER_EVENT.onEvent(type, url, currentScreen, objects);
        }
    }

    protected int dp(float value) {
        return JCUtils.dp2px(getContext(), value);
    }

    /**
     * Stops every player of this library and releases the media.
     */
    public static void releaseAllVideos() {
        // Works on the base manager only; the ad players release through their own manager.
        JCMediaManager.instance().releaseAll();
    }

    /**
     * Closes this library's fullscreen player if one is open.
     *
     * @return true when the back press was used for that
     */
    public static boolean backPress() {
        return JCMediaManager.instance().backPress();
    }

    /**
     * Accelerometer listener: a playing video goes fullscreen when the phone is turned sideways.
     */
    public static class JCAutoFullscreenListener implements SensorEventListener {

        /**
         * Time of the last accepted tilt; another is acted on only after 2000 ms.
         */
        private long lastAutoFullscreenTime = 0;

        protected JCMediaManager manager() {
            return JCMediaManager.instance();
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // At least the x and y values are needed.
            if (event.values == null || event.values.length < 2) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            // Example: x 12 with y 0.5 passes, as does x -12; x 9.8, or y 2, does not.
            if (((x > -15 && x < -10) || (x < 15 && x > 10)) && Math.abs(y) < 1.5) {
                long now = System.currentTimeMillis();
                // The time is updated even when no first floor exists or autoFullscreen declines,
                // so a held tilt is checked at most every 2 s.
                if (now - lastAutoFullscreenTime > 2000) {
                    // Only the first floor is asked; autoFullscreen checks its own state.
                    JCVideoPlayer player = manager().getFirstFloor();
                    if (player != null) {
                        player.autoFullscreen(x);
                    }
                    lastAutoFullscreenTime = now;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
