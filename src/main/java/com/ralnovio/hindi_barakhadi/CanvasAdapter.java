/*
 * Fills a grid with one TextView per string in barakhadi, each centred in black on the drawable at
 * the same index of barakhadi_background. Cells that come back as convertView are reused, and only
 * their text and background are set again.
 */
package com.ralnovio.hindi_barakhadi;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid adapter: one cell per letter, on the background of the same index.
 */
public class CanvasAdapter extends BaseAdapter {

    private Context context;
    private String[] barakhadi;
    /**
     * This array must be at least as long as barakhadi, because getView indexes both arrays with
     * every position from 0 to barakhadi.length - 1.
     */
    private int[] barakhadi_background;

    public CanvasAdapter(Context context, String[] barakhadi, int[] barakhadi_background) {
        this.context = context;
        this.barakhadi = barakhadi;
        this.barakhadi_background = barakhadi_background;
    }

    @Override
    public int getCount() {
        return barakhadi.length;
    }

    @Override
    public Object getItem(int position) {
        return barakhadi[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids run 0 to getCount() - 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view is a TextView that this adapter built.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            // Converts 80 dp to pixels for the fixed row height; at density 2.0 that is 160 px.
            int height = (int) (80 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(36);
        }
        // Both are set on every call, reused or not, because a recycled cell still shows the text
        // and background of its earlier position.
        cell.setText(barakhadi[position]);
        cell.setBackgroundResource(barakhadi_background[position]);
        return cell;
    }
}
