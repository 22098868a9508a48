/*
 * Robolectric tests of the launcher screen. They check the aarti list from the bundled database,
 * the wallpaper categories fetched over HTTP, and the behaviour when the network is down or the
 * service refuses. Before each test, setUp makes sure the local HTTP service from stubs is
 * running. The category list fills from a background task, so tests call TestSupport.waitFor
 * before reading it.
 */
package com.evtaza.chalisa;

import static com.evtaza.chalisa.TestSupport.names;
import static com.evtaza.chalisa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private KetanApplication application;

    @Before
    public void setUp() throws Exception {
        // The service port comes from the web_Page_link string. If something already answers
        // there, no new process is started.
        TestSupport.startStandIn();
        application = (KetanApplication) RuntimeEnvironment.getApplication();
    }

    private RecyclerView list(MainActivity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    @Test
    public void launcherShowsTheAartisAndTheWallpaperCategories() throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // On the launcher screen the category list uses the id fragment_wallpaper_rcyclerView, the
        // same id the wallpaper list uses in its own layout.
        final RecyclerView categories = list(activity, R.id.fragment_wallpaper_rcyclerView);
        waitFor(() -> categories.getAdapter().getItemCount() > 0);

        System.out.println("Aarti: " + names(list(activity, R.id.fragment_arti_rcyclerView)));
        System.out.println("Wallpaper: " + names(categories));
        assertFalse(names(list(activity, R.id.fragment_arti_rcyclerView)).isEmpty());
    }

    @Test
    public void everyStartListsTheBundledAartisOnceInTableOrder() throws Exception {
        // The names and their order come from the aarti table of the bundled chalisa.db.
        String[] expected = {"Hanuman Chalisa", "Ganesh Aarti", "Shiv Aarti", "Durga Aarti"};
        assertEquals(Arrays.asList(expected), names(list(Robolectric.setupActivity(MainActivity.class), R.id.fragment_arti_rcyclerView)));

        // Rerunning the application start makes the database setup run a second time. An equal
        // list afterwards shows the existing copy is kept and no rows are added twice.
        application.onTerminate();
        application.onCreate();
        assertEquals(Arrays.asList(expected), names(list(Robolectric.setupActivity(MainActivity.class), R.id.fragment_arti_rcyclerView)));
    }

    @Test
    public void categoriesAreShownAndStoredAndTheFirstSetupDateKept() throws Exception {
        final RecyclerView categories = list(Robolectric.setupActivity(MainActivity.class), R.id.fragment_wallpaper_rcyclerView);
        waitFor(() -> categories.getAdapter().getItemCount() > 0);
        // The service returns the categories in the order of its categories.json.
        assertEquals(Arrays.asList("Hanuman", "Ganesh", "Shiv"), names(categories));

        SharedPreferences preferences = application.getSharedPreferences();
        // The category reply is stored in shared preferences under the key given by the method
        // string.
        assertTrue(preferences.getString(application.getString(R.string.method), "").contains("\"categoryName\":\"Shiv\""));
        // SetupDate must be written on the first start. The check below shows a later start leaves
        // it unchanged.
        String setupDate = preferences.getString("SetupDate", "");
        assertFalse(setupDate.isEmpty());

        Thread.sleep(5); // a SetupDate written again would differ
        final RecyclerView again = list(Robolectric.setupActivity(MainActivity.class), R.id.fragment_wallpaper_rcyclerView);
        waitFor(() -> again.getAdapter().getItemCount() > 0);
        assertEquals(setupDate, preferences.getString("SetupDate", ""));
    }

    @Test
    public void withoutNetworkTheNoInternetToastShowsAndTheGridStaysEmpty() {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Util.isNetworkAvailable returns false, so the fetch is never
        // started.
        shadowOf(manager).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(application.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // Nothing was fetched, so the category adapter stays empty.
        assertEquals(0, list(activity, R.id.fragment_wallpaper_rcyclerView).getAdapter().getItemCount());
    }

    /** The app, pointed at a service that refuses the request. */
    public static class RefusedApplication extends KetanApplication {
        /**
         * Static, because Robolectric creates the application itself. getWebURl reads port on
         * every call, so setting it after startup but before the activity starts still takes
         * effect.
         */
        static int port;

        @Override
        public String getWebURl() {
            return "http://localhost:" + port + "/api/api";
        }
    }

    @Test
    @Config(application = RefusedApplication.class)
    public void aRefusalShowsTheServiceMessage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // An HttpServer context matches every path beginning with /api/api.php. The reply is a 200
        // whose JSON status is "false", so the app has to take its message from the body.
        server.createContext("/api/api.php", exchange -> {
            byte[] body = "{\"status\":\"false\",\"message\":\"Service closed\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Port 0 above let the system choose a free port. That port is read back here.
        RefusedApplication.port = server.getAddress().getPort();
        try {
            Robolectric.setupActivity(MainActivity.class);
            // Passes only once the service's message has become the latest toast.
            waitFor(() -> "Service closed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop(0);
        }
    }
}
