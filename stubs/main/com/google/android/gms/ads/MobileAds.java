package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for Google Mobile Ads, played as a plain ad network: every load completes on the main
 * thread after the call returns and is filled, unless a run or a test called failNextLoad. A
 * rewarded video gives the reward that the run or the test set with setReward, and none before.
 */
public class MobileAds {
    private static boolean failNextLoad;
    private static RewardItem reward;

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    public static void failNextLoad() {
        failNextLoad = true;
    }

    public static void setReward(int amount) {
        reward = new RewardItem(amount);
    }

    public static RewardItem getReward() {
        return reward;
    }

    /**
     * Answers a load after the call returns: filled runs when the network fills it, else failed.
     */
    public static void load(final Runnable filled, final Runnable failed) {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        runLater(fail ? failed : filled);
    }

    public static void runLater(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
