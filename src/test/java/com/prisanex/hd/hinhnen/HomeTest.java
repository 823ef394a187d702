/*
 * Covers the home screen end to end against the test server. The tests check the header, the New
 * and Trend grids, and the Store cards and their colours. They also cover a normal tag's paged
 * list, the search and a failed request. A grid tap opens the pager on the tapped image and those
 * after it, which fixes the counters the tests expect. The Store-card test drives the adapter
 * directly, rebinding one holder to different tags to check that palettes loaded later land only
 * on the tag they belong to.
 */
package com.prisanex.hd.hinhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.item.CombinedItem;
import app.model.CollectionItem;
import app.util.IdCache;
import media.ThumbnailItem;

/** The home screen, its three tabs, a normal tag's pages and the search. */
public class HomeTest extends ScreenTest {

    @Test
    public void startShowsHeaderCoverSearchHintAndTabs() {
        launch();
        assertEquals(R.id.homeFragment, destination());
        assertEquals("Search in the Store…", text(R.id.tvFindInStores));
        assertEquals("New", text(R.id.tvNew));
        // await keeps polling while the drawable is null, so the test continues once the cover has
        // loaded.
        await("cover", () -> ((ImageView) view(R.id.imageViewCollapsing)).getDrawable());
        await("header", () -> ((ImageView) view(R.id.imageBgTempViewCollapsing)).getDrawable());
    }

    @Test
    public void newTabGridOpensThePagerFromTheTappedImageAndShowsChangedDataOnReturn() throws Exception {
        launch();
        List<ThumbnailItem> items = items(R.id.rvFragment, 10);
        assertEquals("img10", items.get(0).id); // newest first
        // The pager holds the tapped image and those after it: the second of ten gives 1/9.
        tap(R.id.ivThumbImgAdapterItem, 2);
        awaitScreen(R.id.detailListImageHeightFragment);
        assertEquals("1/9", text(R.id.tvHeaderTitle));
        awaitText("Water"); // img09's tag chip
        // Changes the server data while the pager is open; returning home should reload the grid
        // with the new order.
        changeServerData("\"added\": \"2024-03-02\"", "\"added\": \"2024-06-01\""); // img01 is the newest now
        back();
        awaitScreen(R.id.homeFragment);
        items(R.id.rvFragment, (List<ThumbnailItem> l) -> l.size() == 10 && l.get(0).id.equals("img01"));
    }

    @Test
    public void trendTabGridOpensThePagerFromTheTappedImage() {
        launch();
        tap(R.id.tvTrend);
        List<ThumbnailItem> items = items(R.id.rvFragment, (List<ThumbnailItem> l) -> l.size() == 10 && l.get(0).id.equals("img04"));
        assertEquals(List.of("img04", "img09", "img01"), // most viewed first
                items.subList(0, 3).stream().map(i -> i.id).collect(Collectors.toList()));
        // The third of ten trending images gives 1/8.
        tap(R.id.ivThumbImgAdapterItem, 3);
        awaitScreen(R.id.detailListImageHeightFragment);
        assertEquals("1/8", text(R.id.tvHeaderTitle));
    }

    /** Opens the Store tab: a card per normal tag. */
    private List<CollectionItem> storeCards() {
        launch();
        tap(R.id.tvStore);
        // Three cards, one per normal tag.
        return items(R.id.rvFragment, 3);
    }

