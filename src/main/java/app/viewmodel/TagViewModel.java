package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.entity.LibraryData;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

/**
 * Pass-through to the database for tag records.
 */
public class TagViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    public TagViewModel(Application application) {
        super(application);
        repository = new AppDatabaseDao(application);
    }

    /**
     * Each call starts a separate query for the given value.
     */
    public LiveData<List<LibraryData>> getTags(String s) {
        return repository.getTags(s);
    }

    public void insertTag(LibraryData tag) {
        repository.insertTag(tag);
    }

    public void updateTag(String link, String title) {
        repository.updateTag(link, title);
    }
}
