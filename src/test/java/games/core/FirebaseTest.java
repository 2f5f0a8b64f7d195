/*
 * Covers saved game data, push token delivery, remote config, analytics logging, and turning push
 * messages into JSON for the native side. Results reach the game as events whose contents the
 * tests compare, some only after idle lets asynchronous work finish.
 */
package games.core;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FirebaseTest extends GameTestBase {

    @Test
    public void savedGameDataLoadsAndOutlivesTheActivity() {
        CoreActivity.saveEncryptGameData("save", "{\"level\":3}");
        CoreActivity.requestGetGameData("save");
        // The loader shown at start-up must be hidden once a data request is made.
        assertFalse(CoreActivity.loader_dialog.isShowing());
        // Restarting drops the first request's event, so both listed events come after it: the
        // save outlives the activity, and a key never saved loads as an empty string.
        startMainActivity();
        CoreActivity.requestGetGameData("save");
        CoreActivity.requestGetGameData("never saved");
        assertEquals(asList("{\"level\":3}", ""), events(GAME_EVENT_ID.ON_SUCCESS_LOAD_GAME_DATA));
    }

    @Test
    public void pushTokenIsSentUntilSavedIgnoringCase() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // A data request also sends the push token while no token is saved.
        CoreActivity.requestGetGameData("save");
        assertEquals(asList(token), events(GAME_EVENT_ID.ON_RECEIVED_REMOTE_TOKEN));
        CoreActivity.saveRemoteToken();
        CoreActivity.requestGetGameData("save");
        assertEquals(1, events(GAME_EVENT_ID.ON_RECEIVED_REMOTE_TOKEN).size());

        // The saved token is written back in upper case; since no new event follows, the
        // comparison with the current token ignores case.
        activity.getSharedPreferences("prefShootingFrenzy", Context.MODE_PRIVATE).edit().putString("token", token.toUpperCase()).commit();
        CoreActivity.requestGetGameData("save");
        assertEquals(1, events(GAME_EVENT_ID.ON_RECEIVED_REMOTE_TOKEN).size());
    }

    @Test
    public void remoteConfigSendsPublishedValuesOnly() {
        Map<String, String> published = new HashMap<>();
        published.put("LIST_PROMOTION_ANDROID", "[\"app1\"]");
        published.put("APP_SETTING_ANDROID", "{\"ads\":true}");
        CoreActivity.mFirebaseRemoteConfig.publish(published);
        CoreActivity.requestRemoteConfig();
        // The fetch finishes asynchronously, so nothing arrives until the looper runs.
        assertTrue(events(GAME_EVENT_ID.ON_RECEIVED_LIST_PROMOTION_APPS).isEmpty());
        idle();
        assertEquals(asList("[\"app1\"]"), events(GAME_EVENT_ID.ON_RECEIVED_LIST_PROMOTION_APPS));
        assertEquals(asList("{\"ads\":true}"), events(GAME_EVENT_ID.ON_RECEIVED_APP_SETTINGS));

        // Once the published values are gone, another request sends no new events, so only keys
        // that have a value are passed on.
        CoreActivity.mFirebaseRemoteConfig.publish(Collections.<String, String>emptyMap());
        CoreActivity.requestRemoteConfig();
        idle();
        assertEquals(1, events(GAME_EVENT_ID.ON_RECEIVED_LIST_PROMOTION_APPS).size());
        assertEquals(1, events(GAME_EVENT_ID.ON_RECEIVED_APP_SETTINGS).size());
    }

    @Test
    public void analyticsEventIsLoggedWithItemAndValue() {
        CoreActivity.logFirebaseAnalyticsEvent("level_end", "level_7", 42);
        FirebaseAnalytics.Event event = last(FirebaseAnalytics.getInstance(activity).getLoggedEvents());
        assertEquals("level_end", event.name);
        assertEquals("level_7", event.params.getString(FirebaseAnalytics.Param.ITEM_NAME));
        // The score goes in as the VALUE param, read back as a long.
        assertEquals(42, event.params.getLong(FirebaseAnalytics.Param.VALUE));
    }

    @Test
    public void pushMessageReachesTheGameAsJson() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("m1", new RemoteMessage.Notification("T", "Hi"), Collections.singletonMap("k", "v")));
        JsonObject json = JsonParser.parseString(last(events(GAME_EVENT_ID.ON_RECEIVED_PUSH_NOTIFICATION))).getAsJsonObject();
        // The data map arrives as a JSON string inside the message, not as a nested object.
        assertEquals(JsonParser.parseString("{\"messageId\":\"m1\",\"body\":\"Hi\",\"title\":\"T\",\"data\":\"{\\\"k\\\":\\\"v\\\"}\"}"), json);
    }

    @Test
    public void pushMessageLeavesOutWhatIsAbsent() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("m2", new RemoteMessage.Notification(null, "Hi"), Collections.<String, String>emptyMap()));
        // A null title is left out, and so is an empty data map.
        assertEquals(JsonParser.parseString("{\"messageId\":\"m2\",\"body\":\"Hi\"}"), JsonParser.parseString(last(events(GAME_EVENT_ID.ON_RECEIVED_PUSH_NOTIFICATION))));
        service.onMessageReceived(new RemoteMessage("m3", null, Collections.singletonMap("k", "v")));
        // A message without a notification has neither title nor body.
        assertEquals(JsonParser.parseString("{\"messageId\":\"m3\",\"data\":\"{\\\"k\\\":\\\"v\\\"}\"}"), JsonParser.parseString(last(events(GAME_EVENT_ID.ON_RECEIVED_PUSH_NOTIFICATION))));
    }

}
