/*
 * Runs the letter-tracing screen for one consonant row. The "id" extra picks a letter from
 * barakhadi, and showLater loads that letter's rows from the bundled database and shows the first
 * one as the dotted guide over a DrawView. A horizontal RecyclerView lists every row, and tapping
 * one swaps the guide text and clears the canvas. Toolbar handlers play a click sound through mp2,
 * then change the DrawView's brush, eraser, colour or size, the size coming from a seek bar that
 * shows only while in use. Leaving the screen stops audio and finishes the activity.
 */
package com.ralnovio.hindi_barakhadi;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.IOException;
import java.util.ArrayList;

public class CanvasMainActivity extends AppCompatActivity {

    DatabaseAccess databaseAccess;
    ArrayList<String> barakhadi_list;
    TextView dottedImg;
    private Typeface font;
    /**
     * Filled by showLater with the file names in the asset folder named after the selected letter.
     */
    private String[] letterAssets;
    int position;
    /**
     * Asset folder prefix for the selected letter, for example "क/" for index 1.
     */
    String file;
    private MediaPlayer player;
    /**
     * Player for the animal sounds; each sound method releases it and puts a new one in its place.
     */
    private MediaPlayer mp = new MediaPlayer();
    private MediaPlayer mp1 = new MediaPlayer();
    /**
     * Player for the toolbar click sound, replaced on each click in the same way as mp.
     */
    private MediaPlayer mp2 = new MediaPlayer();

    DrawView drawView;

    /**
     * Index of the row tapped last in the list; it starts at 0 before any tap.
     */
    int grid_position;


