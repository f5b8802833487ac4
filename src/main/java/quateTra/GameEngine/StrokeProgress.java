package quateTra.GameEngine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

/**
 * Compares an attempt, the drawing cropped to its bounding box, with the template of the letter.
 * The drawing is scaled in its own proportions to fit the template and centred on it, then both
 * are laid on a grid of the same number of cells; a cell counts as inked where any of its pixels
 * is opaque.
 */
public class StrokeProgress {

    // cells on each side of the grid
    private static final int GRID = 16;

    // how much of the template the drawing covers
    private final float coverage;
    // how much of the drawing lies on the template
    private final float precision;

    /**
     * Grades the drawing against the letter's mask.
     */
    public StrokeProgress(Bitmap letterBitmap, Bitmap maskBitmap, String letterIndex, Context context) {
        boolean[] drawn = cells(fit(letterBitmap, maskBitmap.getWidth(), maskBitmap.getHeight()));
        boolean[] template = cells(maskBitmap);
        int drawnCells = 0;
        int templateCells = 0;
        int both = 0;
        for (int i = 0; i < drawn.length; i++) {
            drawnCells += drawn[i] ? 1 : 0;
            templateCells += template[i] ? 1 : 0;
            both += (drawn[i] && template[i]) ? 1 : 0;
        }
        coverage = (templateCells == 0) ? 0 : (float) both / templateCells;
        precision = (drawnCells == 0) ? 0 : (float) both / drawnCells;
    }

    /**
     * Grades the drawing against the letter drawable, at its own pixel size.
     */
    public StrokeProgress(Bitmap letterBitmap, Resources res, int letterDrawableId, Context context) {
        this(letterBitmap, decode(res, letterDrawableId), null, context);
    }

    private static Bitmap decode(Resources res, int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(res, drawableId, options);
    }

    // A dot or a dash keeps its shape here, instead of being stretched over the whole template.
    private static Bitmap fit(Bitmap drawing, int width, int height) {
        float scale = Math.min((float) width / drawing.getWidth(), (float) height / drawing.getHeight());
        float w = scale * drawing.getWidth();
        float h = scale * drawing.getHeight();
        Bitmap laid = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(laid).drawBitmap(drawing, null,
                new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null);
        return laid;
    }

    private static boolean[] cells(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean[] inked = new boolean[GRID * GRID];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(pixels[y * w + x]) > 127) {
                    inked[(y * GRID / h) * GRID + x * GRID / w] = true;
                }
            }
        }
        return inked;
    }

    // A match of one half earns one star, so a blot that covers the letter and as much again, or
    // half of the letter, stays under three.
    private static int rate(float match) {
        return Math.round(5 * match * match);
    }

    /**
     * Tracing: 0 to 5, by the share of the template covered times the share of the drawing that
     * stays on it.
     */
    public int getCompletionRate() {
        return rate(coverage * precision);
    }

    /**
     * Writing without a template to trace: 0 to 5, by the weaker of the two shares.
     */
    public int getSecondModeCompletionRate() {
        return rate(Math.min(coverage, precision));
    }
}
