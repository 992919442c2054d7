/* Stand-in for the ad SDK's error codes (see com.mopub.common.MoPub): its ads never fail. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
