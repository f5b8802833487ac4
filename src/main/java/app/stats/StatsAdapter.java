/*
 * Shows one image tile per letter and lets the user unlock or select tiles, keeping per-tile
 * progress in StatRecord rows that the DAO finds by the key language + script + position. Binding
 * decodes each tile image, sizes it to a fraction of the screen width, and sets its rate icon,
 * dimming and background from the record's rate, state and revealed values. A click on a locked
 * tile (state 0) spends 30 points of the shared score to unlock it, and a click on an unlocked
 * tile toggles whether it is selected. After any click, StatisticActivity.selectedCount is zeroed
 * and every tile is rebound, and updateStatItem counts the selected tiles again during that
 * rebind. All shared state lives in static fields of FullscreenActivity and StatisticActivity.
 */
package app.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vladimir.quateTra.R;

import data.StatRecord;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import quateTra.FullscreenActivity;
import quateTra.StatisticActivity;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsViewHolder> {

    private final StatsListener listener;
    /**
     * Used to inflate tiles and to reach resources, assets and display metrics.
     */
    private Context context;
    /**
     * Width of a reference bitmap, set on the first bind, against which every tile's height is
     * compared to pick its padding.
     */
    int imageWidth;

    class StatsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView backgroundImage;
        ImageView rateImage;
        RelativeLayout itemLayout;


        public StatsViewHolder(View view) {
            super(view);
            backgroundImage = view.findViewById(R.id.statBack);
            rateImage = view.findViewById(R.id.statRate);
            itemLayout = view.findViewById(R.id.itemLayout);
            backgroundImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View item) {
            if (item.getId() == R.id.statBack || item.getId() == R.id.statRate) {
                int position = getAdapterPosition();
                // Same key scheme as everywhere else in this adapter: with language "en", script
                // "lat" and position 3 it is "enlat3".
                String key = FullscreenActivity.language + FullscreenActivity.script + position;

                int[] stats = loadStats(key);
                int rate = stats[0];
                int state = stats[1];
                int revealed = stats[2];

                // A missing record also loads as state 0, so a tile with no row counts as locked.
                if (state == 0) {
                    // With fewer than 30 points nothing is written, but the count is still reset
                    // and the tiles rebound below.
                    if (FullscreenActivity.score >= 30) {
                        FullscreenActivity.score -= 30;
                        SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
                        editor.putInt("Score", FullscreenActivity.score);
                        // commit writes the new score synchronously before the record is updated.
                        editor.commit();
                        String k = FullscreenActivity.language + FullscreenActivity.script + position;
                        StatRecord stat = FullscreenActivity.database.getLetDao().findByKey(k);
                        if (stat != null) {
                            stat.setState(1);
                            stat.setRevealed(1);
                            FullscreenActivity.database.getLetDao().update(stat);
                        } else {
                            FullscreenActivity.database.getLetDao().insert(new StatRecord(k, 0, 1, 1));
                        }

                        View view = item;
                        // Climbs from the clicked view to the screen's root layout to reach the
                        // score label. This needs an ancestor with id statRootLL.
                        while (view.getId() != R.id.statRootLL) {
                            view = (View) view.getParent();
                        }
                        LinearLayout cl = (LinearLayout) view;
                        TextView scoreText = cl.findViewById(R.id.textView);
                        scoreText.setText(FullscreenActivity.score + "");
                        rateImage.setImageResource(R.drawable.ratestat0);
                        backgroundImage.setImageAlpha(255);
                    }
                } else {


                    // An unlocked tile toggles its revealed value between 1 (selected, green) and
                    // 0 (plain).
                    if (revealed == 1) {
                        // selectedCount holds the number of selected tiles counted in the last
                        // rebind, so a tile can only be deselected while more than two are
                        // selected. Otherwise nothing is stored.
                        if (StatisticActivity.selectedCount > 2) {
                            String k = FullscreenActivity.language + FullscreenActivity.script + position;
                            StatRecord stat = FullscreenActivity.database.getLetDao().findByKey(k);
                            if (stat == null) {
                                FullscreenActivity.database.getLetDao().insert(new StatRecord(k, 0, 1, 0));
                            } else {
                                stat.setState(1);
                                stat.setRevealed(0);
                                FullscreenActivity.database.getLetDao().update(stat);

                            }
                        }
                    } else
                    if (revealed == 0) {
                        String k = FullscreenActivity.language + FullscreenActivity.script + position;
                        StatRecord stat = FullscreenActivity.database.getLetDao().findByKey(k);
                        if (stat == null) {
                            FullscreenActivity.database.getLetDao().insert(new StatRecord(k, 0, 1, 1));
                        } else {
                            stat.setState(1);
                            stat.setRevealed(1);
                            FullscreenActivity.database.getLetDao().update(stat);
                        }
                    }
                }
                // Zeroed before the rebind because updateStatItem adds one for each selected tile
                // it binds.
                StatisticActivity.selectedCount = 0;
                StatsAdapter.this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The tile count comes from the shared static letter count, not from any list kept by the
        // adapter.
        return FullscreenActivity.letterCount;

    }


    public interface StatsListener {

    }

    public StatsAdapter(Context context) {
        this.context = context;
        this.listener = null;
    }

    @Override
    public StatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.statsitem, parent, false);
        return new StatsViewHolder(view);
    }

    /**
     * Decodes a drawable resource at reduced size. Level 1 keeps every sixth pixel in each
     * direction and level 2 every tenth. Other levels keep the default sample size.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image bounds and allocates no pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(res, resId, options);
        if (FullscreenActivity.level == 1) {
            options.inSampleSize = 6;
        } else if (FullscreenActivity.level == 2) {
            options.inSampleSize = 10;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private void setItemSize(StatsAdapter.StatsViewHolder item, int margin) {
        // The tile edge comes from the screen width in pixels in both the tablet and the phone
        // branch.
        int h = context.getResources().getDisplayMetrics().widthPixels;
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            if (FullscreenActivity.level == 1 || FullscreenActivity.level == 2) {
                h = context.getResources().getDisplayMetrics().widthPixels;
            }
        } else {
            if (FullscreenActivity.level == 1 || FullscreenActivity.level == 2) {
                h = context.getResources().getDisplayMetrics().widthPixels;
            }
        }
        // Four columns for level 1 and other levels, six for level 2.
        int div = 4;
        if (FullscreenActivity.level == 1) {
            // keeps four columns
        } else if (FullscreenActivity.level == 2) {
            div = 6;
        }

        // On a 1080 px wide screen at level 1 the edge is 1080 / 4 - 10 = 260 px, and at level 2
        // it is 1080 / 6 - 10 = 170 px. Each side also gets a 10 px margin.
        h /= div;
        h -= margin;

        ViewGroup.MarginLayoutParams vglp = new RelativeLayout.LayoutParams(h, h);
        vglp.setMargins(margin, margin, margin, margin);

        item.itemView.setLayoutParams(vglp);
    }

    /**
     * Returns {rate, state, revealed} for a key. With no record it returns {-1, 0, 0}, which binds
     * as a locked tile.
     */
    int[] loadStats(String name) {
        int[] stats = new int[3];
        int val = -1;
        StatRecord c = FullscreenActivity.database.getLetDao().findByKey(name);
        if (c != null) {
            val = c.getRate();
            stats[1] = c.getState();
            stats[2] = c.getRevealed();
        }
        stats[0] = val;
        return stats;
    }

    @Override
    public void onBindViewHolder(final StatsViewHolder holder, final int position) {

        Bitmap bitmap;
        // The drawable is found by name, for example "enlat" + "let" + 3 gives "enlatlet3". It is
        // used only when the asset branch below is not taken.
        int image_id = context.getResources().getIdentifier(FullscreenActivity.language + FullscreenActivity.script + "let" + position, "drawable", context.getPackageName());
        // At level 1, for the script described by scriptInfo, the image comes from an asset file
        // whose first line is Base64 text.
        if ((FullscreenActivity.level == 1) && FullscreenActivity.scriptInfo.getScript().equals(FullscreenActivity.script)) {
            String file = FullscreenActivity.language + FullscreenActivity.script + "let" + position + ".bei";

            BufferedReader reader = null;
            InputStream is;
            String encoded_string = "";
            try {
                is = context.getResources().getAssets().open(file, AssetManager.ACCESS_BUFFER);
                InputStreamReader isr = new InputStreamReader(is);
                reader = new BufferedReader(isr);
                encoded_string = reader.readLine();
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] imageAsBytes = Base64.decode(encoded_string, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Same sample sizes as decodeSampledBitmap, so images from both sources come out at
            // the same scale.
            if (FullscreenActivity.level == 1) {
                options.inSampleSize = 6;
            } else if (FullscreenActivity.level == 2) {
                options.inSampleSize = 10;
            }
            bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length, options);
        } else {
            bitmap = decodeSampledBitmap(context.getResources(), image_id);
        }
        int m = 10;
        setItemSize(holder, m);
        // The reference width is taken again whenever position 0 is bound or no width has been
        // stored yet.
        if (position == 0 || imageWidth == 0) {
            imageWidth = bitmap.getWidth();
        }

        int dpadLR;
        // A tile counts as portrait when its height is under 1.2 times the reference width. With
        // width 300, a height of 350 (under 360) gets 40 px padding and a height of 400 gets 25
        // px.
        boolean isPortrait = bitmap.getHeight() < imageWidth * 1.2;
        if (isPortrait) {
            dpadLR = 40;
        } else {
            dpadLR = 25;
        }
        holder.backgroundImage.setPadding(dpadLR, dpadLR, dpadLR, dpadLR);
        holder.backgroundImage.setImageBitmap(bitmap);
        // State is read fresh from the database on each bind, so a rebind always shows what the
        // click handler stored.
        int[] stats = loadStats(FullscreenActivity.language + FullscreenActivity.script + position);
        updateStatItem(stats[0], stats[1], stats[2], position, holder);
    }

    public void updateStatItem(int rate, int state, int revealed, int position, StatsAdapter.StatsViewHolder holder) {
        // A locked tile shows the price icon and its image drawn at alpha 100 of 255.
        if (state == 0) {
            int r = R.drawable.ratestatprice;
            holder.rateImage.setImageResource(r);
            holder.backgroundImage.setImageAlpha(100);
        } else if (state == 1) {
            int r = R.drawable.ratestat0;
            // An unlocked tile is fully opaque. Its icon matches a rate from 1 to 5, and any other
            // rate, including -1 for a missing record, shows ratestat0.
            holder.backgroundImage.setImageAlpha(255);
            if (rate == 5) {
                r = R.drawable.ratestat5;
            } else if (rate == 4) {
                r = R.drawable.ratestat4;
            } else if (rate == 3) {
                r = R.drawable.ratestat3;
            } else if (rate == 2) {
                r = R.drawable.ratestat2;
            } else if (rate == 1) {
                r = R.drawable.ratestat1;
            }
            holder.rateImage.setImageResource(r);
        }
        // A stored revealed value of 2 is rewritten as 1 and counted here. The local revealed
        // stays 2, so the check below does not count the tile a second time.
        if (state == 1 && revealed == 2) {
            String k = FullscreenActivity.language + FullscreenActivity.script + position;
            StatRecord stat = FullscreenActivity.database.getLetDao().findByKey(k);
            if (stat != null) {
                stat.setState(1);
                stat.setRevealed(1);
                FullscreenActivity.database.getLetDao().update(stat);
            } else {
                FullscreenActivity.database.getLetDao().insert(new StatRecord(k, 0, 1, 1));
            }

            StatisticActivity.selectedCount++;
            holder.itemLayout.setBackgroundResource(R.drawable.statbackgreen);
        }
        if (revealed == 1) {
            StatisticActivity.selectedCount++;
            holder.itemLayout.setBackgroundResource(R.drawable.statbackgreen);
        }
        // Tiles with other revealed values keep whatever background the recycled view last had.
        if (revealed == 0) {
            holder.itemLayout.setBackgroundResource(R.drawable.statback);
        }
    }
}
