/*
 * Stand-in for the Qiniu streaming SDK (not served): no camera is opened and nothing is encoded or
 * pushed. The manager walks the states the push would report, on the main thread and in order:
 * prepare() -> PREPARING; resume() (the camera "opens") -> READY; startStreaming() with an rtmp
 * publish URL set and the camera open -> CONNECTING, STREAMING; stopStreaming() while streaming ->
 * SHUTDOWN. After destroy() every call refuses and nothing more is reported.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {

    private final Context context;
    private final AspectFrameLayout previewFrame;
    private final GLSurfaceView previewView;
    private final AVCodecType codecType;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private StreamingStateChangedListener stateListener;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private CameraStreamingSetting.FaceBeautySetting faceBeautySetting;
    private boolean prepared;
    private boolean cameraOpen;
    private int cameraId;
    private boolean lightOn;
    private boolean streaming;
    private boolean pictureStreaming;
    private volatile boolean destroyed;

    public MediaStreamingManager(Context context, AspectFrameLayout previewFrame, GLSurfaceView previewView,
                                 AVCodecType codecType) {
        this.context = context;
        this.previewFrame = previewFrame;
        this.previewView = previewView;
        this.codecType = codecType;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.stateListener = listener;
    }

    private void report(final StreamingState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                StreamingStateChangedListener listener = stateListener;
                if (!destroyed && listener != null) {
                    listener.onStateChanged(state, null);
                }
            }
        });
    }

    public synchronized boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        if (destroyed || setting == null || profile == null) {
            return false;
        }
        this.cameraSetting = setting;
        this.profile = profile;
        this.cameraId = setting.getCameraId();
        this.faceBeautySetting = setting.getFaceBeautySetting();
        prepared = true;
        report(StreamingState.PREPARING);
        return true;
    }

    /** Opens the camera (reports READY). */
    public synchronized boolean resume() {
        if (destroyed || !prepared) {
            return false;
        }
        if (!cameraOpen) {
            cameraOpen = true;
            report(StreamingState.READY);
        }
        return true;
    }

    /** Closes the camera; a running push keeps its state until stopStreaming(). */
    public synchronized void pause() {
        cameraOpen = false;
        lightOn = false;
    }

    public synchronized void setStreamingProfile(StreamingProfile profile) {
        if (profile != null) {
            this.profile = profile;
        }
    }

    public synchronized boolean startStreaming() {
        if (destroyed || !prepared || !cameraOpen || profile == null || profile.getPublishUrl() == null) {
            return false;
        }
        if (streaming) {
            return true;
        }
        streaming = true;
        report(StreamingState.CONNECTING);
        report(StreamingState.STREAMING);
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        pictureStreaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    /** While streaming, switches between the camera picture and the profile's still picture. */
    public synchronized boolean togglePictureStreaming() {
        if (destroyed || !streaming) {
            return false;
        }
        pictureStreaming = !pictureStreaming;
        return true;
    }

    public synchronized boolean switchCamera() {
        if (destroyed || !cameraOpen) {
            return false;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        lightOn = false;
        return true;
    }

    /** Only the back camera has a light. */
    public synchronized boolean turnLightOn() {
        if (destroyed || !cameraOpen || cameraId != Camera.CameraInfo.CAMERA_FACING_BACK) {
            return false;
        }
        lightOn = true;
        return true;
    }

    public synchronized boolean turnLightOff() {
        if (destroyed || !cameraOpen) {
            return false;
        }
        lightOn = false;
        return true;
    }

    public synchronized void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        this.faceBeautySetting = setting;
    }

    /** Stops background-music playback into the push (none plays here). */
    public void stopPlayback() {
    }

    public synchronized void destroy() {
        destroyed = true;
        streaming = false;
        cameraOpen = false;
        lightOn = false;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
