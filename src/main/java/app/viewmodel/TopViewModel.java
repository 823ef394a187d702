/*
 * Reads a NewestEntry for whichever SearchKey was last posted through setTopQuery, and saves
 * entries under the top key.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.constant.SearchKey;
import app.model.NewestEntry;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

public class TopViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    private final MutableLiveData<SearchKey> query;

    public TopViewModel(Application application) {
        super(application);
        query = new MediatorLiveData<>();
        repository = new AppDatabaseDao(application);
    }

    public LiveData<NewestEntry> getTop() {
        // Each call returns a new switchMap LiveData over the shared query. When the key changes,
        // the previous database LiveData is dropped and the one for the new key is observed.
        return Transformations.switchMap(query, repository::getNewest);
    }

    public void setTopQuery(SearchKey key) {
        query.postValue(key);
    }

    public void saveTop(NewestEntry newest) {
        if (newest != null) {
            // Always tags saved entries with KEY_TOP, even if a different key is being queried.
            newest.type = SearchKey.KEY_TOP.getKey();
        }

        repository.insertNewest(newest);
    }

}
