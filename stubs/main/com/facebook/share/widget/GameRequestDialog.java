package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

/**
 * Stand-in for the Facebook SDK's game request dialog (see FacebookDialogBase): the message goes
 * into EXTRA_MESSAGE.
 */
public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    public static final String EXTRA_MESSAGE = "message";

    public GameRequestDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void putContent(Intent intent, GameRequestContent content) {
        intent.putExtra(EXTRA_MESSAGE, content.getMessage());
    }

    @Override
    public Result read(Intent data) {
        // Empty here; the Facebook SDK's result carries the request id and recipients.
        return new Result();
    }

    public static final class Result {
    }
}
