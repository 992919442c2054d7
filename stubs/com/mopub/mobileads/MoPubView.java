/*
 * Stand-in for the ad SDK's banner view (see com.mopub.common.MoPub): an empty view that reports
 * a banner loaded as soon as one is asked for.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MoPubView extends View {
  private BannerAdListener listener;

  public interface BannerAdListener {
    void onBannerLoaded(MoPubView banner);

    void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

    void onBannerClicked(MoPubView banner);

    void onBannerExpanded(MoPubView banner);

    void onBannerCollapsed(MoPubView banner);
  }

  public MoPubView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setBannerAdListener(BannerAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    if (listener != null) {
      listener.onBannerLoaded(this);
    }
  }

  public void destroy() {
    listener = null;
  }
}
