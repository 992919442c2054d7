/*
 * Stand-in for Firebase Analytics, which isn't served here. The app only takes an instance and
 * logs nothing through it, so this holds no state.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
  private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

  public static FirebaseAnalytics getInstance(Context context) {
    return INSTANCE;
  }
}
