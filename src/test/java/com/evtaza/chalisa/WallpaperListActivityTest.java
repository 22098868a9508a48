/*
 * Robolectric tests of the wallpaper list reached from the launcher screen. Before each test,
 * setup opens the first category by clicking its row, then builds WallpaperListActivity from the
 * intent that click produced, so the extras are the real ones. The tests cover paging on scroll,
 * the full-size dialog, and downloading and sharing a wallpaper, with data coming from the stubs
 * service.
 */
package com.evtaza.chalisa;

import static com.evtaza.chalisa.TestSupport.row;
import static com.evtaza.chalisa.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListActivityTest {

    private WallpaperListActivity activity;
    private RecyclerView list;

    /** Taps the first category of the launcher screen and opens the screen that the tap starts. */
    @Before
    public void openFirstCategory() throws Exception {
        TestSupport.startStandIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView categories = (RecyclerView) main.findViewById(R.id.fragment_wallpaper_rcyclerView);
        waitFor(() -> categories.getAdapter().getItemCount() > 0);
        // Clicking the row records the started intent on the activity's shadow instead of
        // launching it.
        row(categories, 0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra(main.getString(R.string.key_categoryId)));

        // The captured intent carries the category id and name that WallpaperListActivity reads in
        // onCreate.
        activity = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.fragment_wallpaper_rcyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void listsTheCategoryPageByPage() throws Exception {
        assertEquals("Hanuman", activity.getTitle());
        // Four rows is one page, which the service sends four posts at a time.
        assertEquals(4, list.getAdapter().getItemCount());

        // A large scroll reaches the bottom, where canScrollVertically(1) turns false and page 2
        // is requested. Six posts in pages of four give (6 + 4 − 1) / 4 = 2 pages, so the list
        // ends at 6.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // Row index 5 is the last item of page 2.
        assertTrue(row(list, 5).itemView.findViewById(R.id.wallpaper_row_imageView).getTag().toString().endsWith("/wp_6.png"));
    }

    @Test
    public void tappingAWallpaperShowsItFullSize() {
        row(list, 0).itemView.findViewById(R.id.wallpaper_row_imageView).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadSavesThePictureAndTheShareButtonsSendIt() throws Exception {
        // This is the path FileDownloadSharing builds: the Pictures folder, the app name folder,
        // then the URL's last path segment.
        final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Chalisa/wp_1.png");
        row(list, 0).itemView.findViewById(R.id.wallpaper_iv_download).performClick();
        waitFor(saved::exists);
        // The saved bytes must match the file the service sent.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/wp_1.png")), Files.readAllBytes(saved.toPath()));

        row(list, 0).itemView.findViewById(R.id.wallpaper_iv_whatsapp).performClick();
        // The share starts only after the background save has finished, so the test waits for it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so the next peek sees only the chooser
        // started by the sharing button.
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(Uri.fromFile(saved), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        row(list, 0).itemView.findViewById(R.id.wallpaper_iv_sharing).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
