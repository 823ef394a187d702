/*
 * Drives the favourites, history and library screens end to end. Each test launches the app, opens
 * the detail pager on a home image, and fills a collection from it by bookmarking, by saving to a
 * library or just by viewing. It then checks the collection screen's entries. openThenDeleteAll
 * reopens the pager from an entry and empties the list through the delete dialog. The library
 * helpers need the pager on screen first, because the save icon is tapped there.
 */
package com.prisanex.hd.hinhnen;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import org.junit.Test;

import app.entity.HistoryEntry;
import app.entity.ImageItem;
import app.entity.LibraryData;

/** Favourites, history and the user's libraries, filled through the detail pager. */
public class CollectionsTest extends ScreenTest {

    /**
     * Waits for the chooser screen before returning, so the next tap lands on the chooser and not
     * on the pager.
     */
    private void openLibraryChooser() {
        tap(R.id.ivIcSaveLibraries);
        awaitScreen(R.id.createLibrariesFragment);
    }

    /** In the library chooser: a new library of that name, for the pager's image. */
    private void createLibrary(String name) {
        // Both taps use btnCreate: this one opens the naming dialog, and the tap after the name is
        // typed confirms it.
        tap(R.id.btnCreate);
        ((EditText) view(R.id.edtName)).setText(name);
        tap(R.id.btnCreate); // the dialog's
    }

    /** The n-th image opens the pager on it alone; back, "Delete all" and "Yes" leave the empty text. */
    private void openThenDeleteAll(int screen, int n, String emptyText) {
        // A pager opened from a collection entry holds only that entry, hence the counter 1/1
        // rather than a count from the home grid.
        tap(R.id.ivThumbImgAdapterItem, n);
        awaitScreen(R.id.detailListImageHeightFragment);
        assertEquals("1/1", text(R.id.tvHeaderTitle));
        // Back returns to the collection screen, which is awaited again before its delete button
        // is tapped.
        back();
        awaitScreen(screen);
        tap(R.id.btnDelete);
        press(DialogInterface.BUTTON_NEGATIVE); // "Yes"
        view(R.id.tvEmpty);
        assertEquals(emptyText, text(R.id.tvEmpty));
    }

    @Test
    public void favouritesListBookmarksOpenThePagerAndAreDeletedAfterYes() {
        launch();
        openPager(1);
        // Bookmarks the pager's image, img10; back on home, the same bookmark icon id opens the
        // favourites screen.
        tap(R.id.ivIcBookmark);
        back();
        tap(R.id.ivIcBookmark);
        awaitScreen(R.id.bookmarkFragment);
        assertEquals("img10", this.<HistoryEntry>items(R.id.recyclerView, 1).get(0).id);
        tap(R.id.btnDelete);
        // The second delete and its "No" below confirm that the entry is still listed after the
        // first "No".
        press(DialogInterface.BUTTON_POSITIVE); // "No"
        tap(R.id.btnDelete); // half a second later: still listed
        press(DialogInterface.BUTTON_POSITIVE);
        items(R.id.recyclerView, 1);
        openThenDeleteAll(R.id.bookmarkFragment, 1, "Bookmark the images you like and they show up here.");
    }

    @Test
    public void historyListsSeenImagesLatestFirstOpensThePagerAndDeletesAll() {
        launch();
        // Viewing img09 and then img10 should put img10 first, as the latest seen.
        openPager(2);
        back();
        openPager(1);
        back();
        tap(R.id.ivMenu);
        tap(R.id.tvHistory);
        awaitScreen(R.id.historyFragment);
        List<HistoryEntry> seen = items(R.id.recyclerView, 2);
        assertEquals("img10", seen.get(0).id);
        assertEquals("img09", seen.get(1).id);
        // The second entry, img09, is the one reopened before everything is deleted.
        openThenDeleteAll(R.id.historyFragment, 2, "The images you have seen show up here.");
    }

    @Test
    public void newLibraryGetsTheImageAndAPickedOneTakesAnother() {
        launch();
        openPager(1);
        openLibraryChooser();
        createLibrary("Blue");
        // A library created from the pager already holds the pager's image, so its total starts at
        // 1.
        List<LibraryData> libraries = items(R.id.recyclerView, 1);
        assertEquals("Blue", libraries.get(0).name);
        assertEquals(1, libraries.get(0).total);
        back();
        awaitScreen(R.id.detailListImageHeightFragment);
        ((ViewPager2) view(R.id.vp2Fragment)).setCurrentItem(1, false);
        await("second image", () -> text(R.id.tvHeaderTitle).equals("2/10"));
        openLibraryChooser();
        // The existing library must be listed before its save button is tapped.
        items(R.id.recyclerView, 1);
        tap(R.id.btnSaveLibraryAdapterItem);
        // Saving to a picked library adds no new library; the one library now counts 2.
        items(R.id.recyclerView, (List<LibraryData> l) -> l.size() == 1 && l.get(0).total == 2);
    }

    @Test
    public void blankLibraryNameIsRefused() {
        launch();
        openPager(1);
        openLibraryChooser();
        // A name of only spaces adds nothing, so after the valid name exactly one library exists
        // and it is Blue.
        createLibrary("  ");
        createLibrary("Blue");
        assertEquals("Blue", this.<LibraryData>items(R.id.recyclerView, 1).get(0).name);
    }

    @Test
    public void librariesListTheirImagesWhichOpenThePagerAndAreDeletedAfterYes() {
        launch();
        openPager(1);
        openLibraryChooser();
        createLibrary("Blue");
        items(R.id.recyclerView, 1);
        // Two backs: from the chooser to the pager, then from the pager to home, where the
        // libraries icon is.
        back();
        back();
        tap(R.id.ivLibraries);
        awaitScreen(R.id.librariesFragment);
        assertEquals("Blue", this.<LibraryData>items(R.id.rvFragment, 1).get(0).name);
        // The label counts the one image saved when the library was created.
        assertEquals("1 img", text(R.id.tvTotalAdapterItem));
        tap(R.id.ivThumbImgAdapterItem);
        awaitScreen(R.id.detailLibrariesFragment);
        assertEquals("Blue", text(R.id.tvTitle));
        assertEquals("img10", this.<ImageItem>items(R.id.recyclerView, 1).get(0).imageId);
        openThenDeleteAll(R.id.detailLibrariesFragment, 1, "Save images to your libraries and they show up here.");
        // Deleting the library's only image also leaves no library on the list screen.
        back();
        awaitScreen(R.id.librariesFragment);
        view(R.id.tvMessage); // no library left: the empty text
    }
}
