/*
 * Runs a letter-tracing view. A letter template sits behind the user's finger strokes, and each
 * stroke is recorded into a colour bitmap and a black shadow bitmap while its bounding box is
 * tracked. Each finger lift starts a timer. If no new touch arrives within 1.4 seconds, the shadow
 * is cropped to the box, scored against the letter's template by StrokeProgress, shown as a rate
 * image with reward views, and saved to the letter statistics. A rate of three or more picks the
 * next revealed letter, redraws the template and may play its sound. onSizeChanged allocates the
 * canvases that the touch handlers and the timer draw on, so it must run before any stroke
 * finishes.
 */
package quateTra.GameEngine;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vladimir.quateTra.R;

import feedback.FeedbackPrompt;

import data.StatRecord;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import quateTra.FullscreenActivity;
import quateTra.GameActivity;
import rewards.RewardView;

/**
 * Shares state between the touch handlers, the completion timer and the template builders: the
 * current letter's index and resource ids, the stroke bitmaps, and the stroke bounding box.
 */
public class MyView extends View {

    // The user gesture cropped to its bounding box
    private Bitmap letterBitmap;
    // The full bitmap containing the user gesture in the view size
    private Bitmap drawingBitmap;
    // The full bitmap containing the shadow of the user gesture in the view size
    private Bitmap shadowBitmap;
    // The template mask decoded from the letter's asset
    private Bitmap maskBitmap;
    // The canvas of the drawing bitmap
    private Canvas drawingCanvas;
    // The canvas of the shadow bitmap
    private Canvas shadowCanvas;
    // The drawing paint
    private Paint bitmapPaint;
    // The paint of the user stroke gesture
    private Paint strokePaint;
    // The paint of the user stroke gesture shadow
    private Paint shadowPaint;
    // The mask filter to emboss the user strokes
    private MaskFilter embossFilter;
    // The path of the user gesture
    private Path strokePath;

    // To smooth the stroke jitter
    private float lastX;
    private float lastY;

    // A class that is used to compare the user stroke progress with the
    // template of the letter
    private StrokeProgress strokeProgress;
    // The id to retrieve the templateStrokes drawable from resources folder
    int strokeDrawableId;
    // The id to retrieve the guides strokes drawable from resources folder
    int guidesDrawableId;
    // The id to retrieve the letter drawable from resources folder
    int letterDrawableId;

    // A ratio to be used if the smaller letters setting is on
    private float scaleFactor = 1;

    /**
     * Parent of this view. Its background holds the scaled letter template, and it is replaced
     * whenever a new letter is picked.
     */
    FrameLayout backgroundView;
    /**
     * Also set to the parent of this view. Reward views are added to it after scoring.
     */
    FrameLayout container;

    /**
     * Bounding box of all strokes since the last evaluation, in view pixels. A value of 0 means
     * unset, so ACTION_DOWN seeds it, and the timer puts all four back to 0 after scoring.
     */
    float minX;
    float maxX;
    float minY;
    float maxY;

    /**
     * Fires once, 1400 ms after a finger lift. Any ACTION_DOWN or ACTION_MOVE cancels it, so
     * scoring waits until the user pauses.
     */
    CountDownTimer completionTimer;

    /**
     * Decimal index of the current letter within the language and script. It goes through
     * Integer.parseInt, so it must hold only digits.
     */
    String letterIndex;

    private int pointCount = 0;

    /**
     * Calls initView from the inflation constructor, so the brush, the first letter and the timer
     * exist before the first layout pass calls onSizeChanged.
     */
    public MyView(Context c, AttributeSet attrs) {
        super(c, attrs);
        initView();
    }

