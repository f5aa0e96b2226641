/*
 * Plays one video, whose url, title and cover image come from the launching intent. It uses a
 * UniversalVideoView driven by its UniversalMediaController. After layout, the video area is made
 * square and given the video path; playback is started in initView. Leaving the activity saves the
 * playback position and shows the cover and play icon, while resuming or tapping the icon seeks
 * back and starts again. Back presses are first offered to JCVideoPlayer.backPress.
 */
package com.melbenex.ui.material;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class MaterialCompleteVideoActivity extends BaseActivity implements UniversalVideoView.VideoViewCallback {

    UniversalVideoView mVideoView;
    UniversalMediaController mMediaController;
    View mVideoLayout;

    /**
     * Height given to the video area; it is set equal to the area's measured width.
     */
    private int cachedHeight;
    private boolean isFullscreen;
    private ImageView iv_icon;
    private ImageView play_icon;
    /**
     * Playback position in milliseconds, saved in onPause; 0 means start from the beginning, so no
     * seek is done.
     */
    private int mSeekPosition;
    private String video_img;
    private String videoFile;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int bindLayout() {
        return R.layout.activity_material_video;
    }


    @Override
    public void initView(View view) {

        video_img = getIntent().getStringExtra("video_img");
        tvTitle.setText(getIntent().getStringExtra("video_name"));
        videoFile = getIntent().getStringExtra("video_url");

        mVideoLayout = findViewById(R.id.video_layout);
        mVideoView = (UniversalVideoView) view.findViewById(R.id.videoView);
        mVideoView.setAutoRotation(false);
        iv_icon = (ImageView) view.findViewById(R.id.video_img);
        play_icon = (ImageView) view.findViewById(R.id.play_icon);

        mMediaController = (UniversalMediaController) view.findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);

        setVideoAreaSize();

        mVideoView.setVideoViewCallback(this);
        // Hidden at start because playback begins immediately; onPause makes it visible again.
        play_icon.setVisibility(View.GONE);
        mVideoView.start();
        play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_icon.setVisibility(View.GONE);
                play_icon.setVisibility(View.GONE);
                // Skips the seek when nothing was saved, for example on the first tap after a
                // pause at the very start.
                if (mSeekPosition > 0) {
                    mVideoView.seekTo(mSeekPosition);
                }
                mMediaController.tempHide();
                mVideoView.start();
            }
        });


    }


    @Override
    @OnClick({R.id.back_layout})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;

        }

    }


    private void setVideoAreaSize() {
        // Posted so the code runs after layout; read earlier, getWidth would return 0.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                // square video area: height equals the layout width
                cachedHeight = width;

                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // For example, a 1080 px wide layout becomes 1080 px tall.
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                // The path is assigned only once the area is sized, inside the posted runnable.
                mVideoView.setVideoPath(videoFile);
                mVideoView.requestFocus();
            }
        });
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
    }


    /**
     * Returns {width, height} in pixels; if the lookup throws or gives a non-positive value, that
     * entry falls back to 1080 or 1920.
     */
    public int[] getScreen() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int array[] = new int[2];
        try {
            array[0] = manager.getDefaultDisplay().getWidth();// 获取屏幕的宽
            array[1] = manager.getDefaultDisplay().getHeight();// 获取屏幕的高
        } catch (Exception e) {
            array[0] = 1080;
            array[1] = 1920;
        }
        if (array[1] <= 0)
            array[1] = 1920;
        if (array[0] <= 0)
            array[0] = 1080;
        return array;
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {  //Video pause

    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {  //Video start/resume to play

    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {//streaming media load the buffer
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {//streaming media end load the buffer

    }


    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The position is saved only while playing, so a video that is already paused keeps its
        // earlier saved position.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mSeekPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        if (iv_icon != null) {

            iv_icon.setVisibility(View.VISIBLE);
        }
        if (play_icon != null) {
            play_icon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts whenever the view is not playing, seeking first if a position was saved.
        if (mVideoView != null && !mVideoView.isPlaying()) {
            if (mSeekPosition > 0) {
                mVideoView.seekTo(mSeekPosition);
            }
            mVideoView.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onBackPressed() {
        // When JCVideoPlayer reports that it handled the back press, the activity stays open.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // Key-up events pass straight through; only key-down is offered to the player.
            if (event.getAction() == KeyEvent.ACTION_UP) {

                return super.dispatchKeyEvent(event);
            }

            // Returning true consumes the key-down, so no activity back handling follows.
            if (JCVideoPlayer.backPress()) {
                return true;
            }

            return super.dispatchKeyEvent(event);

        }else {

            return super.dispatchKeyEvent(event);

        }


    }
}
