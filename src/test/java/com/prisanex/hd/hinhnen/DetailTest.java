package com.prisanex.hd.hinhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import org.junit.Test;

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
        assertEquals("1/10", text(R.id.tvHeaderTitle));
        awaitText("Warm colours");
        awaitText("Evening");
        ((ViewPager2) view(R.id.vp2Fragment)).setCurrentItem(1, false);
        await("counter", () -> text(R.id.tvHeaderTitle).equals("2/10"));
        awaitText("Water"); // img09's tag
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
        assertEquals("lava.png", shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("_display_name"));
        tap(R.id.ivIcShare);
        Intent chooser = await("share", () -> shadowOf(activity).getNextStartedActivity());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("lava.png"));
    }

    @Test
    public void wallpaperGoesOnTheChosenScreenOnlyAndNotWhenCancelled() {
        openPager();
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        tap(R.id.ivSetWallpaper);
        press(DialogInterface.BUTTON_NEGATIVE); // cancel
        tap(R.id.ivSetWallpaper);
        choose(1); // lock screen
        awaitText("The wallpaper is set.");
        assertEquals(90, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void favouriteButtonStoresAndRemovesTheBookmark() {
        openPager();
        BookmarkViewModel bookmarks = new ViewModelProvider(activity).get(BookmarkViewModel.class);
        @SuppressWarnings("unchecked") List<HistoryEntry>[] stored = new List[1];
        bookmarks.getBookmarks().observeForever(list -> stored[0] = list);
        tap(R.id.ivIcBookmark);
        await("bookmark", () -> stored[0] != null && stored[0].size() == 1 && stored[0].get(0).id.equals("img10"));
        tap(R.id.ivIcBookmark);
        await("removed", () -> stored[0].isEmpty());
    }

    @Test
    public void zoomShowsTheImage() {
        openPager();
        tap(R.id.ivIcFullScreen);
        awaitScreen(R.id.zoomImageFragment);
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
        assertEquals("img08", this.<ThumbnailItem>items(R.id.recyclerView, l -> !l.isEmpty()).get(0).id);
        tap(R.id.ivThumbImgAdapterItem);
        awaitScreen(R.id.detailListImageHeightFragment);
        assertEquals(counter, text(R.id.tvHeaderTitle));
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
}
