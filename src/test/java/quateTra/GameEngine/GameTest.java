/*
 * Drives GameActivity from start to finish. Each test resets the database and runs the menu once
 * to seed letters and load settings. It then starts a level and feeds synthetic touch strokes to
 * the MyView found inside the frame layout. After the looper is advanced past the grading delay,
 * the test checks the stored rate, the score and its saved copy, the sound played, the pen
 * settings and the interstitial timing. Level, settings and ad state reach GameActivity through
 * static FullscreenActivity fields, so each test sets them before a level starts.
 */
package quateTra.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vladimir.quateTra.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import quateTra.FullscreenActivity;
import quateTra.GameActivity;
import quateTra.StatisticActivity;
import quateTra.Restart;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Before
    public void setUp() {
        Restart.forgetDatabase();
        Robolectric.setupActivity(FullscreenActivity.class);
        // Ads are switched off here so no ad layout or interstitial interferes. The ad test turns
        // them back on itself.
        FullscreenActivity.adsRemoved = true;
    }

    private MyView startLevel(int level) {
        FullscreenActivity.level = level;
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        // Runs work posted during start, such as playing the first letter's sound, before the test
        // acts on the view.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup frame = game.findViewById(R.id.frameLayout);
        // The drawing view is expected to be the first child of the frame's first child. A change
        // in that nesting would break this cast.
        return (MyView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }

    private static Paint pen(MyView view) {
        // Reads the private field strokePaint by reflection, so renaming that field breaks these
        // tests.
        return ReflectionHelpers.getField(view, "strokePaint");
    }

    // traces the arc of the ring letter from one angle to another, at the pen's width
    private static void trace(MyView view, double from, double to) {
        float pen = pen(view).getStrokeWidth();
        // The ellipse half-axes scale with the pen width. A 40 px pen gives 100 by 130 px; a 28 px
        // pen gives 70 by 91 px.
        float a = 100 * pen / 40;
        float b = 130 * pen / 40;
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_DOWN;
        // Each step is pi/36, which is 5 degrees. Angle 0 is the top of the ellipse, and because y
        // falls with cos, rising angles run clockwise on screen.
        for (double angle = from; angle <= to; angle += Math.PI / 36) {
            float x = cx + a * (float) Math.sin(angle);
            float y = cy - b * (float) Math.cos(angle);
            // Every event shares one timestamp. The first is a DOWN and each later one is a MOVE.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        // The UP lands at the top of the ellipse, the point where each trace started.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cx, cy - b, 0));
    }

    @Test
    public void levelOneGradesEachAttemptAddsStarsAndMovesOnAtThree() {
        data.StatRecord second = FullscreenActivity.database.getLetDao().findByKey("pt1");
        // Hiding pt1 from the selection makes pt2 the letter after pt0, as the end of the test
        // expects.
        second.setRevealed(0);
        FullscreenActivity.database.getLetDao().update(second);
        MyView view = startLevel(1);
        assertEquals("0", view.letterIndex);
        assertTrue(shadowOf(FullscreenActivity.soundPool).wasResourcePlayed(R.raw.ptsnd0));

        // two thirds of the letter
        trace(view, 0, 4 * Math.PI / 3);
        // Grading runs after a delay, which three seconds of looper time covers. Two thirds of the
        // ring earns rate 2 and adds 2 to the score. Because the rate is below 3, the same letter
        // stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, FullscreenActivity.database.getLetDao().findByKey("pt0").getRate());
        assertEquals("0", view.letterIndex);
        assertEquals(2, FullscreenActivity.score);

        // A full turn plus 0.2 rad closes the ring. Rate 5 adds 5, taking the score from 2 to 7.
        // Since 5 is at least 3, the next letter is chosen.
        trace(view, 0, 2 * Math.PI + 0.2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertNotNull(GameActivity.rateImage.getBackground());
        assertEquals(5, FullscreenActivity.database.getLetDao().findByKey("pt0").getRate());
        assertEquals(1, ((ViewGroup) view.getParent()).getChildCount());
        assertEquals(7, FullscreenActivity.score);
        assertEquals("7", ((TextView) view.getRootView().findViewById(R.id.textScore)).getText().toString());
        assertEquals(7, FullscreenActivity.preferences.getInt("Score", 0));
        // the next selected letter, with its sound
        assertEquals("2", view.letterIndex);
        assertTrue(shadowOf(FullscreenActivity.soundPool).wasResourcePlayed(R.raw.ptsnd2));

        // a 5 asks for feedback once
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!FullscreenActivity.askForFeedback && !FullscreenActivity.preferences.getBoolean("askForFeedback", true));
    }

    @Test
    public void levelTwoGradesBySecondMode() {
        // The landscape qualifier applies to the activity started next, so the background bitmap
        // is compared against a wide frame.
        RuntimeEnvironment.setQualifiers("+land");
        MyView view = startLevel(2);
        assertTrue(shadowOf(FullscreenActivity.soundPool).wasResourcePlayed(R.raw.ptsndw0));
        // the lined background fits the landscape frame
        View frame = view.getRootView().findViewById(R.id.frameLayout);
        Bitmap back = ((BitmapDrawable) frame.getBackground()).getBitmap();
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), back.getWidth() + "x" + back.getHeight());
        trace(view, 0, Math.PI);
        // Draws half the ring. Level two grades in the second mode, which here gives a rate
        // different from the first mode, and the second-mode rate is the one stored for pt0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        StrokeProgress progress = ReflectionHelpers.getField(view, "strokeProgress");
        assertNotEquals(progress.getCompletionRate(), progress.getSecondModeCompletionRate());
        assertEquals(progress.getSecondModeCompletionRate(),
                FullscreenActivity.database.getLetDao().findByKey("pt0").getRate());
    }

    @Test
    public void settingsReachThePen() {
        // Each startLevel builds a new GameActivity, so the pen reflects the static settings as
        // they stand at that call.
        FullscreenActivity.currentBrushColor = FullscreenActivity.BrushColor.b_red.value;
        float width = pen(startLevel(1)).getStrokeWidth();
        assertEquals(FullscreenActivity.BrushColor.b_red.value, pen(startLevel(1)).getColor());

        // smaller letters scale the template and the pen together
        FullscreenActivity.smallerEnabled = true;
        // Allows 1 px of rounding around 70 percent of the normal width.
        assertEquals(0.7f * width, pen(startLevel(1)).getStrokeWidth(), 1f);

        // The random choice must equal the value of some concrete BrushColor other than b_random
        // itself.
        FullscreenActivity.currentBrushColor = FullscreenActivity.BrushColor.b_random.value;
        int color = pen(startLevel(1)).getColor();
        boolean known = false;
        for (FullscreenActivity.BrushColor brush : FullscreenActivity.BrushColor.values()) {
            known |= brush != FullscreenActivity.BrushColor.b_random && brush.value == color;
        }
        assertTrue(known);
    }

    @Test
    public void leavingShowsTheInterstitialAtMostOnceInThirtySeconds() {
        FullscreenActivity.adsRemoved = false;
        FullscreenActivity.adTimer.lastAdTime = 0;
        FullscreenActivity.level = 1;
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // lastAd is read after the game starts. Leaving straight away must leave it unchanged, so
        // no interstitial is shown within thirty seconds.
        long lastAd = FullscreenActivity.adTimer.lastAdTime;
        assertEquals(View.VISIBLE, game.findViewById(R.id.adsFL).getVisibility());
        game.findViewById(R.id.imageButtonStatsGL).performClick();
        assertEquals(StatisticActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        game.findViewById(R.id.imageButtonBackGL).performClick();
        assertTrue(game.isFinishing());
        assertEquals(lastAd, FullscreenActivity.adTimer.lastAdTime);

        // 31 s after the last ad, leaving shows one and finishes on its dismissal
        FullscreenActivity.adTimer.lastAdTime = lastAd - 31000;
        game = Robolectric.setupActivity(GameActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        game.findViewById(R.id.imageButtonBackGL).performClick();
        // The time was moved back 31 s, so showing the ad records a time at or after the earlier
        // value. The game finishes either way.
        assertTrue(FullscreenActivity.adTimer.lastAdTime >= lastAd);
        assertTrue(game.isFinishing());

        FullscreenActivity.adsRemoved = true;
        game = Robolectric.setupActivity(GameActivity.class);
        // With ads removed, the ad frame is hidden entirely.
        assertEquals(View.GONE, game.findViewById(R.id.adsFL).getVisibility());
    }
}