    /**
     * A card bound again to another tag shows the default colours until that tag's palette is
     * known, and a palette that arrives late for the tag before never paints it.
     */
    @Test
    public void storeCardShowsOnlyTheColoursOfTheTagItIsBoundTo() {
        storeCards();
        RecyclerView grid = (RecyclerView) view(R.id.rvFragment);
        RecyclerView.ViewHolder card = grid.findViewHolderForAdapterPosition(0);
        View background = card.itemView.findViewById(R.id.vBgAdapterItem);
        // Reads the background on every call, so the awaits below see it change.
        IntSupplier colour = () -> ((ColorDrawable) background.getBackground()).getColor();
        int dark = activity.getColor(R.color.colorPrimaryDark);
        // Returning null keeps await polling; it yields Nature's colour once the background is no
        // longer the default dark colour.
        int nature = await("Nature's colours", () -> colour.getAsInt() != dark ? colour.getAsInt() : null);
        // Clearing the cache forces Nature's palette to be worked out again on the rebind.
        IdCache.getInstance().clear();
        grid.getAdapter().onBindViewHolder(card, 0);
        await("Nature's colours again", () -> colour.getAsInt() == nature);
        grid.getAdapter().onBindViewHolder(card, 1); // Water: its palette is not known now
        assertEquals(dark, colour.getAsInt());
        grid.getAdapter().onBindViewHolder(card, 0);
        settle(); // Water's palette arrives
        // Water's palette, finished after the card was rebound to Nature, leaves Nature's colours
        // in place.
        assertEquals(nature, colour.getAsInt());
        grid.getAdapter().onBindViewHolder(card, 1);
        // Once Water's palette is known and the card is bound to Water, its colour differs from
        // Nature's.
        assertNotEquals(nature, colour.getAsInt());
    }

    /** The first card opens the first page of its tag (Nature: 5 images, 3 a page). */
    private void openFirstCard() {
        tap(R.id.ivThumbImgAdapterItem);
        awaitScreen(R.id.detailAlbumFragment);
        // Nature's first page holds three of its five images.
        items(R.id.recyclerView, 3);
    }

    @Test
    public void storeTabCardsOpenTheirTagPages() {
        assertEquals("nature", storeCards().get(0).id);
        assertEquals("Nature", text(R.id.tvTitleAdapterItem));
        assertEquals("5 img", text(R.id.tvTotalAdapterItem));
        openFirstCard();
        assertEquals("Nature", text(R.id.tvTitle));
    }

    @Test
    public void tagPagePickerShowsTheChosenPageAndOpensThePager() {
        storeCards();
        openFirstCard();
        // Pick index 1 is the second page; without confirming, the first page stays, with img08
        // first.
        pickPage(1, false);
        assertEquals("img08", this.<ThumbnailItem>items(R.id.recyclerView, 3).get(0).id);
        pickPage(1, true);
        // Confirmed, the second page holds the remaining two images, starting with img02.
        assertEquals("img02", this.<ThumbnailItem>items(R.id.recyclerView, 2).get(0).id);
        tap(R.id.ivThumbImgAdapterItem, 2);
        awaitScreen(R.id.detailListImageHeightFragment);
        // Tapping the second image of a two-image page leaves the pager only that image, hence
        // 1/1.
        assertEquals("1/1", text(R.id.tvHeaderTitle));
    }

    /** Typed words find normal and special tags; each opens its pages. */
    @Test
    public void searchFindsTagsByTheirNamesAndOpensTheirPages() {
        launch();
        tap(R.id.ivSearch);
        // Each row holds the typed text, the expected tag title and that tag's image count.
        for (String[] search : new String[][] {{"wat", "Water", "2"}, {"even", "Evening", "3"}}) {
            awaitScreen(R.id.searchFragment);
            EditText field = (EditText) view(R.id.etSearch);
            field.requestFocus();
            field.setText(search[0]);
            items(R.id.rvFragment, (List<CombinedItem> l) -> l.size() == 1 && l.get(0).title.equals(search[1]));
            tap(R.id.clAdapterParent);
            awaitScreen(R.id.detailAlbumFragment);
            assertEquals(search[1], text(R.id.tvTitle));
            items(R.id.recyclerView, Integer.parseInt(search[2]));
            // Back returns to the search screen, which the next row awaits.
            back();
        }
    }

    @Test
    public void failedRequestShowsItsMessage() throws Exception {
        // Serving stops before launch, so the first request fails; its message should appear both
        // on screen and in a toast.
        stopServing();
        launch();
        awaitText("Connection refused");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
    }
}
