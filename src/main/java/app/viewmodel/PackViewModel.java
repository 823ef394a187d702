/*
 * Exposes the live list of CollectionItem packs, fetched once when the view model is created, and
 * inserts new packs through the same AppDatabaseDao.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.model.CollectionItem;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

public class PackViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    private final LiveData<List<CollectionItem>> packs;

    public PackViewModel(Application application) {
        super(application);

        repository = new AppDatabaseDao(application);
        // Every caller of getPacks shares this one LiveData.
        packs = repository.getCollections();
    }

    public LiveData<List<CollectionItem>> getPacks() {
        return packs;
    }

    public void insertPacks(List<CollectionItem> packs) {
        repository.insertCollections(packs);
    }
}
