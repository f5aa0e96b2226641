/*
 * Builds a video player on top of JCVideoPlayer that adds a share button, a corner tag, a vertical
 * social column and an end-of-video hint. It creates them in init, and updateViews shows or hides
 * them by screen, video type, listeners and whether a video bean is set. Touches on the picture go
 * through a GestureDetector: a confirmed single tap toggles the controls and a double tap likes.
 * Clicks on the social views call the page's listener if one is set; otherwise they change the
 * bean in place and post EventBus events for the app, and the like, follow and comment actions
 * first check for a logged-in uid. copyFrom carries the bean, the flags and the share, like,
 * double-tap, start and pause listeners into a copy, while setLikeImg and playOnThisJcvd keep the
 * like star in step between the first-floor and second-floor players of the media manager.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.utils.UserInfoUtils;

import de.greenrobot.event.EventBus;
import fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.ShareDialog;

/**
 * The app's player. Besides the base controls it has, in fullscreen, the social column of the
 * video given by setVideoInfo (uploader, follow, like, comment, same-template) and a share
 * button; without a listener set by the page these actions go to the app as EventBus events
 * (VideoEvent, VideoLikeEvent, VideoLoginEvent, VideoShareEvent). A double tap likes. Video type
 * {@link #VIDEO_TYPE_PLAIN} shows none of this.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    /**
     * Posted (as a String) when a video finishes in fullscreen; the player has left fullscreen by
     * then and the page's complete listener is not called.
     */
    public static final String EVENT_FULLSCREEN_COMPLETE = "VideoAutoCompleteFullScreen";

    /** VideoLikeEvent types. */
    private static final int LIKE_TYPE_LIKE = 0;
    private static final int LIKE_TYPE_FOLLOW = 1;
    private static final int LIKE_TYPE_COMMENT = 2;
    /** VideoLoginEvent types. */
    private static final int LOGIN_TYPE_CHECK = 0;
    private static final int LOGIN_TYPE_SUBJECT = 1;

    /**
     * Video type that hides the share button and social column, and stops a double tap from liking
     * through events; every other value, including the default 0, counts as social.
     */
    public static final int VIDEO_TYPE_PLAIN = 5;

    public ImageView shareButton;
    public ImageView rightTagView;
    /**
     * Right-edge column holding avatar, follow label, like star and count, comment icon and count,
     * and the same-template label; it starts GONE and only updateViews makes it visible.
     */
    public LinearLayout infoLayout;
    public ImageView avatarView;
    public TextView followView;
    public ImageView likeView;
    public TextView likeCountView;
    public ImageView commentView;
    public TextView commentCountView;
    public TextView subjectView;
    /**
     * Centred hint that replaces the start button when a video ends while autoPlay is on.
     */
    public TextView nextHintView;

    /**
     * Fed only by the touch listener that init puts on textureViewContainer.
     */
    private GestureDetector gestureDetector;

    /**
     * Bean of the current video, or null; null hides the avatar, counts, follow and same-template
     * views and makes the avatar, subject, follow, comment and event-based like actions do
     * nothing. The handlers write flags and counts straight into this object, so any other holder
     * of the same bean sees them.
     */
    private VideoTypeListBean videoInfo;
    private int videoType;
    /**
     * 1 when the viewer likes the video, 0 when not.
     */
    private int likeFlag;
    /**
     * autoPlay only decides whether the end hint shows; isAuto is what restarts playback in
     * onAutoCompletion.
     */
    private boolean autoPlay;
    private boolean isAuto;
    private boolean showRightTag;

    private ViderShareListener shareListener;
    private ViderLikeListener likeListener;
    private VideoDoubleListener doubleListener;
    private VideoCompleteListener completeListener;
    private VideoStartListener startListener;
    private VideoReleaseListener releaseListener;
    private VideoPauseListener pauseListener;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // super.init has to run first because topContainer, textureViewContainer and the base
        // views used below come from it.
        super.init(context);

        shareButton = new ImageView(context);
        shareButton.setImageResource(android.R.drawable.ic_menu_share);
        shareButton.setOnClickListener(this);
        topContainer.addView(shareButton, new LinearLayout.LayoutParams(dp(32), dp(32)));

        rightTagView = new ImageView(context);
        rightTagView.setImageResource(android.R.drawable.star_big_on);
        rightTagView.setVisibility(GONE);
        LayoutParams tagParams = new LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.RIGHT);
        tagParams.topMargin = dp(6);
        tagParams.rightMargin = dp(6);
        addView(rightTagView, tagParams);

        infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setOnClickListener(this);
        infoLayout.addView(avatarView, new LinearLayout.LayoutParams(dp(44), dp(44)));
        followView = label(context, "+关注");
        followView.setOnClickListener(this);
        infoLayout.addView(followView);
        likeView = new ImageView(context);
        likeView.setOnClickListener(this);
        infoLayout.addView(likeView, iconParams());
        likeCountView = label(context, "");
        infoLayout.addView(likeCountView);
        commentView = new ImageView(context);
        commentView.setImageResource(android.R.drawable.ic_menu_edit);
        commentView.setOnClickListener(this);
        infoLayout.addView(commentView, iconParams());
        commentCountView = label(context, "");
        infoLayout.addView(commentCountView);
        subjectView = label(context, "拍同款");
        subjectView.setOnClickListener(this);
        infoLayout.addView(subjectView);
        LayoutParams infoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        infoParams.rightMargin = dp(12);
        // Kept hidden here; updateViews is the only place that shows it.
        infoLayout.setVisibility(GONE);
        addView(infoLayout, infoParams);

        nextHintView = label(context, "即将播放下一个视频");
        nextHintView.setVisibility(GONE);
        addView(nextHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // onDown returns true so the detector keeps getting the rest of the gesture; without it
        // neither taps nor double taps would be recognised.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // A confirmed single tap waits out the double-tap window, so a double tap never also
            // toggles the controls.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTapVideo();
                return true;
            }
        });
        textureViewContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // likeView has no image until this call sets the off star; it must come after likeView is
        // created.
        applyLikeFlag(0);
    }

    private TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(12);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(2), 0, dp(6));
        view.setText(text);
        return view;
    }

    private LinearLayout.LayoutParams iconParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(36), dp(36));
        params.topMargin = dp(8);
        return params;
    }

    /**
     * The video whose social actions this player offers in fullscreen (list rows set it).
     */
    public void setVideoInfo(VideoTypeListBean info) {
        this.videoInfo = info;
        if (info != null) {
            // In the bean "0" means liked, as toggleLikeByEvent stores it, so "0" gives flag 1 and
            // anything else, null included, gives 0.
            applyLikeFlag("0".equals(info.getLikeflag()) ? 1 : 0);
        }
        // Runs for a null bean too, so the avatar, counts, follow and subject views get hidden.
        refreshInfo();
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
        updateViews();
    }

    /**
     * 1 shows the video as liked, 0 as not liked; a fullscreen copy follows.
     */
    public void setLikeImg(int flag) {
        applyLikeFlag(flag);
        // Updates this player first; then, only if this player is the first floor and a different
        // JCVideoPlayerStandard sits on the second floor, gives that copy the same star.
        JCMediaManager manager = mediaManager();
        JCVideoPlayer second = manager.getSecondFloor();
        if (manager.getFirstFloor() == this && second != this && second instanceof JCVideoPlayerStandard) {
            ((JCVideoPlayerStandard) second).applyLikeFlag(flag);
        }
    }

    private void applyLikeFlag(int flag) {
        // Any value other than 1 counts as not liked, e.g. 2 gives 0.
        likeFlag = flag == 1 ? 1 : 0;
        likeView.setImageResource(likeFlag == 1 ? android.R.drawable.btn_star_big_on
                : android.R.drawable.btn_star_big_off);
    }

    /**
     * Whether the next video follows by itself after this one: then a hint shows at the end
     * instead of the replay button.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        updateViews();
    }

    /**
     * Whether the video starts again by itself when it ends (outside fullscreen).
     */
    public void setIsAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    public void setVideoObjects(String title) {
        // The title becomes the player's single object and is shown at once; null shows an empty
        // title.
        this.objects = new Object[]{title};
        titleTextView.setText(title == null ? "" : title);
    }

    public void isShowRightTag(boolean show) {
        this.showRightTag = show;
        updateViews();
    }

    /**
     * The player's height in pixels (0 before layout).
     */
    public int getVideo_h() {
        return getHeight();
    }

    /**
     * Clears what is laid over the picture (controls, end hint) for a row leaving the screen.
     */
    public void claerView() {
        setControlsVisible(false);
        nextHintView.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
        // The start button comes back only when no video is playing or paused, so a running or
        // paused video is not covered by it.
        if (currentState != CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PAUSE) {
            startButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Back to the look of a video not yet started: thumbnail and play button.
     */
    public void setPlayImg() {
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setVisibility(VISIBLE);
        thumbImageView.setVisibility(VISIBLE);
        nextHintView.setVisibility(GONE);
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        // infoLayout is set only after super.init returns, so an updateViews call made before that
        // stops here instead of touching null views.
        if (infoLayout == null) {
            return;
        }
        boolean fullscreen = currentScreen == SCREEN_WINDOW_FULLSCREEN;
        boolean social = videoType != VIDEO_TYPE_PLAIN;
        // Share needs fullscreen, a social type and something to act on, either a listener or a
        // bean for the ShareDialog; e.g. fullscreen, type 0, no listener and a bean set give
        // VISIBLE.
        shareButton.setVisibility(fullscreen && social && (shareListener != null || videoInfo != null) ? VISIBLE : GONE);
        infoLayout.setVisibility(fullscreen && social && (likeListener != null || videoInfo != null) ? VISIBLE : GONE);
        // The tag shows only outside fullscreen, whatever the video type.
        rightTagView.setVisibility(showRightTag && !fullscreen ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the start button's space while the hint shows at the
        // centre.
        boolean hint = currentState == CURRENT_STATE_AUTO_COMPLETE && autoPlay;
        nextHintView.setVisibility(hint ? VISIBLE : GONE);
        if (hint) {
            startButton.setVisibility(INVISIBLE);
        }
        refreshInfo();
    }

    private void refreshInfo() {
        if (infoLayout == null) {
            return;
        }
        boolean hasInfo = videoInfo != null;
        int infoVisibility = hasInfo ? VISIBLE : GONE;
        avatarView.setVisibility(infoVisibility);
        commentView.setVisibility(infoVisibility);
        commentCountView.setVisibility(infoVisibility);
        likeCountView.setVisibility(infoVisibility);
        if (hasInfo) {
            likeCountView.setText(String.valueOf(videoInfo.getPraisecount()));
            // Shows evaluatecount when it is positive and treadcount otherwise; e.g. 0 and 7 show
            // 7.
            commentCountView.setText(String.valueOf(videoInfo.getEvaluatecount() > 0
                    ? videoInfo.getEvaluatecount() : videoInfo.getTreadcount()));
            // Follow needs uaflag "0", fullscreen, and an uploader id other than the current uid,
            // compared as strings; a failed uid read gives "0".
            boolean canFollow = "0".equals(videoInfo.getUaflag()) && currentScreen == SCREEN_WINDOW_FULLSCREEN
                    && !String.valueOf(videoInfo.getAuctionid()).equals(currentUid());
            followView.setVisibility(canFollow ? VISIBLE : GONE);
            subjectView.setVisibility(videoInfo.getSubjectid() != 0 ? VISIBLE : GONE);
            // Glide.with throws for a destroyed activity, which is why the load is wrapped; the
            // avatar only loads in fullscreen with a non-empty picture URL.
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN && !TextUtils.isEmpty(videoInfo.getAuctionPic())) {
                try {
                    Glide.with(getContext()).load(videoInfo.getAuctionPic()).into(avatarView);
                } catch (Exception ignored) {
                    // the activity is going away
                }
            }
        } else {
            // Without a bean, follow and same-template are hidden along with the views above.
            followView.setVisibility(GONE);
            subjectView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; any other view goes on to the base player's click
        // handling.
        if (v == shareButton) {
            onShareClicked();
        } else if (v == likeView) {
            onLikeClicked();
        } else if (v == commentView) {
            onCommentClicked();
        } else if (v == followView) {
            onFollowClicked();
        } else if (v == avatarView) {
            // Leaves fullscreen and pauses before posting, so the app's next screen does not open
            // over a playing fullscreen video.
            if (videoInfo != null) {
                leaveForApp();
                postUserEvent(videoInfo.getAuctionid());
            }
        } else if (v == subjectView) {
            if (videoInfo != null && videoInfo.getSubjectid() != 0) {
                leaveForApp();
                postLoginEvent(LOGIN_TYPE_SUBJECT, String.valueOf(videoInfo.getSubjectid()));
            }
        } else {
            super.onClick(v);
        }
    }

    private void onShareClicked() {
        // A page listener takes priority; only without one does the bean open a ShareDialog, which
        // is handed to the base player through setShareDialog.
        if (shareListener != null) {
            shareListener.onShareClick();
        } else if (videoInfo != null) {
            ShareDialog dialog = new ShareDialog(getContext());
            dialog.setBean(videoInfo);
            dialog.builder().show();
            setShareDialog(dialog);
        }
    }

    private void onLikeClicked() {
        // With a listener set, the login check and the bean update are left to the page.
        if (likeListener != null) {
            likeListener.onLikeClick();
        } else {
            toggleLikeByEvent();
        }
    }

    private void onDoubleTapVideo() {
        if (doubleListener != null) {
            doubleListener.onDoubleClick();
        } else if (videoInfo != null && likeFlag == 0 && videoType != VIDEO_TYPE_PLAIN) {
            toggleLikeByEvent();
        }
    }

    /**
     * Likes or unlikes videoInfo through the app. The flag sent follows the lists: a like sends 0
     * and stores "0", an unlike sends 1 and stores "1".
     */
    private void toggleLikeByEvent() {
        if (videoInfo == null) {
            return;
        }
        // Logged out: only a login-check event is posted and the bean stays as it was.
        if (!isLoggedIn()) {
            postLoginEvent(LOGIN_TYPE_CHECK, null);
            return;
        }
        // Example: praisecount 10, not liked, gives likeflag "0", count 11, star on and an event
        // with tag 0; unliking from 11 gives "1", 10 and tag 1. At count 0, max keeps an unlike
        // from going negative.
        if (likeFlag == 0) {
            videoInfo.setLikeflag("0");
            videoInfo.setPraisecount(videoInfo.getPraisecount() + 1);
            applyLikeFlag(1);
            postLikeEvent(LIKE_TYPE_LIKE, 0, null);
        } else {
            videoInfo.setLikeflag("1");
            videoInfo.setPraisecount(Math.max(0, videoInfo.getPraisecount() - 1));
            applyLikeFlag(0);
            postLikeEvent(LIKE_TYPE_LIKE, 1, null);
        }
        refreshInfo();
    }

    private void onFollowClicked() {
        if (videoInfo == null) {
            return;
        }
        if (!isLoggedIn()) {
            postLoginEvent(LOGIN_TYPE_CHECK, null);
            return;
        }
        // Setting uaflag to "1" makes refreshInfo hide the follow label; there is no unfollow path
        // here.
        videoInfo.setUaflag("1");
        postLikeEvent(LIKE_TYPE_FOLLOW, 0, null);
        refreshInfo();
    }

    private void onCommentClicked() {
        if (videoInfo == null) {
            return;
        }
        if (!isLoggedIn()) {
            postLoginEvent(LOGIN_TYPE_CHECK, null);
            return;
        }
        final CommentDialog dialog = new CommentDialog(getContext());
        dialog.builder();
        dialog.addClickConfirm(new CommentDialog.OnConfirmListener() {
            @Override
            public void onClick(String content) {
                postLikeEvent(LIKE_TYPE_COMMENT, 0, content);
                // Builds on the larger of the two counts, which is the number refreshInfo shows;
                // e.g. evaluatecount 0 and treadcount 7 become 8.
                videoInfo.setEvaluatecount(Math.max(videoInfo.getEvaluatecount(), videoInfo.getTreadcount()) + 1);
                refreshInfo();
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                    // dismissed before its keyboard timer was set up
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void postLikeEvent(int type, int tag, String content) {
        VideoLikeEvent event = new VideoLikeEvent();
        event.setType(type);
        event.setTag(tag);
        // The event carries the same bean object the handlers have already changed.
        event.setVideoTypeListBean(videoInfo);
        event.setContent(content);
        EventBus.getDefault().post(event);
    }

    private static void postLoginEvent(int type, String subid) {
        VideoLoginEvent event = new VideoLoginEvent();
        event.setType(type);
        event.setSubid(subid);
        EventBus.getDefault().post(event);
    }

    private static void postUserEvent(int userId) {
        VideoEvent event = new VideoEvent();
        event.setUserId(userId);
        EventBus.getDefault().post(event);
    }

    private static void postScreenEvent(int screen) {
        VideoScreenEvent event = new VideoScreenEvent();
        event.setScreen(screen);
        EventBus.getDefault().post(event);
    }

    /**
     * Before the app opens another screen: leave fullscreen and pause the video.
     */
    private void leaveForApp() {
        JCMediaManager manager = mediaManager();
        JCVideoPlayer first = manager.getFirstFloor();
        // The first-floor player is read before backPress, and that player is paused and redrawn
        // in pause state only if it was playing.
        manager.backPress();
        if (first != null && first.currentState == CURRENT_STATE_PLAYING) {
            manager.pause();
            first.setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
        }
    }

    private String currentUid() {
        try {
            // Any failure reads as "0", which isLoggedIn treats as logged out.
            return UserInfoUtils.getUid(getContext());
        } catch (Exception e) {
            return "0";
        }
    }

    private boolean isLoggedIn() {
        String uid = currentUid();
        // Null, empty and "0" all count as logged out.
        return !TextUtils.isEmpty(uid) && !"0".equals(uid);
    }

    @Override
    protected void copyFrom(JCVideoPlayer source) {
        super.copyFrom(source);
        if (source instanceof JCVideoPlayerStandard) {
            JCVideoPlayerStandard from = (JCVideoPlayerStandard) source;
            videoInfo = from.videoInfo;
            videoType = from.videoType;
            autoPlay = from.autoPlay;
            isAuto = from.isAuto;
            shareListener = from.shareListener;
            likeListener = from.likeListener;
            doubleListener = from.doubleListener;
            startListener = from.startListener;
            pauseListener = from.pauseListener;
            // Goes through applyLikeFlag rather than copying the field, so the copy's star image
            // updates too.
            applyLikeFlag(from.likeFlag);
        }
    }

    @Override
    protected void playOnThisJcvd() {
        // Before playing, a row adopts the like flag of a different standard player on the second
        // floor, so a like made in the fullscreen copy shows here.
        JCVideoPlayer second = mediaManager().getSecondFloor();
        if (second instanceof JCVideoPlayerStandard && second != this) {
            applyLikeFlag(((JCVideoPlayerStandard) second).likeFlag);
        }
        super.playOnThisJcvd();
    }

    @Override
    protected void onEnterFullscreen() {
        postScreenEvent(SCREEN_WINDOW_FULLSCREEN);
    }

    @Override
    protected void onQuitFullscreen() {
        // Posts whatever currentScreen holds when this hook runs.
        postScreenEvent(currentScreen);
    }

    @Override
    protected void onVideoStarted() {
        if (startListener != null) {
            startListener.onStartVideo();
        }
    }

    @Override
    protected void onVideoPaused() {
        if (pauseListener != null) {
            pauseListener.onPauseVideo();
        }
    }

    @Override
    protected void onVideoReleased() {
        if (releaseListener != null) {
            releaseListener.onReleasee();
        }
    }

    @Override
    public void onAutoCompletion() {
        // Read before super.onAutoCompletion, which has left fullscreen by the time it returns, as
        // EVENT_FULLSCREEN_COMPLETE says.
        boolean fullscreenCopy = currentScreen == SCREEN_WINDOW_FULLSCREEN;
        super.onAutoCompletion();
        // The fullscreen copy only posts the string; the complete listener and the auto restart
        // run only outside fullscreen.
        if (fullscreenCopy) {
            EventBus.getDefault().post(EVENT_FULLSCREEN_COMPLETE);
            return;
        }
        if (completeListener != null) {
            completeListener.onVideoComplete();
        }
        if (isAuto) {
            // The restart is posted to run after the completion handling finishes, and it is
            // skipped if the state is no longer auto-complete by then.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                        startVideo();
                    }
                }
            });
        }
    }

    public void setShareOnClickListener(ViderShareListener listener) {
        this.shareListener = listener;
        // This listener and the like listener below feed the visibility rules, hence updateViews;
        // the other listeners change nothing on screen.
        updateViews();
    }

    public void setLikeOnClickListener(ViderLikeListener listener) {
        this.likeListener = listener;
        updateViews();
    }

    public void setVideoDoubleOnClickListener(VideoDoubleListener listener) {
        this.doubleListener = listener;
    }

    public void setVideoCompleteOnClickListener(VideoCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setVideoStartOnClickListener(VideoStartListener listener) {
        this.startListener = listener;
    }

    public void setVideoReleaseOnClickListener(VideoReleaseListener listener) {
        this.releaseListener = listener;
    }

    public void setVideoPauseOnClickListener(VideoPauseListener listener) {
        this.pauseListener = listener;
    }

    public interface ViderShareListener {
        void onShareClick();
    }

    public interface ViderLikeListener {
        void onLikeClick();
    }

    public interface VideoDoubleListener {
        void onDoubleClick();
    }

    public interface VideoCompleteListener {
        void onVideoComplete();
    }

    public interface VideoStartListener {
        void onStartVideo();
    }

    public interface VideoReleaseListener {
        void onReleasee();
    }

    public interface VideoPauseListener {
        void onPauseVideo();
    }
}
