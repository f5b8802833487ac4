// Stand-in for the ad SDK's AdError: the ad network is not rebuilt here, see README.
package ads;

public class AdError {
}
