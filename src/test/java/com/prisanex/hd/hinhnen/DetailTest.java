/*
 * Exercises the detail pager's buttons end to end. Each test launches the app, opens the pager on
 * the newest image, taps a button and checks the result. The checks cover the visible text,
 * media-store inserts, started intents, wallpaper bitmaps or the bookmark LiveData. RefusingMedia
 * replaces the media provider in one test; its static switch is flipped between two taps, so a
 * single pager session meets both failures. pickFromTag shares the tag-chip flow between the
 * special and the normal tag screens, which differ in destination and in how many images the pager
 * then holds.
 */
package com.prisanex.hd.hinhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.entity.HistoryEntry;
import app.viewmodel.BookmarkViewModel;
import media.ThumbnailItem;

/** The detail pager (opened on the newest image, img10 "lava") and its buttons. */
public class DetailTest extends ScreenTest {

    private void openPager() {
        launch();
        openPager(1);
    }

    @Test
    public void pagerCountsPagesShowsTagsAndRecordsTheFirstImageInHistory() {
        openPager();
        // Ten images, with the pager on the first.
        assertEquals("1/10", text(R.id.tvHeaderTitle));
        awaitText("Warm colours");
        awaitText("Evening");
        ((ViewPager2) view(R.id.vp2Fragment)).setCurrentItem(1, false);
        await("counter", () -> text(R.id.tvHeaderTitle).equals("2/10"));
        awaitText("Water"); // img09's tag
        // Only the image the pager opened on is recorded; swiping to img09 adds no history entry,
        // so history holds one.
        tap(R.id.ivHistory);
        awaitScreen(R.id.historyFragment);
        assertEquals("img10", this.<HistoryEntry>items(R.id.recyclerView, 1).get(0).id);
        tap(R.id.ivThumbImgAdapterItem); // goes back to the pager
        awaitScreen(R.id.detailListImageHeightFragment);
        assertEquals("1/1", text(R.id.tvHeaderTitle));
        back();
        awaitScreen(R.id.homeFragment);
    }

