/*
 * Runs the start menu and holds, in static fields, the state other screens read. onCreate counts
 * the bundled letters by probing resource names and loads each letter's two sounds. It then stores
 * a database record for every letter not yet saved and restores score, settings and the feedback
 * flag from preferences. Last, it connects to billing to learn product details and owned
 * purchases. The buttons then set level and open the game, settings or shop. Until onCreate has
 * run, these fields hold their defaults or null.
 */
package quateTra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.vladimir.quateTra.R;

import data.StatRecord;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quateTra.DataBase.AppDatabase;

// Start activity: the menu, and the state that every screen reads
public class FullscreenActivity extends Activity implements View.OnClickListener, PurchasesUpdatedListener {

    // 1 tracing (portrait), 2 writing (landscape), 0 until a level is picked
    public static int level = 0;
    /**
     * Stars collected, saved under "Score" and restored on start.
     */
    public static int score = 0;

    // the bundled letter pack: files "pt..."
    public static String language = "p";
    public static String script = "t";
    /**
     * Counted in onCreate; it sizes the sound arrays and the set of seeded records.
     */
    public static int letterCount;
    public static ScriptInfo scriptInfo;

    public static AppDatabase database;
    public static SharedPreferences preferences;

    public static boolean soundEnabled;
    public static boolean letRandomEnabled;
    public static boolean smallerEnabled;
    public static boolean guidesEnabled;
    /**
     * A BrushColor value saved under sett_brushcolor; black by default.
     */
    public static int currentBrushColor;
    // pen width in pixels of the letter templates
    public static int strokeWidth = 40;

    public static SoundPool soundPool;
    public static int[] modeOneSoundIds;
    public static int[] modeTwoSoundIds;

    public static boolean adsRemoved;
    // the plus purchase removes ads and unlocks brush colours
    public static boolean adsRemovedPlus;
    public static BillingClient billingClient;
    /**
     * Filled asynchronously once billing connects, keyed by product id; it stays empty until then
     * or when setup fails.
     */
    public static Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    public static AdTimer adTimer = new AdTimer();
    // what is left of the bonus button's cooldown
    public static long videoCooldown;
    /**
     * Restarts the countdown through CountdownManager when a bonus is granted.
     */
    public static BonusListener bonusListener = () -> CountdownManager.getInstance().startCountdown();

    public static boolean askForFeedback;

    public enum BrushColor {
        b_black(Color.BLACK),
        b_red(0xFFE53935),
        b_green(0xFF43A047),
        b_blue(0xFF1E88E5),
        b_voilet(0xFF8E24AA),
        // a mark, not a colour: a random pen colour for each letter
        b_random(0);

        public final int value;

        BrushColor(int value) {
            this.value = value;
        }
    }

    // The bundled pack's script and where each letter's sound lies in the sound id arrays
    public static class ScriptInfo {

        private final String script;
        private final int[] soundIndexes;

        ScriptInfo(String script, int[] soundIndexes) {
            this.script = script;
            this.soundIndexes = soundIndexes;
        }

        public String getScript() {
            return script;
        }

        // -1 for a letter with no sound
        public int getSoundIndex(int letter) {
            // Letters past the end of the array and letters missing either sound file both give
            // -1.
            return letter < soundIndexes.length ? soundIndexes[letter] : -1;
        }
    }

    public static class AdTimer {

        // when the last interstitial ad was shown
        public long lastAdTime;

        // the cooldown of the bonus button
        public long nextCooldown() {
            // In milliseconds: two minutes.
            return 120000;
        }

        // the cooldown now running
        public long getTimerMillis() {
            return videoCooldown;
        }
    }

    public interface BonusListener {
        void onBonusGranted();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        findViewById(R.id.buttonLevel1).setOnClickListener(this);
        findViewById(R.id.buttonLevel2).setOnClickListener(this);
        findViewById(R.id.buttonSettings).setOnClickListener(this);
        findViewById(R.id.buttonShop).setOnClickListener(this);

