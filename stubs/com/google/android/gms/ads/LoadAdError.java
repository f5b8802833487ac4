// Stand-in for the ad SDK's LoadAdError: the ad network is not rebuilt here, see README.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
