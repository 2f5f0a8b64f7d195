/*
 * Lists the game events sent to native code, each tied to the fixed integer that NativeCall passes
 * across through getValue(), so changing a constant's number changes what the native side
 * receives.
 */
package games.core;

public enum  GAME_EVENT_ID {
    ON_SUCCESS_LOAD_GAME_DATA(1),
    ON_FAIL_SHARING_FB_PHOTO(2),
    ON_SUCCESS_SHARING_FB_PHOTO(3),
    ON_RECEIVED_LIST_PROMOTION_APPS(4),
    ON_RECEIVED_APP_SETTINGS(5),
    ON_SUCCESS_LOAD_IMAGE(6),
    ON_FAIL_LOAD_IMAGE(7),
    ON_READY_SHOW_INTERSTITAL(8),
    ON_NOT_READY_SHOW_INTERSTITIAL(9),
    ON_RECEIVED_REWARD_WATCH_VIDEO(10),
    ON_CLOSE_REWARD_WATCH_VIDEO(11),
    ON_FAIL_SHOW_REWARD_VIDEO(12),
    ON_SUCCESS_SHARE_FB_APP_LINK(13),
    ON_FAIL_SHARE_FB_APP_LINK(14),
    ON_SUCCESS_FB_APP_INVITE(15),
    ON_FAIL_FB_APP_INVITE(16),
    ON_RECEIVED_REMOTE_TOKEN(17),
    ON_SUCCESS_AUTHEN_PLAYER(18),
    /**
     * Uses 200, outside the 1 to 18 run.
     */
    ON_RECEIVED_PUSH_NOTIFICATION(200);


    private int value;

    private GAME_EVENT_ID(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
