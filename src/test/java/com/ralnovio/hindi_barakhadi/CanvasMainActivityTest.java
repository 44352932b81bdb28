/*
 * Drives the tracing screen under Robolectric. Each test opens CanvasMainActivity with an "id"
 * extra, sends made-up touch events to its DrawView, and renders the view to read back pixels for
 * strokes, the eraser, the brush size and the colour. Every MediaPlayer created is recorded in
 * order, so a test can check which raw clip played last and that the one before it reached END.
 * Buttons are found by their visible text and clicked.
 */
package com.ralnovio.hindi_barakhadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode makes drawing on bitmaps produce real pixels, which the pixel checks depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasMainActivityTest {

    /**
     * Holds the players in creation order, so the last entry is the clip most recently asked for.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<CanvasMainActivity> controller;
    private CanvasMainActivity activity;
    private DrawView canvas;

    @Before
    public void openLetterFromGrid() {
        // Gives every data source a 200 ms clip with no preparation delay, so a created player can
        // start and report isPlaying.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Every test begins on letter id 1 unless it opens another.
        open(1);
    }

    private void open(int id) {
        Intent intent = new Intent().putExtra("id", id);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the lookups.
        controller = Robolectric.buildActivity(CanvasMainActivity.class, intent).setup();
        activity = controller.get();
        canvas = activity.findViewById(R.id.signature_canvas);
    }

    private void click(String word) {
        ArrayList<View> found = new ArrayList<>();
        // The search matches views whose text contains word, ignoring case, and only the first
        // match is clicked. The word must therefore not also appear in an earlier view.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private void assertClipPlayed(int clip) {
        MediaPlayer last = players.get(players.size() - 1);
        assertEquals(clip, shadowOf(last).getSourceResId());
        assertTrue(last.isPlaying());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Sends down, one move to the midpoint, then up. For (20,50)→(120,50) the painted line covers
     * (70,50), which the tests sample.
     */
    private void stroke(float x1, float y1, float x2, float y2) {
        touch(canvas, MotionEvent.ACTION_DOWN, x1, y1);
        touch(canvas, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(canvas, MotionEvent.ACTION_UP, x2, y2);
    }

    private int pixel(int x, int y) {
        // Renders the DrawView alone into a fresh bitmap, so a spot with no stroke reads
        // Color.TRANSPARENT rather than the template behind it.
        Bitmap shown = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shown));
        return shown.getPixel(x, y);
    }

    @Test
    public void tappingAStripItemPutsItInTheTemplateAndClearsTheCanvas() {
        stroke(20, 50, 120, 50);
        RecyclerView strip = activity.findViewById(R.id.recycler_view);
        // The holder is only non-null because setup() already laid the strip out; for id 1 the
        // test expects position 3 to hold "की".
        CanvasMainActivity.RecyclerViewHolder holder = (CanvasMainActivity.RecyclerViewHolder) strip.findViewHolderForAdapterPosition(3);
        holder.title.performClick();
        assertEquals("की", ((TextView) activity.findViewById(R.id.dotted_img)).getText().toString());
        assertEquals(Color.TRANSPARENT, pixel(70, 50));
    }

    @Test
    public void aFingerStrokeStaysUntilClearCanvas() {
        assertEquals(Color.TRANSPARENT, pixel(70, 50));
        stroke(20, 50, 120, 50);
        assertEquals(Color.BLACK, pixel(70, 50));
        click("Clear");
        assertClipPlayed(R.raw.button);
        assertEquals(Color.TRANSPARENT, pixel(70, 50));
    }

    @Test
    public void theEraserRemovesPartOfAStrokeUntilTheBrushIsTakenAgain() {
        // A horizontal stroke from x 20 to 200, crossed by a vertical eraser stroke at x 100. The
        // crossing at (100,50) must clear, while (40,50), far from the eraser, stays black.
        stroke(20, 50, 200, 50);
        click("Eraser");
        assertClipPlayed(R.raw.button);
        MediaPlayer eraserClick = players.get(players.size() - 1);
        stroke(100, 10, 100, 90);
        assertEquals(Color.TRANSPARENT, pixel(100, 50));
        assertEquals(Color.BLACK, pixel(40, 50));
        click("Brush");
        assertClipPlayed(R.raw.button);
        // Clicking Brush must leave the Eraser click's player in END, which means released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(eraserClick).getState());
        stroke(100, 10, 100, 90);
        assertEquals(Color.BLACK, pixel(100, 50));
    }

    @Test
    public void theSizeBarSetsTheStrokeWidthAndHidesOnRelease() {
        SeekBar bar = activity.findViewById(R.id.seekBar1);
        assertEquals(View.GONE, bar.getVisibility());
        stroke(20, 50, 120, 50);
        // (70,62) lies 12 px below the line; with the default width of 35 (half width 17.5) it is
        // still painted.
        assertEquals(Color.BLACK, pixel(70, 62));
        click("Size");
        assertClipPlayed(R.raw.button);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Runs pending layout so the newly shown bar has a width; without it, getWidth() is 0 and
        // both touches would land at x 0.
        shadowOf(Looper.getMainLooper()).idle();
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 10f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 10f, bar.getHeight() / 2f);
        // A tap a tenth of the way along must leave progress under 20. Half the width is then
        // under 10, so after the clear, (70,62) at 12 px off the line reads transparent.
        assertTrue(bar.getProgress() < 20);
        assertEquals(View.GONE, bar.getVisibility());
        click("Clear");
        stroke(20, 50, 120, 50);
        assertEquals(Color.BLACK, pixel(70, 50));
        assertEquals(Color.TRANSPARENT, pixel(70, 62));
    }

    /**
     * Opens the colour dialog, selects the item at index, presses the given button, and returns
     * the colour named in that item. Its label starts with a swatch character and a space, so
     * substring(2) leaves "#AARRGGBB" for Color.parseColor.
     */
    private int pickColour(int index, int button) {
        click("Colour");
        assertClipPlayed(R.raw.button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView colours = dialog.getListView();
        TextView item = (TextView) colours.getAdapter().getView(index, null, colours);
        // The item click goes through the list, which in the stub builder triggers the
        // single-choice listener that stores the selected colour.
        colours.performItemClick(item, index, index);
        dialog.getButton(button).performClick();
        // Lets the dismissal and any callbacks posted by the button run before the next stroke.
        shadowOf(Looper.getMainLooper()).idle();
        return Color.parseColor(item.getText().toString().substring(2));
    }

    @Test
    public void aColourConfirmedWithOkPaintsTheNextStrokeAndCancelKeepsIt() {
        int picked = pickColour(3, DialogInterface.BUTTON_POSITIVE);
        stroke(20, 50, 120, 50);
        assertEquals(picked, pixel(70, 50));
        // Index 7 gives a different colour, but Cancel must not apply it, so the next stroke still
        // uses the OK'd colour.
        assertNotEquals(picked, pickColour(7, DialogInterface.BUTTON_NEGATIVE));
        stroke(20, 150, 120, 150);
        assertEquals(picked, pixel(70, 150));
    }

    @Test
    public void eachAnimalButtonPlaysItsClipAndReleasesTheOneBefore() {
        click("Dog");
        assertClipPlayed(R.raw.dog);
        MediaPlayer dog = players.get(players.size() - 1);
        click("Cat");
        assertClipPlayed(R.raw.cat);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(dog).getState());
        click("Cow");
        // Cow's clip is the raw resource cow_new.
        assertClipPlayed(R.raw.cow_new);
    }

    @Test
    public void backAndPauseFinishTheScreen() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Pausing is checked on a fresh screen (id 2), because the first one is already finishing.
        open(2);
        controller.pause();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIdOutsideTheLettersKeepsTheLayoutTemplateAndAnEmptyStrip() {
        // Ids 0 to 33 are letters, so 34 is one past the end; the template keeps the layout's "अ"
        // and the strip stays empty.
        open(34);
        assertEquals("अ", ((TextView) activity.findViewById(R.id.dotted_img)).getText().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
