/*
 * Feeds one search query into two database lookups, one for EntryItem rows and one for
 * AltEntryItem rows, and merges their results into a single CombinedItem list. Posting a query
 * re-runs both lookups through switchMap, and CombinedLiveData rebuilds the merged list whenever
 * either result changes. A separate live ItemEntry and the insert methods share the same
 * AppDatabaseDao.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;

import app.constant.ItemType;
import app.entity.AltEntryItem;
import app.entity.EntryItem;
import app.entity.ItemEntry;
import app.item.CombinedItem;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

public class CombinedViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    private final MutableLiveData<String> query;

    private final LiveData<List<CombinedItem>> combined;

    private final LiveData<ItemEntry> tagLive;

    public CombinedViewModel(Application application) {
        super(application);
        query = new MediatorLiveData<>();
        repository = new AppDatabaseDao(application);
        tagLive = repository.getItemEntry();

        // switchMap drops the previous lookup when the query changes, so only results for the
        // latest query reach the merge. Nothing is looked up until setQuery is first called.
        LiveData<List<EntryItem>> normalEntries = Transformations.switchMap(query, repository::getEntryItems);
        LiveData<List<AltEntryItem>> specialEntries =
                Transformations.switchMap(query, repository::getAltEntryItems);


        combined = new CombinedLiveData<>(normalEntries, specialEntries,
                (normal, special) -> combine(normal, special));
    }

    /**
     * Normal entries come first, then special ones, each in source order. For example, 2 normal
     * and 1 special give 3 items typed TAG_NORMAL, TAG_NORMAL, TAG_SPECIAL. While either list is
     * still null, the loop throws and CombinedLiveData catches it, so the first list is only
     * emitted once both lookups have delivered.
     */
    private static List<CombinedItem> combine(List<EntryItem> normal,
                                              List<AltEntryItem> special) {
        List<CombinedItem> combinedList = new ArrayList<>();

        for (EntryItem tagEntry : normal) {
            CombinedItem combinedListItem = new CombinedItem(ItemType.KEY_TYPE_TAG_NORMAL);
            combinedListItem.tagEntry = tagEntry;
            combinedListItem.title = tagEntry.title;
            combinedList.add(combinedListItem);
        }

        for (AltEntryItem altTagEntry : special) {
            CombinedItem combinedListItem = new CombinedItem(ItemType.KEY_TYPE_TAG_SPECIAL);
            combinedListItem.altTagEntry = altTagEntry;
            combinedListItem.title = altTagEntry.title;
            combinedList.add(combinedListItem);
        }

        return combinedList;
    }

    public LiveData<List<CombinedItem>> getCombined() {
        return combined;
    }

    public LiveData<ItemEntry> getTagLive() {
        return tagLive;
    }

    /**
     * postValue hands the value to the main thread, so this may be called from any thread. Quick
     * repeated calls can collapse into the last value.
     */
    public void setQuery(String value) {
        query.postValue(value);
    }

    public void insertItem(ItemEntry itemEntry) {
        repository.insertItemEntry(itemEntry);
    }

    public void insertNormal(List<EntryItem> entryItems) {
        repository.insertEntryItems(entryItems);
    }

    public void insertSpecial(List<AltEntryItem> altEntryItems) {
        repository.insertAltEntryItems(altEntryItems);
    }

}
