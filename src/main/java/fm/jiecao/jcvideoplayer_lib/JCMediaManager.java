package fm.jiecao.jcvideoplayer_lib;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

/**
 * The one android.media.MediaPlayer that the players of this library share. It also knows which
 * players use it: the "first floor" is the player in the page or list that started playback,
 * the "second floor" is its fullscreen copy while one is shown. Player events go to the second
 * floor when there is one, otherwise to the first.
 */
public class JCMediaManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    public static final String TAG = "JCMediaManager";

    private static JCMediaManager sInstance;

    /**
     * Never null: after a release it is a fresh, idle player until the next prepare.
     */
    public MediaPlayer mediaPlayer;
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;

    private Surface surface;
    private JCVideoPlayer firstFloor;
    private JCVideoPlayer secondFloor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized JCMediaManager instance() {
        if (sInstance == null) {
            sInstance = new JCMediaManager();
        }
        return sInstance;
    }

    protected JCMediaManager() {
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Drops the current media and starts loading url. A source the platform refuses is reported
     * to the current player as an error, after this call returns (as MediaPlayer itself does).
     */
    public void prepare(String url) {
        releasePlayer();
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnVideoSizeChangedListener(this);
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + url + ": " + e);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == player) {
                        onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    }
                }
            });
        }
    }

    /**
     * Releases the media and leaves an idle player in mediaPlayer.
     */
    public void releaseMediaPlayer() {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
    }

    private void releasePlayer() {
        MediaPlayer old = mediaPlayer;
        if (old != null) {
            old.setOnPreparedListener(null);
            old.setOnCompletionListener(null);
            old.setOnBufferingUpdateListener(null);
            old.setOnErrorListener(null);
            old.setOnInfoListener(null);
            old.setOnVideoSizeChangedListener(null);
            try {
                old.release();
            } catch (Exception e) {
                Log.w(TAG, "release: " + e);
            }
        }
    }

    /**
     * The surface of the texture the video is drawn on; the player hands it over once its
     * texture is ready, and takes it back (null) when that texture goes away.
     */
    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        try {
            mediaPlayer.setSurface(surface);
        } catch (Exception e) {
            Log.w(TAG, "setSurface: " + e);
        }
    }

    public void start() {
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            Log.w(TAG, "start: " + e);
        }
    }

    public void pause() {
        try {
            mediaPlayer.pause();
        } catch (IllegalStateException e) {
            Log.w(TAG, "pause: " + e);
        }
    }

    public void seekTo(int msec) {
        try {
            mediaPlayer.seekTo(msec);
        } catch (IllegalStateException e) {
            Log.w(TAG, "seekTo: " + e);
        }
    }

    public int getCurrentPosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public JCVideoPlayer getFirstFloor() {
        return firstFloor;
    }

    public void setFirstFloor(JCVideoPlayer player) {
        firstFloor = player;
    }

    public JCVideoPlayer getSecondFloor() {
        return secondFloor;
    }

    public void setSecondFloor(JCVideoPlayer player) {
        secondFloor = player;
    }

    /**
     * The player that shows the video now: the fullscreen copy if there is one.
     */
    public JCVideoPlayer getCurrentPlayer() {
        return secondFloor != null ? secondFloor : firstFloor;
    }

    /**
     * Returns both floors to their normal state (removing a fullscreen copy) and forgets them.
     */
    public void completeAll() {
        JCVideoPlayer second = secondFloor;
        JCVideoPlayer first = firstFloor;
        secondFloor = null;
        firstFloor = null;
        if (second != null) {
            second.onCompletion();
        }
        if (first != null) {
            first.onCompletion();
        }
    }

    public void releaseAll() {
        completeAll();
        releaseMediaPlayer();
    }

    /**
     * Leaves fullscreen if a fullscreen copy is shown; playback goes on in the first floor.
     *
     * @return true when something was closed
     */
    public boolean backPress() {
        JCVideoPlayer second = secondFloor;
        if (second == null) {
            return false;
        }
        second.onEvent(JCVideoPlayer.ON_QUIT_FULLSCREEN);
        if (firstFloor != null) {
            firstFloor.playOnThisJcvd();
        } else {
            secondFloor = null;
            second.clearFullscreenWindow();
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        try {
            mp.start();
        } catch (IllegalStateException e) {
            Log.w(TAG, "start after prepare: " + e);
        }
        JCVideoPlayer player = getCurrentPlayer();
        if (player != null) {
            player.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        JCVideoPlayer player = getCurrentPlayer();
        if (player != null) {
            player.onAutoCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        JCVideoPlayer player = getCurrentPlayer();
        if (mp == mediaPlayer && player != null) {
            player.setBufferProgress(percent);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        JCVideoPlayer player = getCurrentPlayer();
        if (mp == mediaPlayer && player != null) {
            player.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        JCVideoPlayer player = getCurrentPlayer();
        if (mp == mediaPlayer && player != null) {
            player.onInfo(what, extra);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mp != mediaPlayer) {
            return;
        }
        currentVideoWidth = width;
        currentVideoHeight = height;
        JCVideoPlayer player = getCurrentPlayer();
        if (player != null) {
            player.onVideoSizeChanged();
        }
    }
}
