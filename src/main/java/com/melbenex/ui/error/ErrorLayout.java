/*
 * Builds its own view tree in code, a centered column of a ProgressBar over a gray TextView on
 * white, so it needs no layout file. setErrorType then picks which of them show and whether taps
 * count. Taps are gated by mClickEnable: only the error and no-data states set it, and only then
 * does onClick forward a tap to the listener. Every constructor ends in the loading state, and
 * setErrorMessage replaces the text only until the next setErrorType.
 */
package com.melbenex.ui.error;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it has nothing to show: a spinner while loading, a message on a network
 * error or when there is no data. A tap in the error and no-data states goes to the listener
 * set with {@link #setOnLayoutClickListener}, which usually loads again.
 */
public class ErrorLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Values for setErrorType; any other number acts like HIDE_LAYOUT.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private static final String TEXT_ERROR = "网络出错，点击重试";
    private static final String TEXT_NODATA = "暂无数据";

    private ProgressBar mLoading;
    private TextView mMessage;
    private OnClickListener mListener;
    private int mErrorState = NETWORK_LOADING;
    /**
     * Whether a tap reaches mListener; only setErrorType changes it.
     */
    private boolean mClickEnable = false;

    public ErrorLayout(Context context) {
        super(context);
        init(context);
    }

    public ErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mLoading = new ProgressBar(context);
        content.addView(mLoading, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextColor(Color.GRAY);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 12dp converted to pixels for the current screen, for example 24 px at a density of 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        mMessage.setPadding(pad, pad, pad, pad);
        content.addView(mMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setBackgroundColor(Color.WHITE);
        // Being clickable makes the layout take touches itself, so they do not reach the list it
        // covers, even while loading, when they are ignored.
        setClickable(true);
        // The layout listens to itself, so every tap passes the mClickEnable check in onClick
        // before reaching the listener given to setOnLayoutClickListener.
        super.setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    @Override
    public void onClick(View v) {
        if (mClickEnable && mListener != null) {
            mListener.onClick(v);
        }
    }

    /**
     * Listener of taps in the error and no-data states.
     */
    public void setOnLayoutClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Switches to NETWORK_ERROR, NETWORK_LOADING, NODATA or HIDE_LAYOUT.
     */
    public void setErrorType(int type) {
        mErrorState = type;
        // Made visible first; only the hide case turns it off again.
        setVisibility(View.VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                mLoading.setVisibility(View.GONE);
                mMessage.setVisibility(View.VISIBLE);
                mMessage.setText(TEXT_ERROR);
                mClickEnable = true;
                break;
            case NETWORK_LOADING:
                mLoading.setVisibility(View.VISIBLE);
                mMessage.setVisibility(View.VISIBLE);
                mMessage.setText("加载中...");
                mClickEnable = false;
                break;
            case NODATA:
                mLoading.setVisibility(View.GONE);
                mMessage.setVisibility(View.VISIBLE);
                mMessage.setText(TEXT_NODATA);
                mClickEnable = true;
                break;
            // Hiding leaves the spinner and text as they were, since every visible state sets both
            // again.
            case HIDE_LAYOUT:
            default:
                mClickEnable = false;
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Text of the current state, such as "暂无评论" for an empty comment list.
     */
    public void setErrorMessage(String msg) {
        // Null becomes empty text.
        mMessage.setText(msg == null ? "" : msg);
    }
}
