package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the game engine's activity (cocos2d-x), which is not rebuilt here. There is no GL
 * view and no GL thread, so runOnGLThread runs the task on the calling thread.
 */
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
