/* Stand-in for the ad SDK's start settings (see MoPub): nothing here reads them. */
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public final class SdkConfiguration {
  public static final class Builder {
    public Builder(String adUnitId) {
    }

    public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
      return this;
    }

    public SdkConfiguration build() {
      return new SdkConfiguration();
    }
  }
}
