// Stand-in for the ad SDK's RewardItem: the ad network is not rebuilt here, see README.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
