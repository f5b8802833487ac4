/*
 * Shows a yes-or-no dialog asking the player to rate the game and, on yes, opens the app's store
 * page. It uses the store app when one can handle the request and the web page otherwise. show
 * saves the answer so the flag stays cleared, while showLegacy leaves that to its caller.
 */
package feedback;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.vladimir.quateTra.R;

import quateTra.FullscreenActivity;

/**
 * Asks the player to rate the game on its store page.
 */
public class FeedbackPrompt {

    /**
     * Asks once: either answer clears askForFeedback and saves it.
     */
    public static void show(final Context context) {
        // One listener serves both buttons, and which tells them apart.
        DialogInterface.OnClickListener answer = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                openStorePage(context);
            }
            // The flag is cleared in memory and in preferences so the live value and the saved one
            // agree; FullscreenActivity.preferences must already be set.
            FullscreenActivity.askForFeedback = false;
            SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
            editor.putBoolean("askForFeedback", false);
            editor.commit();
        };
        new AlertDialog.Builder(context)
                .setMessage(R.string.feedback_question)
                .setPositiveButton(R.string.feedback_yes, answer)
                .setNegativeButton(R.string.feedback_no, answer)
                .show();
    }

    /**
     * The older form: the question with its yes alone; the caller clears askForFeedback.
     */
    public static void showLegacy(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.feedback_question)
                .setPositiveButton(R.string.feedback_yes, (dialog, which) -> openStorePage(context))
                .show();
    }

    private static void openStorePage(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No activity handles the store scheme, so this falls back to the web page for the
            // same package name.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
