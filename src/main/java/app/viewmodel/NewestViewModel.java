/*
 * Holds a live NewestEntry read under KEY_NEWEST, loaded once at construction, and saves entries
 * under that same key.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.constant.SearchKey;
import app.model.NewestEntry;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

public class NewestViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    private final LiveData<NewestEntry> newest;

    public NewestViewModel(Application application) {
        super(application);
        repository = new AppDatabaseDao(application);
        newest = repository.getNewest(SearchKey.KEY_NEWEST);
    }

    public LiveData<NewestEntry> getNewest() {
        return newest;
    }

    public void saveNewest(NewestEntry newest) {
        if (newest != null) {
            // Overwrites the entry's type with the newest key before insert. A null entry goes to
            // insertNewest untagged.
            newest.type = SearchKey.KEY_NEWEST.getKey();
        }

        repository.insertNewest(newest);
    }
}
