/*
 * Opens the settings dialog from the menu's settings button. It checks that OK copies the four
 * switches into static FullscreenActivity fields and saved preferences, while Cancel discards the
 * changes. It also checks that the brush colour row appears only once the plus product is reported
 * owned. A colour pick must be applied on OK but dropped on Cancel, even if the dialog is later
 * reopened and confirmed.
 */
package quateTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

    private FullscreenActivity menu;

    @Before
    public void setUp() {
        Restart.forgetDatabase();
        menu = Robolectric.setupActivity(FullscreenActivity.class);
        // The test starts without purchases, so the brush row is hidden at first.
        FullscreenActivity.adsRemoved = false;
        FullscreenActivity.adsRemovedPlus = false;
    }

    private Dialog open() {
        menu.findViewById(R.id.buttonSettings).performClick();
        // Returns the most recently shown dialog, which is the one the click just opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void okSavesAndReloadsTheSwitchesAndCancelDropsChanges() {
        Dialog dialog = open();
        // Toggling each switch once flips all four defaults. Sound and guides start on; random
        // letters and smaller letters start off.
        for (int id : new int[] {R.id.sound_switch, R.id.random_switch, R.id.smaller_switch, R.id.guides_switch}) {
            ((SwitchCompat) dialog.findViewById(id)).toggle();
        }
        // OK closes the dialog and saves each flag under its sett_ key. Each getBoolean default
        // below is the opposite of the expected value, so a missing key would fail the test.
        dialog.findViewById(R.id.sett_buttonOk).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(FullscreenActivity.soundEnabled || FullscreenActivity.guidesEnabled);
        assertTrue(FullscreenActivity.letRandomEnabled && FullscreenActivity.smallerEnabled);
        assertFalse(FullscreenActivity.preferences.getBoolean("sett_sound", true));
        assertTrue(FullscreenActivity.preferences.getBoolean("sett_let_random", false));
        assertTrue(FullscreenActivity.preferences.getBoolean("sett_smaller", false));
        assertFalse(FullscreenActivity.preferences.getBoolean("sett_guides", true));

        dialog = open();
        ((SwitchCompat) dialog.findViewById(R.id.sound_switch)).toggle();
        // Cancel after a toggle leaves both the field and the saved value as the earlier OK left
        // them.
        dialog.findViewById(R.id.sett_buttonCancel).performClick();
        assertFalse(FullscreenActivity.soundEnabled);
        assertFalse(FullscreenActivity.preferences.getBoolean("sett_sound", true));
    }

    @Test
    public void brushRowShowsWithThePlusPurchaseAndKeepsTheChosenColour() throws Exception {
        Dialog dialog = open();
        // Without the plus purchase the brush row is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.brushColorLL).getVisibility());
        dialog.findViewById(R.id.sett_buttonCancel).performClick();

        // the store reports the plus purchase
        menu.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productIds\":[\"adv_remove_plus_01\"]}", "")));
        // The plus purchase also sets adsRemoved.
        assertTrue(FullscreenActivity.adsRemoved);

        dialog = open();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.brushColorLL).getVisibility());
        // Picking red and confirming makes the red value the current brush colour.
        dialog.findViewById(R.id.sett_brush_red).performClick();
        dialog.findViewById(R.id.sett_buttonOk).performClick();
        assertEquals(FullscreenActivity.BrushColor.b_red.value, FullscreenActivity.currentBrushColor);

        // a cancelled pick is not saved by a later OK
        dialog = open();
        dialog.findViewById(R.id.sett_brush_green).performClick();
        dialog.findViewById(R.id.sett_buttonCancel).performClick();
        // Reopening and confirming without touching the swatches must keep red. This shows the
        // green pick was not carried over from the cancelled dialog.
        open().findViewById(R.id.sett_buttonOk).performClick();
        assertEquals(FullscreenActivity.BrushColor.b_red.value, FullscreenActivity.currentBrushColor);
    }
}
