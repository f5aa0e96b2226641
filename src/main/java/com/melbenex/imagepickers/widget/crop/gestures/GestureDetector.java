/*
 * Takes MotionEvents, reports whether a scale or drag is underway, and hands gestures to a
 * registered listener.
 */
package com.melbenex.imagepickers.widget.crop.gestures;

import android.view.MotionEvent;

/**
 * The interface definition for GestureDetector
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
