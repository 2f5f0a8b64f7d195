package games.core.basegameutils;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The engine's activity with a Play Games sign-in helper. It does not sign in by itself: the
 * subclass decides when, and hears the outcome through the listener methods.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity implements GameHelper.GameHelperListener {

    protected GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new GameHelper(this);
        // Must follow construction. Until setup runs, the helper's listener is null, and a
        // connection callback would throw.
        mHelper.setup(this);
    }

    public boolean isSignedIn() {
        // mHelper is null before onCreate, so this throws if called earlier.
        return mHelper.isSignedIn();
    }

    protected void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }
}