    @Test
    public void downloadSavesToTheGalleryAndShareOffersTheImage() {
        openPager();
        tap(R.id.ivIcDownload);
        awaitText("The image is saved to your gallery.");
        // The first insert into the content resolver carries the image's name with .png as its
        // display name.
        assertEquals("lava.png", shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("_display_name"));
        tap(R.id.ivIcShare);
        // Sharing starts a chooser; the actual ACTION_SEND intent is carried in the chooser's
        // EXTRA_INTENT.
        Intent chooser = await("share", () -> shadowOf(activity).getNextStartedActivity());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("lava.png"));
    }

    /** Media storage whose lookup is refused, or that gives no row for the new image. */
    public static class RefusingMedia extends ContentProvider {
        /**
         * Read on every query, so flipping it between two taps changes the outcome of the second
         * download.
         */
        static boolean refuse;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The exception's message is the text the test then expects on screen.
            if (refuse) throw new SecurityException("Access denied");
            // An empty cursor with only the _ID column: the lookup succeeds but yields no row,
            // which the app reports as "Empty media".
            return new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returning null gives the app no URI for a new image.
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void downloadReportsStorageThatRefusesOrGivesNoRow() {
        // Registered under MediaStore's authority, so the app's media queries and inserts reach
        // this provider.
        Robolectric.setupContentProvider(RefusingMedia.class, MediaStore.AUTHORITY);
        RefusingMedia.refuse = true;
        openPager();
        tap(R.id.ivIcDownload);
        awaitText("Access denied");
        RefusingMedia.refuse = false;
        tap(R.id.ivIcDownload);
        awaitText("Empty media");
    }

    @Test
    public void wallpaperGoesOnTheChosenScreenOnlyAndNotWhenCancelled() {
        openPager();
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        tap(R.id.ivSetWallpaper);
        press(DialogInterface.BUTTON_NEGATIVE); // cancel
        tap(R.id.ivSetWallpaper);
        // After the cancelled first attempt, only this choice sets a bitmap: the lock screen gets
        // one and the system screen's stays null.
        choose(1); // lock screen
        awaitText("The wallpaper is set.");
        assertEquals(90, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void favouriteButtonStoresAndRemovesTheBookmark() {
        openPager();
        BookmarkViewModel bookmarks = new ViewModelProvider(activity).get(BookmarkViewModel.class);
        // A one-element array lets the lambda hold the latest list, since a lambda cannot assign a
        // local variable.
        @SuppressWarnings("unchecked") List<HistoryEntry>[] stored = new List[1];
        // observeForever needs no lifecycle owner, so every change to the bookmarks reaches the
        // array during the test.
        bookmarks.getBookmarks().observeForever(list -> stored[0] = list);
        tap(R.id.ivIcBookmark);
        // The first tap stores img10 as the only bookmark; the second tap on the same icon removes
        // it.
        await("bookmark", () -> stored[0] != null && stored[0].size() == 1 && stored[0].get(0).id.equals("img10"));
        tap(R.id.ivIcBookmark);
        await("removed", () -> stored[0].isEmpty());
    }

    @Test
    public void zoomShowsTheImage() {
        openPager();
        tap(R.id.ivIcFullScreen);
        awaitScreen(R.id.zoomImageFragment);
        // The drawable becomes a BitmapDrawable only once the image has loaded.
        await("image", () -> ((ImageView) view(R.id.ivZoomImage)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * On the third image (img08 "meadow"), taps a tag chip: its screen shows the tag's images,
     * newest first; the first one picked goes back to the pager, on it and those after it.
     */
    private void pickFromTag(String tag, int screen, String counter) {
        openPager();
        ((ViewPager2) view(R.id.vp2Fragment)).setCurrentItem(2, false);
        await("third image", () -> text(R.id.tvHeaderTitle).equals("3/10"));
        tapText(tag);
        awaitScreen(screen);
        assertEquals(tag, text(R.id.tvTitle));
        // The predicate waits until the tag's list is non-empty before its first item is read.
        assertEquals("img08", this.<ThumbnailItem>items(R.id.recyclerView, l -> !l.isEmpty()).get(0).id);
        tap(R.id.ivThumbImgAdapterItem);
        awaitScreen(R.id.detailListImageHeightFragment);
        // The pager holds the picked image and those after it, so the counter differs by tag: 1/2
        // for Flowers and 1/3 for Nature.
        assertEquals(counter, text(R.id.tvHeaderTitle));
        // The pager's back button returns straight to home, not to the tag screen.
        tap(R.id.ivBack);
        awaitScreen(R.id.homeFragment);
    }

    @Test
    public void specialTagChipOpensItsImagesAndAPickGoesBackToThePager() {
        pickFromTag("Flowers", R.id.detail_TagSpecialFrom_Click_ImageFragment, "1/2");
    }

    @Test
    public void normalTagChipOpensItsPagesAndAPickGoesBackToThePager() {
        pickFromTag("Nature", R.id.detailAlbumFragment, "1/3");
    }

    /** One image a page: Evening (img10, img06, img04) has three. */
    @Test
    public void specialTagPagePickerShowsTheChosenPageAndKeepsTheShownOneWithoutATap() throws Exception {
        // Each page now holds one image, so Evening's three images span three pages.
        changeServerData("\"pageSize\": 3", "\"pageSize\": 1");
        openPager();
        tapText("Evening");
        awaitScreen(R.id.detail_TagSpecialFrom_Click_ImageFragment);
        items(R.id.recyclerView, (List<ThumbnailItem> l) -> l.size() == 1 && l.get(0).id.equals("img10"));
        // Pick index 2 is the third page; without confirming, the shown page stays img10, and once
        // confirmed it shows img04.
        pickPage(2, false);
        assertEquals("img10", this.<ThumbnailItem>items(R.id.recyclerView, 1).get(0).id);
        pickPage(2, true);
        items(R.id.recyclerView, (List<ThumbnailItem> l) -> l.size() == 1 && l.get(0).id.equals("img04"));
    }

    @Test
    public void specialTagShowsAFailedFetch() throws Exception {
        openPager();
        // Serving stops after the pager has loaded, so only the tag screen's fetch fails.
        stopServing();
        tapText("Evening");
        awaitScreen(R.id.detail_TagSpecialFrom_Click_ImageFragment);
        awaitText("Connection refused");
    }
}
