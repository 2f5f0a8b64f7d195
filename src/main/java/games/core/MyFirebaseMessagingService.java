package games.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import games.afoli.ShootingFrenzy.MainActivity;
import games.afoli.ShootingFrenzy.R;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any failure is logged and dropped without telling the game.
        try {
            Gson gson = new Gson();
            // getNotification() is null for data-only messages, which then have no body or title.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            String strBody = notification != null ? notification.getBody() : null;
            String strTitle = notification != null ? notification.getTitle() : null;
            String strMessageId = remoteMessage.getMessageId();
            String strData = null;

            if (remoteMessage.getData() != null) {
                if (remoteMessage.getData().size() > 0) {
                    // The data map is nested as a JSON string, so the game must parse the "data"
                    // field a second time.
                    strData = gson.toJson(remoteMessage.getData());
                }
            }

            // Example payload: {"messageId":"m1","body":"Hi","title":"T","data":"{\"k\":\"v\"}"};
            // body, title and data are left out when absent.
            Map<String, Object> mapData = new HashMap<>();
            mapData.put("messageId", strMessageId);
            mapData.put("body", strBody);
            if (strTitle != null) {
                mapData.put("title", strTitle);
            }
            if (strData != null) {
                mapData.put("data", strData);
            }

            String strJson = gson.toJson(mapData);
            NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_RECEIVED_PUSH_NOTIFICATION, strJson);
        } catch (Exception e) {
            Log.e("exeption", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
