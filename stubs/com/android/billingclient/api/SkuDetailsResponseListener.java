// Stand-in for the store's SkuDetailsResponseListener: the billing service is not rebuilt here, see README.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
