/*
 * Drives MainActivity under Robolectric from the command line. run starts WallpaperServer, builds
 * and resumes the activity, then performs each step of the steps property and lets the looper
 * settle after it. perform turns a step into a click, a text entry or a back press, and picks its
 * view with find from roots, which lists an open dialog's window before the activity's. report
 * prints what changed since the previous report, so the fields toasts, inserts, home and lock
 * carry the last seen state between calls, and screenshot renders the screen to a PNG.
 */
package com.prisanex.hd.hinhnen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.prisanex.hd.hinhnen.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.WallpaperServer;

/**
 * The device for the start command: starts the stand-in server, launches MainActivity under
 * Robolectric and performs the steps of -Dsteps (separated by ';'):
 * tap:ID[#N] (the N-th visible view with that id name, the app's or android's, dialogs first), text:ID=TEXT, back, wait[:MS].
 * After each step it prints the destination, the texts on screen and what the device did outside
 * the app, and writes target/launcher/step-K.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * Built once in run; every later lookup, back press and screenshot goes through this activity.
     */
    private Activity activity;
    /**
     * Number of toasts already reported; report prints a toast only when the shown count has grown
     * past it.
     */
    private int toasts;
    /**
     * Number of content resolver inserts already printed, so each report prints only the inserts
     * added since the previous one.
     */
    private int inserts;
    /**
     * Home and lock wallpaper bitmaps seen at the last report; a new object, not new pixels, is
     * printed as a wallpaper change.
     */
    private Bitmap home;
    private Bitmap lock;

    @Test
    public void run() throws Exception {
        // The port comes from the server.port system property and is 0 when that is unset.
        WallpaperServer.start(Integer.getInteger("server.port", 0));
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the first step.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        report(0, "start");
        // An unset property splits to a single empty step, which the loop skips. Reports are
        // numbered by position, so "tap:a;;back" prints steps 1 and 3.
        String[] steps = System.getProperty("steps", "").split(";");
        for (int i = 0; i < steps.length; i++) {
            if (steps[i].trim().isEmpty()) continue;
            perform(steps[i].trim());
            settle(1500);
            report(i + 1, steps[i].trim());
        }
    }

    private void perform(String step) {
        if (step.equals("back")) {
            // Back closes a showing dialog first; only without one does it reach the activity's
            // dispatcher, where fragments and navigation handle it.
            Dialog dialog = openDialog();
            if (dialog != null) dialog.onBackPressed();
            else ((FragmentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        } else if (step.startsWith("wait")) {
            // The pause follows the colon: "wait:800" gives substring(5) = "800", while a bare
            // "wait" pauses 3000 ms.
            settle(step.contains(":") ? Long.parseLong(step.substring(5)) : 3000);
        } else if (step.startsWith("tap:")) {
            // A '#' suffix picks among matching views: "tap:btnOk#2" gives id btnOk and n = 2, the
            // second shown match; without it n is 1.
            String[] idAndIndex = step.substring(4).split("#");
            View view = find(idAndIndex[0], idAndIndex.length > 1 ? Integer.parseInt(idAndIndex[1]) : 1);
            // Rows of a ListView or other AdapterView answer through the list's item click
            // listener, not their own, so the click is sent as an item click with the row's
            // position and id.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else if (step.startsWith("text:")) {
            // Splitting at the first '=' only lets the text hold '=': "text:etName=a=b" enters
            // "a=b" into etName.
            String[] idAndText = step.substring(5).split("=", 2);
            EditText field = (EditText) find(idAndText[0], 1);
            field.requestFocus();
            field.setText(idAndText[1]);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * Returns the first dialog Robolectric recorded as shown that is still showing, or null when
     * none is.
     */
    private Dialog openDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) return dialog;
        }
        return null;
    }

    /**
     * The dialog's decor view comes first and the activity's last; find counts matches in this
     * order, and screenshot relies on the activity being the last entry.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = openDialog();
        if (dialog != null && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private View find(String idName, int n) {
        // getIdentifier returns 0 for an unknown name, so a name the app does not define is looked
        // up among android's ids.
        int appId = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        int id = appId != 0 ? appId : activity.getResources().getIdentifier(idName, "id", "android");
        List<View> found = new ArrayList<>();
        // Only views currently shown count, so hidden or gone views do not take up an index.
        for (View root : roots()) collect(root, v -> v.getId() == id && v.isShown(), found);
        if (found.size() < n) throw new IllegalStateException("no view " + idName + " #" + n + " on screen");
        return found.get(n - 1);
    }

    /**
     * Walks depth-first, adding a parent before its children and children in index order.
     */
    private void collect(View view, java.util.function.Predicate<View> match, List<View> out) {
        if (match.test(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), match, out);
        }
    }

    /** Lets the main looper and the app's background work (network, database) run for about ms. */
    private void settle(long ms) {
        // Real time passes here so the app's background threads can finish; idling the main looper
        // every 50 ms runs what they posted back.
        long end = System.currentTimeMillis() + ms;
        // The body runs at least once, so settle(0) still idles the looper twice.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once, without the final idle.
                return;
            }
        } while (System.currentTimeMillis() < end);
        // A last idle runs tasks posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void report(int k, String step) throws Exception {
        System.out.println("== step " + k + ": " + step);
        System.out.println("destination: " + destination());
        List<View> texts = new ArrayList<>();
        // Only shown TextViews with non-empty text are listed, dialog texts before activity texts;
        // buttons are included, being TextViews.
        for (View root : roots()) collect(root, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0, texts);
        for (View v : texts) System.out.println("text: " + ((TextView) v).getText());
        // Only the latest toast is printed, so when two toasts appear in one step only the second
        // one's text shows.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        // Drains every activity start recorded since the last report. A wrapping intent, such as a
        // chooser, carries the real one in EXTRA_INTENT, whose action, data and extras are printed
        // instead of the outer data.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("intent: " + intent.getAction() + " " + (inner != null ? inner.getAction() + " " + inner.getData() + " " + inner.getExtras() : intent.getData()));
        }
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        Bitmap newHome = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap newLock = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK);
        // Compared by reference; both fields start null, so a wallpaper already set before the
        // first report is printed at step 0.
        if (newHome != home) System.out.println("wallpaper set: home screen");
        if (newLock != lock) System.out.println("wallpaper set: lock screen");
        home = newHome;
        lock = newLock;
        List<ShadowContentResolver.InsertStatement> added = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Starts at the previous count: with inserts = 2 and four statements recorded, it prints
        // statements 2 and 3 only.
        for (int i = inserts; i < added.size(); i++) {
            System.out.println("gallery: added " + added.get(i).getContentValues().getAsString("_display_name"));
        }
        inserts = added.size();
        screenshot(k);
    }

    private String destination() {
        // Uses the first NavHostFragment among the activity's fragments and prints its current
        // destination's id name, or "none" when there is no host or no destination.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) {
                NavDestination d = ((NavHostFragment) f).getNavController().getCurrentDestination();
                return d == null ? "none" : activity.getResources().getResourceEntryName(d.getId());
            }
        }
        return "none";
    }

    private void screenshot(int k) throws Exception {
        List<View> roots = roots();
        // roots puts the activity last, so it is the base layer whether or not a dialog is open.
        View root = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A dialog has its own window, so it is drawn on top after shifting the canvas to where
        // that window sits on screen.
        if (roots.size() > 1) {
            View dialog = roots.get(0);
            int[] at = new int[2];
            dialog.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            dialog.draw(canvas);
        }
        // The path is relative to the working directory; the folder is created when missing and an
        // existing step-K.png is overwritten.
        File out = new File("target/launcher/step-" + k + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen: " + out.getPath());
    }
}
