package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for Google Mobile Ads' rewarded video (see MobileAds). Showing a loaded video plays it
 * through: opened, started, rewarded with MobileAds.getReward() when one is set, then closed
 * after the call returns. It follows its activity's resume, pause and destroy.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = false;
        MobileAds.load(new Runnable() {
            public void run() {
                if (destroyed) return;
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        }, new Runnable() {
            public void run() {
                if (!destroyed) listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        // The reward here comes from MobileAds.setReward; the SDK's comes from the ad unit's
        // settings.
        if (MobileAds.getReward() != null) listener.onRewarded(MobileAds.getReward());
        MobileAds.runLater(new Runnable() {
            public void run() {
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void resume(Context context) {
        paused = false;
    }

    public void pause(Context context) {
        paused = true;
    }

    public void destroy(Context context) {
        destroyed = true;
        loaded = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
