// Stand-in for the ad SDK's RewardedAdLoadCallback: the ad network is not rebuilt here, see README.
package rewarded;

import ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
