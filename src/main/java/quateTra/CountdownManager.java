package quateTra;

import android.os.CountDownTimer;

public class CountdownManager {

   private static CountdownManager instance;
   private static final Object lock = new Object();

   private static CountDownTimer countDownTimer;

   public static CountdownManager getInstance() {
      if (instance == null) {
         synchronized (lock) {
            instance = new CountdownManager();
         }
      }
      return instance;
   }

   void startCountdown() {
      // Start the countdown timer
      countDownTimer = new CountDownTimer(FullscreenActivity.timerSettings.getTimerMillis(), 1000) {
         @Override
         public void onTick(long millisUntilFinished) {
            FullscreenActivity.timeLeft = millisUntilFinished;
         }

         @Override
         public void onFinish() {
            FullscreenActivity.timeLeft = 0;
         }
      };
      countDownTimer.start();
   }
}
