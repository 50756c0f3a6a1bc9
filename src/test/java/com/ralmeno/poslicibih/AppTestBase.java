/*
 * Gives each test a fresh local HTTP server that serves files from stubs/content-server by request
 * path. The app is pointed at it through poslicibih.content.url, which Helper_HttpHandler uses to
 * replace the scheme and host of each URL. AsyncTasks go to a paused executor, so background work
 * runs only when a test calls runTasks. startApp, openPortal and startPortalScreen follow the
 * app's own intents: each screen is built from the intent the previous one recorded. Further
 * helpers read rows, texts, the snackbar and stored preferences.
 */
package com.ralmeno.poslicibih;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralmeno.poslicibih.models.BookmarkJob;
import com.ralmeno.poslicibih.utility.SPManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app as a launcher does, against the content-server stand-in (stubs/content-server)
 * served on 127.0.0.1 and reached through the app's poslicibih.content.url setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public abstract class AppTestBase {
    /**
     * Records each request path in arrival order; the list is synchronized because the server
     * thread adds to it while the test thread reads it.
     */
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * When true, every request gets a 404 with no body. It is volatile so the server thread sees a
     * change the test makes.
     */
    protected volatile boolean serverFails;
    protected Application app;
    protected PausedExecutorService executor;
    protected ActivityController<Activity_Main> mainController;
    private HttpServer server;

    @Before
    public void startContentServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // Port 0 lets the system pick a free port; the chosen port is written into the property
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            File file = new File("stubs/content-server", exchange.getRequestURI().getPath());
            byte[] body = !serverFails && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A missing or empty file gets 404, and -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set for each test and cleared in stopContentServer, so the app reaches this server only
        // while a test runs.
        System.setProperty("poslicibih.content.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopContentServer() {
        server.stop(0);
        System.clearProperty("poslicibih.content.url");
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the app's AsyncTasks run and their results reach the main thread. */
    protected void runTasks() {
        // Runs the queued tasks on the test thread, then idles the main looper so their results
        // are delivered there.
        executor.runAll();
        idle();
    }

    protected Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    }

    /** Starts the app from its launcher entry and returns the main screen the splash hands over to. */
    protected Activity_Main startApp() {
        Robolectric.buildActivity(Activity_SplashScreen.class, launcherIntent()).setup();
        runTasks();
        // Gives the splash screen 500 ms of main-looper time for its delayed work, so it can start
        // Activity_Main.
        idleFor(500);
        Intent next = nextStarted(Activity_Main.class);
        // Kept in mainController so tests can pause, resume and destroy this same instance.
        mainController = Robolectric.buildActivity(Activity_Main.class, next).setup();
        idle();
        return mainController.get();
    }

    protected Intent nextStarted(Class<? extends Activity> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Fails the test when the last started activity is of another type; a null intent throws a
        // NullPointerException instead.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps a portal in the "Portali" tab and opens the portal screen with the intent the app sent. */
    protected Activity_WebViewJob openPortal(Activity_Main main, String title) {
        // Only rows currently laid out are searched, and the click goes to the row's button, not
        // to its title.
        rowWithText(main.findViewById(R.id.recView_AM_portalList), title).findViewById(R.id.button_RV_AM).performClick();
        runTasks();
        return startPortalScreen();
    }

    protected Activity_WebViewJob startPortalScreen() {
        Activity_WebViewJob screen = Robolectric.buildActivity(Activity_WebViewJob.class, nextStarted(Activity_WebViewJob.class)).setup().get();
        idle();
        return screen;
    }

    protected static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static TextView findText(View view, String text) {
        // contentEquals compares the text whatever CharSequence type the view holds. The search is
        // depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static List<String> texts(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        return out;
    }

    protected String snackbar(Activity activity) {
        // Idling first lets a freshly posted Snackbar attach to the window; null means no snackbar
        // text view was found.
        idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected String stored(String key) {
        // Uses a null default, so a missing key returns null.
        return SPManager.readString(app, key, null);
    }

    protected List<BookmarkJob> storedJobs() {
        // Parses the stored bookmark list with Gson; a missing key gives null instead of an empty
        // list.
        return new Gson().fromJson(stored("bookmarked_job_list"), new TypeToken<ArrayList<BookmarkJob>>() {}.getType());
    }
}
