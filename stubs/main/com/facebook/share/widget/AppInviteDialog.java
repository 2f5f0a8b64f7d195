package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.AppInviteContent;

/**
 * Stand-in for the Facebook SDK's app invite dialog (see FacebookDialogBase): the URLs go into
 * EXTRA_APP_LINK_URL and EXTRA_PREVIEW_IMAGE_URL.
 */
public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, AppInviteDialog.Result> {
    public static final String EXTRA_APP_LINK_URL = "app_link_url";
    public static final String EXTRA_PREVIEW_IMAGE_URL = "preview_image_url";

    public AppInviteDialog(Activity activity) {
        super(activity);
    }

    public static boolean canShow() {
        // Always true here; the Facebook SDK checks whether its app or web fallback can show this
        // dialog.
        return true;
    }

    @Override
    protected void putContent(Intent intent, AppInviteContent content) {
        intent.putExtra(EXTRA_APP_LINK_URL, content.getApplinkUrl());
        intent.putExtra(EXTRA_PREVIEW_IMAGE_URL, content.getPreviewImageUrl());
    }

    @Override
    public Result read(Intent data) {
        return new Result();
    }

    public static final class Result {
    }
}
