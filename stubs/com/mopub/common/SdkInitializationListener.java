/* Stand-in for the ad SDK's start listener (see MoPub). */
package com.mopub.common;

public interface SdkInitializationListener {
  void onInitializationFinished();
}
