package service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.model.AltEntryRecord;
import app.model.CollectionItem;
import app.model.DownloadEntry;
import app.model.ImageDetail;
import app.model.NewestEntry;
import app.util.AppConfig;
import app.util.StringUtils;
import callback.LoadCallback;
import callback.RequestCallback;
import download.DownloadManager;
import download.DownloadRequest;
import imageurl.ImageUrlBuilder;
import loader.PageDataLoader;
import media.ThumbnailItem;
import repository.ImageRepository;
import repository.TagRepository;
import response.PairRecord;
import stubs.WallpaperServer;

/**
 * The services, repositories, loader and downloads against the stand-in server on a free port,
 * configured as the screens do it: remote-config fetch, then AppConfig.activateFetched().
 * Expected values follow stubs/server-data/catalog.json (page size 3).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        WallpaperServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        WallpaperServer.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
        assertTrue(FirebaseRemoteConfig.getInstance().fetchAndActivate().isSuccessful());
        AppConfig.getInstance().activateFetched();
    }

    @Test
    public void newestAndTopListsComeInTheirOrderWithTheirTags() {
        String region = AppConfig.getInstance().getRegion();
        Result<NewestEntry> newest = new Result<>();
        NewestService.getInstance().fetchData(activity, region, newest);
        Result<NewestEntry> top = new Result<>();
        TrendService.getInstance().fetchData(activity, region, top);

        NewestEntry entry = newest.get();
        assertEquals(10, entry.items.size());
        assertEquals("img10", entry.items.get(0).id); // added last
        assertEquals("images/lava.png", entry.items.get(0).imagePath);
        assertEquals(3, entry.tags.size());
        assertEquals(2, entry.specialTags.size());
        assertNotNull(entry.itemsHash);
        assertEquals("img04", top.get().items.get(0).id); // most viewed
    }

    @Test
    public void storeAndSearchListTheTagsWithTheirPages() {
        Result<List<CollectionItem>> store = new Result<>();
        StoreService.getInstance().fetchData(activity, AppConfig.getInstance().getRegion(), store);
        CollectionItem nature = store.get().get(0);
        assertEquals("nature", nature.id);
        assertEquals(5, nature.total);
        assertEquals(List.of("nature_1", "nature_2"), nature.pages);

        Result<PairRecord> search = new Result<>();
        SearchService.getInstance().fetchData(activity, AppConfig.getInstance().getRegion(), search);
        assertEquals(3, search.get().entries.size());
        assertEquals("evening", search.get().altEntries.get(0).id);
        assertNotNull(search.get().key);
    }

    @Test
    public void specialTagRecordsAndOneOfTheirPages() {
        String childKey = AppConfig.getInstance().getChildKey();
        Result<List<AltEntryRecord>> records = new Result<>();
        TagRepository.getInstance().fetchTags(activity, childKey, records);
        AltEntryRecord evening = records.get().get(0);
        assertEquals(List.of("evening_1"), evening.pages);

        Result<ImageDetail> page = new Result<>();
        ImageRepository.getInstance().fetchDetail(activity, childKey, evening.pages.get(0), page);
        assertEquals(3, page.get().items.size());
        assertEquals(1, page.get().page);
    }

    @Test
    public void normalTagPageHoldsTheRestOfTheTag() {
        Result<DownloadEntry> page = new Result<>();
        PageDataLoader.getInstance().loadPage(activity, AppConfig.getInstance().getLoaderKey(), "nature_2", page);
        assertEquals(2, page.get().thumbnails.size()); // 5 images, 3 a page
        assertEquals("img02", page.get().thumbnails.get(0).id);
        assertEquals(2, page.get().totalPages);
    }

    @Test
    public void failedRequestsReachTheErrorPath() {
        Result<NewestEntry> unknownRegion = new Result<>();
        NewestService.getInstance().fetchData(activity, "nowhere", unknownRegion);
        assertEquals(404, ((VolleyError) unknownRegion.error()).networkResponse.statusCode);

        Result<DownloadEntry> missingPage = new Result<>();
        PageDataLoader.getInstance().loadPage(activity, AppConfig.getInstance().getLoaderKey(), "nature_9", missingPage);
        assertTrue(missingPage.error() instanceof VolleyError);
    }

    /** The image URLs the grids build (base + path, size suffix, quality) reach the image file. */
    @Test
    public void imageVariantsDownloadThroughTheDownloadManager() throws Exception {
        Result<NewestEntry> newest = new Result<>();
        NewestService.getInstance().fetchData(activity, AppConfig.getInstance().getRegion(), newest);
        ThumbnailItem item = newest.get().items.get(0);
        AppConfig config = AppConfig.getInstance();
        String url = ImageUrlBuilder.getInstance().build(item.imagePath, config.getBaseUrl());
        byte[] file = Files.readAllBytes(new File("stubs/server-data/images/lava.png").toPath());

        for (String variant : new String[] {item.url, config.buildImageUrl(url, config.getThumbSuffix()),
                config.applyQuality(url, config.getDetailQuality())}) {
            Result<byte[]> bytes = new Result<>();
            DownloadManager.getInstance(activity).enqueue(new DownloadRequest(variant, bytes::onSuccess, bytes::onFailure));
            assertArrayEquals(variant, file, bytes.get());
        }
    }

    @Test
    public void encodedUrlPathKeepsPortQueryAndFragment() {
        assertEquals("http://localhost:8080/images/a%20b.png?size=640#top",
                StringUtils.getInstance().encodeUrlPath("http://localhost:8080/images/a b.png?size=640#top"));
    }

    /** Collects a callback's answer; waiting runs the main looper, where Volley delivers. */
    private static final class Result<T> implements RequestCallback<T, Exception>, LoadCallback<T, Exception> {
        private T value;
        private Exception error;
        private boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(Exception e) {
            error = e;
            done = true;
        }

        @Override
        public void onError(Exception e) {
            onFailure(e);
        }

        private void await() {
            long end = System.currentTimeMillis() + 10_000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no answer within 10 s", done);
        }

        T get() {
            await();
            if (error != null) {
                throw new AssertionError(error);
            }
            return value;
        }

        Exception error() {
            await();
            assertNotNull("expected a failure", error);
            return error;
        }
    }
}
