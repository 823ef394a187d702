/*
 * Lists, inserts and deletes LibraryData rows through one AppDatabaseDao, holding no other state.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.entity.LibraryData;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

/**
 * Pass-through to the database for the user's libraries.
 */
public class TagViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    public TagViewModel(Application application) {
        super(application);
        repository = new AppDatabaseDao(application);
    }

    public LiveData<List<LibraryData>> getLibraries(String packageUrl) {
        // Each call returns a new LiveData for the given package URL.
        return repository.getLibraries(packageUrl);
    }

    public void insertLibrary(LibraryData library) {
        repository.insertLibrary(library);
    }

    public void deleteLibrary(String libraryId, String packageUrl) {
        // Deletion passes both the library id and the package URL to the repository.
        repository.deleteLibrary(libraryId, packageUrl);
    }
}
