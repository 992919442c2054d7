/* Stand-in for the ad SDK's reward of a watched video (see MoPub); the app reads nothing of it. */
package com.mopub.common;

public final class MoPubReward {
}
