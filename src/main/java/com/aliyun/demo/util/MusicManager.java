/*
 * Wraps one Android MediaPlayer in a lazily created singleton that plays one local audio file at a
 * time, tracked by its path. Each play method checks that the file exists. It then either resumes
 * the same path or stops the old track and prepares the new one asynchronously. The prepared
 * listener then seeks to the stored start position and starts playback. The error listener retries
 * the current path a limited number of times. State changes go to an optional
 * OnPlayStateChangeListener. After release the player field is null, and the next getInstance call
 * builds a fresh instance.
 */
package com.aliyun.demo.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 播放音乐管理器（单例类）
 */
public class MusicManager {

    //当前播放音乐的路径
    private String mCurrentPlayingPath;

    /**
     * Created in the constructor; release sets it to null, after which only getDuration, isPlaying
     * and release check for null.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Playback window in milliseconds, where -1 means not set; rePlay and seekToStartPosition
     * treat -1 as 0, and onError hands both values to the retry.
     */
    private int  mMusicStartPosition =-1,mMusicStopPosition=-1;

    /**
     * Retries left after player errors; onError lowers it and each successful prepare restores it
     * to 3.
     */
    private int mRetryCount = 3;

    public int getmMusicStartPosition() {
        return mMusicStartPosition;
    }

    public void setmMusicStartPosition(int mMusicStartPosition) {
        this.mMusicStartPosition = mMusicStartPosition;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }


    public String getCurrentPlayingPath() {
        return mCurrentPlayingPath;
    }

    public void setCurrentPlayingPath(String currentPlayingPath) {
        mCurrentPlayingPath = currentPlayingPath;
    }

