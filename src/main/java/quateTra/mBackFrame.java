/*
 * Lays out as a FrameLayout and then, on each layout pass, draws eight faint horizontal guide
 * lines into a new bitmap the size of the view and sets it as the view's background.
 */
package quateTra;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class mBackFrame extends FrameLayout {

   Paint paint;
   Bitmap backBitmap;
   Canvas backCanvas;

   public mBackFrame(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);

      int orientation = this.getResources().getConfiguration().orientation;

      int FlH = 0, FlW = 0;

      // Both orientations read the same width and height; any other orientation value leaves both
      // at 0.
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
         FlH = this.getHeight();
         FlW = this.getWidth();
      }
      else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         FlW = this.getWidth();
         FlH = this.getHeight();
      }

      // Initialize paint
      paint = new Paint();
      paint.setAntiAlias(true);
      // Black with alpha 0x30, so the lines show faintly behind the content.
      paint.setColor(0x30000000);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeJoin(Paint.Join.ROUND);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setStrokeWidth(4);

      backBitmap = Bitmap.createBitmap(FlW, FlH, Bitmap.Config.ARGB_8888);
      backCanvas = new Canvas(backBitmap);

      // FlH/8 is integer division: a height of 805 gives y = 100, so the lines sit at 50, 150 …
      // 750 and run from x = 15 to the width minus 30.
      float y = FlH/8;

      // eight guide lines, each centred in its row
      for (int i = 0; i < 8; i++) {
         backCanvas.drawLine(15, (i*y)+(y/2), FlW-30, (i*y)+(y/2), paint);
      }

      Drawable bkg = new BitmapDrawable(getContext().getResources(), backBitmap);

      this.setBackground(bkg);
   }
}
