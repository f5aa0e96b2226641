package com.melbenex.imagepickers.widget.crop.gestures;

/**
 * The interface definition for OnGestureListener
 */
public interface OnGestureListener {

    /**
     * Called by the scale gesture detector to indicate that a scale gesture is in progress.
     * @param scaleFactor float
     * @param focusX float
     * @param focusY float
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Called by the drag gesture detector to indicate that a drag gesture is in progress.
     * @param dx float
     * @param dy float
     */
    void onDrag(float dx, float dy);

    /**
     * Called by the fling gesture detector to indicate that a fling gesture has occurred.
     * @param velocityX float
     * @param velocityY float
     * @param startX float
     * @param startY float
     */
    void onFling(float startX, float startY, float velocityX,
                 float velocityY);
}
