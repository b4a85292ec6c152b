/*
 * Runs MainActivity under Robolectric against a local HttpServer that is started once for the
 * class. Its port reaches the app through the api.url system property, which is set before any
 * test starts an activity. The server records each request URI and answers with two playlists, the
 * first named after that URI, so a row shows which address was asked for. Tests may set
 * Constant.isBlocked or failing, and reset clears both, along with the request log, after each
 * test. idle, rows and submit are package-level so that Launcher can reuse them.
 */
package com.pelvavio.actionmoviecollection.view;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvavio.actionmoviecollection.R;
import com.pelvavio.actionmoviecollection.api.Constant;
import com.pelvavio.actionmoviecollection.view.fragment.SearchFragment;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A CopyOnWriteArrayList, because the server's handler thread adds to it while the test thread
     * reads and clears it.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * volatile, so a value set on the test thread is seen by the server's thread; the 500 answer
     * still carries the same JSON body.
     */
    private static volatile boolean failing;

    /** A server on this machine answering each request with two playlists named after it, or a 500. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for api.url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri);
            // Double quotes in the URI become single quotes, so the name cannot end the JSON
            // string early. Example: a request for /api/latest gives the names "/api/latest A" and
            // "B".
            byte[] body = ("{\"YOUTUBE_PLAYLIST\":[{\"pid\":\"2\",\"playlist_name\":\"" + uri.replace('"', '\'')
                    + " A\"},{\"pid\":\"1\",\"playlist_name\":\"B\"}]}").getBytes(UTF_8);
            exchange.sendResponseHeaders(failing ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The address ends in /api/ like the default, so Constant's paths append to it in the same
        // way.
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    @After
    public void reset() {
        // isBlocked is a static field shared by all tests, so leaving it set would block the tabs
        // of every later test.
        Constant.isBlocked = false;
        failing = false;
        requests.clear();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    /** Lets answers arrive (in real time, from the server's thread) and the screen lay out. */
    static void idle() {
        // 20 rounds, each with 50 ms of real waiting and 100 ms of looper time, give the server
        // about a second to answer and the main looper time to run what was posted to it. An
        // answer slower than that may leave the lists empty when the assertions run.
        for (int i = 0; i < 20; i++) {
            LockSupport.parkNanos(50_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts of the rows the list shows. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only attached children are counted, so rows that are not laid out are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    static void submit(MainActivity activity, String text) {
        ((SearchView) activity.findViewById(R.id.search_bar).getParent()).setQuery(text, true);
        idle();
    }

    @Test
    public void latestTabListsEveryPlaylistAndStopsSpinning() {
        MainActivity activity = start();
        assertEquals(List.of("/api/latest A", "B"), rows(activity.findViewById(R.id.tab_fragment_latest_recycleview)));
        View tab = (View) activity.findViewById(R.id.tab_fragment_latest_recycleview).getParent();
        assertFalse(((ProgressWheel) tab.findViewById(R.id.progress_wheel)).isSpinning());
        assertEquals(View.GONE, tab.findViewById(R.id.tab_fragment_latest_cheattext).getVisibility());
    }

    @Test
    public void popularTabListsPageZero() {
        assertEquals(List.of("/api/popular?page=0 A", "B"), rows(start().findViewById(R.id.tab_fragment_popular_recycleview)));
    }

    @Test
    public void popularTabStopsSpinningAndSaysSoWhenTheRequestFails() {
        // The server answers 500, so the tab has to stop its wheel and show the error text.
        failing = true;
        View tab = (View) start().findViewById(R.id.tab_fragment_popular_recycleview).getParent();
        assertFalse(((ProgressWheel) tab.findViewById(R.id.progress_wheel)).isSpinning());
        TextView text = tab.findViewById(R.id.tab_fragment_popular_cheattext);
        // isShown is checked so that a hidden view holding the right text still fails the test.
        assertEquals("Could not load the playlists", text.isShown() ? text.getText().toString() : null);
    }

    @Test
    public void blockedTabsRequestNothingAndShowTheirTitle() {
        Constant.isBlocked = true;
        MainActivity activity = start();
        TextView latest = activity.findViewById(R.id.tab_fragment_latest_cheattext);
        TextView popular = activity.findViewById(R.id.tab_fragment_popular_cheattext);
        assertEquals("Latest", latest.isShown() ? latest.getText().toString() : null);
        assertEquals("Popular", popular.isShown() ? popular.getText().toString() : null);
        assertEquals(List.of(), requests);
    }

    @Test
    public void completedTabOpensWithItsListAndRequestsNothing() {
        MainActivity activity = start();
        // Counted after the first tabs have loaded, so only a request made by switching to the
        // Completed tab would change it.
        int requested = requests.size();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(2);
        idle();
        RecyclerView list = activity.findViewById(R.id.tab_fragment_complete_recycleview);
        assertTrue(list.isShown());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(requested, requests.size());
    }

    @Test
    public void searchShowsTheRowsOfTheSubmittedTextInPlaceOfTheTabs() {
        MainActivity activity = start();
        submit(activity, "action hero");
        View pager = activity.findViewById(R.id.main_pager);
        // The space goes out percent-encoded as %20, which the server's raw URI keeps.
        assertEquals(List.of("/api/search?text=action%20hero A", "B"),
                rows(activity.findViewById(R.id.tab_fragment_complete_recycleview)));
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertFalse(pager.isShown());
        // Back pops the search entry, and the back-stack listener then shows the pager again.
        activity.onBackPressed();
        idle();
        assertTrue(pager.isShown());
    }

    @Test
    public void searchHostMustListenAndHearsButtonPressesUntilDetached() {
        FragmentActivity other = Robolectric.setupActivity(FragmentActivity.class);
        // A host that is not an OnFragmentInteractionListener makes adding a SearchFragment throw.
        RuntimeException e = assertThrows(RuntimeException.class, () -> other.getSupportFragmentManager()
                .beginTransaction().add(SearchFragment.newInstance("x", null), null).commitNow());
        assertTrue(e.getMessage().contains("must implement OnFragmentInteractionListener"));

        MainActivity activity = start();
        submit(activity, "x");
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Uri uri = Uri.parse("https://video.test/watch");
        search.onButtonPressed(uri);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(uri, opened.getData());
        // After popBackStackImmediate the fragment is detached, so a press must start no activity.
        activity.getSupportFragmentManager().popBackStackImmediate();
        search.onButtonPressed(uri);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
