// Stand-in for the ad SDK's OnUserEarnedRewardListener: the ad network is not rebuilt here, see README.
package ads;

import rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
