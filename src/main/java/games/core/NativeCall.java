/*
 * Bridges Java to native game code: each run method wraps its native call in a Runnable posted to
 * CoreActivity's GL thread, so the native side runs on that thread whatever thread the caller was
 * on, such as SDK callbacks or the messaging service.
 */
package games.core;

public class NativeCall {

    public static void runSendBroadCastGameEvent(final GAME_EVENT_ID gameEventId) {
        // Needs CoreActivity.getShareInstance() to be set; otherwise this throws
        // NullPointerException on the caller's thread.
        CoreActivity.getShareInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SendBroadCastGameEvent(gameEventId.getValue());
            }
        });
    }

    public static void runSendBroadCastGameEvent(final GAME_EVENT_ID gameEventId, final String strContent) {
        CoreActivity.getShareInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SendBroadCastGameEvent(gameEventId.getValue(), strContent);
            }
        });
    }

    /**
     * The array reference is captured, not copied, so the caller must not change it before the
     * task runs.
     */
    public static void runCompleteDownloadImage(final byte[] byteArray, final String strImageUrl) {
        CoreActivity.getShareInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                CompleteDownloadImage(byteArray, strImageUrl);
            }
        });
    }

    public static void runUpdateDeviceInfo(final String strDeviceInfo) {
        CoreActivity.getShareInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                UpdateDeviceInfo(strDeviceInfo);
            }
        });
    }

    private static native void SendBroadCastGameEvent(int gameEventId);
    private static native void SendBroadCastGameEvent(int gameEventId, String content);
    private static native void CompleteDownloadImage(byte[] byteArray, String strImageUrl);
    private static native void UpdateDeviceInfo(String strDeviceInfo);
}
