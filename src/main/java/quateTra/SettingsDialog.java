/*
 * Shows a settings dialog that copies four FullscreenActivity flags into switches and lets the
 * user pick a brush colour from six buttons, with the colour row visible only when
 * FullscreenActivity.adsRemovedPlus is true. The views and the pending colour live in static
 * fields shared by showSettingsDialog and BrushClickListener, so the listener has to be created
 * after the buttons are looked up. A brush click only changes the pending brushColor and the
 * highlight; nothing is saved until OK writes all five values to FullscreenActivity.preferences
 * and reloads them through loadSettings. Cancel just closes the dialog, discarding switch changes
 * and the colour choice.
 */
package quateTra;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.vladimir.quateTra.R;

public class SettingsDialog {

   static SwitchCompat soundSwitch, randomSwitch, smallerSwitch, guidesSwitch;
   static ImageButton blackBrushButton, redBrushButton, greenBrushButton, blueBrushButton, violetBrushButton, randomBrushButton;
   static TextView brushColorText;
   static LinearLayout ll;
   static View.OnClickListener brushClickListener;
   /**
    * Pending brush colour chosen in the dialog; the initial black value is replaced with the
    * current colour each time the dialog opens.
    */
   static int brushColor = FullscreenActivity.BrushColor.b_black.value;

   /**
    * Show the settings dialog
    * @param c The activities context
    */
   public static void showSettingsDialog(Context c) {

      final Dialog dialog = new Dialog(c);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.settings_dialog);
      // Resetting from currentBrushColor here means a colour picked and then cancelled last time
      // does not carry into this dialog.
      brushColor = FullscreenActivity.currentBrushColor;

      // assign switches
      soundSwitch = dialog.findViewById(R.id.sound_switch);
      randomSwitch = dialog.findViewById(R.id.random_switch);
      smallerSwitch = dialog.findViewById(R.id.smaller_switch);
      guidesSwitch = dialog.findViewById(R.id.guides_switch);

      // set switches to current values
      soundSwitch.setChecked(FullscreenActivity.soundEnabled);
      randomSwitch.setChecked(FullscreenActivity.letRandomEnabled);
      smallerSwitch.setChecked(FullscreenActivity.smallerEnabled);
      guidesSwitch.setChecked(FullscreenActivity.guidesEnabled);

      ll = dialog.findViewById(R.id.brushColorLL);
      brushColorText = dialog.findViewById(R.id.sett_brush_col_tv);

      // The colour label and button row are hidden together, and with GONE they take no space; the
      // buttons are still wired below either way.
      brushColorText.setVisibility(FullscreenActivity.adsRemovedPlus ? View.VISIBLE : View.GONE);
      ll.setVisibility(FullscreenActivity.adsRemovedPlus ? View.VISIBLE : View.GONE);
      blackBrushButton = dialog.findViewById(R.id.sett_brush_black);
      redBrushButton = dialog.findViewById(R.id.sett_brush_red);
      greenBrushButton = dialog.findViewById(R.id.sett_brush_green);
      blueBrushButton = dialog.findViewById(R.id.sett_brush_blue);
      violetBrushButton = dialog.findViewById(R.id.sett_brush_violet);
      randomBrushButton = dialog.findViewById(R.id.sett_brush_random);
      // Must follow the six findViewById calls: the constructor's resetBrushes touches every
      // button field and would hit null on the first show if any were still unassigned.
      brushClickListener = new BrushClickListener(c);
      blackBrushButton.setOnClickListener(brushClickListener);
      redBrushButton.setOnClickListener(brushClickListener);
      greenBrushButton.setOnClickListener(brushClickListener);
      blueBrushButton.setOnClickListener(brushClickListener);
      violetBrushButton.setOnClickListener(brushClickListener);
      randomBrushButton.setOnClickListener(brushClickListener);

      // These checks come after the listener is built because its constructor clears every
      // highlight; the button whose colour value equals currentBrushColor gets the brush overlay
      // and 1.3 scale, as highlightBrush does, and if no value matches none is highlighted.
      if (FullscreenActivity.currentBrushColor == FullscreenActivity.BrushColor.b_black.value) {
         blackBrushButton.setImageDrawable(c.getResources().getDrawable(R.drawable.brushforeground));
         blackBrushButton.setScaleX(1.3f);
         blackBrushButton.setScaleY(1.3f);
      }
      if (FullscreenActivity.currentBrushColor == FullscreenActivity.BrushColor.b_red.value) {
         redBrushButton.setImageDrawable(c.getResources().getDrawable(R.drawable.brushforeground));
         redBrushButton.setScaleX(1.3f);
         redBrushButton.setScaleY(1.3f);
      }
      if (FullscreenActivity.currentBrushColor == FullscreenActivity.BrushColor.b_green.value) {
         greenBrushButton.setImageDrawable(c.getResources().getDrawable(R.drawable.brushforeground));
         greenBrushButton.setScaleX(1.3f);
         greenBrushButton.setScaleY(1.3f);
      }
      if (FullscreenActivity.currentBrushColor == FullscreenActivity.BrushColor.b_blue.value) {
         blueBrushButton.setImageDrawable(c.getResources().getDrawable(R.drawable.brushforeground));
         blueBrushButton.setScaleX(1.3f);
         blueBrushButton.setScaleY(1.3f);
      }
      if (FullscreenActivity.currentBrushColor == FullscreenActivity.BrushColor.b_voilet.value) {
         violetBrushButton.setImageDrawable(c.getResources().getDrawable(R.drawable.brushforeground));
         violetBrushButton.setScaleX(1.3f);
         violetBrushButton.setScaleY(1.3f);
      }
      if (FullscreenActivity.currentBrushColor == FullscreenActivity.BrushColor.b_random.value) {
         randomBrushButton.setImageDrawable(c.getResources().getDrawable(R.drawable.brushforeground));
         randomBrushButton.setScaleX(1.3f);
         randomBrushButton.setScaleY(1.3f);
      }

