package com.melbenex.imagepickers.data;

/**
 * How many items the picker lets the user choose.
 */
public enum ImagePickType {
    /** Several items, up to the options' maximum. */
    MUTIL
}