    /**
     * Sets up both paints, picks the first letter, resolves its three drawable ids, plays its
     * sound, and builds the completion timer that scores the strokes.
     */
    void initView() {
        ((Activity) getContext()).getPreferences(Context.MODE_PRIVATE);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        strokePaint = new Paint();
        shadowPaint = new Paint();
        strokePath = new Path();

        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        // Any brush colour setting other than the random marker is applied as is. The random
        // marker picks one of five colours instead.
        if (!(FullscreenActivity.currentBrushColor == FullscreenActivity.BrushColor.b_random.value)) {
            strokePaint.setColor(FullscreenActivity.currentBrushColor);
        } else {
            getRandomColor();
        }

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Both paints start at the configured width. buildLetterDrawable later rescales them to
        // the template's on-screen size.
        strokePaint.setStrokeWidth(FullscreenActivity.strokeWidth);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeJoin(Paint.Join.ROUND);
        shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowPaint.setStrokeWidth(FullscreenActivity.strokeWidth);

        // Set the direction of the light source
        float[] direction = new float[] { 1, 1, 1 };
        // Set the amount of ambient light
        float light = 0.4f;
        // Set the specular highlight coefficient
        float specular = 6;
        // Set the blur radius applied before lighting
        float blur = 3.5f;

        embossFilter = new EmbossMaskFilter(direction, light, specular, blur);

        //get a letter index for the game
        if (!isInEditMode()) {
            // letterIndex is still null here, so pickNextLetter starts from index -1 and
            // sequential order begins at letter 0. In the layout editor, random picks range over
            // five letters.
            letterIndex = pickNextLetter(FullscreenActivity.letterCount);
        } else {
            letterIndex = pickNextLetter(5);
        }

        // getIdentifier returns 0 when no drawable has the name, so an index without a stroke
        // template falls back to letter 0.
        if (getContext().getResources().getIdentifier(FullscreenActivity.language + FullscreenActivity.script + "letstroke"
                + letterIndex, "drawable", getContext().getPackageName()) == 0) {
            letterIndex = "0";
        }
        //get drawableIDs for the selected letter
        strokeDrawableId = getContext().getResources().getIdentifier(FullscreenActivity.language
                + FullscreenActivity.script + "letstroke" + letterIndex, "drawable", getContext().getPackageName());
        // The guides drawable adds the "guides" suffix to the stroke name. The letter drawable
        // uses "let" in place of "letstroke" and feeds the non-mask scoring path.
        guidesDrawableId = getContext().getResources().getIdentifier(FullscreenActivity.language
                + FullscreenActivity.script + "letstroke" + letterIndex + "guides", "drawable", getContext().getPackageName());
        letterDrawableId = getContext().getResources().getIdentifier(FullscreenActivity.language
                + FullscreenActivity.script + "let" + letterIndex, "drawable", getContext().getPackageName());


        // Sounds are keyed by the letter's numeric index, so letterIndex must parse as an integer
        // here. A sound index of -1 means the letter has no sound. level picks which sound set
        // is played.
        if (FullscreenActivity.script.equals(FullscreenActivity.scriptInfo.getScript())) {
            int soundIndex = FullscreenActivity.scriptInfo.getSoundIndex(Integer.parseInt(letterIndex));
            if (soundIndex != -1 && FullscreenActivity.soundEnabled && FullscreenActivity.level == 1) {
                // SoundPool.play arguments: full volume on both channels, priority 1, no loop,
                // normal playback rate. Levels other than 1 and 2 play nothing.
                FullscreenActivity.soundPool.play(FullscreenActivity.modeOneSoundIds[soundIndex], 1, 1, 1, 0, 1);
            } else if (soundIndex != -1 && FullscreenActivity.soundEnabled && FullscreenActivity.level == 2) {
                FullscreenActivity.soundPool.play(FullscreenActivity.modeTwoSoundIds[soundIndex], 1, 1, 1, 0, 1);
            }
        }

        // Only onFinish does work. It crops the strokes, scores them, shows the rate and rewards,
        // clears the drawing, stores the rate, and on a good rate moves to the next letter.
        completionTimer = new CountDownTimer(1400, 200) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                float penWidth = strokePaint.getStrokeWidth();
                if (minX < 0) {
                    minX = 0;
                }
                if (minY < 0) {
                    minY = 0;
                }

                // Crops the shadow bitmap to the stroke box, padded by half a pen width on the
                // near sides and clamped at the edges. Example: minX 100, maxX 300, pen 20 gives x
                // 90 and width 220, covering 90 to 310. minX and minY were raised to 0 just above,
                // so the offsets cannot start far off the bitmap.
                letterBitmap = Bitmap.createBitmap(shadowBitmap,
                                    ((int)(minX - (penWidth/2)) < 0) ? 0 : (int)(minX - (penWidth/2)),
                                    ((int)(minY - (penWidth/2)) < 0) ? 0 : (int)(minY - (penWidth/2)),
                                    ((int)(maxX + penWidth) > drawingBitmap.getWidth()) ? (int)(drawingBitmap.getWidth() - minX) : (int)(maxX - minX + penWidth),
                                    ((int)(maxY + penWidth) > drawingBitmap.getHeight()) ? (int)(drawingBitmap.getHeight() - minY) : (int)(maxY - minY + penWidth));

                // Level 1 in the scriptInfo script scores against a mask read from an asset whose
                // first line is a Base64-encoded image. All other cases score against the letter
                // drawable.
                if (FullscreenActivity.level == 1 && FullscreenActivity.scriptInfo.getScript().equals(FullscreenActivity.script)) {
                    String resultString = "";
                    try {
                        InputStream inputStream1 = getContext().getResources().getAssets().open(FullscreenActivity.language + FullscreenActivity.script + "let" + letterIndex + ".bei", AssetManager.ACCESS_BUFFER);
                        InputStreamReader inputStreamReader1 = new InputStreamReader(inputStream1);
                        BufferedReader bufferedReader1 = new BufferedReader(inputStreamReader1);
                        resultString = bufferedReader1.readLine();
                        bufferedReader1.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    byte[] decodedString;
                    decodedString = Base64.decode(resultString, Base64.DEFAULT);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    maskBitmap = BitmapFactory.decodeByteArray(decodedString, 0,
                            decodedString.length, options);
                    strokeProgress = new StrokeProgress(letterBitmap, maskBitmap, letterIndex,
                            MyView.this.getContext());

                } else {
                    strokeProgress = new StrokeProgress(letterBitmap,
                            getResources(), letterDrawableId, getContext());
                }
                // compRate stays 0 for any level other than 1 or 2.
                int compRate = 0;

                if (FullscreenActivity.level == 1) {
                    compRate = strokeProgress.getCompletionRate();
                } else if (FullscreenActivity.level == 2) {
                    compRate = strokeProgress.getSecondModeCompletionRate();
                }
                // The rate stored for the letter
                int savedRate;
                // Each rate from 0 to 4 shows its own image and adds that many reward views while
                // the score is below 99. Any other value, including 5, falls to the last branch
                // with five rewards. Example: compRate 3 adds three RewardViews and stores 3.
                if (compRate == 0) {
                    GameActivity.rateImage.setBackground(getResources().getDrawable(
                            R.drawable.rate0));
                    savedRate = 0;
                } else if (compRate == 1) {
                    GameActivity.rateImage.setBackground(getResources().getDrawable(
                            R.drawable.rate1));
                    if (FullscreenActivity.score < 99) {
                    for (int i = 0; i < 1; i++) {
                    container.addView(new RewardView(getContext()));
                    }
                    }
                    savedRate = 1;
                } else if (compRate == 2) {
                    GameActivity.rateImage.setBackground(getResources().getDrawable(
                            R.drawable.rate2));
                    if (FullscreenActivity.score < 99) {
                        for (int i = 0; i < 2; i++) {
                            container.addView(new RewardView(getContext()));
                        }
                    }
                    savedRate = 2;

                } else if (compRate == 3) {
                    GameActivity.rateImage.setBackground(getResources().getDrawable(
                            R.drawable.rate3));
                    if (FullscreenActivity.score < 99) {
                        for (int i = 0; i < 3; i++) {
                            container.addView(new RewardView(getContext()));
                        }
                    }
                    savedRate = 3;
                } else if (compRate == 4) {
                    GameActivity.rateImage.setBackground(getResources().getDrawable(
                            R.drawable.rate4));
                    if (FullscreenActivity.score < 99) {
                        for (int i = 0; i < 4; i++) {
                            container.addView(new RewardView(getContext()));
                        }
                    }
                    savedRate = 4;
                } else {
                    GameActivity.rateImage.setBackground(getResources().getDrawable(
                            R.drawable.rate5));
                    savedRate = 5;
                    if (FullscreenActivity.score < 99) {
                        for (int i = 0; i < 5; i++) {
                            container.addView(new RewardView(getContext()));
                        }
                    }
                }

                // Clearing both bitmaps and zeroing the box starts the next attempt fresh. The
                // zeros again mean unset for the next ACTION_DOWN.
                drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                shadowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Kick draw
                invalidate();
                minX = 0;
                maxX = 0;
                minY = 0;
                maxY = 0;

                // The statistics key is language + script + index, the same key pickNextLetter
                // reads to see whether a letter is revealed.
                String feature = FullscreenActivity.language + FullscreenActivity.script + letterIndex;

                StatRecord f = FullscreenActivity.database.getLetDao().findByKey(feature);
                // An existing record only gets its rate replaced. A new record is created with the
                // rate and 1 for its other two values.
                if (f != null) {
                    f.setRate(savedRate);

                    FullscreenActivity.database.getLetDao().update(f);
                } else {
                    StatRecord d = new StatRecord(feature,
                            savedRate, 1, 1);
                    FullscreenActivity.database.getLetDao().insert(d);
                }
                // Select a new template to draw once the rate is high enough
                if (compRate >= 3) {

                    // A rate of 3 or more advances the letter. The new one repeats initView's
                    // lookup and fallback, then rebuilds the template at the current view size.
                    letterIndex = pickNextLetter(FullscreenActivity.letterCount);

                    if (getContext().getResources().getIdentifier(FullscreenActivity.language + FullscreenActivity.script + "letstroke"
                            + letterIndex, "drawable", getContext().getPackageName()) == 0) {
                        letterIndex = "0";
                    }
                    //get drawableIDs for the selected letter
                    strokeDrawableId = getContext().getResources().getIdentifier(FullscreenActivity.language
                            + FullscreenActivity.script + "letstroke" + letterIndex, "drawable", getContext().getPackageName());
                    guidesDrawableId = getContext().getResources().getIdentifier(FullscreenActivity.language
                            + FullscreenActivity.script + "letstroke" + letterIndex + "guides", "drawable", getContext().getPackageName());
                    letterDrawableId = getContext().getResources().getIdentifier(FullscreenActivity.language
                            + FullscreenActivity.script + "let" + letterIndex, "drawable", getContext().getPackageName());

                    backgroundView.setBackground(buildLetterDrawable(getWidth(), getHeight(), strokeDrawableId, guidesDrawableId));

                    if (FullscreenActivity.script.equals(FullscreenActivity.scriptInfo.getScript())) {
                        int soundIndex = FullscreenActivity.scriptInfo.getSoundIndex(Integer.parseInt(letterIndex));
                        if (soundIndex != -1 && FullscreenActivity.soundEnabled && FullscreenActivity.level == 1) {
                            FullscreenActivity.soundPool.play(FullscreenActivity.modeOneSoundIds[soundIndex], 1, 1, 1, 0, 1);
                        } else if (soundIndex != -1 && FullscreenActivity.soundEnabled && FullscreenActivity.level == 2) {
                            FullscreenActivity.soundPool.play(FullscreenActivity.modeTwoSoundIds[soundIndex], 1, 1, 1, 0, 1);
                        }
                    }
                    // A random brush is re-rolled only when the letter changes, not after every
                    // attempt.
                    if (FullscreenActivity.currentBrushColor == FullscreenActivity.BrushColor.b_random
                            .value) {
                        getRandomColor();
                    }
                    // Only a rate above 4 asks for feedback. The askForFeedback flag is cleared
                    // here only after the legacy prompt.
                    if (compRate > 4 && FullscreenActivity.askForFeedback) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            FeedbackPrompt.show(getContext());
                        } else {
                            FeedbackPrompt.showLegacy(getContext());
                            FullscreenActivity.askForFeedback = false;
                        }

                    }
                }
            }
        };

    }

    /**
     * Sets strokePaint's colour rather than returning one, choosing among five brush colours with
     * equal chance. nextInt(5) yields 0 to 4, so the default branch is never taken.
     */
    private void getRandomColor() {
        Random randomGenerator = new Random();
        int rand = randomGenerator.nextInt(5);

        switch (rand) {
            case 0:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_black.value);
                break;
            case 1:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_red.value);
                break;
            case 2:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_green.value);
                break;
            case 3:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_blue.value);
                break;
            case 4:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_voilet.value);
                break;
            default:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_black.value);
                break;
        }

    }

    /**
     * This builds a view-sized bitmap with the letter template fitted to 80% (portrait) or 85%
     * (landscape) of the limiting side. The size is reduced further by scaleFactor when smaller
     * letters are on. Pen widths are rescaled by the same ratio as the template.
     */
    public Drawable buildLetterDrawable(int width, int height, int strokeDrawableId, int guidesDrawableId) {
        // inScaled false decodes at the template's own pixel size, so imgWidth and imgHeight are
        // the unscaled sizes that the pen widths are divided by.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap bmp;
        Bitmap bmpGuides;
        int imgHeight;
        int imgWidth;

        // Guides are overlaid only with guides on, outside level 2 and in the scriptInfo script.
        // The stroke image is copied into a new bitmap so the guides image can be drawn over it.
        if (FullscreenActivity.guidesEnabled && !(FullscreenActivity.level == 2) && FullscreenActivity.scriptInfo.getScript().equals(FullscreenActivity.script)) {
            Bitmap strokeBmp = BitmapFactory.decodeResource(getResources(), strokeDrawableId, options);
            bmp = Bitmap.createBitmap(strokeBmp.getWidth(), strokeBmp.getHeight(), strokeBmp.getConfig());
            Canvas canvas = new Canvas(bmp);
            Rect dest1 = new Rect(0, 0, strokeBmp.getWidth(), strokeBmp.getHeight());
            Rect dest2 = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            canvas.drawBitmap(strokeBmp, dest1, dest2, null);

            bmpGuides = BitmapFactory.decodeResource(getResources(), guidesDrawableId, options);
            dest1 = new Rect(0, 0, strokeBmp.getWidth(), strokeBmp.getHeight());
            dest2 = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            // The guides image uses the stroke image's size as its source rectangle and is mapped
            // 1:1 onto the copy.
            canvas.drawBitmap(bmpGuides, dest1, dest2, null);
        } else {
            bmp = BitmapFactory.decodeResource(getResources(), strokeDrawableId, options);
        }
        if (!isInEditMode()) {
            // Each pen width below divides the scaled side by the same side of the unscaled template.
            imgWidth = bmp.getWidth();
            imgHeight = bmp.getHeight();
        } else {
            // The layout editor uses fixed 600 by 800 reference sizes for the pen widths.
            imgWidth = 600;
            imgHeight = 800;
        }
        scaleFactor = ((FullscreenActivity.smallerEnabled) ? 0.7f : 1f);

        // Only portrait and landscape rescale. Any other orientation keeps the template at its
        // decoded size and leaves the pen widths untouched.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            // The side whose template-to-view ratio is larger limits the fit. Example: a 600x800
            // template in a 1080x1920 portrait view gives 0.417 against 0.556, so width limits.
            // The result is 864x1152, and the pens widen by 864/600 = 1.44.
            if (((float) bmp.getHeight() / (float) height >= (float) bmp.getWidth() / (float) width)) {
                bmp = Bitmap.createScaledBitmap(bmp, (int) (scaleFactor * 0.8 * height * bmp.getWidth() / bmp.getHeight()), (int) (scaleFactor * 0.8 * height), false);

                strokePaint.setStrokeWidth((FullscreenActivity.strokeWidth * bmp.getHeight())
                        / imgHeight);
                shadowPaint.setStrokeWidth((FullscreenActivity.strokeWidth * bmp.getHeight()) / imgHeight);
            } else {
                bmp = Bitmap.createScaledBitmap(bmp, (int) (scaleFactor * 0.8 * width), (int) (scaleFactor * 0.8 * width * bmp.getHeight() / bmp.getWidth()), false);
                strokePaint.setStrokeWidth((FullscreenActivity.strokeWidth * bmp.getWidth())
                        / imgWidth);
                shadowPaint.setStrokeWidth((FullscreenActivity.strokeWidth * bmp.getWidth()) / imgWidth);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (((float) bmp.getHeight() / (float) height >= (float) bmp.getWidth() / (float) width)) {
                bmp = Bitmap.createScaledBitmap(bmp, (int) (scaleFactor * 0.85 * height * bmp.getWidth() / bmp.getHeight()), (int) (scaleFactor * 0.85 * height), false);

                strokePaint.setStrokeWidth((FullscreenActivity.strokeWidth * bmp.getHeight())
                        / imgHeight);
                shadowPaint.setStrokeWidth((FullscreenActivity.strokeWidth * bmp.getHeight()) / imgHeight);
            } else {
                bmp = Bitmap.createScaledBitmap(bmp, (int) (scaleFactor * 0.85 * width), (int) (scaleFactor * 0.85 * width * bmp.getHeight() / bmp.getWidth()), false);
                strokePaint.setStrokeWidth((FullscreenActivity.strokeWidth * bmp.getWidth())
                        / imgWidth);
                shadowPaint.setStrokeWidth((FullscreenActivity.strokeWidth * bmp.getWidth()) / imgWidth);
            }
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        Canvas canvas = new Canvas(b);
        Rect dest1 = new Rect(0, 0, w, h);
        Rect dest2;

        // Images taller than wide are centred horizontally with the top at 10% of the height.
        // Wider ones sit at 10% of the width and are centred vertically. Example: 864x1152 in
        // 1080x1920 lands at left 108, top 192, bottom 1344.
        if (bmp.getHeight() >= bmp.getWidth()) {
            dest2 = new Rect((width - bmp.getWidth()) / 2, (int) (.1 * height), (width - bmp.getWidth()) / 2 + w, (int) (.1 * height + h));

        } else {
            dest2 = new Rect((int) (.1 * width), (height - bmp.getHeight()) / 2, (int) (.1 * width + w), (height - bmp.getHeight()) / 2 + h);

        }
        // With smaller letters on, the template is recentred vertically in the view, keeping its
        // scaled height.
        if (FullscreenActivity.smallerEnabled) {
            // This uses the view's own height, not the height argument. Example: with smaller
            // letters, a 604x806 template gets top (1920 - 806) / 2 = 557 and bottom 1920 - 557 =
            // 1363.
            int letterHeight = dest2.bottom - dest2.top;
            dest2.bottom = getHeight() - ((getHeight() - letterHeight) / 2);
            dest2.top = (getHeight() - letterHeight) / 2;
        }
        canvas.drawBitmap(bmp, dest1, dest2, null);
        return new BitmapDrawable(getResources(), b);
    }

    /**
     * Builds a ruled-paper background: eight translucent black lines, each placed in the middle of
     * one of eight equal bands of the height.
     */
    public Drawable buildGridDrawable(int width, int height) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0x30000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4);

        Bitmap b = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Integer spacing. Example: height 800 gives 100, so lines fall at 50, 150, up to 750.
        int lineSpacing = height / 8;

        c.drawBitmap(b, 0, 0, paint);

        for (int i = 0; i < 8; i++) {
            c.drawLine(10, lineSpacing * i + lineSpacing / 2f, height, lineSpacing * i + lineSpacing / 2f, paint);
        }

        return new BitmapDrawable(b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the finished strokes and the current gesture path
        canvas.drawBitmap(drawingBitmap, 0, 0, strokePaint);
        // The bitmap holds finished strokes. The live path is drawn over it until finishStroke
        // moves it into the bitmap and resets it.
        canvas.drawPath(strokePath, strokePaint);
    }

    /**
     * Reallocates both bitmaps at the new size on every size change, which discards strokes drawn
     * so far, and installs the backgrounds.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Create bitmap holding the finished strokes
        drawingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Create bitmap holding the shadow of the finished strokes
        shadowBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Canvas to draw the gesture on the bitmap
        drawingCanvas = new Canvas(drawingBitmap);
        shadowCanvas = new Canvas(shadowBitmap);
        if (!isInEditMode()) {

            // The parent must be a FrameLayout whose own parent is also a FrameLayout. The
            // grandparent gets the ruled lines, and the parent gets the letter template.
            backgroundView = (FrameLayout) this.getParent();

            FrameLayout rTable = (FrameLayout) (backgroundView.getParent());

            rTable.setBackground(buildGridDrawable(rTable.getWidth(), rTable.getHeight()));

            // Show the template of the selected character behind the drawing
            backgroundView.setBackground(buildLetterDrawable(w, h, strokeDrawableId, guidesDrawableId));
        } else {
            FrameLayout previewLayout = (FrameLayout) (this.getParent());
            // The layout editor shows a fixed preview letter instead of the picked one.
            previewLayout.setBackground(buildLetterDrawable(w, h, R.drawable.ptletstroke10, R.drawable.ptletstroke10guides));
        }
        // The same parent as backgroundView also receives the reward views.
        container = (FrameLayout) (this.getParent());
    }


    /**
     * ACTION_DOWN and ACTION_MOVE break out of the switch to cancel the completion timer, so
     * continued drawing postpones scoring. ACTION_UP starts it and returns early, and other
     * actions leave it running.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // startStroke strokePath on ACTION_DOWN, addSmoothPoint on ACTION_MOVE and finishStroke on ACTION_UP
        float x = e.getX();
        float y = e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate();
                // After a reset all four fields are 0, so the first touch seeds them. A later
                // stroke's DOWN changes nothing unless a coordinate is still 0; MOVE widens the
                // box. Example: DOWN at (200,300), then MOVE to (250,280), gives maxX 250 and minY
                // 280.
                if (minX == 0) {
                    minX = x;
                }
                if (maxX == 0) {
                    maxX = x;
                }
                if (minY == 0) {
                    minY = y;
                }
                if (maxY == 0) {
                    maxY = y;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                addSmoothPoint(x, y);
                invalidate();
                if (x < minX) {
                    minX = x;
                }
                if (x > maxX) {
                    maxX = x;
                }
                if (y < minY) {
                    minY = y;
                }
                if (y > maxY) {
                    maxY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                completionTimer.start();
                return true;
            default:
                return true;
        }
        completionTimer.cancel();

        return true;
    }

    /**
     * Starts a new path at the touch point and makes it the reference point for smoothing.
     */
    private void startStroke(float x, float y) {
        strokePath.reset();
        strokePath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void addSmoothPoint(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Ignore movements smaller than 4 pixels
        if (dx >= 4 || dy >= 4) {
            // Curves toward the midpoint, using the previous point as control. Example: last
            // (100,100), new (110,104) gives quadTo(100,100,105,102).
            strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void finishStroke() {
        // Extends the path to the last accepted point. It is then baked into both bitmaps with
        // their own paints and reset so onDraw does not draw it twice.
        strokePath.lineTo(lastX, lastY);
        drawingCanvas.drawPath(strokePath, strokePaint);
        shadowCanvas.drawPath(strokePath, shadowPaint);
        strokePath.reset();
    }

    /**
     * Steps from the current letter, randomly or in order, until it finds one whose statistics
     * record is marked revealed (value 1), and returns its index as a string.
     */
    public String pickNextLetter(int lettersLength) {
        int index = -1;
        String l = new String();
        //letterIndex is the char index in current language and script
        if (letterIndex != null) {
            index = Integer.parseInt(letterIndex);
        }

        int c = 0;
        boolean selectRandomLetter = true;
        while (selectRandomLetter) {
            // Random mode draws from 0 to lettersLength - 1 and may pick the current letter again.
            // Sequential mode wraps with letterCount instead of the argument, e.g. index 4 of 5
            // becomes 0.
            if (FullscreenActivity.letRandomEnabled) {
                Random r = new Random();
                index = r.nextInt(lettersLength);
            } else {
                if (index < FullscreenActivity.letterCount - 1) {
                    index++;
                } else {
                    index = 0;
                }
            }
            l = index + "";
            String feature = FullscreenActivity.language + FullscreenActivity.script + l;

            StatRecord f = FullscreenActivity.database.getLetDao().findByKey(feature);
            if (f.getRevealed() == 1) {
                selectRandomLetter = false;
            }


            c++;
            // After more than 500 tries without a revealed letter, the current letterIndex is
            // returned unchanged.
            if (c > 500) {
                l = letterIndex;
                selectRandomLetter = false;
            }
        }
        return l;
    }
}
