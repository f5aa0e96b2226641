/* Stand-in for the Qiniu streaming SDK (not served): receives the push state, on the main thread. */
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
