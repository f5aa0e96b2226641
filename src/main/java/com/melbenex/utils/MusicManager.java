package com.melbenex.utils;

/**
 * The app's shared preview-music player. It hands every call to the one player that already
 * exists in the first commit, com.aliyun.demo.util.MusicManager, so both names drive the same
 * MediaPlayer. After release() the next call reaches a fresh player, as with the original.
 */
public class MusicManager {

    private static final MusicManager INSTANCE = new MusicManager();

    private MusicManager() {
    }

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    private static com.aliyun.demo.util.MusicManager player() {
        return com.aliyun.demo.util.MusicManager.getInstance();
    }

    /**
     * Plays a local file from its start, looping; a second call with the playing path does nothing.
     */
    public void play(String path) {
        player().play(path);
    }

    public void pause() {
        player().pause();
    }

    public void resume() {
        player().resume();
    }

    public void release() {
        player().release();
    }

    public boolean isPlaying() {
        return player().isPlaying();
    }

    public String getCurrentPlayingPath() {
        return player().getCurrentPlayingPath();
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
        player().setOnPlayStateChangeListener(listener);
    }

    /**
     * Start and stop of playback.
     */
    public interface OnPlayStateChangeListener extends com.aliyun.demo.util.MusicManager.OnPlayStateChangeListener {
    }
}
