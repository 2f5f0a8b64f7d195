package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's share content (see widget.ShareDialog).
 */
public abstract class ShareContent {
}
