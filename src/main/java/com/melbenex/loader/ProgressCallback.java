package com.melbenex.loader;

/**
 * Package-private, so only types in com.melbenex.loader can implement or use it.
 */
interface ProgressCallback {
    void onProgressChanged(long bytedone, long bytesAdditional, float bytespersec_avg);
}
