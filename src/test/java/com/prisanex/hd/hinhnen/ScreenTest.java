package com.prisanex.hd.hinhnen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.hd.hinhnen.activities.MainActivity;
import com.prisanex.hd.hinhnen.data.room_sqlite.MyRoomDatabase;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import adapter.AsyncListAdapter;
import stubs.WallpaperServer;

/**
 * Drives MainActivity under Robolectric against the stand-in server on a free port: waits on
 * conditions while the main looper and the app's background work run, finds the views on screen
 * (an open dialog's first) and taps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ScreenTest {
    protected MainActivity activity;
    private ActivityController<MainActivity> controller;
    private final Map<View, Long> taps = new WeakHashMap<>();
    private static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        WallpaperServer.start(0);
        serverUrl = System.getProperty("remoteconfig.base_url");
    }

    @AfterClass
    public static void stopServer() {
        WallpaperServer.stop();
    }

    /** The database is one per process: each test starts from empty tables. */
    @Before
    public void clearDatabase() throws Exception {
        Thread clear = new Thread(() -> MyRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
    }

    /** Closing the activity lets its screens reset the state they keep in AppConfig. */
    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("server.data");
        System.setProperty("remoteconfig.base_url", serverUrl);
    }

    /** From the next remote-config fetch on, the app asks a port where no server listens. */
    protected void stopServing() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("remoteconfig.base_url", "http://localhost:" + socket.getLocalPort() + "/");
        }
    }

    /** From now on the server answers from a copy of its catalog with that text replaced. */
    protected void changeServerData(String from, String to) throws IOException {
        Path data = Paths.get("stubs/server-data").toAbsolutePath();
        String catalog = Files.readString(data.resolve("catalog.json"), StandardCharsets.UTF_8);
        assertTrue(from, catalog.contains(from));
        Path copy = Files.createTempDirectory("server-data");
        Files.writeString(copy.resolve("catalog.json"), catalog.replace(from, to), StandardCharsets.UTF_8);
        Files.createSymbolicLink(copy.resolve("images"), data.resolve("images"));
        System.setProperty("server.data", copy.toString());
    }

    /** Runs the main looper for a while, for work that must not change the screen. */
    protected void settle() {
        long end = System.currentTimeMillis() + 2_000;
        await("settle", () -> System.currentTimeMillis() > end);
    }

    protected void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Runs the main looper (and its clock) until the value is neither null nor false. */
    protected <T> T await(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected int destination() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    protected void awaitScreen(int destinationId) {
        await("screen " + activity.getResources().getResourceEntryName(destinationId), () -> destination() == destinationId);
    }

    protected Dialog dialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return d;
        return null;
    }

    private AlertDialog alert() {
        return await("alert dialog", () -> dialog() instanceof AlertDialog ? (AlertDialog) dialog() : null);
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the open alert dialog. */
    protected void press(int which) {
        assertTrue(alert().getButton(which).performClick());
    }

    /**
     * In the page picker: taps that row and confirms it, or taps it, cancels, and confirms the
     * picker opened again without a tap, which must keep the page shown.
     */
    protected void pickPage(int row, boolean confirm) {
        tap(R.id.btnSelectPage);
        choose(row);
        if (!confirm) {
            press(DialogInterface.BUTTON_NEGATIVE);
            tap(R.id.btnSelectPage);
        }
        press(DialogInterface.BUTTON_POSITIVE);
        if (!confirm) settle();
    }

    /** Taps a row of the open alert dialog's list. */
    protected void choose(int position) {
        ListView list = alert().getListView();
        View row = await("row " + position, () -> list.getChildAt(position));
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The views on screen that pass the check, those of an open dialog first. */
    private List<View> shown(Predicate<View> check) {
        List<View> found = new ArrayList<>();
        if (dialog() != null) collect(dialog().getWindow().getDecorView(), check, found);
        collect(activity.getWindow().getDecorView(), check, found);
        return found;
    }

    private static void collect(View view, Predicate<View> check, List<View> out) {
        if (!view.isShown()) return;
        if (check.test(view) && view.getGlobalVisibleRect(new Rect())) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), check, out);
        }
    }

    /** Waits for the n-th (from 1) view with that id on screen. */
    protected View view(int id, int n) {
        return await(activity.getResources().getResourceEntryName(id) + " #" + n, () -> {
            List<View> found = shown(v -> v.getId() == id);
            return found.size() >= n ? found.get(n - 1) : null;
        });
    }

    protected View view(int id) {
        return view(id, 1);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Waits for a text on screen (dialogs and snackbars too) that contains the words. */
    protected View awaitText(String words) {
        return await("text " + words, () -> {
            List<View> found = shown(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(words));
            return found.isEmpty() ? null : found.get(0);
        });
    }

    protected void tap(int id) {
        tap(id, 1);
    }

    protected void tap(int id, int n) {
        click(view(id, n));
    }

    protected void tapText(String words) {
        click(awaitText(words));
    }

    /** The buttons ignore a second tap within half a second, so a view tapped again waits for it. */
    private void click(View v) {
        long end = taps.getOrDefault(v, 0L) + 600;
        await("debounce", () -> System.currentTimeMillis() > end);
        assertTrue(v.performClick());
        taps.put(v, System.currentTimeMillis());
    }

    protected void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The items of the grid on screen with that id, once it shows a list that passes the check and no
     * change animation keeps an old row on screen.
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> items(int id, Predicate<List<T>> check) {
        return await("grid " + activity.getResources().getResourceEntryName(id), () -> {
            RecyclerView grid = (RecyclerView) view(id);
            AsyncListAdapter<T, ?> adapter = (AsyncListAdapter<T, ?>) grid.getAdapter();
            if (adapter == null || grid.hasPendingAdapterUpdates()
                    || grid.isLayoutRequested() || grid.isAnimating()) return null;
            List<T> list = adapter.getCurrentList(); // the pending list while a diff runs
            return adapter.getItemCount() == list.size() && grid.getChildCount() > 0 && check.test(list) ? list : null;
        });
    }

    protected <T> List<T> items(int id, int size) {
        return items(id, (List<T> list) -> list.size() == size);
    }

    /** Opens the pager on the n-th image of the New tab. */
    protected void openPager(int n) {
        items(R.id.rvFragment, 10);
        tap(R.id.ivThumbImgAdapterItem, n);
        awaitScreen(R.id.detailListImageHeightFragment);
    }
}