    /*** RECYCLER VIEW **/
    private RecyclerView recyclerView;
    private SeekBar seekBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_canvas);

        // Used for both the dotted guide and the list items, so both show the letters in the same
        // face.
        font = Typeface.createFromAsset(getAssets(), "font.ttf");

        // Drawing canvas
        drawView = findViewById(R.id.signature_canvas);


        player = new MediaPlayer();

        /******** RECEIVING BARAKHADI FORM PREVIOUS ACTIVITY ***********/
        position = getIntent().getIntExtra("id", 0);

        // The guide view must be found before showLater runs, because showLater writes the first
        // row into it.
        dottedImg = findViewById(R.id.dotted_img);
        dottedImg.setTypeface(font);

        /************* seekBar ***************/
        seekBar = findViewById(R.id.seekBar1);

        /* DATABASE CONNECTION AND ACCESSING THE DATA AND STORING IN ARRAYLIST IN A FUNCTION */
        databaseAccess = DatabaseAccess.getInstance(this);
        // Placeholder only: showLater replaces this reference with the list returned by the
        // database.
        barakhadi_list = new ArrayList<>();

        // Database Method Function Called
        showLater();

        /****  RECYCLER VIEWS  ***/
        initViews();

        // POPULATE AN RECYCLER VIEW FUNCTION
        populatRecyclerView();

        /************** Paint Size Change ************/
        seekBar.setProgress(35);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Mirrors the seek bar's start value so the log in onStopTrackingTouch is meaningful
            // even without movement.
            int progress = 35;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
                // The new size is stored first, then brush() is called as the other brush handlers
                // do, and invalidate redraws the view.
                drawView.setBrush_size(progress);
                drawView.brush();
                drawView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("progress value " + progress);
                // Hides the bar once the drag ends; brush_size makes it visible again.
                seekBar.setVisibility(View.GONE);
            }
        });


    }

    // INITALIZE THE RECYCLER VIEW AND SET SOME ATTRIBUTES
    private void initViews() {

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so rows scroll left to right in database order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


    }

    // PASSING THE ARRAYLIST TO RECYCLER VIEW OBJECT AND SET THE ADAPTER TO RECYCLER VIEW
    private void populatRecyclerView() {


        // The adapter holds the same list object that showLater assigned, so the click handler can
        // read the outer barakhadi_list at the same index.
        RecyclerView_Adapter rcAdapter = new RecyclerView_Adapter(this, barakhadi_list);
        recyclerView.setAdapter(rcAdapter);

        rcAdapter.notifyDataSetChanged();

    }


    /****** ADAPTER FOR RECYCLER VIEW  ***/
    public class RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;
        private ArrayList<String> arrayList;


        // PROVIDING THE CONTEXT OF ACTIVITY AND ARRAYLIST TO ITS CONSTRUCTOR
        public RecyclerView_Adapter(Context context, ArrayList<String> arrayList) {
            this.context = context;
            this.arrayList = arrayList;

        }

        // RETURN THE SIZE OF ARRAYLIST.
        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            return (null != arrayList ? arrayList.size() : 0);
        }

        // BIND THE DATA AND MANIPULATE THEM IN ONBINDVIEWHOLDER FUNCTION
        @Override
        public void onBindViewHolder(final RecyclerViewHolder mainHolder, final int position) {
            mainHolder.title.setTypeface(font);
            // Trimmed so that whitespace stored with the row does not shift the text inside the
            // item.
            mainHolder.title.setText(arrayList.get(position).trim());


            // Set again on every bind, which replaces the listener left on a recycled view, so a
            // tap always uses the position bound last.
            mainHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    grid_position = position;

                    System.out.println("Grid Position Adapter " + grid_position);

                    dottedImg.setText(barakhadi_list.get(position).trim());
                    // The canvas is cleared so the new letter starts on a blank surface, and
                    // invalidate shows that at once.
                    drawView.clear();
                    drawView.invalidate();


                }
            });




        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // Not attached to the parent here, since the RecyclerView adds the view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.small_grid_item, viewGroup, false);
            return new RecyclerViewHolder(view);
        }
    }

    /******* VIEW HOLDER CLASS ***********/
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView imageview;

        public RecyclerViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.barakhadi_text);

        }
    }


    // LOAD THE SELECTED BARAKHADI FROM DATABASE AND ASSETS
    void showLater() {

        // Only the index equal to position loads anything; for example "id" 2 selects "ख" and
        // queries rows of type 3. With an id outside 0–33 nothing is loaded and the list stays
        // empty.
        for (int pos = 0; pos < barakhadi.length; pos++) {
            if (position == pos) {
                try {


                    /* SELECTING THE DATA ACCORDING TO POSTION IN SELECTED BARAKHADI */
                    databaseAccess.open();
                    barakhadi_list = databaseAccess.getBarakhadi(pos);
                    System.out.println("***BARAKHADI position = " + pos);
                    System.out.println("***BARAKHADI = " + barakhadi_list);
                    databaseAccess.close();


                    // An IOException from listing assets is caught below and only logged, which
                    // leaves letterAssets and file unset.
                    letterAssets = getAssets().list(barakhadi[pos]);
                    file = barakhadi[pos] + "/";

                    // Shows the first row returned as the starting guide letter.
                    dottedImg.setText(barakhadi_list.get(0).trim());


                } catch (IOException e) {
                    System.out.println("Erroe is" + e);
                }
            } // main if loop breaket

        } // for loop breaket




    }


    /**
     * The 34 consonants in list order; the index is the "id" extra and the database type is that
     * index plus one.
     */
    public String[] barakhadi = {"अ", "क", "ख", "ग", "घ", "च", "छ", "ज", "झ", "ट", "ठ", "ड", "ढ", "ण", "त", "थ", "द", "ध", "न", "प", "फ", "ब", "भ", "म", "य", "र", "ल", "व", "श", "ष", "स", "ह", "क्ष", "ज्ञ"};


    /**
     * Each sound replaces mp with a new player. A playing clip is reset first, so two clips don't
     * overlap, and the old player is released.
     */
    public void dog_sing(View view) {
        if (mp.isPlaying()) {
            mp.reset();
        }
        mp.release();
        mp = MediaPlayer.create(getApplicationContext(), R.raw.dog);
        mp.start();
    }

    /**
     * Same reset, release and replace steps as dog_sing, with the cat clip.
     */
    public void cat_sing(View view) {
        if (mp.isPlaying()) {
            mp.reset();
        }
        mp.release();
        mp = MediaPlayer.create(getApplicationContext(), R.raw.cat);
        mp.start();

    }

    /**
     * Same reset, release and replace steps as dog_sing, with the cow clip.
     */
    public void cow_sing(View view) {
        if (mp.isPlaying()) {
            mp.reset();
        }
        mp.release();
        mp = MediaPlayer.create(getApplicationContext(), R.raw.cow_new);
        mp.start();

    }


    /************* onback Key pressed stop audio and finish  ******************/
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Stops only the animal-sound player, and only if it is still playing.
        if (mp.isPlaying()) {
            mp.stop();
        }

        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        System.out.println("on pause");

        // Because the activity finishes on every pause, leaving it in any way ends it, and a
        // return starts again from the intent.
        if (mp.isPlaying()) {
            mp.stop();
        }

        finish();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    public void clear_canvas(View view) {
        // A new player is created for each button click sound, and the one before is released.
        mp2.release();
        mp2 = MediaPlayer.create(getApplicationContext(), R.raw.button);
        mp2.start();
        // Clears the drawing, then restores brush mode in case the eraser was on, and redraws.
        drawView.clear();
        drawView.brush();
        drawView.invalidate();
    }

    public void brush(View view) {
        mp2.release();
        mp2 = MediaPlayer.create(getApplicationContext(), R.raw.button);
        mp2.start();
        drawView.brush();
        drawView.invalidate();
    }

    public void brush_size(View view) {
        mp2.release();
        mp2 = MediaPlayer.create(getApplicationContext(), R.raw.button);
        mp2.start();
        // Only shows the bar; the size itself changes in the seek bar listener.
        seekBar.setVisibility(View.VISIBLE);
    }

    public void Eraser(View view) {
        mp2.release();
        mp2 = MediaPlayer.create(getApplicationContext(), R.raw.button);
        mp2.start();
        // Only switches the DrawView to erasing; no redraw is needed until the user draws.
        drawView.eraser_method();
    }

    /**
     * The picker opens on opaque white.
     */
    int currentcolor = Color.WHITE;
    /**
     * Updated on every pick in the wheel, but only the colour passed to the OK button is applied
     * to the brush.
     */
    int selected_color;

    public void color_picker(View view) {
        mp2.release();
        mp2 = MediaPlayer.create(getApplicationContext(), R.raw.button);
        mp2.start();
        // Opens a flower wheel with density 15, and the brush changes only when OK is pressed,
        // while cancel leaves it as it was.
        ColorPickerDialogBuilder.with(this)
                .setTitle("Choose color")
                .initialColor(currentcolor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(15)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                        selected_color = selectedColor;
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // change brush color
                        drawView.setColor(selectedColor);
                        // After the colour is set, brush() leaves eraser mode so the new colour is
                        // drawn straight away.
                        drawView.brush();
                        drawView.invalidate();

                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color != null) {
                                    if (sb == null) {
                                        sb = new StringBuilder("Color List:");
                                    }
                                    sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                }
                            }

                        }

                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Five backgrounds repeated seven times in order, 35 entries, so index i maps to background i
     * mod 5.
     */
    public int[] barakhadi_background = {R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5};
}
