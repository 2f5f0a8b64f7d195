package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

/**
 * Stand-in for the Facebook SDK's share dialog (see FacebookDialogBase): a link goes into
 * EXTRA_LINK, a photo's bitmap into EXTRA_PHOTO.
 */
public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_PHOTO = "photo";

    public ShareDialog(Activity activity) {
        super(activity);
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // Always true here for any content type; the Facebook SDK checks whether the app or web
        // dialog supports that type.
        return true;
    }

    @Override
    protected void putContent(Intent intent, ShareContent content) {
        if (content instanceof ShareLinkContent) {
            intent.putExtra(EXTRA_LINK, String.valueOf(((ShareLinkContent) content).getContentUrl()));
        } else {
            intent.putExtra(EXTRA_PHOTO, ((SharePhotoContent) content).getPhotos().get(0).getBitmap());
        }
    }

    @Override
    public Sharer.Result read(Intent data) {
        return new Sharer.Result();
    }
}
