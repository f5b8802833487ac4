/*
 * Shows the statistics screen: the current score, a grid backed by StatsAdapter, and a video
 * button that grants 50 bonus points. With ads enabled, the button waits for a rewarded ad to
 * load, shows it, adds the points when the reward is earned, and then loads the next ad. With ads
 * removed, no ad is needed but a cooldown gates the button: addBonusScore sets
 * FullscreenActivity.videoCooldown, and startCountdown counts it down on the label and enables the
 * button when it ends. The orientation is locked from FullscreenActivity.level during creation and
 * again in several lifecycle callbacks.
 */
package quateTra;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stats.StatsAdapter;

import com.vladimir.quateTra.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class StatisticActivity extends Activity implements View.OnClickListener{

    ImageButton backButton;
    ImageButton videoButton;
    TextView scoreText;
    /**
     * Grid columns: 4 for level 1 and 6 for level 2; any other level keeps 4.
     */
    int spanCount = 4;
    private RecyclerView statsList;

    private StatsAdapter statsAdapter;

    /**
     * Static, so it is shared across instances and reachable from other classes; setupViews resets
     * it to 0 each time the screen is built.
     */
    public static int selectedCount = 0;
    TextView countdownText;
    /**
     * Created only when ads are removed and stays null otherwise, hence the null checks before
     * cancel.
     */
    CountDownTimer countdown;

    /**
     * The ready rewarded ad, or null while loading, after a failed load or show, or after it was
     * dismissed.
     */
    private RewardedAd rewardedAd;

    /**
     * Replaces the reported orientation with the level's fixed one before passing it on: portrait
     * for level 1, landscape for level 2.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (FullscreenActivity.level == 1) { // set orientation

            newConfig.orientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;

        } else if (FullscreenActivity.level == 2) { // set orientation

            newConfig.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;

        }
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (FullscreenActivity.level == 1) { // set orientation

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (FullscreenActivity.level == 2) { // set orientation

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

        // app state was lost: schedule a restart of the start activity and exit
        if(FullscreenActivity.level == 0){
            Intent intent = new Intent(this, FullscreenActivity.class);
            // FLAG_UPDATE_CURRENT keeps any existing pending intent with request code 123456 and
            // updates it. The alarm starts FullscreenActivity about 100 ms later, after
            // System.exit ends this process.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 123456, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
            finish();
            System.exit(0);
        }

        super.onCreate(savedInstanceState);

        if (FullscreenActivity.level == 1) { // set orientation

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (FullscreenActivity.level == 2) { // set orientation

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        setContentView(R.layout.activity_statistic);
        setupViews();
    }

    private void setupViews() {
        // ad instance
        if (!FullscreenActivity.adsRemoved && rewardedAd == null) {

            AdRequest adRequest1 = new AdRequest.Builder().build();
            RewardedAd.load(this, this.getString(R.string.video_ad_unit_id), adRequest1,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            rewardedAd = ad;

                            videoButton.setAlpha((float) 1.0);
                            videoButton.setEnabled(true);
                        }
                    });
        }
        selectedCount = 0;

        backButton = (ImageButton) findViewById(R.id.imageButtonBackSL);
        backButton.setOnClickListener(this);

        videoButton = (ImageButton) findViewById(R.id.imageButtonVideo);
        videoButton.setOnClickListener(this);
        // The button starts at 30% alpha and disabled. With ads it is enabled by a successful
        // load; without ads, by the countdown's onFinish.
        videoButton.setAlpha((float) 0.3);
        videoButton.setEnabled(false);

        scoreText = (TextView) findViewById(R.id.textView);
        scoreText.setText(FullscreenActivity.score +"");

        countdownText = (TextView) findViewById(R.id.label_ad_tw);
        // With ads removed, 2:00 stays until the countdown's first tick or onFinish overwrites it.
        if (!FullscreenActivity.adsRemoved) {
            countdownText.setText(R.string.ad_label);
            videoButton.setBackgroundResource(R.drawable.buttonvideo1);
        }else {
            countdownText.setText("2:00");
            videoButton.setBackgroundResource(R.drawable.buttonvideo);
        }

        statsList = (RecyclerView) findViewById(R.id.rv_stat);
        if (FullscreenActivity.level == 1) { // set orientation

            spanCount = 4;

        } else if (FullscreenActivity.level == 2) { // set orientation

            spanCount = 6;

        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        statsList.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // a full relayout on such changes.
        statsList.setHasFixedSize(true);
        statsAdapter = new StatsAdapter(this);
        statsList.setAdapter(statsAdapter);

        if (FullscreenActivity.level == 1) { // set orientation

            spanCount = 4;

        } else if (FullscreenActivity.level == 2) { // set orientation

            spanCount = 6;

        }

        startCountdown();
    }

    /**
     * Runs only with ads removed. Example: a videoCooldown of 125 000 ms gives a first tick of 125
     * seconds, so minutes is 2 and seconds is 5, shown as 2:05 with the zero pad. With
     * videoCooldown at 0, CountDownTimer calls onFinish at once, so the button is enabled straight
     * away. onFinish zeroes videoCooldown, so a screen opened later does not wait again.
     */
    private void startCountdown() {

        if (FullscreenActivity.adsRemoved) {

            countdown = new CountDownTimer(FullscreenActivity.videoCooldown, 1000) {
                int minutes;
                int seconds;

                @Override
                public void onTick(long mseconds) {
                    int seconds_all = (int) mseconds / 1000;
                    minutes = seconds_all / 60;
                    seconds = seconds_all - minutes * 60;
                    if (seconds < 10) {

                        countdownText.setText("" + minutes + ":0" + seconds);

                    } else {

                        countdownText.setText("" + minutes + ":" + seconds);

                    }
                }

                @Override
                public void onFinish() {
                    FullscreenActivity.videoCooldown = 0;
                    videoButton.setAlpha((float) 1.0);
                    videoButton.setEnabled(true);
                    countdownText.setText("");
                }
            }.start();
        }
    }

    /**
     * The score rises by 50 but is capped at 99: 30 becomes 80, 48 becomes 98, and 49 or more
     * becomes 99. commit writes the score to preferences synchronously. The new cooldown from
     * adTimer.nextCooldown must be set before startCountdown, because the timer reads
     * videoCooldown as its length; in the other order it would count down the old value.
     */
    private void addBonusScore() {

        Toast.makeText(this," + 50 ", Toast.LENGTH_SHORT).show();

        if (FullscreenActivity.score<49) {
            FullscreenActivity.score += 50;
        } else FullscreenActivity.score = 99;

        SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
        editor.putInt("Score", FullscreenActivity.score);
        editor.commit();

        videoButton.setAlpha((float) 0.3);
        videoButton.setEnabled(false);
        scoreText.setText(FullscreenActivity.score +"");

        // videoButton is enabled again when the cooldown countdown ends
        FullscreenActivity.videoCooldown = FullscreenActivity.adTimer.nextCooldown();
        FullscreenActivity.bonusListener.onBonusGranted();

        startCountdown();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageButtonBackSL: {

                // Cancelling stops ticks on this screen's views, and onFinish then never zeroes
                // videoCooldown, so reopening the screen counts down from the stored value again.
                if(countdown != null) {
                    countdown.cancel();
                }
                finish();
            }
            break;
            case R.id.imageButtonVideo: {
                if (FullscreenActivity.adsRemoved) {
                    addBonusScore();

                } else {
                    // With rewardedAd null, the click does nothing.
                    if (rewardedAd != null) {

                        // The callback is set before show. On dismissal the used ad is dropped and
                        // the next one is loaded; its success callback re-enables the button that
                        // the reward handler dims.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        rewardedAd = null;

                                        if (rewardedAd == null) {
                                            // load the next rewarded ad
                                            AdRequest adRequest = new AdRequest.Builder().build();
                                            RewardedAd.load(StatisticActivity.this,
                                                    StatisticActivity.this.getString(R.string.video_ad_unit_id),
                                                    adRequest, new RewardedAdLoadCallback() {
                                                        @Override
                                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                            rewardedAd = null;
                                                        }

                                                        @Override
                                                        public void onAdLoaded(RewardedAd ad) {
                                                            rewardedAd = ad;

                                                            videoButton.setAlpha((float) 1.0);
                                                            videoButton.setEnabled(true);
                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                }

                        );

                        rewardedAd.show(this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(RewardItem rewardItem) {
                                        // Same capped 50-point bonus and synchronous save as
                                        // addBonusScore. No cooldown is set and bonusListener is
                                        // not called, so the button stays dimmed until the
                                        // replacement ad loads.
                                        Toast.makeText(StatisticActivity.this," + 50 ", Toast.LENGTH_SHORT).show();

                                        if(FullscreenActivity.score<49){
                                            FullscreenActivity.score += 50;
                                        }else FullscreenActivity.score = 99;

                                        SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
                                        editor.putInt("Score", FullscreenActivity.score);
                                        editor.commit();

                                        videoButton.setAlpha((float) 0.3);
                                        videoButton.setEnabled(false);
                                        scoreText.setText(FullscreenActivity.score +"");
                                    }
                                }
                        );
                    }

                }
            }
            break;
            default: {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling keeps ticks and onFinish from running against this destroyed activity's
        // views.
        if(countdown != null) {
            countdown.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // On API 27 (O_MR1) and later, the level's orientation is requested again on pause,
        // restart and resume; older versions keep the requests made in onCreate.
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (FullscreenActivity.level == 1) {

                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else if (FullscreenActivity.level == 2) {

                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

}
