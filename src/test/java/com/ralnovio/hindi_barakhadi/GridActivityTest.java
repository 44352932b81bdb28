/*
 * Starts Grid_Activity from the package's launcher intent and checks its 34-letter grid, with
 * backgrounds that repeat every five cells. Tapping a cell must start CanvasMainActivity with the
 * cell's position as "id", and that screen must show the letter and its 12-item strip. Back-press
 * behaviour depends on the ads stub, whose interstitial loads 1000 ms after loadAd and closes on
 * the next main-looper turn after show.
 */
package com.ralnovio.hindi_barakhadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

    // The launcher's intent for this package, as the manifest declares it.
    private final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage("com.ralnovio.hindi_barakhadi");
    /**
     * JUnit builds a new test object for each test method, so every test gets its own freshly
     * set-up activity.
     */
    private final Grid_Activity grid = Robolectric.buildActivity(Grid_Activity.class, launch).setup().get();

    private TextView cell(int position) {
        GridView gridView = grid.findViewById(R.id.gridview);
        // Passing null as convertView builds a new cell on each call.
        return (TextView) gridView.getAdapter().getView(position, null, gridView);
    }

    @Test
    public void gridShowsEveryLetterOnTheRepeatingBackgrounds() {
        assertEquals(Grid_Activity.class.getName(), launch.getComponent().getClassName());
        ListAdapter adapter = ((GridView) grid.findViewById(R.id.gridview)).getAdapter();
        assertEquals(34, adapter.getCount());
        assertEquals("अ", cell(0).getText().toString());
        assertEquals("ज्ञ", cell(33).getText().toString());
        int[] backgrounds = {R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2,
                R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5};
        // Checks both ends and two wrap-arounds: 7 % 5 = 2 expects barakhadi_main_bg3, and 33 % 5
        // = 3 expects barakhadi_main_bg4.
        for (int position : new int[]{0, 4, 7, 33}) {
            assertEquals(backgrounds[position % 5], shadowOf(cell(position).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingACellOpensItsSeriesOnTheTracingScreen() {
        GridView gridView = grid.findViewById(R.id.gridview);
        gridView.performItemClick(cell(1), 1, 1);
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(CanvasMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("id", -1));

        // The started intent is fed straight into a new activity, so the "id" it carries is
        // exactly what the grid sent.
        CanvasMainActivity canvas = Robolectric.buildActivity(CanvasMainActivity.class, started).setup().get();
        assertEquals("क", ((TextView) canvas.findViewById(R.id.dotted_img)).getText().toString());
        RecyclerView strip = canvas.findViewById(R.id.recycler_view);
        // For id 1 the strip holds the 12 forms of "क", from "क" at index 0 to "कः" at index 11.
        assertEquals(12, strip.getAdapter().getItemCount());
        CanvasMainActivity.RecyclerViewHolder holder = (CanvasMainActivity.RecyclerViewHolder) strip.findViewHolderForAdapterPosition(1);
        assertEquals("का", holder.title.getText().toString());
        assertEquals("कः", canvas.barakhadi_list.get(11));
    }

    @Test
    public void backShowsTheLoadedAdAndFinishesWhenItCloses() {
        // Two seconds of looper time passes the stub's 1000 ms load delay, so back shows the ad
        // instead of finishing. The next idle runs the posted close, after which the screen must
        // be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        grid.onBackPressed();
        assertFalse(grid.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void backBeforeTheAdHasLoadedIsPlainBack() {
        // With no looper time, the ad has not loaded, so back must finish at once.
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
    }
}
