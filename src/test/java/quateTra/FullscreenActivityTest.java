/*
 * Starts the menu activity on a cleared database and checks what its first start places in the
 * static fields of FullscreenActivity: eleven letter records, the score, four settings, the brush
 * colour, two product details and the ads flag. A second test then checks that a later start keeps
 * records and a score changed in between. The level two button is also checked to set the static
 * level and start GameActivity.
 */
package quateTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vladimir.quateTra.R;

import data.StatRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {

    @Before
    public void setUp() {
        Restart.forgetDatabase();
    }

    @Test
    public void firstStartSeedsLettersLoadsSettingsAndStartsLevelTwo() {
        FullscreenActivity activity = Robolectric.setupActivity(FullscreenActivity.class);
        // Runs queued main-looper work, so anything the activity posted during start has finished
        // before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(11, FullscreenActivity.letterCount);
        for (int i = 0; i < FullscreenActivity.letterCount; i++) {
            StatRecord record = FullscreenActivity.database.getLetDao().findByKey("pt" + i);
            // Only pt0 to pt4 are expected to be seeded open and revealed. The other six letters
            // start locked and hidden.
            int open = (i < 5) ? 1 : 0;
            assertEquals(open, record.getState());
            assertEquals(open, record.getRevealed());
        }
        assertEquals(0, FullscreenActivity.score);
        assertTrue(FullscreenActivity.soundEnabled && FullscreenActivity.guidesEnabled);
        assertFalse(FullscreenActivity.letRandomEnabled || FullscreenActivity.smallerEnabled);
        assertEquals(FullscreenActivity.BrushColor.b_black.value, FullscreenActivity.currentBrushColor);
        // The map holds the two products that InappActivityTest later reads by the ids
        // adv_remove_plus_00 and adv_remove_plus_01.
        assertEquals(2, FullscreenActivity.skuDetailsMap.size());
        assertFalse(FullscreenActivity.adsRemoved);

        // The click must both set the static level to 2 and start GameActivity. The started intent
        // is checked by its class name.
        activity.findViewById(R.id.buttonLevel2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, FullscreenActivity.level);
    }

    @Test
    public void secondStartKeepsChangedRecordsAndScore() {
        Robolectric.setupActivity(FullscreenActivity.class);
        StatRecord record = FullscreenActivity.database.getLetDao().findByKey("pt7");
        record.setState(1);
        record.setRate(4);
        FullscreenActivity.database.getLetDao().update(record);
        // commit, unlike apply, writes the score synchronously, so the second start is sure to
        // read 42.
        FullscreenActivity.preferences.edit().putInt("Score", 42).commit();

        // The second setup runs the same start code again. Seeding must not overwrite existing
        // rows, so pt7 keeps state 1 and rate 4.
        Robolectric.setupActivity(FullscreenActivity.class);

        StatRecord kept = FullscreenActivity.database.getLetDao().findByKey("pt7");
        assertEquals(1, kept.getState());
        assertEquals(4, kept.getRate());
        assertEquals(42, FullscreenActivity.score);
    }
}
