/*
 * Hosts the game in a single Android activity and serves as the bridge between the game code and
 * platform services: ads, leaderboards, sharing, remote config, push tokens, analytics and saved
 * preferences. onCreate stores the running activity in the static _shareInstance, and every static
 * entry point depends on it, so none of them may be called before onCreate has run. Most static
 * methods are called from the game side; they post their work to the UI thread and send results
 * back through NativeCall broadcast events. Pending leaderboard scores live in static fields
 * guarded by the CoreActivity.class lock until a signed-in submit clears them.
 */
package games.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.AnyRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import games.afoli.ShootingFrenzy.R;
import games.core.basegameutils.BaseGameActivity;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The game-services sign-in lifecycle comes from BaseGameActivity through mHelper, isSignedIn,
 * beginUserInitiatedSignIn and the onSignIn callbacks overridden below.
 */
public class CoreActivity extends BaseGameActivity {
    private final String TAG = getClass().getSimpleName();


    /**
     * Set in onCreate and never cleared. Each static helper dereferences it, so any call made
     * before onCreate fails with a NullPointerException.
     */
    private static CoreActivity _shareInstance = null;

    private final static String  NETWORK_ERROR = "Có lỗi trong khi tải dữ liệu. Bạn hãy kiểm tra lại kết nối internet và thử lại sau.";
    private final static String  INAPP_USER_CANCEL = "Mua bán đã bị huỷ bỏ.";
    private final static String  BUY_INAPP_ERROR = "Có lỗi xảy ra. Xin bạn vui lòng thử lại sau.";

    private static final int RC_SIGN_IN = 9001;
    private static final int RC_UNUSED = 5001;
    private static final int RC_RESOLVE = 5000;
    private final static String IS_AUTO_CONNECT_GAME_SERVICES = "isAutoConnectGameServices";
    private static final String prefName = "prefShootingFrenzy";
    /**
     * Loading overlay shown from onCreate. It stays up until requestGetGameData dismisses it after
     * the saved game data has been read.
     */
    public static Dialog loader_dialog;
    private static boolean _isEmulator = false;
    private static String _deviceId;
    static final int REQUEST_LEADERBOARD        = 10001;
    /**
     * Pending best endless score. It holds the highest value submitted since the last successful
     * submit, and 0 means nothing is pending.
     */
    static double totalScore = 0;
    /**
     * Pending time-trial score. It holds the lowest value submitted since the last successful
     * submit, and 0 means nothing is pending.
     */
    static long timeTrialScore = 0;

    public static final String REMOTE_KEY_APP_SETTING = "APP_SETTING_ANDROID";
    public static final String REMOTE_KEY_LIST_PROMOTION_APPS = "LIST_PROMOTION_ANDROID";
    /**
     * Created when the class loads. onCreate adds the defaults, and loadRemoteConfig fetches and
     * reads it.
     */
    public static FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    //Interstitial id
    public static final String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String REWARD_VIDEO_UNIT_ID = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";

    public static CoreActivity getShareInstance() {
        return _shareInstance;
    }

    public RelativeLayout relativeBannerLayout;
    /**
     * Chooses the parent edge the banner aligns to. setShowAdsPosition may change it before the
     * banner exists, and initializeAdmobBanner then uses that value.
     */
    public boolean isAdsOnTop = true;
    public InterstitialAd interstitial = null;
    public AdView adView = null;
    public RewardedVideoAd rewardAdView = null;
    /**
     * Set when an interstitial load fails. It tells checkForInterstitialShowStatus to start a new
     * load instead of waiting on one that will not finish.
     */
    private static boolean isInterstitialLoadFailed = false;
    private static boolean isRewardedVideoLoadFailed = false;
    /**
     * Read once in onCreate from the saved auto-connect flag. onStart and onStop only drive
     * mHelper when it is true.
     */
    private static boolean isLoggedGameServices = false;


    private String strPushToken;

    /**
     * All four preference helpers use one private file named by prefName. commit writes
     * synchronously and its result is ignored.
     */
    private void saveBoolValueForKey(String strKey, boolean value) {
        SharedPreferences prefs = _shareInstance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(strKey, value);
        editor.commit();
    }

    private boolean getBoolValueForKey(String strKey) {
        SharedPreferences prefs = _shareInstance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(strKey, false);
    }

    private void saveStringValueForKey(String strKey, String value) {
        SharedPreferences prefs = _shareInstance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(strKey, value);
        editor.commit();
    }

