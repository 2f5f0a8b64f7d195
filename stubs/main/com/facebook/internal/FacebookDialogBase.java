package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

/**
 * Stand-in for the Facebook SDK's dialogs: show starts the service's screen (ACTION_SCREEN) for
 * result, with the content in the intent's extras and a request code of this dialog's own.
 */
public abstract class FacebookDialogBase<CONTENT, RESULT> implements CallbackManagerImpl.ResultReader<RESULT> {
    public static final String ACTION_SCREEN = "com.facebook.FacebookActivity";
    private static int nextRequestCode = 0xface;

    private final Activity activity;
    private final int requestCode = newRequestCode();

    protected FacebookDialogBase(Activity activity) {
        this.activity = activity;
    }

    public static int newRequestCode() {
        return nextRequestCode++;
    }

    public void show(CONTENT content) {
        Intent intent = new Intent(ACTION_SCREEN);
        putContent(intent, content);
        activity.startActivityForResult(intent, requestCode);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, callback, this);
    }

    protected abstract void putContent(Intent intent, CONTENT content);
}
