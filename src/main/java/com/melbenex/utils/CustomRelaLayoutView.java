package com.melbenex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells its listener when the soft keyboard opens or closes, judged from its own
 * height change (the window resizes for the keyboard): state 1 shown, state 0 hidden.
 */
public class CustomRelaLayoutView extends RelativeLayout {
    private static final int KEYBORD_HIDE = 0;
    private static final int KEYBORD_SHOW = 1;

    private KeyBordStateListener keyBordStateListener;

    public CustomRelaLayoutView(Context context) {
        super(context);
    }

    public CustomRelaLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelaLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyBordStateListener(KeyBordStateListener listener) {
        this.keyBordStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || oldw != w || keyBordStateListener == null) {
            return;
        }
        // A change of more than a quarter of the height is the keyboard, not a bar appearing.
        int threshold = Math.max(oldh, h) / 4;
        if (oldh - h > threshold) {
            keyBordStateListener.stateChange(KEYBORD_SHOW);
        } else if (h - oldh > threshold) {
            keyBordStateListener.stateChange(KEYBORD_HIDE);
        }
    }

    public interface KeyBordStateListener {
        void stateChange(int state);
    }
}