    private String getStringValueForKey(String strKey) {
        SharedPreferences prefs = _shareInstance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // A missing key returns an empty string rather than null.
        return prefs.getString(strKey, "");
    }


    /**
     * Yes finishes the activity and then calls System.exit(0), which ends the whole process, not
     * only this screen. No only closes the dialog.
     */
    private void showExitGameMessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.quit_game_title));
        alertDialogBuilder.setMessage(getResources().getString(R.string.quit_game_message)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        _shareInstance.finish();
                        System.exit(0);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    @Override
    public void onBackPressed() {
        showExitGameMessage();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public static String getDeviceID() {
        // Null until onCreate has filled it from DeviceID.
        return _deviceId;
    }

    public static String getNetworkName() {
        return "";
    }


    public static void openURL(final String strUrl) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
                _shareInstance.startActivity(browserIntent);
            }
        });
    }


    public static void showTellFriends() {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                // Passing null as the number leaves the address extra empty, so the messaging app
                // opens with the body filled in and no recipient.
                CoreActivity.sendSMS("2 Hình 1 Chữ - Chơi là có Lộc.\nDownload: https://play.google.com/store/apps/details?id=" + _shareInstance.getPackageName(), null);
            }
        });
    }

    public static void sendSMS(String content, String number) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", number);
                smsIntent.putExtra("sms_body", content);
                _shareInstance.startActivity(smsIntent);
            }
        });
    }

    /**
     * The market URI uses this app's own package name; strPackageName is not used in building it.
     */
    public static void showRateApp(final String strPackageName) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                Uri uri = Uri.parse("market://details?id=" + _shareInstance.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    _shareInstance.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // no store app available; ignore
                }
            }
        });
    }

    public static void openDeveloperAppStorePage(final String developerId) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                // developerId is parsed as a complete URI, so callers must pass a full link rather
                // than a bare id.
                Uri uri = Uri.parse(developerId);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                _shareInstance.startActivity(goToMarket);

            }
        });
    }

    public static void shareAppLinkOnFaceBook() {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                String appLink = "https://play.google.com/store/apps/details?id=" + _shareInstance.getPackageName();
                FacebookHelper.getShareInstance().shareAppLink(appLink);
            }
        });
    }

    public final static Uri getUriToResource(@NonNull Context context,
                                             @AnyRes int resId)
            throws Resources.NotFoundException {
        Resources res = context.getResources();
        return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        res.getResourcePackageName(resId)
                        + '/' + res.getResourceTypeName(resId)
                        + '/' + res.getResourceEntryName(resId));
    }


    public static void postToTwitter(final String strCaption) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                String appLink = "https://play.google.com/store/apps/details?id=" + _shareInstance.getPackageName();

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Subject, text and image all go into one ACTION_SEND intent, and the target app
                // decides which extras it shows.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "#ShootingFrenzy - No1 shooting Egg Shoot Dynamite puzzle game 2017.");

                final String strContent = strCaption + "\n" + appLink;
                shareIntent.putExtra(Intent.EXTRA_TEXT, strContent);
                Uri imageUri = getUriToResource(_shareInstance, R.drawable.app_icon);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                // This setType replaces the text/plain type set above, so activities are matched
                // as image/png handlers.
                shareIntent.setType("image/png");
                // Grants the receiving app read access to the resource URI in EXTRA_STREAM.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                // Lists the activities that can take this share. The first one whose class name
                // equals the composer activity name becomes an explicit target, so the share opens
                // there without a picker.
                List<ResolveInfo> activityList = _shareInstance.getPackageManager().queryIntentActivities(shareIntent, 0);
                boolean isPosted = false;
                for (ResolveInfo app : activityList) {
                    if (("com.twitter.android.composer.ComposerActivity").equals(app.activityInfo.name)) {
                        final ActivityInfo activity = app.activityInfo;
                        final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                        shareIntent.setComponent(name);
                        _shareInstance.startActivity(shareIntent);
                        isPosted = true;
                        break;
                    }
                }

                if (!isPosted) {
                    // When no activity matched, the same intent goes out implicitly and the system
                    // picks the handler.
                    _shareInstance.startActivity(shareIntent);
                }
            }
        });
    }


    /**
     * Sends the same caption, store link and icon as postToTwitter, but always as an implicit
     * intent with no preferred target.
     */
    public static void shareNow(final String strCaption) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                String appLink = "https://play.google.com/store/apps/details?id=" + _shareInstance.getPackageName();

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "#ShootingFrenzy - No1 shooting Egg Shoot Dynamite puzzle game 2017.");

                final String strContent = strCaption + "\n" + appLink;
                shareIntent.putExtra(Intent.EXTRA_TEXT, strContent);
                Uri imageUri = getUriToResource(_shareInstance, R.drawable.app_icon);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                shareIntent.setType("image/png");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                _shareInstance.startActivity(shareIntent);
            }
        });

    }

    /**
     * Stores data as given under keyName in the shared preference file. The write runs on the UI
     * thread, so a read queued afterwards through runOnUiThread sees it.
     */
    public static void saveEncryptGameData(final String keyName, final String data) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                _shareInstance.saveStringValueForKey(keyName, data);
            }
        });

    }

    /**
     * The read returns an empty string when nothing was saved. The loader is dismissed before the
     * data event is sent, and sendDeviceToken then checks whether the push token changed.
     */
    public static void requestGetGameData(final String keyName) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                loader_dialog.dismiss();
                String strData = _shareInstance.getStringValueForKey(keyName);
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_SUCCESS_LOAD_GAME_DATA, strData);
                _shareInstance.sendDeviceToken();
            }
        });

    }

    public static void requestRemoteConfig() {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                _shareInstance.loadRemoteConfig();
            }
        });

    }

    public static void saveRemoteToken() {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                // Stores the current token under KEY_REMOTE_TOKEN, which is the value
                // sendDeviceToken compares against.
                _shareInstance.saveStringValueForKey(KEY_REMOTE_TOKEN, _shareInstance.getDeviceToken());
            }
        });

    }


    public static void loadImageFromUrl(final String strImageUrl) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                // Only onLoadingComplete is overridden, so a failed or cancelled load never
                // reaches NativeCall. The loader must already be initialised, which
                // imageLoaderConfigure does in onCreate.
                imageLoader.loadImage(strImageUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value has no effect. The native side
                        // receives PNG bytes along with the URI it asked for.
                        loadedImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        NativeCall.runCompleteDownloadImage(byteArray, imageUri);
                    }
                });
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader is shown before anything else so it covers startup until the game data has
        // been loaded.
        loader_dialog = new Dialog(this, R.style.Loader);
        loader_dialog.setContentView(R.layout.loader);
        loader_dialog.show();

        // Must be assigned before the preference, banner and native helpers that follow, because
        // they read _shareInstance.
        _shareInstance = this;
        DeviceID.context = this;
        // DeviceID reads its context from a static field, so that field is set first.
        _deviceId = DeviceID.getID();
        String strClientInfo = getClientDeviceInfoJson();
        NativeCall.runUpdateDeviceInfo(strClientInfo);

        FacebookHelper.getShareInstance().initializeFacebook(this);
        imageLoaderConfigure();


        // Empty defaults make both remote keys read as empty until a fetch is activated, and
        // loadRemoteConfig skips empty values.
        Map<String, Object> defaultConfig = new HashMap<>();
        defaultConfig.put(REMOTE_KEY_APP_SETTING, "");
        defaultConfig.put(REMOTE_KEY_LIST_PROMOTION_APPS, "");


        mFirebaseRemoteConfig.setDefaults(defaultConfig);
        initializeAdmobBanner(false);
        createInterstitialAds();
        initializeRewardedVideoAds();

        // Game services only auto-connect in onStart if a sign-in has succeeded before, since
        // onSignInSucceeded is the only place this flag is saved as true.
        isLoggedGameServices = getBoolValueForKey(IS_AUTO_CONNECT_GAME_SERVICES);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onResume() {
        // The rewarded-video instance follows the activity lifecycle. Pause, resume and destroy
        // are forwarded to it, guarded for the case where it was never created.
        if (rewardAdView != null) {
            rewardAdView.resume(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (rewardAdView != null) {
            rewardAdView.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (rewardAdView != null) {
            rewardAdView.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Without a prior successful sign-in, mHelper is not started here. The player must connect
        // through logInToGamePlayServices or the sign-in prompt.
        if (isLoggedGameServices) {
            mHelper.onStart(this);
        }


    }

    @Override
    protected void onStop() {
        super.onStop();

        if (isLoggedGameServices) {
            mHelper.onStop();
        }
    }


    /**
     * Collects device facts into a map for the native side. The version values are fixed constants
     * here, not read from the installed package.
     */
    private Map<String, Object> getClientDeviceInfo() {
        final int versionCode = 3;
        final String versionName = "1.0.2";
        String deviceModel = android.os.Build.MODEL;
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        Map<String, Object> clientInfoMap = new HashMap<String, Object>();
        clientInfoMap.put("platform", "ANDROID");
        clientInfoMap.put("UID", _deviceId);
        clientInfoMap.put("appVer", versionName);
        clientInfoMap.put("buildVer", Integer.toString(versionCode));
        clientInfoMap.put("os", Integer.toString(sdkVersion));
        clientInfoMap.put("deviceName", deviceModel);
        Root rootModel = new Root();
        clientInfoMap.put("jailBroken", rootModel.isDeviceRooted());
        clientInfoMap.put("language", Locale.getDefault().getLanguage());
        clientInfoMap.put("country", Locale.getDefault().getCountry());
        Calendar calendar = new GregorianCalendar();
        TimeZone timeZone = calendar.getTimeZone();
        // The raw offset leaves out daylight saving and is converted from milliseconds to seconds.
        // For example, UTC+7 gives 25200000 / 1000 = 25200.
        int gmtOffset = timeZone.getRawOffset() / 1000;
        clientInfoMap.put("timeZone", gmtOffset);
        return clientInfoMap;
    }

    public String getClientDeviceInfoJson() {
        Map<String, Object> clientInfoMap = getClientDeviceInfo();
        Gson gson = new Gson();
        // Gson turns the map into a flat JSON object. The rooted check stays a boolean and
        // timeZone stays a number.
        return gson.toJson(clientInfoMap);
    }

    public String getDeviceToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Sends the token event only when the current token is non-null and differs, ignoring case,
     * from the one last saved by saveRemoteToken. An equal token sends nothing.
     */
    public void sendDeviceToken() {
        String strToken = getDeviceToken();
        String savedToken = getStringValueForKey(KEY_REMOTE_TOKEN);
        if (savedToken == null || (strToken != null && !strToken.equalsIgnoreCase(savedToken))) {
            NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_RECEIVED_REMOTE_TOKEN, strToken);
        }
    }

    private void imageLoaderConfigure() {

        // Images are cached both in memory and on disk by default, so loading the same URL again
        // can be served from the cache.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).build();


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Facebook handling is tried first. When it returns true the base Activity result handling
        // runs; otherwise the result goes to the game-services helper.
        if (FacebookHelper.getShareInstance().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            mHelper.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * The context must be an Activity, or the cast throws. The result starts from DisplayMetrics,
     * which can leave out system bars, and is replaced by the full physical size where the API
     * level allows.
     */
    static Point getWindowSize(Context context) {
        WindowManager w = ((Activity) context).getWindowManager();
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        // includes window decorations (statusbar bar/menu bar)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
		try {
			// From API 14 up to, but not including, 17, the raw size comes from hidden methods
			// called by reflection. Any failure keeps the metrics values.
			widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(d);
			heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(d);
			} catch (Exception ignored) {
			}

        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            try {
                Point realSize = new Point();
                // On API 17 and later getRealSize fills realSize. Reflection is used here too, and
                // any exception keeps the earlier values.
                Display.class.getMethod("getRealSize", Point.class).invoke(d, realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;
            } catch (Exception ignored) {
            }

        return new Point(widthPixels, heightPixels);
    }

    /**
     * With no banner yet, only the flag is stored and initializeAdmobBanner uses it later. With a
     * banner, the view is detached and added back only when the side actually changes.
     */
    public static void setShowAdsPosition(final boolean isOnTop) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                if (_shareInstance.adView != null) {

                    if (_shareInstance.isAdsOnTop != isOnTop) {
                        _shareInstance.isAdsOnTop = isOnTop;
                        _shareInstance.relativeBannerLayout.removeAllViews();

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Top or bottom alignment is chosen from the new flag, and the banner is
                        // centred horizontally either way.
                        layoutParams.addRule(_shareInstance.isAdsOnTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        _shareInstance.relativeBannerLayout.addView(_shareInstance.adView, layoutParams);
                        _shareInstance.relativeBannerLayout.refreshDrawableState();
                        _shareInstance.adView.postInvalidate();

                        // Hiding and showing the banner again makes it lay out and draw at its new
                        // place.
                        _shareInstance.adView.setVisibility(View.GONE);
                        _shareInstance.adView.setVisibility(View.VISIBLE);

                    }


                } else {
                    _shareInstance.isAdsOnTop = isOnTop;
                }


            }
        });

    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder()
                .build();
    }

    private void initializeAdmobBanner(boolean isAdsOnTop) {
        Point screenSize = getWindowSize(this);
        // The banner is created only for tall screens. For example, 1920x1080 gives 1.78 and
        // 1280x800 gives 1.6, both at least 1.54; 1024x768 gives 1.33, and any landscape size
        // gives less than 1, so no banner and no relativeBannerLayout are created.
        float fRatio = (1.0f * screenSize.y) / screenSize.x;
        if (fRatio >= 1.54) {
            // Create an ad.
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(BANNER_AD_UNIT_ID);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("adView", "onAdLoaded");

                    // Toggling visibility after a load makes the banner draw at once.
                    adView.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("adView", "onAdFailedToLoad");
                }

                @Override
                public void onAdClosed() {
                    Log.d("adView", "onAdClosed");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.d("adView", "onAdLeftApplication");
                }

                @Override
                public void onAdOpened() {
                    Log.d("adView", "onAdOpened");
                }
            });

            relativeBannerLayout = new RelativeLayout(this); //our banner view goes in here

            RelativeLayout.LayoutParams fullScreenLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This reads the isAdsOnTop field through _shareInstance, so the parameter has no
            // effect. A position set earlier through setShowAdsPosition applies here.
            layoutParams.addRule(_shareInstance.isAdsOnTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            relativeBannerLayout.addView(adView, layoutParams);

            // Hook it all up
            this.addContentView(relativeBannerLayout, fullScreenLayoutParams);

            // Start loading the ad in the background.
            adView.loadAd(getAdRequest());
        }

    }

    ///interstitial admob
    private void createInterstitialAds() {
        // Clears the failure flag on every recreation, so an earlier failure does not trigger an
        // extra reload.
        isInterstitialLoadFailed = false;
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(INTERSTITIAL_UNIT_ID);
        interstitial.loadAd(getAdRequest());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isInterstitialLoadFailed = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isInterstitialLoadFailed = true;
            }

            // The next interstitial starts loading as soon as one closes or sends the user out of
            // the app, so one is usually ready for the next check.
            @Override
            public void onAdClosed() {
                interstitial.loadAd(getAdRequest());
            }

            @Override
            public void onAdLeftApplication() {
                interstitial.loadAd(getAdRequest());
            }
        });
    }

    /**
     * With isNeedConfirm true, the game always gets exactly one event: ready when an ad is loaded,
     * and not ready otherwise. When not ready, a failed load is retried and a missing ad object is
     * created, so a later check can succeed.
     */
    public static void checkForInterstitialShowStatus(final boolean isNeedConfirm) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                if (_shareInstance.interstitial != null) {
                    if (_shareInstance.interstitial.isLoaded()) {
                        if (isNeedConfirm) {
                            NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_READY_SHOW_INTERSTITAL);
                        }
                        return;
                    } else if (isInterstitialLoadFailed) {
                        isInterstitialLoadFailed = false;
                        _shareInstance.interstitial.loadAd(_shareInstance.getAdRequest());
                    }
                } else {
                    _shareInstance.createInterstitialAds();
                }
                if (isNeedConfirm) {
                    NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_NOT_READY_SHOW_INTERSTITIAL);
                }
            }
        });

    }

    /**
     * Does nothing when no interstitial is loaded. Callers wanting feedback should call
     * checkForInterstitialShowStatus first.
     */
    public static void showInterstitialAds() {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                if (_shareInstance.interstitial != null) {
                    if (_shareInstance.interstitial.isLoaded()) {
                        _shareInstance.interstitial.show();
                    }
                }
            }
        });

    }

    private void initializeRewardedVideoAds() {
        // Returns the shared rewarded-video instance for this activity. The listener is attached
        // before the first load so every load result is seen.
        rewardAdView = MobileAds.getRewardedVideoAdInstance(this);
        rewardAdView.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("", "onRewardedVideoAdLoaded");
                isRewardedVideoLoadFailed = false;
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("", "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d("", "onRewardedVideoAdClosed");
                // Sends the close event and then starts the next load, so another video can be
                // ready for the next showRewardedVideo call.
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_CLOSE_REWARD_WATCH_VIDEO);
                rewardAdView.loadAd(REWARD_VIDEO_UNIT_ID, getAdRequest());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                try {
                    Log.d("", "onRewarded");
                    // The reward amount goes to the game as a decimal string. Any exception while
                    // sending is swallowed, so the listener itself never throws.
                    NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_RECEIVED_REWARD_WATCH_VIDEO, Integer.toString(rewardItem.getAmount()));
                } catch (Exception ex) {
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.d("", "onRewardedVideoAdFailedToLoad");
                isRewardedVideoLoadFailed = true;
            }
        });


        rewardAdView.loadAd(REWARD_VIDEO_UNIT_ID, getAdRequest());
    }


    /**
     * Each path other than a successful show sends ON_FAIL_SHOW_REWARD_VIDEO. After a failed load,
     * a reload is also started; with no instance, one is created. Either way a later call can
     * succeed.
     */
    public static void showRewardedVideo() {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                if (_shareInstance.rewardAdView != null) {
                    if (_shareInstance.rewardAdView.isLoaded()) {
                        _shareInstance.rewardAdView.show();

                    } else if (isRewardedVideoLoadFailed) {
                        isRewardedVideoLoadFailed = false;
                        _shareInstance.rewardAdView.loadAd(REWARD_VIDEO_UNIT_ID, _shareInstance.getAdRequest());
                        NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_SHOW_REWARD_VIDEO);
                    } else {
                        NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_SHOW_REWARD_VIDEO);
                    }
                } else {
                    _shareInstance.initializeRewardedVideoAds();
                    NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_SHOW_REWARD_VIDEO);
                }


            }
        });


    }

    public void loadRemoteConfig() {

        // 3600 * 12 = 43200 seconds. A fetch within that window of the previous one may be
        // answered from the cache.
        long cacheExpiration = 3600 * 12; // 12 hours in seconds.

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Fetched values take effect only when the fetch succeeds. Otherwise
                            // the reads below see the last activated values or the empty defaults.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        FirebaseRemoteConfigValue promoAppValue = mFirebaseRemoteConfig.getValue(REMOTE_KEY_LIST_PROMOTION_APPS);
                        String strPromoAppValue = promoAppValue.asString();

                        // Empty strings are not sent, so with only the defaults the game receives
                        // neither event.
                        if (strPromoAppValue != null && strPromoAppValue.length() > 0) {
                            NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_RECEIVED_LIST_PROMOTION_APPS, strPromoAppValue);
                        }

                        FirebaseRemoteConfigValue appSettingValue = mFirebaseRemoteConfig.getValue(REMOTE_KEY_APP_SETTING);
                        String strAppSettingValue = appSettingValue.asString();
                        if (strAppSettingValue != null && strAppSettingValue.length() > 0) {
                            NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_RECEIVED_APP_SETTINGS, strAppSettingValue);
                        }


                    }
                });
    }

    /***********************************
     * Login/out google play game service
     *****************************************/

    private static final boolean IS_SAMSUNG_STORE = false;


    private static final String KEY_REMOTE_TOKEN = "token";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_FANPAGE_ID = "fanPageId";
    private static final String KEY_LIKE_FANPAGE = "likeFanPage";
    private static final String KEY_RATE_APP = "rateApp";


    /**
     * Starts the game-services connection by hand. When it succeeds, onSignInSucceeded saves the
     * auto-connect flag for later starts.
     */
    public static void logInToGamePlayServices() {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                _shareInstance.mHelper.onStart(_shareInstance);
            }
        });

    }

    /**
     * Scores of 0 or less are ignored. Leaderboard 0 keeps the highest pending value and any other
     * id keeps the lowest, with fractions truncated. For example, time-trial submits of 42.7, 50
     * and 30 leave 42, then 42, then 30 pending.
     */
    public static void submitScore(int leaderBoard, float scoreResult) {
        if (scoreResult <= 0) return;
        synchronized (CoreActivity.class) {
            if (0 == leaderBoard) {
                if (totalScore < scoreResult)
                    totalScore = scoreResult;
            } else {
                if (timeTrialScore == 0 || timeTrialScore > (long) scoreResult)
                    timeTrialScore = (long) scoreResult;
            }
        }

        // The pending scores are updated on the calling thread, but they are read and reset on the
        // UI thread, both under the lock on CoreActivity.class. Each one is set back to 0 only
        // after a successful-path submit, so a signed-out player keeps the best pending value
        // until sign-in.
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                // When signed in, both pending scores are submitted together, whichever board
                // triggered the call.
                if (_shareInstance.isSignedIn()) {
                    synchronized (CoreActivity.class) {
                        if (totalScore > 0) {
                            String strLeaderBoard = _shareInstance.getString(R.string.game_leaderboard_endless_puzzle_id);
                            Games.Leaderboards.submitScore(_shareInstance.mHelper.getApiClient(),
                                    strLeaderBoard, (long) totalScore);
                            totalScore = 0;
                        }
                        if (timeTrialScore > 0) {
                            String strLeaderBoard = _shareInstance.getString(R.string.game_leaderboard_time_trial_id);
                            Games.Leaderboards.submitScore(_shareInstance.mHelper.getApiClient(),
                                    strLeaderBoard, (long) timeTrialScore);
                            timeTrialScore = 0;
                        }
                    }

                    // This toast appears whenever the player is signed in, even if nothing was
                    // pending.
                    Toast.makeText(_shareInstance, _shareInstance.getResources().getString(R.string.score_submited), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(_shareInstance, _shareInstance.getResources().getString(R.string.log_in_to_submit_score), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * leaderBoardId is not used. Signed-in players always get the list of all leaderboards, and
     * others are offered a sign-in prompt.
     */
    public static void showLeaderBoard(int leaderBoardId) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {
                if (_shareInstance.isSignedIn()) {
                    Intent leaderboardIntent = Games.Leaderboards.getAllLeaderboardsIntent(_shareInstance.mHelper.getApiClient());
                    _shareInstance.startActivityForResult(leaderboardIntent, REQUEST_LEADERBOARD);
                } else {
                    _shareInstance.showNotLoginGameMessage(_shareInstance.getResources().getString(R.string.not_log_in));
                }
            }
        });

    }


    public void showNotLoginGameMessage(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Info");
        alertDialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Yes starts the interactive sign-in from the base activity; the result
                        // arrives in onSignInSucceeded or onSignInFailed.
                        beginUserInitiatedSignIn();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    // Handle the result of the sign-in flow


    @Override
    public void onSignInFailed() {
        Log.d(TAG, "onSignInFailed");
        Toast.makeText(_shareInstance, _shareInstance.getString(R.string.gamehelper_sign_in_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSignInSucceeded() {
        // Saving this flag makes the next onCreate set isLoggedGameServices, so onStart reconnects
        // on its own.
        saveBoolValueForKey(IS_AUTO_CONNECT_GAME_SERVICES, true);
        NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_SUCCESS_AUTHEN_PLAYER);
        // Flushes any scores kept while signed out, using the same lock and reset rules as
        // submitScore, with one toast per submitted board.
        synchronized (CoreActivity.class) {
            if (totalScore > 0) {
                String strLeaderBoard = _shareInstance.getString(R.string.game_leaderboard_endless_puzzle_id);
                Games.Leaderboards.submitScore(_shareInstance.mHelper.getApiClient(),
                        strLeaderBoard, (long) totalScore);
                Toast.makeText(_shareInstance, _shareInstance.getResources().getString(R.string.score_submited), Toast.LENGTH_SHORT).show();
                totalScore = 0;
            }
            if (timeTrialScore > 0) {
                String strLeaderBoard = _shareInstance.getString(R.string.game_leaderboard_time_trial_id);
                Games.Leaderboards.submitScore(_shareInstance.mHelper.getApiClient(),
                        strLeaderBoard, (long) timeTrialScore);
                Toast.makeText(_shareInstance, _shareInstance.getResources().getString(R.string.score_submited), Toast.LENGTH_SHORT).show();
                timeTrialScore = 0;
            }
        }

    }

    /**
     * The event name is passed through unchanged, with itemName and value as the standard
     * item-name and value parameters. mFirebaseAnalytics is only set in onCreate.
     */
    public static void logFirebaseAnalyticsEvent(final String eventTypeName, final String itemName, final long value) {
        _shareInstance.runOnUiThread(new Runnable() {
            public void run() {

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
                bundle.putLong(FirebaseAnalytics.Param.VALUE, value);
                _shareInstance.mFirebaseAnalytics.logEvent(eventTypeName, bundle);


            }
        });

    }

}
