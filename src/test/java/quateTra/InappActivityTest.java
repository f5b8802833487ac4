/*
 * Opens the shop screen after the menu has filled FullscreenActivity.skuDetailsMap, then checks
 * the labels and states of its two buy buttons. Ownership is reported by calling the menu's
 * onPurchasesUpdated with an OK result and a Purchase whose JSON lists one product id. That call
 * is expected to update the static ad flags read when InappActivity is created. Each test starts
 * from a cleared database with both flags false.
 */
package quateTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.vladimir.quateTra.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InappActivityTest {

    private FullscreenActivity menu;

    @Before
    public void setUp() {
        Restart.forgetDatabase();
        menu = Robolectric.setupActivity(FullscreenActivity.class);
        // Runs work the menu posted during start before any shop is opened.
        shadowOf(Looper.getMainLooper()).idle();
        FullscreenActivity.adsRemoved = false;
        // These are set after the menu start, so they are the values in force when the shop opens.
        FullscreenActivity.adsRemovedPlus = false;
    }

    private static String text(InappActivity shop, int id) {
        // A button label shows either a price or a status string.
        return ((Button) shop.findViewById(id)).getText().toString();
    }

    // only test code reports a purchase
    private void owned(String sku) throws Exception {
        // Wraps one product id in the JSON a Purchase is built from, together with an OK response
        // code.
        menu.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productIds\":[\"" + sku + "\"]}", "")));
    }

    @Test
    public void showsBothPricesAndABuyStaysUnpaid() {
        InappActivity shop = Robolectric.setupActivity(InappActivity.class);
        String price = FullscreenActivity.skuDetailsMap.get("adv_remove_plus_01").getPrice();
        // buyButton shows the price of adv_remove_plus_00, and buyButton_01 shows the price of
        // adv_remove_plus_01.
        assertEquals(FullscreenActivity.skuDetailsMap.get("adv_remove_plus_00").getPrice(), text(shop, R.id.buyButton));
        assertEquals(price, text(shop, R.id.buyButton_01));

        // A click that completes no purchase leaves both flags false and the button unchanged and
        // enabled.
        shop.findViewById(R.id.buyButton_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FullscreenActivity.adsRemoved || FullscreenActivity.adsRemovedPlus);
        assertEquals(price, text(shop, R.id.buyButton_01));
        assertTrue(shop.findViewById(R.id.buyButton_01).isEnabled());
    }

    @Test
    public void ownedProductsReadDoneAndMissingPricesReadError() throws Exception {
        String done = menu.getString(R.string.purchase_done);
        // Owning _00 marks only its own button done. adsRemovedPlus stays false, so that flag is
        // tied to _01.
        owned("adv_remove_plus_00");
        InappActivity shop = Robolectric.setupActivity(InappActivity.class);
        assertEquals(done, text(shop, R.id.buyButton));
        assertEquals(FullscreenActivity.skuDetailsMap.get("adv_remove_plus_01").getPrice(), text(shop, R.id.buyButton_01));
        assertFalse(FullscreenActivity.adsRemovedPlus);

        // With _01 reported as well, both buttons read done.
        owned("adv_remove_plus_01");
        shop = Robolectric.setupActivity(InappActivity.class);
        assertEquals(done, text(shop, R.id.buyButton));
        assertEquals(done, text(shop, R.id.buyButton_01));

        FullscreenActivity.adsRemoved = false;
        FullscreenActivity.adsRemovedPlus = false;
        // With both flags cleared and the product map emptied, the shop finds no prices. The first
        // button then reads the error string and the second is disabled.
        FullscreenActivity.skuDetailsMap.clear();
        shop = Robolectric.setupActivity(InappActivity.class);
        assertEquals(menu.getString(R.string.purchase_error), text(shop, R.id.buyButton));
        assertFalse(shop.findViewById(R.id.buyButton_01).isEnabled());
    }
}
