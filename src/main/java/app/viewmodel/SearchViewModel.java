package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.entity.ImageItem;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

/**
 * Thin pass-through to the database for the images of a library. It holds no state beyond the
 * repository.
 */
public class SearchViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    public SearchViewModel(Application application) {
        super(application);
        repository = new AppDatabaseDao(application);
    }

    /**
     * Each call returns a new query LiveData for the given value.
     */
    public LiveData<List<ImageItem>> getLibraryImages(String libraryId) {
        return repository.getLibraryImages(libraryId);
    }

    public void insertLibraryImage(ImageItem image) {
        repository.insertLibraryImage(image);
    }

    public void deleteLibraryImages(String libraryId) {
        repository.deleteLibraryImages(libraryId);
    }
}
