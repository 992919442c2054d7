/*
 * Stand-in for the ad SDK's rewarded videos (see com.mopub.common.MoPub): a load is served at
 * once, and showing plays the whole video at once (started, completed with a reward, closed),
 * using the loaded ad up.
 */
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class MoPubRewardedAds {
  private static MoPubRewardedAdListener listener;
  private static final Set<String> loaded = new HashSet<>();

  public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
    listener = rewardedAdListener;
  }

  public static void loadRewardedAd(String adUnitId) {
    loaded.add(adUnitId);
    if (listener != null) {
      listener.onRewardedAdLoadSuccess(adUnitId);
    }
  }

  public static boolean hasRewardedAd(String adUnitId) {
    return loaded.contains(adUnitId);
  }

  public static void showRewardedAd(String adUnitId) {
    loaded.remove(adUnitId);
    if (listener != null) {
      listener.onRewardedAdStarted(adUnitId);
      listener.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward());
      listener.onRewardedAdClosed(adUnitId);
    }
  }
}
