// Stand-in for the store's PurchasesUpdatedListener: the billing service is not rebuilt here, see README.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
