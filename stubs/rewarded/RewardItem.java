// Stand-in for the ad SDK's RewardItem: the ad network is not rebuilt here, see README.
package rewarded;

public class RewardItem {
}