        // count the letters of the bundled pack and load their sounds
        letterCount = 0;
        // Probes "ptlet0", "ptlet1" and so on until the first missing drawable, so letterCount is
        // the length of the unbroken run from 0 and a gap hides every later letter.
        while (letterId("let" + letterCount, "drawable") != 0) {
            letterCount++;
        }
        soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        modeOneSoundIds = new int[letterCount];
        modeTwoSoundIds = new int[letterCount];
        int[] soundIndexes = new int[letterCount];
        for (int i = 0; i < letterCount; i++) {
            int modeOneSound = letterId("snd" + i, "raw");
            int modeTwoSound = letterId("sndw" + i, "raw");
            // A letter counts as sounded only when both its mode-one and mode-two sounds exist.
            // Otherwise its sound ids stay 0 and its index is -1.
            soundIndexes[i] = (modeOneSound != 0 && modeTwoSound != 0) ? i : -1;
            if (soundIndexes[i] != -1) {
                modeOneSoundIds[i] = soundPool.load(this, modeOneSound, 1);
                modeTwoSoundIds[i] = soundPool.load(this, modeTwoSound, 1);
            }
        }
        scriptInfo = new ScriptInfo(script, soundIndexes);

        // every letter gets a record: the first five open and selected, the rest locked
        database = AppDatabase.getDatabase(this);
        // Only missing keys are inserted, so records from earlier runs keep their rates and
        // states. Example: on a first run with 8 letters, pt0 to pt4 are stored open and selected,
        // pt5 to pt7 locked and unselected, all with rate 0.
        for (int i = 0; i < letterCount; i++) {
            String key = language + script + i;
            if (database.getLetDao().findByKey(key) == null) {
                int open = (i < 5) ? 1 : 0;
                database.getLetDao().insert(new StatRecord(key, 0, open, open));
            }
        }

        // getPreferences gives a file private to this activity, and this static field shares it
        // with the other screens.
        preferences = getPreferences(Context.MODE_PRIVATE);
        score = preferences.getInt("Score", 0);
        // Defaults to true, so a fresh install starts with the flag set.
        askForFeedback = preferences.getBoolean("askForFeedback", true);
        loadSettings(preferences);

        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On failure nothing is queried: the product map stays empty and the purchase
                // flags keep their values.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Arrays.asList("adv_remove_plus_00", "adv_remove_plus_01"))
                        .setType(BillingClient.SkuType.INAPP).build();
                billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                });
                // Owned purchases go through the same handler as a finished purchase flow.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, FullscreenActivity.this::onPurchasesUpdated);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private int letterId(String name, String type) {
        // getIdentifier returns 0 for a missing resource, which ends the counting loop and marks a
        // letter silent.
        return getResources().getIdentifier(language + script + name, type, getPackageName());
    }

    /**
     * Defaults apply to keys never saved: sound and guides on, random letters and smaller
     * templates off, black pen.
     */
    public static void loadSettings(SharedPreferences p) {
        soundEnabled = p.getBoolean("sett_sound", true);
        letRandomEnabled = p.getBoolean("sett_let_random", false);
        smallerEnabled = p.getBoolean("sett_smaller", false);
        guidesEnabled = p.getBoolean("sett_guides", true);
        currentBrushColor = p.getInt("sett_brushcolor", BrushColor.b_black.value);
    }

    // owned purchases, on start and after a purchase flow
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A failed query or a null list changes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // The flags are only ever raised here, never cleared. The plus product sets both,
                // and the basic one sets only adsRemoved. Example: owning just adv_remove_plus_00
                // gives adsRemoved true and adsRemovedPlus false.
                adsRemovedPlus |= purchase.getSkus().contains("adv_remove_plus_01");
                adsRemoved |= adsRemovedPlus || purchase.getSkus().contains("adv_remove_plus_00");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonLevel1:
            case R.id.buttonLevel2: {
                // The chosen mode is left in the static level field for the screen being started.
                level = (view.getId() == R.id.buttonLevel1) ? 1 : 2;
                startActivity(new Intent(this, GameActivity.class));
                break;
            }
            case R.id.buttonSettings: {
                SettingsDialog.showSettingsDialog(this);
                break;
            }
            case R.id.buttonShop: {
                startActivity(new Intent(this, InappActivity.class));
                break;
            }
            default: {
                break;
            }
        }
    }
}
