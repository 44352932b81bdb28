package com.ralnovio.hindi_barakhadi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.NavigableMap;

/**
 * List adapter over a map from name to CrossPromotion; row order follows the map's iteration
 * order.
 */
public class CrossPromoAdapter extends BaseAdapter {

    private NavigableMap<String, Object> navigableMap;

    String utm;

    Context context;

    final Animation animation_btn;


    public CrossPromoAdapter(Context context, NavigableMap<String, Object> navigableMap, String utm) {
        this.context = context;
        this.navigableMap = navigableMap;
        this.utm = utm;
        // One Animation instance is shared by all rows.
        animation_btn = AnimationUtils.loadAnimation(context, R.anim.button_scale_anim_main);
    }

    /*
        GET COUNT METHOD TELLING HOW MANY ITEMS IN LISTVIEW
     */

    @Override
    public int getCount() {
        return navigableMap.size();
    }

    /*
        GET ITEM COLLECTS THE ITEM AT A PARTICULAR POSITION
     */

    @Override
 public Object getItem(int position) {
        return getObjectByIndex(navigableMap, position);
    }

    /*
        GETITEM ID BY DEFAULT COLLECTS THE INDEX POSITION OF THE ITEM AT A PARTICULAR `POSITION`
     */

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
            MAKE THE VIEW OF THE LISTVIEW AND STORE ADDRESSES IN VIEW HOLDER
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Rows are recycled; each row's child views are cached in its tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.crosspromotion_single_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.frame);
            viewHolder.textView = convertView.findViewById(R.id.textView);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        //Get our current object

        final CrossPromotion crossPromotion = getObjectByIndex(navigableMap, position);


        //Set the image

        Picasso.with(context).load(crossPromotion.img).into(viewHolder.imageView);
        // Restarts on every bind, including recycled rows.
        viewHolder.imageView.startAnimation(animation_btn);

        //Set the text

        viewHolder.textView.setText(crossPromotion.name);


        //set the onclick link
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppInPlayStore(context, crossPromotion.link, utm);
            }
        });

        return convertView;
    }

    //Declare the viewholder

    static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    //Get an item from the navigablemap based on index

    private CrossPromotion getObjectByIndex(NavigableMap map, int index) {
        // The index must be in 0..size-1; otherwise the array access throws.
        return (CrossPromotion) map.get(map.keySet().toArray()[index]);
    }

    //Open action view with link and utm tags


    public void openAppInPlayStore(Context context, String link, String utm) {
        System.out.println("link "+link +"&referrer=utm_source%3D"+utm);
        // Assumes the link already has a query string. "?id=x" with utm "ar_jewellery" becomes
        // "?id=x&referrer=utm_source%3Dar_jewellery".
        Uri uri = Uri.parse(link+"&referrer=utm_source%3D"+utm);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // NEW_TASK is needed because the context may not be an Activity, e.g. the Application
            // that builds this adapter.
            myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myAppLinkToMarket);
        } catch (Exception e) {
            Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }
}
