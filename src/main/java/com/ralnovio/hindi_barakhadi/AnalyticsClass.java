/*
 * Keeps a process-wide list of cross-promotion entries built from the Firebase Realtime Database.
 * When the application is created it turns on disk persistence and subscribes to the "hindi_links"
 * node. Each child added there is turned into a CrossPromotion keyed by its name, unless the app
 * its link points to is already installed. After each accepted child, a new CrossPromoAdapter is
 * built over the names in reverse order. That adapter is handed to the registered
 * ChangeEventListener, if any, and can also be read through the static getter.
 */
package com.ralnovio.hindi_barakhadi;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.HashMap;
import java.util.NavigableMap;
import java.util.TreeMap;

public class AnalyticsClass extends Application {

    /**
     * Static so that screens can fetch it without a reference to the Application; it stays null
     * until the first entry for an uninstalled app arrives.
     */
    private static CrossPromoAdapter adapter;
    DatabaseReference databaseReference, newDatabaseReference;
    /**
     * Only one listener is held, and a later call to setChangedEventListener replaces it.
     */
    public ChangeEventListener changeEventListener;


    /**
     * Sorted by name, so a second child with the same name overwrites the earlier entry instead of
     * adding a row.
     */
    private TreeMap<String, Object> crossPromotionObjectMap = new TreeMap<>();

    /**
     * Passed to every adapter, which appends it to each store link as the referrer utm_source.
     */
    private String UTM = "ar_jewellery";

    public interface ChangeEventListener {
        void onAdapterChanged(CrossPromoAdapter adapter);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase accepts this setting only before any other use of the database instance, so it
        // comes first in onCreate.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        generateCrossPromotionList();
    }

    // Firebase reference and getting Data and thn adding the Map

    public void generateCrossPromotionList() {

        databaseReference = FirebaseDatabase.getInstance().getReference();
        newDatabaseReference = databaseReference.child("hindi_links");
        // Keeps the local copy of this node refreshed even while no listener is reading it, so
        // entries load from the cache when offline.
        newDatabaseReference.keepSynced(true);


        // onChildAdded fires once for each child already under the node and then once for each
        // child added later, so the map fills one entry at a time.
        newDatabaseReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                System.out.println("firebase child added from application");
                // The anonymous subclass keeps the generic HashMap type, which erasure would
                // otherwise drop, so getValue can build the map.
                GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String,Object>>() {};

// Firebase Data

                HashMap<String,Object> crossval = dataSnapshot.getValue(t);


                // Skip apps that are already installed (package name taken after the last '=' of the link)
                if (isPackageInstalled(crossval.get("link").toString().
                                substring(crossval.get("link").toString().lastIndexOf("=")+1),
                        getApplicationContext())) {
                    // Example: a link ending in "id=a.b.c" gives the package name "a.b.c", and if
                    // that package is found, the entry is only logged and never shown.
                    System.out.println("IF CALLED");
                }
                else {
                    crossPromotionObjectMap.put(crossval.get("name").toString(),
                            new CrossPromotion(crossval.get("name").toString(),
                                    crossval.get("link").toString(),
                                    crossval.get("img").toString()));
                    // The descending view is backed by the map and lists names from Z to A, so
                    // later puts show up in it too.
                    NavigableMap<String, Object> reverseMap = crossPromotionObjectMap.descendingMap();

                    // A fresh adapter is built for each accepted child, so listeners receive a new
                    // instance rather than a notification on the old one.
                    adapter = new CrossPromoAdapter(AnalyticsClass.this, reverseMap, UTM);

                    // A listener registered after some children arrived misses those calls;
                    // getCrossPromotionAdapter still returns the latest adapter.
                    if (changeEventListener != null) {

                        changeEventListener.onAdapterChanged(adapter);
                    }
                }

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't on the device, which is
     * mapped to false.
     */
    private boolean isPackageInstalled (String packagename, Context context ){
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;

        try{
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e){
            installed = false;
        }
        return installed;
    }


    public static CrossPromoAdapter getCrossPromotionAdapter() {
        return adapter;
    }


    public void setChangedEventListener(ChangeEventListener changedEventListener) {
        this.changeEventListener = changedEventListener;
    }

    public ChangeEventListener getChangeEventListener() {
        return changeEventListener;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
