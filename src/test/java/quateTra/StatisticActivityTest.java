/*
 * Checks the statistics screen: a grid of the eleven letter records, buying locked letters with
 * score points, and toggling which open letters are selected. It also checks the 50-point video
 * bonus, both through the rewarded ad and, with ads removed, granted at once and followed by a
 * cooldown. Each test clears the database and starts the menu to seed records. It then sets level
 * 1, ads on and no cooldown in the static FullscreenActivity fields the screen reads. A click on a
 * cell's statBack image is followed by a looper idle so posted updates can land.
 */
package quateTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vladimir.quateTra.R;

import data.StatRecord;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StatisticActivityTest {

    @Before
    public void setUp() {
        Restart.forgetDatabase();
        Robolectric.setupActivity(FullscreenActivity.class);
        FullscreenActivity.level = 1;
        FullscreenActivity.adsRemoved = false;
        // A zero cooldown leaves the video button usable at start.
        FullscreenActivity.videoCooldown = 0;
    }

    private static StatisticActivity open() {
        StatisticActivity activity = Robolectric.setupActivity(StatisticActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View item(StatisticActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rv_stat);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only visible cells can be reached this way.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void click(StatisticActivity activity, int position) {
        item(activity, position, R.id.statBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Drawable drawable, int id) {
        // Drawables loaded from one resource share a constant state, so this equality identifies
        // the resource shown.
        return drawable.getConstantState().equals(
                RuntimeEnvironment.getApplication().getDrawable(id).getConstantState());
    }

    private static StatRecord record(int position) {
        return FullscreenActivity.database.getLetDao().findByKey("pt" + position);
    }

    private static String score(StatisticActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void gridShowsEveryLetterWithItsStateAndColumnsByLevel() {
        StatisticActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_stat);
        assertEquals(11, list.getAdapter().getItemCount());
        // Level 1 lays the grid out in 4 columns; level 2 uses 6.
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Locked pt5 shows the price badge and a dimmed back image at alpha 100 out of 255. Open
        // pt0 has the green background, while pt5 has the plain one.
        assertTrue(shows(((ImageView) item(activity, 5, R.id.statRate)).getDrawable(), R.drawable.ratestatprice));
        assertEquals(100, ((ImageView) item(activity, 5, R.id.statBack)).getImageAlpha());
        assertTrue(shows(item(activity, 0, R.id.itemLayout).getBackground(), R.drawable.statbackgreen));
        assertTrue(shows(item(activity, 5, R.id.itemLayout).getBackground(), R.drawable.statback));

        FullscreenActivity.level = 2;
        list = open().findViewById(R.id.rv_stat);
        assertEquals(6, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void lockedLetterIsBoughtForThirtyPoints() {
        FullscreenActivity.score = 29;
        StatisticActivity activity = open();
        // 29 points are one short of the price of 30, so the click changes nothing.
        click(activity, 5);
        assertEquals(0, record(5).getState());
        assertEquals(29, FullscreenActivity.score);

        FullscreenActivity.score = 40;
        // With 40 points, buying opens and selects pt5 and leaves 40 - 30 = 10, both saved and
        // shown. The back image returns to full alpha 255.
        click(activity, 5);
        assertEquals(1, record(5).getState());
        assertEquals(1, record(5).getRevealed());
        assertEquals(10, FullscreenActivity.score);
        assertEquals(10, FullscreenActivity.preferences.getInt("Score", 0));
        assertEquals("10", score(activity));
        assertEquals(255, ((ImageView) item(activity, 5, R.id.statBack)).getImageAlpha());
    }

    @Test
    public void openLetterIsDeselectedWhileMoreThanTwoAreSelected() {
        StatisticActivity activity = open();
        // A click on an open, selected letter deselects it, and a second click selects it again.
        click(activity, 0);
        assertEquals(0, record(0).getRevealed());
        click(activity, 0);
        assertEquals(1, record(0).getRevealed());

        // Five letters start selected. Clicks on 2 and 3 leave three selected, so 4 can still be
        // dropped, which leaves 0 and 1. A click on 1 then does not deselect it, because only two
        // remain.
        click(activity, 2);
        click(activity, 3);
        click(activity, 4);
        assertEquals(0, record(4).getRevealed());
        click(activity, 1);
        assertEquals(1, record(1).getRevealed());
    }

    @Test
    public void videoButtonGivesFiftyThroughTheRewardedAd() {
        FullscreenActivity.score = 30;
        StatisticActivity activity = open();
        // The reward is granted during the click: 30 + 50 = 80, shown at once.
        activity.findViewById(R.id.imageButtonVideo).performClick();
        assertEquals(80, FullscreenActivity.score);
        assertEquals("80", score(activity));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.imageButtonVideo).performClick();
        // A second bonus would reach 130, yet the saved score reads 99, so the total is held at
        // 99.
        assertEquals(99, FullscreenActivity.preferences.getInt("Score", 0));
    }

    @Test
    public void withAdsRemovedBonusComesAtOnceThenCoolsDownWhileClosed() {
        FullscreenActivity.adsRemoved = true;
        FullscreenActivity.score = 10;
        // buildActivity keeps the controller, so the screen can later be paused, stopped and
        // destroyed.
        ActivityController<StatisticActivity> controller = Robolectric.buildActivity(StatisticActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View video = controller.get().findViewById(R.id.imageButtonVideo);
        assertTrue(video.isEnabled());

        // With ads removed, the 50 points come at once and the button is disabled for the
        // cooldown.
        video.performClick();
        assertEquals(60, FullscreenActivity.score);
        assertFalse(video.isEnabled());
        controller.get().findViewById(R.id.imageButtonBackSL).performClick();
        controller.pause().stop().destroy();

        // Thirty seconds pass with the screen closed. The cooldown keeps counting down meanwhile,
        // leaving between 85000 and 90000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        long left = FullscreenActivity.videoCooldown;
        assertTrue(left <= 90000 && left > 85000);
        StatisticActivity reopened = open();
        // The reopened screen shows the time left in minutes and seconds, which starts with 1: for
        // 85 to 90 s, and keeps the button disabled.
        assertTrue(((TextView) reopened.findViewById(R.id.label_ad_tw)).getText().toString().startsWith("1:"));
        assertFalse(reopened.findViewById(R.id.imageButtonVideo).isEnabled());

        // Another 91 s outlasts the at most 90 s that were left, which re-enables the button and
        // sets the cooldown to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertTrue(reopened.findViewById(R.id.imageButtonVideo).isEnabled());
        assertEquals(0, FullscreenActivity.videoCooldown);
    }
}
