/*
 * Looks up an ImageDetail by tag id and page number: a DownloadQuery posted through setImageQuery
 * selects them, and getImages re-queries the database whenever a new one arrives. Keyed reads,
 * bulk inserts and updates of AltEntryRecord and ImageDetail go straight to AppDatabaseDao.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import app.item.DownloadQuery;
import app.model.AltEntryRecord;
import app.model.ImageDetail;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

public class ImageViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    private final MutableLiveData<DownloadQuery> pending;

    public ImageViewModel(Application application) {
        super(application);
        repository = new AppDatabaseDao(application);
        pending = new MediatorLiveData<>();
    }

    private LiveData queryImages(DownloadQuery downloadQuery) {
        return repository.getImageDetail(downloadQuery.tagId, downloadQuery.pageNumber);
    }

    /**
     * Each call returns a new LiveData, all driven by the one pending query. It stays silent until
     * setImageQuery has posted a value.
     */
    public LiveData<ImageDetail> getImages() {
        return Transformations.switchMap(pending, query -> queryImages(query));
    }

    public LiveData<AltEntryRecord> getImagesByKey(String key) {
        return repository.getAltRecord(key);
    }

    public void saveAllImages(List<AltEntryRecord> records) {
        repository.insertAltRecords(records);
    }

    /**
     * postValue delivers the query on the main thread, so callers on any thread may use it.
     */
    public void setImageQuery(DownloadQuery downloadQuery) {
        this.pending.postValue(downloadQuery);
    }

    public void updateImage(String collectionId, int from, ImageDetail detail) {
        repository.updateImageDetail(collectionId, from, detail);
    }
}
