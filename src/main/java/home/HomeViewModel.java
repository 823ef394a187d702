package home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.constant.SearchKey;
import app.model.NewestEntry;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

/**
 * The home screen's cover: the image name of the first wallpaper in the stored newest list, so
 * the cover follows what the New tab last fetched.
 */
public class HomeViewModel extends AndroidViewModel {

    private final MediatorLiveData<String> imageUrl = new MediatorLiveData<>();

    public HomeViewModel(Application application) {
        super(application);
        AppDatabaseDao repository = new AppDatabaseDao(application);
        // The cover follows each change to the stored newest list.
        imageUrl.addSource(repository.getNewest(SearchKey.KEY_NEWEST),
                newest -> imageUrl.setValue(coverOf(newest)));
    }

    private static String coverOf(NewestEntry newest) {
        // A missing entry, a null or empty list, or a null first item all give a null cover, so
        // observers must accept null.
        if (newest == null || newest.items == null || newest.items.isEmpty()
                || newest.items.get(0) == null) {
            return null;
        }
        return newest.items.get(0).imagePath;
    }

    public LiveData<String> getImageUrl() {
        return imageUrl;
    }
}
