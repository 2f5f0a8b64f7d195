package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's log-in: it starts the service's log-in screen for result, with
 * the asked permissions in EXTRA_PERMISSIONS and a request code of its own.
 */
public class LoginManager {
    public static final String EXTRA_PERMISSIONS = "permissions";
    private static LoginManager instance;

    private final int requestCode = FacebookDialogBase.newRequestCode();

    public static LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(FacebookDialogBase.ACTION_SCREEN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, requestCode);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, callback, new CallbackManagerImpl.ResultReader<LoginResult>() {
            public LoginResult read(Intent data) {
                // Empty here, and no current token is set; the Facebook SDK's result carries the
                // new access token and permissions.
                return new LoginResult();
            }
        });
    }
}
