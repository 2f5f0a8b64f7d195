package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's sharer (see widget.ShareDialog).
 */
public interface Sharer {
    class Result {
    }
}
