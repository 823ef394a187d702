/*
 * Robolectric tests that write through the app's view models into the process-wide Room database
 * and read the results back through their LiveData. Each test begins from emptied tables. The
 * await helper keeps draining the main looper and polling an observer until a condition holds, so
 * values that arrive after the writing call can still be checked.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import app.constant.ItemType;
import app.constant.SearchKey;
import app.entity.HistoryEntry;
import app.entity.ImageItem;
import app.entity.ItemEntry;
import app.entity.LibraryData;
import app.item.CombinedItem;
import app.item.DownloadQuery;
import app.item.TagItem;
import app.model.AltEntryRecord;
import app.model.CollectionItem;
import app.model.DownloadEntry;
import app.model.ImageDetail;
import app.model.NewestEntry;
import app.util.EntityMapper;
import com.prisanex.hd.hinhnen.data.room_sqlite.MyRoomDatabase;
import media.ThumbnailItem;
import tags.SpecialTagEntry;
import tags.TagEntry;

/**
 * The data layer on the real Room database: what the view models write comes back through the
 * view models that read it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    /**
     * Reset before every test by clearDatabase.
     */
    private Application app;

    /**
     * clearAllTables may not run on the main thread, so it runs on its own thread, and join makes
     * the test wait until the tables are empty.
     */
    @Before
    public void clearDatabase() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The database is one per process, so each test starts from empty tables.
        Thread clear = new Thread(() -> MyRoomDatabase.getInstance(app).clearAllTables());
        clear.start();
        clear.join();
    }

    /** Waits (running the main looper) until the LiveData holds a value that passes the check. */
    private static <T> T await(LiveData<T> live, Predicate<T> check) throws InterruptedException {
        // A one-element array lets the lambda store the latest value, since a lambda may only
        // capture effectively final locals.
        Object[] last = {null};
        Observer<T> observer = value -> last[0] = value;
        // observeForever needs no lifecycle owner, so the LiveData becomes active right away; the
        // finally block removes the observer so observers do not pile up across calls.
        live.observeForever(observer);
        try {
            // Up to 500 rounds with a 10 ms sleep, about five seconds, before the AssertionError.
            for (int i = 0; i < 500; i++) {
                // Idling the main looper runs the LiveData deliveries posted to it; without this
                // they would stay queued and last[0] would never change.
                shadowOf(Looper.getMainLooper()).idle();
                @SuppressWarnings("unchecked") T value = (T) last[0];
                // The check sees null until the first delivery, which is why every predicate tests
                // for null first.
                if (check.test(value)) return value;
                Thread.sleep(10);
            }
            throw new AssertionError("LiveData never passed the check; last value: " + last[0]);
        } finally {
            live.removeObserver(observer);
        }
    }

    /**
     * Entries built here differ only in id and the id-based strings; the tag lists and hashes are
     * fixed.
     */
    private static HistoryEntry entry(String id) {
        HistoryEntry e = new HistoryEntry();
        e.id = id;
        e.url = "link/" + id;
        e.imagePath = "thumb/" + id;
        e.tagIds = Collections.singletonList("n1");
        e.specialTagIds = Collections.emptyList();
        e.tagIdsHash = "1";
        e.specialTagIdsHash = "2";
        return e;
    }

    private static ThumbnailItem thumb(String id) {
        ThumbnailItem t = new ThumbnailItem();
        t.id = id;
        t.url = "link/" + id;
        t.imagePath = "thumb/" + id;
        t.label = "";
        t.note = "";
        return t;
    }

    /**
     * detail is left at 0.
     */
    private static TagEntry normalTag(String id, String name) {
        TagEntry t = new TagEntry();
        t.id = id;
        t.name = name;
        return t;
    }

    private static SpecialTagEntry specialTag(String id, String name) {
        SpecialTagEntry t = new SpecialTagEntry();
        t.id = id;
        t.name = name;
        return t;
    }

    @Test
    public void historyAndBookmarksAreKeptApartRemovedByIdAndCleared() throws Exception {
        // Three models share one database, and the test checks that history and bookmark rows stay
        // in separate lists.
        HistoryViewModel history = new HistoryViewModel(app);
        BookmarkViewModel bookmarks = new BookmarkViewModel(app);
        KeywordViewModel keyword = new KeywordViewModel(app);
        history.addHistory(entry("seen"));
        bookmarks.saveBookmark(entry("a"));
        bookmarks.saveBookmark(entry("b"));

        List<HistoryEntry> saved = await(bookmarks.getBookmarks(), l -> l != null && l.size() == 2);
        assertEquals("b", saved.get(0).id); // the most recent first
        // The tag id list survives storage and comes back equal.
        assertEquals(entry("a").tagIds, saved.get(1).tagIds);
        assertEquals("seen", await(history.getHistory(), l -> l != null && l.size() == 1).get(0).id);
        // The lookup for id "a" finds the bookmark saved above, whose url is "link/a".
        keyword.setKeyword("a");
        LiveData<HistoryEntry> favourite = keyword.getKeywordLive();
        assertEquals("link/a", await(favourite, Objects::nonNull).url);

        bookmarks.removeBookmark("a");
        assertEquals("b", await(bookmarks.getBookmarks(), l -> l != null && l.size() == 1).get(0).id);
        // After "a" is removed the keyword LiveData turns null, so it follows the stored rows
        // rather than keeping the earlier value.
        await(favourite, Objects::isNull);

        bookmarks.clearBookmarks();
        await(bookmarks.getBookmarks(), l -> l != null && l.isEmpty());
        // Clearing bookmarks leaves the single history row in place.
        assertEquals(1, await(history.getHistory(), l -> l != null).size());
        history.clearHistory();
        await(history.getHistory(), l -> l != null && l.isEmpty());
    }

    @Test
    public void libraryImageCountFollowsItsImages() throws Exception {
        TagViewModel libraries = new TagViewModel(app);
        SearchViewModel images = new SearchViewModel(app);
        LibraryData library = new LibraryData();
        library.id = "pin";
        library.name = "Nature";
        library.packageUrl = "pkg";
        library.imagePath = "thumb/x";
        libraries.insertLibrary(library);
        for (String id : Arrays.asList("x", "y")) {
            ImageItem image = new ImageItem();
            image.imageId = id;
            image.libraryId = "pin";
            image.libraryName = "Nature";
            image.imageUrl = "link/" + id;
            image.imagePath = "thumb/" + id;
            images.insertLibraryImage(image);
        }

        // total is never set on the library; the wait passes only once it reads 2, the number of
        // images inserted with libraryId "pin".
        LibraryData stored = await(libraries.getLibraries("pkg"), l -> l != null && l.size() == 1 && l.get(0).total == 2).get(0);
        assertEquals("Nature", stored.name);
        assertEquals(2, await(images.getLibraryImages("pin"), l -> l != null && l.size() == 2).size());

        images.deleteLibraryImages("pin");
        await(images.getLibraryImages("pin"), l -> l != null && l.isEmpty());
        await(libraries.getLibraries("pkg"), l -> l != null && l.isEmpty()); // a library without images is not listed
    }

    @Test
    public void listsAndPagesComeBackWithTheirTagChips() throws Exception {
        NewestEntry newest = new NewestEntry();
        newest.items = Arrays.asList(thumb("1"), thumb("2"));
        newest.tags = Collections.singletonList(normalTag("n1", "Sea"));
        newest.specialTags = Collections.singletonList(specialTag("s1", "Sky"));
        // One chained assignment gives all three hashes the same value.
        newest.itemsHash = newest.tagsHash = newest.specialTagsHash = "h";
        NewestViewModel newestModel = new NewestViewModel(app);
        newestModel.saveNewest(newest);
        NewestEntry top = new NewestEntry();
        top.items = Collections.singletonList(thumb("3"));
        top.itemsHash = top.tagsHash = top.specialTagsHash = "t";
        TopViewModel topModel = new TopViewModel(app);
        topModel.saveTop(top);
        // getTop is awaited only after this query is set.
        topModel.setTopQuery(SearchKey.KEY_TOP);

        // ThumbnailItem.equals compares every field, so this checks that every field of both items
        // came back unchanged and in order.
        assertEquals(newest.items, await(newestModel.getNewest(), Objects::nonNull).items);
        assertEquals("3", await(topModel.getTop(), Objects::nonNull).items.get(0).id);
        // Ids are given special first, and the assertions below show the result ordered by tag
        // type instead of by input order.
        List<TagItem> chips = await(new KeywordViewModel(app).getKeywordResults(Arrays.asList("s1", "n1")),
                l -> l != null && l.size() == 2);
        assertEquals(ItemType.KEY_TYPE_TAG_NORMAL.getValue(), chips.get(0).type); // normal tags first
        assertEquals("Sky", chips.get(1).name);

        PackViewModel packs = new PackViewModel(app);
        CollectionItem pack = new CollectionItem();
        pack.id = "c1";
        pack.title = "Beach";
        pack.image = "thumb/c1";
        pack.source = "p";
        pack.pages = Arrays.asList("page_0", "page_1");
        packs.insertPacks(Collections.singletonList(pack));
        pack.total = 9;
        packs.insertPacks(Collections.singletonList(pack)); // the same pack again replaces it
        // Waiting for total 9 passes over the first write; size 1 then shows the second insert
        // replaced the row instead of adding one.
        List<CollectionItem> stored = await(packs.getPacks(), l -> l != null && !l.isEmpty() && l.get(0).total == 9);
        assertEquals(1, stored.size());
        // The page list comes back equal and in the same order.
        assertEquals(pack.pages, stored.get(0).pages);

        DownloadViewModel downloads = new DownloadViewModel(app);
        DownloadEntry page = new DownloadEntry();
        page.thumbnails = Collections.singletonList(thumb("4"));
        page.thumbnailsHash = page.tagsHash = page.specialTagsHash = "d";
        page.title = "Beach";
        // Stored under tag "c1" and page 1, and read back by a query naming the same pair.
        downloads.updateDownload("c1", 1, page);
        DownloadQuery query = new DownloadQuery();
        query.tagId = "c1";
        query.pageNumber = 1;
        downloads.setDownloadQuery(query);
        assertEquals(page.thumbnails, await(downloads.getDownloads(), Objects::nonNull).thumbnails);

        ImageViewModel special = new ImageViewModel(app);
        AltEntryRecord record = new AltEntryRecord();
        record.id = "s1";
        record.title = "Sky";
        record.image = "thumb/s1";
        record.source = "q";
        record.pages = Collections.singletonList("page_2");
        special.saveAllImages(Collections.singletonList(record));
        // The special record is found by its id "s1" with its page list unchanged.
        assertEquals(record.pages, await(special.getImagesByKey("s1"), Objects::nonNull).pages);
        ImageDetail detail = new ImageDetail();
        detail.items = Collections.singletonList(thumb("5"));
        detail.itemsHash = detail.tagsHash = detail.specialTagsHash = "i";
        detail.title = "Sky";
        // Detail stored for page 2 of "s1" and read back below with the matching query.
        special.updateImage("s1", 2, detail);
        query = new DownloadQuery();
        query.tagId = "s1";
        query.pageNumber = 2;
        special.setImageQuery(query);
        assertEquals("5", await(special.getImages(), Objects::nonNull).items.get(0).id);
    }

    @Test
    public void searchMatchesTypedWordsAgainstNormalAndSpecialTagNames() throws Exception {
        // Fills both tag kinds and the marker, then checks typed queries against the combined
        // results.
        CombinedViewModel search = new CombinedViewModel(app);
        CollectionItem beach = new CollectionItem();
        beach.id = "n1";
        beach.title = "Sunset Beach";
        beach.source = beach.image = "a";
        CollectionItem ocean = new CollectionItem();
        ocean.id = "n2";
        ocean.title = "Ocean";
        ocean.source = ocean.image = "b";
        AltEntryRecord flower = new AltEntryRecord();
        flower.id = "s1";
        flower.title = "Sunflower";
        flower.source = flower.image = "c";
        ItemEntry first = new ItemEntry();
        first.key = "1";
        first.value = "1";
        ItemEntry second = new ItemEntry();
        second.key = "2";
        second.value = "2";
        // Two markers are written in turn; the wait below passes only when the second is the one
        // read back.
        search.insertItem(first);
        search.insertItem(second);
        // EntityMapper converts the server records into the table entities before they are
        // inserted.
        search.insertNormal(EntityMapper.getInstance().convertEntryRecords(Arrays.asList(beach, ocean)));
        search.insertSpecial(EntityMapper.getInstance().convertAltEntryRecords(Collections.singletonList(flower)));

        // Only the latest search data marker is kept, so an unchanged download is not saved again.
        await(search.getTagLive(), second::equals);
        // Taken once and reused, so this LiveData must follow each later setQuery call.
        LiveData<List<CombinedItem>> results = search.getCombined();
        // Upper-case "SUN" finds "Sunset Beach" and "Sunflower" but not "Ocean", so matching
        // ignores case and reaches the start of a word.
        search.setQuery("SUN");
        List<CombinedItem> found = await(results, l -> l != null && l.size() == 2);
        // The normal tag is listed before the special one.
        assertEquals("Sunset Beach", found.get(0).tagEntry.title);
        assertEquals(ItemType.KEY_TYPE_TAG_SPECIAL, found.get(1).type);
        assertEquals("Sunflower", found.get(1).title);

        search.setQuery("\"beach -");  // FTS syntax typed by the user is taken as plain words
        assertEquals("n1", await(results, l -> l != null && l.size() == 1).get(0).tagEntry.id);
        // An empty query gives an empty list, not every stored tag.
        search.setQuery("");
        await(results, l -> l != null && l.isEmpty());
    }
}
