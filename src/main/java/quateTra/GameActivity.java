/*
 * Shows the game screen for the current level, with the score, a back button and a statistics
 * button, and places interstitial ads between those buttons and where they lead. onCreate picks
 * the portrait or landscape layout from FullscreenActivity.level and fills in the score. Unless
 * ads are removed, it also loads a banner and two interstitials: one finishes the activity when
 * dismissed, the other opens StatisticActivity when dismissed. onClick sends both buttons through
 * exitWithAd or openStatisticsWithAd, which gate ads on the static
 * FullscreenActivity.adTimer.lastAdTime timestamp. The lifecycle callbacks reapply the orientation
 * lock and refresh the score on resume.
 */
package quateTra;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vladimir.quateTra.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GameActivity extends Activity implements View.OnClickListener{

    /**
     * Interstitial for the back button. It is set only by its load callback and cleared when
     * dismissed or when showing fails, so each loaded instance is shown at most once. While it is
     * null the back path finishes without an ad.
     */
    private InterstitialAd backAd;
    /**
     * Interstitial for the statistics button. It loads from the same ad unit as backAd but is kept
     * separately, so each button has its own ready instance.
     */
    private InterstitialAd statsAd;
    private AdView bannerAd;
    ImageButton backButton;
    ImageButton statsButton;
    TextView scoreText;
    private String tag = "GameActivity";
    public static ImageView rateImage;
    mBackFrame backFrame;
    FrameLayout adsLayout;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // app state was lost: schedule a restart of the start activity and exit
        if(FullscreenActivity.level == 0){
            // Request code 123456 with FLAG_CANCEL_CURRENT replaces any earlier pending intent
            // with that code. The alarm is held by the system's AlarmManager, so it still fires
            // after System.exit ends this process, starting FullscreenActivity about 100 ms later.
            Intent intent = new Intent(this, FullscreenActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
            finish();
            System.exit(0);
        }

        if (FullscreenActivity.level == 1) { // set orientation

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            setContentView(R.layout.game_layout);
            backButton = (ImageButton) findViewById(R.id.imageButtonBackGL);
            statsButton = (ImageButton) findViewById(R.id.imageButtonStatsGL);

        } else if (FullscreenActivity.level == 2) { // set orientation

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            setContentView(R.layout.game_layout_lvl2);
            backButton = (ImageButton) findViewById(R.id.imageButtonBackGLlvl2);
            statsButton = (ImageButton) findViewById(R.id.imageButtonStatsGLlvl2);

        }

        // These views are looked up after the branch because both layouts give them the same ids.
        rateImage = (ImageView) findViewById(R.id.imageRate);
        backButton.setOnClickListener(this);
        statsButton.setOnClickListener(this);

        scoreText = (TextView) findViewById(R.id.textScore);
        scoreText.setText(FullscreenActivity.score +"");

        backFrame = (mBackFrame) findViewById(R.id.frameLayout);
        adsLayout = (FrameLayout) findViewById(R.id.adsFL);

        // GONE rather than INVISIBLE, so the empty banner container takes no space when ads are
        // removed.
        if (!FullscreenActivity.adsRemoved) {

            adsLayout.setVisibility(View.VISIBLE);

            bannerAd = (AdView) findViewById(R.id.adView1);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);

        } else {

            adsLayout.setVisibility(View.GONE);
        }

        if (!FullscreenActivity.adsRemoved) {

            AdRequest adRequest1 = new AdRequest.Builder().build();
            // Both loads are asynchronous. Until a callback stores an ad, the fields stay null and
            // the click handlers navigate without one.
            InterstitialAd.load(
                    this, this.getString(R.string.inter_ad_unit_id), adRequest1, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            backAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            backAd = interstitialAd;

                            // Dismissal finishes the activity, completing the back action that
                            // showing the ad postponed; a failed show only clears the field.
                            backAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    backAd = null;
                                    finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    backAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }
                    });

            AdRequest adRequest2 = new AdRequest.Builder().build();
            InterstitialAd.load(
                    this, this.getString(R.string.inter_ad_unit_id), adRequest2, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            statsAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            statsAd = interstitialAd;

                            // Dismissal opens the statistics screen for the click that showed the
                            // ad. Nothing in this class loads statsAd again, so later statistics
                            // clicks in the same activity take the no-ad path.
                            statsAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    statsAd = null;
                                    openStatistics();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    statsAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }
                    });

            // A zero timestamp means no ad time is recorded yet. Stamping it now starts the 30
            // second window, so no interstitial can follow within 30 seconds of this point.
            if (FullscreenActivity.adTimer.lastAdTime == 0){
                FullscreenActivity.adTimer.lastAdTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Each button is matched by two ids because level 1 and level 2 layouts use different ids
        // for it.
        switch (view.getId()) {
            case R.id.imageButtonBackGL:
            case R.id.imageButtonBackGLlvl2: {
                if (!FullscreenActivity.adsRemoved) {
                    exitWithAd();
                } else {

                    finish();
                }

                break;
            }
            case R.id.imageButtonStatsGL:
            case R.id.imageButtonStatsGLlvl2: {
                if (!FullscreenActivity.adsRemoved) {
                    openStatisticsWithAd();
                } else {
                    openStatistics();
                }

                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Example: with lastAdTime at 10 000 ms, a click at 35 000 ms gives a gap of 25 000, which is
     * not over 30 000, so the activity just finishes. A click at 41 000 ms stamps 41 000, then
     * shows backAd if loaded or else finishes. The stamp is taken even with no ad ready, and it
     * also delays the statistics interstitial, since both read the same timestamp.
     */
    private void exitWithAd() {
        if ((System.currentTimeMillis() - FullscreenActivity.adTimer.lastAdTime) > 30000) {
            FullscreenActivity.adTimer.lastAdTime = System.currentTimeMillis();
            if (backAd != null) {
                backAd.show(this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Same 30 second gate and shared timestamp as exitWithAd. Here the fallback and the ad's
     * dismiss callback open StatisticActivity instead of finishing.
     */
    private void openStatisticsWithAd() {
        if ((System.currentTimeMillis() - FullscreenActivity.adTimer.lastAdTime) > 30000) {
            FullscreenActivity.adTimer.lastAdTime = System.currentTimeMillis();
            if (statsAd != null) {
                statsAd.show(this);
            } else {
                openStatistics();
            }
        } else {
            openStatistics();
        }
    }

    /**
     * This activity is not finished, so the statistics screen's back button returns here.
     */
    private void openStatistics() {

        Intent intent = new Intent(GameActivity.this, StatisticActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // On API 27 (O_MR1) and later, the level's orientation lock is requested again on pause,
        // restart and resume; older versions keep the request made in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (FullscreenActivity.level == 1) {

                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else if (FullscreenActivity.level == 2) {

                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (FullscreenActivity.level == 1) {

                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else if (FullscreenActivity.level == 2) {

                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The score is redrawn because StatisticActivity can change FullscreenActivity.score while
        // this activity is in the background.
        scoreText.setText(FullscreenActivity.score +"");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (FullscreenActivity.level == 1) {

                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else if (FullscreenActivity.level == 2) {

                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
