/*
 * A star image that, once attached, flies for one second to a random point at or above the middle
 * of the screen. It then removes itself from its parent, adds one to the score up to 99, saves it
 * and shows it in the activity's score text.
 */
package rewards;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vladimir.quateTra.R;

import java.util.Random;

import quateTra.FullscreenActivity;

/**
 * A star for one point of a rate: it flies away from the middle of the game, then removes itself
 * and adds one to the score.
 */
public class RewardView extends ImageView {

    public RewardView(Context context) {
        super(context);
        setImageResource(R.drawable.star);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Random random = new Random();
        // x shifts by up to half the screen width either way, while y only rises, by up to half
        // the screen height.
        animate().translationX((random.nextFloat() - 0.5f) * getResources().getDisplayMetrics().widthPixels)
                .translationY(-random.nextFloat() * getResources().getDisplayMetrics().heightPixels / 2)
                .setDuration(1000)
                .withEndAction(this::collect);
    }

    private void collect() {
        ((ViewGroup) getParent()).removeView(this);
        // The score stops at 99, but later stars still refresh the text.
        if (FullscreenActivity.score < 99) {
            FullscreenActivity.score++;
            SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
            editor.putInt("Score", FullscreenActivity.score);
            editor.commit();
        }
        // Expects an Activity context whose layout has textScore.
        TextView scoreText = ((Activity) getContext()).findViewById(R.id.textScore);
        scoreText.setText(FullscreenActivity.score + "");
    }
}
