/*
 * Counts down for FullscreenActivity.adTimer's duration, writing the remaining milliseconds into
 * the static FullscreenActivity.videoCooldown about once a second and 0 on finish; getInstance
 * returns one shared instance.
 */
package quateTra;

import android.os.CountDownTimer;

public class CountdownManager {

   private static volatile CountdownManager instance;
   private static final Object lock = new Object();

   private static CountDownTimer countDownTimer;

   public static CountdownManager getInstance() {
      if (instance == null) {
         synchronized (lock) {
            // Checked again under the lock so two threads racing past the first check cannot each
            // build an instance.
            if (instance == null) {
               instance = new CountdownManager();
            }
         }
      }
      return instance;
   }

   void startCountdown() {
      // Start the countdown timer
      countDownTimer = new CountDownTimer(FullscreenActivity.adTimer.getTimerMillis(), 1000) {
         @Override
         public void onTick(long millisUntilFinished) {
            FullscreenActivity.videoCooldown = millisUntilFinished;
         }

         @Override
         public void onFinish() {
            FullscreenActivity.videoCooldown = 0;
         }
      };
      countDownTimer.start();
   }
}
