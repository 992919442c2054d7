/*
 * Stand-in for the ad SDK's entry point (com.mopub), an ad service that isn't served here and
 * isn't rebuilt: initialising finishes at once, and the ads of com.mopub.mobileads are served at
 * once, so every branch of the app's ad code runs.
 */
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

public final class MoPub {
  public static void initializeSdk(Context context, SdkConfiguration configuration,
      SdkInitializationListener listener) {
    if (listener != null) {
      listener.onInitializationFinished();
    }
  }

  public static void onCreate(Activity activity) {
  }

  public static void onDestroy(Activity activity) {
  }
}
