// Stand-in for the ad SDK's AdError: the ad network is not rebuilt here, see README.
package com.google.android.gms.ads;

public class AdError {
}
