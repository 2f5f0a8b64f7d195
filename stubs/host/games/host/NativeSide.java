package games.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import games.core.NativeCall;

/**
 * Stand-in for the native game's side of NativeCall, which is not here: a Robolectric shadow of
 * its four native methods. It keeps every call in order where a run or a test can read it, and
 * prints one line per call.
 */
@Implements(NativeCall.class)
public class NativeSide {

    public static final class Call {
        public final String method;
        public final int eventId;
        public final String text;
        public final byte[] bytes;

        Call(String method, int eventId, String text, byte[] bytes) {
            this.method = method;
            this.eventId = eventId;
            this.text = text;
            this.bytes = bytes;
        }
    }

    public static final List<Call> calls = new ArrayList<>();

    /**
     * The contents of the events with this id, in order; null for an event sent without one.
     */
    public static List<String> events(int eventId) {
        List<String> contents = new ArrayList<>();
        for (Call call : calls) {
            if (call.method.equals("SendBroadCastGameEvent") && call.eventId == eventId) contents.add(call.text);
        }
        return contents;
    }

    private static void record(String method, int eventId, String text, byte[] bytes) {
        calls.add(new Call(method, eventId, text, bytes));
        System.out.println("native: " + method + (eventId >= 0 ? " " + eventId : "")
                + (text != null ? " " + text : "") + (bytes != null ? " (" + bytes.length + " bytes)" : ""));
    }

    @Implementation
    protected static void SendBroadCastGameEvent(int gameEventId) {
        record("SendBroadCastGameEvent", gameEventId, null, null);
    }

    @Implementation
    protected static void SendBroadCastGameEvent(int gameEventId, String content) {
        record("SendBroadCastGameEvent", gameEventId, content, null);
    }

    @Implementation
    protected static void CompleteDownloadImage(byte[] byteArray, String strImageUrl) {
        record("CompleteDownloadImage", -1, strImageUrl, byteArray);
    }

    @Implementation
    protected static void UpdateDeviceInfo(String strDeviceInfo) {
        record("UpdateDeviceInfo", -1, strDeviceInfo, null);
    }
}
