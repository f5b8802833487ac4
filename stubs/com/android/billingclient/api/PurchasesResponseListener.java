// Stand-in for the store's PurchasesResponseListener: the billing service is not rebuilt here, see README.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
