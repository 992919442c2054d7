/*
 * Stand-in for the ad SDK's full-screen ad (see com.mopub.common.MoPub): a load is served at once,
 * and showing reports the ad shown, then dismissed.
 */
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
  private InterstitialAdListener listener;
  private boolean ready;

  public interface InterstitialAdListener {
    void onInterstitialLoaded(MoPubInterstitial interstitial);

    void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

    void onInterstitialShown(MoPubInterstitial interstitial);

    void onInterstitialClicked(MoPubInterstitial interstitial);

    void onInterstitialDismissed(MoPubInterstitial interstitial);
  }

  public MoPubInterstitial(Activity activity, String adUnitId) {
  }

  public InterstitialAdListener getInterstitialAdListener() {
    return listener;
  }

  public void setInterstitialAdListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  public void load() {
    ready = true;
    if (listener != null) {
      listener.onInterstitialLoaded(this);
    }
  }

  public boolean isReady() {
    return ready;
  }

  public void show() {
    ready = false;
    if (listener != null) {
      listener.onInterstitialShown(this);
      listener.onInterstitialDismissed(this);
    }
  }

  public void destroy() {
    listener = null;
    ready = false;
  }
}
