// Stand-in for the ad SDK's OnUserEarnedRewardListener: the ad network is not rebuilt here, see README.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
