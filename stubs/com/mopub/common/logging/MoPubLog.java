/* Stand-in for the ad SDK's log settings (see com.mopub.common.MoPub). */
package com.mopub.common.logging;

public final class MoPubLog {
  public enum LogLevel { INFO }
}