    private static MusicManager mInstance;
    /**
     * Double-checked lazy creation that locks on the Object class; release clears mInstance, so a
     * later call builds a new player.
     */
    public static MusicManager getInstance() {
        if (mInstance == null) {
            synchronized(Object.class) {
                if (mInstance == null) {
                    mInstance = new MusicManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sets the stream type and builds the two shared listeners; only the error listener is
     * attached here, while each play method attaches the prepared listener after starting to
     * prepare.
     */
    private MusicManager() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.reset();
        mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mRetryCount = 3 ;
                // A start of -1 means no offset was requested, so playback begins at the start of
                // the track.
                if(mMusicStartPosition != -1) mp.seekTo(mMusicStartPosition);
                mp.start();
            }
        };

        mOnErrorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With the count at 3, three errors in a row give three retries of the same path
                // and window, and a fourth gets no retry. Returning true marks the error as
                // handled, so MediaPlayer does not go on to call the completion listener.
                if(mRetryCount>0){
                    mRetryCount-- ;
                    if(!TextUtils.isEmpty(mCurrentPlayingPath)) {
                        // Clearing the path makes play reset and prepare the player again.
                        String path = mCurrentPlayingPath;
                        mCurrentPlayingPath = null;
                        play(path,mMusicStartPosition,mMusicStopPosition);
                    }
                    return true;
                }

                return true;
            }
        };
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
    }

    public void reset() {
        mMediaPlayer.reset();
    }

    /**
     * Only prints its exceptions, so callers can't tell whether the source was accepted; if it
     * wasn't, the player stays idle and a following prepareAsync throws IllegalStateException.
     */
    public void setDataSource(String path) {
        try {
            mMediaPlayer.setDataSource(path);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    /**
     * Blocking counterpart of prepareAsync; its exceptions are only printed.
     */
    public void prepare() {
        try {
            mMediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 播放某个音乐
     * @param path 音乐路径
     */
    public void play(String path){
        try{
            // Returns quietly for an empty path or a missing file. This variant first clears the
            // playback window, so the track plays from its beginning, and it loops through rePlay
            // on completion.
            if(!TextUtils.isEmpty(path)){
                File file = new File(path);
                if(file!=null&&file.exists()){
                    mMusicStartPosition=-1;
                    mMusicStopPosition=-1;
                    // For the same path, a track that is playing is left alone and one that isn't
                    // is started without preparing it again. A different path stops the old track
                    // and reports onStop before loading.
                    if(mCurrentPlayingPath != null){
                        if(mCurrentPlayingPath.equals(path)){
                            if(mMediaPlayer.isPlaying())
                                return;
                            mMediaPlayer.start() ;
                            if(mOnPlayStateChangeListener!=null)
                                mOnPlayStateChangeListener.onStart();
                            return ;
                        }else{
                            mMediaPlayer.stop();
                            if(mOnPlayStateChangeListener!=null)
                                mOnPlayStateChangeListener.onStop();
                        }
                    }
                    // The path is stored before preparing so the error listener can retry it; the
                    // catch below clears it again.
                    mCurrentPlayingPath = path;
                    mMediaPlayer.reset();
                    setDataSource(path);
                    prepareAsync();
                    mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
                    // On completion rePlay seeks back and starts again, so the track repeats until
                    // stopped.
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            rePlay() ;
                        }
                    });
                }
            }

        }catch(Exception e){
            e.printStackTrace();
            // With the path cleared, the next play call loads the file fresh instead of taking the
            // resume branch.
            mCurrentPlayingPath = null;
        }
    }

    private MediaPlayer.OnPreparedListener mOnPreparedListener;

    private MediaPlayer.OnErrorListener mOnErrorListener;

    /**
     * 播放某个音乐
     * @param musicPath 音乐路径
     * @param musicStartPosition 音乐存放开始位置（单位:毫秒;不小于0）
     * @param musicStopPosition 音乐停摆位置（单位:毫秒；不大于音乐总时长）
     */
    public void play(String musicPath, int musicStartPosition,int musicStopPosition) {
        // Same flow as play(String), but keeps the given start and stop positions for the prepared
        // listener and rePlay, and a resumed track first seeks to musicStartPosition. No
        // completion listener is set here.
        if (TextUtils.isEmpty(musicPath)) {
            return;
        }
        File file = new File(musicPath);
        if (file != null && file.exists()) {

            mMusicStartPosition   = musicStartPosition;
            mMusicStopPosition    = musicStopPosition;

            if (mCurrentPlayingPath != null) {
                if (mCurrentPlayingPath.equals(musicPath)) {
                    if(mMediaPlayer.isPlaying()){
                        return;
                    }else{
                        mMediaPlayer.seekTo(musicStartPosition) ;
                        mMediaPlayer.start() ;
                        if(mOnPlayStateChangeListener!=null)
                            mOnPlayStateChangeListener.onStart();
                        return ;
                    }
                } else {
                    mMediaPlayer.stop();
                    if (mOnPlayStateChangeListener != null) mOnPlayStateChangeListener.onStop();
                }
            }
            mCurrentPlayingPath = musicPath;
            mMediaPlayer.reset();
            setDataSource(musicPath);
            try {
                prepareAsync();
            } catch (IllegalStateException e) {
                // The data source was rejected, so there is no track to prepare.
                e.printStackTrace();
                mCurrentPlayingPath = null;
                return;
            }
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);

        }
    }

    /**
     * 播放某个音乐
     *
     * @param musicPath 音乐路径
     * @param musicStartPosition 音乐存放开始位置（单位:毫秒;不小于0）
     * @param musicStopPosition  音乐停摆位置（单位:毫秒；不大于音乐总时长）
     */
    public void play_music(String musicPath, int musicStartPosition, int musicStopPosition) {
        // Unlike play, this always reloads the file even when the path matches, so the track
        // restarts from musicStartPosition through the prepared listener. A track that is playing
        // is stopped and reported through onStop first.
        Log.d("lzl","musicStartPosition"+musicStartPosition);
        if (TextUtils.isEmpty(musicPath)) {
            return;
        }
        File file = new File(musicPath);
        if (file != null && file.exists()) {


            mMusicStartPosition = musicStartPosition;
            mMusicStopPosition = musicStopPosition;

            if (mCurrentPlayingPath != null) {
                if(mMediaPlayer.isPlaying()){
                    mMediaPlayer.stop();
                    if (mOnPlayStateChangeListener != null) mOnPlayStateChangeListener.onStop();
                }
            }
            mCurrentPlayingPath = musicPath;
            mMediaPlayer.reset();
            setDataSource(musicPath);
            prepareAsync();
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        }
    }

    /**
     * Restarts the current track without preparing it again; does nothing when no path is set.
     */
    public void rePlay(){
        Log.d("lzl","rePlay="+mMusicStartPosition);
        Log.d("lzl",
                "rePlay mCurrentPlayingPath" + mCurrentPlayingPath + " ; mMusicStartPosition : " + mMusicStartPosition + " ;");
        if(!TextUtils.isEmpty(mCurrentPlayingPath)){
            int duration = mMediaPlayer.getDuration() ;
            // A start at or past the end falls back to 0; for example, a start of 5000 with a
            // duration of 4000 plays from 0.
            if(mMusicStartPosition >= duration) mMusicStartPosition = 0 ;
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(mMusicStartPosition == -1 ? 0 : mMusicStartPosition) ;
                Log.d("lzl","rePlay currentPosition : "+ mMediaPlayer.getCurrentPosition()+"  ; duration : "+mMediaPlayer.getDuration()) ;
            mMediaPlayer.start() ;
          if(mOnPlayStateChangeListener!=null)
                mOnPlayStateChangeListener.onStart();
        }
    }

    /**
     * Rewinds to the start position and leaves the player paused, without telling the listener.
     */
    public void seekToStartPosition() {
        if(!TextUtils.isEmpty(mCurrentPlayingPath)){
            mMediaPlayer.seekTo(mMusicStartPosition == -1 ? 0 : mMusicStartPosition) ;
            mMediaPlayer.pause();
        }
    }

    /**
     * Starts the player in its current state and reports onStart; it doesn't check whether a track
     * is loaded.
     */
    public void resume() {
        mMediaPlayer.start();
        if (mOnPlayStateChangeListener != null) mOnPlayStateChangeListener.onStart();
    }

    public void stop() {

        // State is cleared only if the player was playing; a paused track keeps its path and
        // window, so a later play with that path resumes it.
        if(mMediaPlayer.isPlaying()){
            mMediaPlayer.stop() ;
            if(mOnPlayStateChangeListener!=null)
                mOnPlayStateChangeListener.onStop();
            mMusicStartPosition =    -1 ;
            mMusicStopPosition  =    -1 ;
            mCurrentPlayingPath =     null ;
        }

    }
    public void  pause(){
        // Doesn't notify the state listener.
        if(mMediaPlayer.isPlaying()){
            mMediaPlayer.pause();
        }
    }

    /**
     * Stops and frees the player, clears the track state and drops the singleton, so mMediaPlayer
     * is null afterwards and getInstance must be called again.
     */
    public void release(){
        if(mMediaPlayer!=null){
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop() ;
                if(mOnPlayStateChangeListener!=null)
                    mOnPlayStateChangeListener.onStop();
            }
            mMediaPlayer.reset() ;
            mMediaPlayer.release() ;
            mMediaPlayer = null ;

            mMusicStartPosition =    -1 ;
            mMusicStopPosition  =    -1 ;
            mCurrentPlayingPath =    null ;
        }
        mInstance = null ;
    }

    /**
     * 获取音乐总时长
     */
    public int getDuration(){

        // Returns -1 once release has set the player to null.
        return mMediaPlayer!=null ? mMediaPlayer.getDuration() : -1;
    }

    /**
     * 获取音乐当前时长
     */
    public int getCurrentPosition(){

        // Reports 0 whenever the player isn't playing, paused included.
        return mMediaPlayer.isPlaying() ? mMediaPlayer.getCurrentPosition() : 0 ;
    }

    /**
     * 当前音乐是否正在播放着？
     */
    public boolean isPlaying(){
        return mMediaPlayer!=null? mMediaPlayer.isPlaying():false;
    }

    /**
     * 音乐播放状态改变监听器
     */
    public void setOnPlayStateChangeListener(OnPlayStateChangeListener l){

        // Holds one listener; a new call replaces the old one, and null turns notifications off.
        mOnPlayStateChangeListener = l ;
    }

    /**
     * 音乐播放状态改变监听器
     * 包括：开始播放、停止播放
     * @see MusicManager#play(String, int, int)
     */
    public interface OnPlayStateChangeListener{

        /**
         * Called when play resumes a track, and from rePlay and resume.
         */
        void onStart();

        /**
         * Called when a track that is playing is stopped, or when play or play_music replaces the
         * current path.
         */
        void onStop();

    }

    private OnPlayStateChangeListener mOnPlayStateChangeListener ;



}
