/*
 * Checks the cross-promotion list built from the "hindi_links" node of the in-memory Firebase
 * stub. Entries written through publish reach the app at once, because the stub's setValue calls
 * the node's listeners synchronously. The tests expect installed packages to be left out, names in
 * descending order, and a row that shows its name and image. Clicking the row must open the store
 * link with a referrer, and a toast must appear when no activity can open it.
 */
package com.ralnovio.hindi_barakhadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {

    /**
     * Each entry's link is this prefix plus a package name; the click test expects a referrer
     * parameter appended to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * The cast requires the manifest's application class to be AnalyticsClass.
     */
    private final AnalyticsClass app = (AnalyticsClass) RuntimeEnvironment.getApplication();
    private final List<CrossPromoAdapter> adapters = new ArrayList<>();

    private void publish(String key, String name, String pkg, String img) {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("name", name);
        entry.put("link", STORE + pkg);
        entry.put("img", img);
        // Writes a map with name, link and img under hindi_links/key. Reusing a key would report
        // the child as changed rather than added.
        DatabaseReference links = FirebaseDatabase.getInstance().getReference().child("hindi_links");
        links.child(key).setValue(entry);
    }

    @Test
    public void appsNotInstalledAreListedInReverseNameOrder() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // From here on, the shadow PackageManager reports com.example.installed as present.
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.setChangedEventListener(adapters::add);

        publish("one", "Alphabet", "com.example.alphabet", "");
        publish("two", "Installed", "com.example.installed", "");
        publish("three", "Numbers", "com.example.numbers", "");

        // Three entries are published, and the listener is expected to be called twice, with the
        // latest adapter being the one the static getter returns.
        assertEquals(2, adapters.size());
        CrossPromoAdapter adapter = adapters.get(1);
        assertSame(adapter, AnalyticsClass.getCrossPromotionAdapter());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((CrossPromotion) adapter.getItem(i)).name);
        }
        assertFalse(names.contains("Installed"));
        List<String> reversed = new ArrayList<>(names);
        // The names must already be in descending order, for example "Numbers" before "Alphabet".
        reversed.sort(Collections.reverseOrder());
        assertEquals(reversed, names);
        assertTrue(names.containsAll(Arrays.asList("Numbers", "Alphabet")));
    }

    @Test
    public void aRowShowsTheAppAndOpensItsStorePageWithTheReferrer() throws InterruptedException {
        // A file URI to a drawable in the source tree, resolved against the directory the tests
        // run in.
        String img = Uri.fromFile(new File("src/main/res/drawable/barakhadi_main_bg1.png").getAbsoluteFile()).toString();
        publish("four", "Colours", "com.example.colours", img);
        CrossPromoAdapter adapter = AnalyticsClass.getCrossPromotionAdapter();
        int position = 0;
        // The row is found by name, since its position depends on list order, not on the key.
        while (!((CrossPromotion) adapter.getItem(position)).name.equals("Colours")) {
            position++;
        }
        View row = adapter.getView(position, null, new FrameLayout(app));
        assertEquals("Colours", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        ImageView image = row.findViewById(R.id.frame);
        assertNotNull(image.getAnimation());
        // Waits in rounds of 50 ms real time followed by 250 ms of main-looper time, at most 100
        // rounds, until the image has a drawable.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(image.getDrawable());

        row.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The referrer is appended URL-encoded, so "=" appears as %3D.
        assertEquals(STORE + "com.example.colours&referrer=utm_source%3Dar_jewellery", intent.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());

        // From now on an intent that no activity resolves makes startActivity throw, so the second
        // click must take the failure path and show the toast.
        shadowOf(app).checkActivities(true);
        row.performClick();
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }
}
