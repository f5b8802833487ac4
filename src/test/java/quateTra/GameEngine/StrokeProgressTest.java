/*
 * Grades synthetic drawings with StrokeProgress on a scale from 0 to 5. The first mode compares a
 * drawing with a template bitmap read from the ptlet0.bei asset. The second mode compares it with
 * the ptlet0 drawable resource. Drawings are filled black ovals on transparent bitmaps of several
 * sizes, covering an empty drawing, an exact copy, a mark off the template, and marks too small or
 * too large.
 */
package quateTra.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import com.vladimir.quateTra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrokeProgressTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // the ring of letter 0, as the game reads it
    private Bitmap mask() throws Exception {
        // Only the asset's first line is read. It is Base64 text that is decoded and then turned
        // into a bitmap.
        String line = new BufferedReader(new InputStreamReader(context.getAssets().open("ptlet0.bei"))).readLine();
        byte[] png = Base64.decode(line, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private static Bitmap drawing(int width, int height, float left, float top, float right, float bottom) {
        // ARGB_8888 bitmaps start fully transparent, so only the oval's pixels count as drawn.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        new Canvas(bitmap).drawOval(left, top, right, bottom, paint);
        return bitmap;
    }

    @Test
    public void ratesByOverlapWithTheTemplate() throws Exception {
        Bitmap mask = mask();
        Bitmap blank = Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888);
        // An empty drawing rates 0.
        assertEquals(0, new StrokeProgress(blank, mask, "0", context).getCompletionRate());

        // A copy of the template, scaled without filtering to 480 by 600, earns the top rate of 5.
        Bitmap same = Bitmap.createScaledBitmap(mask, 480, 600, false);
        assertEquals(5, new StrokeProgress(same, mask, "0", context).getCompletionRate());

        // a blot in the ring's hole lies off the template
        Bitmap hole = drawing(240, 300, 60, 70, 180, 230);
        // The oval spans 60 to 180 by 70 to 230, so it is centred in its 240 by 300 bitmap, inside
        // the ring.
        assertEquals(0, new StrokeProgress(hole, mask, "0", context).getCompletionRate());

        // a tap keeps its shape, and a filled oval covers the ring but half of it lies off it:
        // neither passes the letter
        Bitmap dot = drawing(42, 42, 0, 0, 42, 42);
        // Rates under 3 are treated as failing here, matching the rate at which the game moves on
        // to the next letter.
        assertTrue(new StrokeProgress(dot, mask, "0", context).getCompletionRate() < 3);
        Bitmap filled = drawing(240, 300, 0, 0, 240, 300);
        assertTrue(new StrokeProgress(filled, mask, "0", context).getCompletionRate() < 3);
    }

    @Test
    public void secondModeGradesAgainstTheLetterDrawable() {
        Bitmap letter = BitmapFactory.decodeResource(context.getResources(), R.drawable.ptlet0);
        // This constructor takes resources and a drawable id in place of a mask bitmap. The
        // drawable itself, used as the drawing, rates 5.
        StrokeProgress progress = new StrokeProgress(letter, context.getResources(), R.drawable.ptlet0, context);
        assertEquals(5, progress.getSecondModeCompletionRate());
        Bitmap dot = drawing(42, 42, 0, 0, 42, 42);
        // The same small dot and oversized oval that fail the first mode must also stay under 3 in
        // the second mode.
        assertTrue(new StrokeProgress(dot, context.getResources(), R.drawable.ptlet0, context).getSecondModeCompletionRate() < 3);
        Bitmap filled = drawing(240, 300, 0, 0, 240, 300);
        assertTrue(new StrokeProgress(filled, context.getResources(), R.drawable.ptlet0, context).getSecondModeCompletionRate() < 3);
    }
}
