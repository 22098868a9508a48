/*
 * Helpers shared by the Robolectric tests. They start the HTTP service from stubs as a separate
 * Java process, run the main looper until background work has posted its result, and bind adapter
 * rows so tests can read their views. Tests call startStandIn before any activity, then waitFor
 * before reading lists filled from the network.
 */
package com.evtaza.chalisa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the stand-in web service where the app's link points, and waits for background work. */
class TestSupport {

    static void startStandIn() throws Exception {
        // The port is taken from the URL in web_Page_link, so the app and the service agree
        // without extra configuration.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.web_Page_link)).getPort();
        // A server still running from an earlier test in the same JVM is reused rather than
        // started twice.
        if (answers(port)) {
            return;
        }
        // Runs the single source file with the java launcher of the running JDK. The port and data
        // folder are passed as arguments, and inheritIO sends its output to the test log.
        final Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/WallpaperService.java", "" + port, "stubs/data").inheritIO().start();
        // Stops the process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls for up to 20 seconds (200 tries of 100 ms) until the port accepts a connection.
        for (int i = 0; i < 200 && !answers(port); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers(int port) {
        // A connection that opens counts as up. It is closed again at once.
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Runs the main-looper tasks that are due, such as an AsyncTask's onPostExecute, so
            // their results become visible before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Binds a row of the list's adapter at the position, as the list would. */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // View type 0 is used for every row, which suits adapters with a single row type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's name is read from the home_list_row_tv_name text view.
            names.add(((TextView) row(list, i).itemView.findViewById(R.id.home_list_row_tv_name)).getText().toString());
        }
        return names;
    }
}