      // assign 'OK'-button and set listener with Shared Pref logic
      Button okBtn = dialog.findViewById(R.id.sett_buttonOk);
      okBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Each switch maps to one preference key and brushColor to sett_brushcolor; commit
            // finishes before loadSettings so the reload sees the values just written.
            SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
            editor.putBoolean("sett_sound", soundSwitch.isChecked());
            editor.putBoolean("sett_let_random", randomSwitch.isChecked());
            editor.putBoolean("sett_smaller", smallerSwitch.isChecked());
            editor.putBoolean("sett_guides", guidesSwitch.isChecked());
            editor.putInt("sett_brushcolor", brushColor);
            editor.commit();
            FullscreenActivity.loadSettings(FullscreenActivity.preferences);
            dialog.dismiss();
         }
      });

      // assign 'Cancel'-button and set listener
      Button cancelBtn = dialog.findViewById(R.id.sett_buttonCancel);
      cancelBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Closing without writing leaves the preferences and FullscreenActivity's settings as
            // they were.
            dialog.dismiss();
         }
      });

      dialog.show();
   }

   /**
    * One instance serves all six brush buttons, telling them apart by view id.
    */
   public static class BrushClickListener implements View.OnClickListener {

      /**
       * Static so highlightBrush can load the overlay drawable; each new listener replaces it with
       * its own dialog's context.
       */
      static Context context;

      public BrushClickListener(Context c) {
         context = c;
         resetBrushes();
      }

      /**
       * Restores every button to no overlay and normal scale, so after a click exactly one button
       * stays highlighted.
       */
      private void resetBrushes() {
         blackBrushButton.setImageDrawable(null);
         blackBrushButton.setScaleX(1.0f);
         blackBrushButton.setScaleY(1.0f);
         redBrushButton.setImageDrawable(null);
         redBrushButton.setScaleX(1.0f);
         redBrushButton.setScaleY(1.0f);
         greenBrushButton.setImageDrawable(null);
         greenBrushButton.setScaleX(1.0f);
         greenBrushButton.setScaleY(1.0f);
         blueBrushButton.setImageDrawable(null);
         blueBrushButton.setScaleX(1.0f);
         blueBrushButton.setScaleY(1.0f);
         violetBrushButton.setImageDrawable(null);
         violetBrushButton.setScaleX(1.0f);
         violetBrushButton.setScaleY(1.0f);
         randomBrushButton.setImageDrawable(null);
         randomBrushButton.setScaleX(1.0f);
         randomBrushButton.setScaleY(1.0f);
      }

      /**
       * Highlighting means the brush-foreground drawable on the button plus a 1.3 scale on both
       * axes, e.g. a 48-pixel button draws at about 62 pixels.
       */
      private void highlightBrush(ImageButton b) {
         b.setImageDrawable(context.getResources().getDrawable(R.drawable.brushforeground));
         b.setScaleX(1.3f);
         b.setScaleY(1.3f);
      }
      @Override
      public void onClick(View view) {
         // Each case sets the pending colour first, then clears all highlights before marking the
         // clicked button; a click from any other view id changes nothing.
         switch (view.getId()) {
            case R.id.sett_brush_black:
               brushColor = FullscreenActivity.BrushColor.b_black.value;
               resetBrushes();
               highlightBrush(blackBrushButton);
               break;
            case R.id.sett_brush_red:
               brushColor = FullscreenActivity.BrushColor.b_red.value;
               resetBrushes();
               highlightBrush(redBrushButton);
               break;
            case R.id.sett_brush_green:
               brushColor = FullscreenActivity.BrushColor.b_green.value;
               resetBrushes();
               highlightBrush(greenBrushButton);
               break;
            case R.id.sett_brush_blue:
               brushColor = FullscreenActivity.BrushColor.b_blue.value;
               resetBrushes();
               highlightBrush(blueBrushButton);
               break;
            case R.id.sett_brush_violet:
               brushColor = FullscreenActivity.BrushColor.b_voilet.value;
               resetBrushes();
               highlightBrush(violetBrushButton);
               break;
            case R.id.sett_brush_random:
               brushColor = FullscreenActivity.BrushColor.b_random.value;
               resetBrushes();
               highlightBrush(randomBrushButton);
               break;
         }
      }
   }

}
