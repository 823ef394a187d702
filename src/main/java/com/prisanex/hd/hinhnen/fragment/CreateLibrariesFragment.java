/*
 * Lists the user's libraries in a single-column list from TagViewModel, queried by the package
 * url. The user can pick an existing library or create a new one for the image named in the
 * arguments idImg, linkThumb and linkImg. Both paths end in addToLibrary, which inserts the
 * library through TagViewModel and then saves an ImageItem through an activity-scoped
 * SearchViewModel. A new library comes from a DialogCreateLibraryFragment shown in the child
 * fragment manager. Two integer keys from ListKeyHelper keep an unchanged library list from being
 * resubmitted to the adapter.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.SearchViewModel;
import app.viewmodel.TagViewModel;

import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;
import com.prisanex.hd.hinhnen.utils.GridLayoutManagerWrapper;

import java.util.List;

import adapter.LibraryAdapter;

import binding.FragmentCreateLibrariesBinding;

import app.util.DebouncedClickListener;
import app.util.KeyboardHelper;
import app.util.ListKeyHelper;
import app.util.StringUtils;

import callback.ResultCallback;

import app.entity.ImageItem;
import app.entity.LibraryData;

public class CreateLibrariesFragment extends BaseFragment<TagViewModel> {
    private LibraryAdapter adapter;
    FragmentCreateLibrariesBinding binding;
    /**
     * lastLibrariesKey holds the key of the latest emission and displayedLibrariesKey the key last
     * submitted. Because they start at different values, the first emission is submitted unless
     * its key equals -1.
     */
    private int lastLibrariesKey = -2;
    private int displayedLibrariesKey = -1;
    /**
     * These three image fields are filled from the arguments in readArguments during onCreateView.
     */
    private String imageId;
    private String thumbUrl;
    private String imageUrl;

    private void onLibraryPicked(LibraryData data) {
        // The keyboard is hidden before the library is added so it does not stay over the list.
        if (getActivity() != null) KeyboardHelper.getInstance().hideKeyboard(getActivity());
        if (data != null) addToLibrary(data);
    }

    private void onLibrariesLoaded(List<LibraryData> libraries) {
        // The key is computed before updateAdapter compares it with the displayed key.
        lastLibrariesKey = ListKeyHelper.getInstance().keyForLibraries(libraries);
        updateAdapter(libraries);
    }

    private void saveLibrary(String librariesName, String librariesId) {
        // All three image fields must be non-blank, or no item is saved, though the library insert
        // in addToLibrary still happens.
        if (!StringUtils.getInstance().isNotBlank(imageId)
                || !StringUtils.getInstance().isNotBlank(imageUrl)
                || !StringUtils.getInstance().isNotBlank(thumbUrl))
            return;
        ImageItem imageItem = new ImageItem();
        imageItem.imageId = imageId;
        imageItem.imageUrl = imageUrl;
        // The thumbnail url is stored in the imagePath field.
        imageItem.imagePath = thumbUrl;
        imageItem.libraryName = librariesName;
        imageItem.libraryId = librariesId;
        saveLibraryItem(imageItem);
    }

    private void addToLibrary(LibraryData data) {
        if (data == null) return;
        if (getActivity() == null) return;
        // The library is stored first, then the image is saved under the library's name and
        // id.
        if (viewModel != null) viewModel.insertLibrary(data);
        saveLibrary(data.name, data.id);
    }

    private void applyTopPadding() {
        if (getActivity() == null) return;
        if (binding == null) return;
        int topInset = ((MainActivity) getActivity()).getTopInset();
        binding.container.setPadding(0, topInset, 0, 0);
    }

    private void showCreateLibraryDialog(String idImg, String linkThumb, ResultCallback<LibraryData> callback) {
        // A blank thumbnail or id, or a null callback, means no dialog is shown.
        if (!StringUtils.getInstance().isNotBlank(linkThumb)
                || !StringUtils.getInstance().isNotBlank(idImg)
                || callback == null)
            return;
        DialogCreateLibraryFragment dialog;
        String FRAGMENT_TAG = DialogCreateLibraryFragment.class.getSimpleName();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // An existing dialog with the same tag is removed in the same transaction, and adding the
        // transaction to the back stack lets Back dismiss the new dialog.
        if (prev != null) transaction.remove(prev);
        transaction.addToBackStack(null);
        dialog = new DialogCreateLibraryFragment();
        dialog.setImageInfo(idImg, linkThumb);
        dialog.setListener(new DialogCreateLibraryFragment.LibraryCallback() {
            @Override
            public void onConfirm(LibraryData library) {
                callback.onSuccess(library);
            }

            @Override
            public void onCancel() {
                // Cancel sends onSuccess(null) and then onFailure. The callback in
                // onCreateLibraryClicked ignores both, so a cancel saves nothing.
                callback.onSuccess(null);
                callback.onFailure("fail");
            }
        });
        dialog.show(transaction, FRAGMENT_TAG);
    }

    private void saveLibraryItem(ImageItem imageItem) {
        if (imageItem == null) return;
        if (getActivity() != null) {
            // Taken from the activity-scoped provider, so this is the same SearchViewModel
            // instance that other fragments of this activity receive.
            SearchViewModel model = new ViewModelProvider(getActivity()).get(SearchViewModel.class);
            model.insertLibraryImage(imageItem);
        }
    }

    private void setupListeners() {
        if (adapter != null) adapter.setClickListener(data -> onLibraryPicked(data));
        if (binding == null) return;
        binding.btnBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (getActivity() != null) {
                    KeyboardHelper.getInstance().hideKeyboard(getActivity());
                    getActivity().onBackPressed();
                }
            }
        });

        //Click create a new library
        binding.btnCreate.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                onCreateLibraryClicked();
            }
        });
    }

    private void updateAdapter(List<LibraryData> data) {
        if (data == null) return;
        // The adapter is refreshed only when the key of the libraries changes, so an unchanged list
        // is not resubmitted.
        if (displayedLibrariesKey != lastLibrariesKey) {
            // For example, two emissions with key 7 submit only the first one, and a later key of
            // 8 submits again.
            if (adapter != null) adapter.submitList(data);
            displayedLibrariesKey = lastLibrariesKey;
        }
    }

    private void readArguments() {
        // Without an arguments bundle the fields become empty; with one, each absent key yields
        // null from Bundle.getString.
        String idImg = "", linkThumb = "", linkImg = "";
        if (getArguments() != null) {
            idImg = getArguments().getString("idImg");
            linkThumb = getArguments().getString("linkThumb");
            linkImg = getArguments().getString("linkImg");
        }
        imageId = idImg;
        thumbUrl = linkThumb;
        imageUrl = linkImg;
    }

    private void setupViews() {
        // When the fragment is detached, readArguments is skipped and the image fields stay null.
        if (getActivity() == null) return;
        readArguments();
        if (binding == null) return;
        binding.tvTitle.setText(getString(R.string.str_libraries));
        applyTopPadding();
        adapter = adapter == null ? new LibraryAdapter() : adapter;
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(
                binding.recyclerView.getContext(), 1);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        setupListeners();
    }

    /**
     * Only imageId and thumbUrl are checked here; imageUrl is checked later in saveLibrary.
     */
    void onCreateLibraryClicked() {
        if (StringUtils.getInstance().isNotBlank(imageId)
                && StringUtils.getInstance().isNotBlank(thumbUrl))
            showCreateLibraryDialog(imageId, thumbUrl, new ResultCallback<LibraryData>() {
                @Override
                public void onSuccess(LibraryData data) {
                    // A null library, as sent on cancel, is ignored.
                    if (data != null) addToLibrary(data);
                }

                @Override
                public void onFailure(String message) {
                    // Do nothing
                }
            });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void releaseResources() {
        // The keys return to their starting values, so the next emission after recreation is
        // submitted to the new adapter.
        displayedLibrariesKey = -1;
        lastLibrariesKey = -2;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<TagViewModel> getViewModelClass() {
        return TagViewModel.class;
    }

    @Override
    protected void loadData() {
        if (viewModel != null) {
            // The library query is keyed by the value from getPackageUrl.
            String packageUrl = StringUtils.getInstance().getPackageUrl(getContext());
            // The observer is bound to the view lifecycle, and each emission updates the key and
            // then the adapter.
            viewModel.getLibraries(packageUrl).observe(getViewLifecycleOwner(),
                    CreateLibrariesFragment.this::onLibrariesLoaded);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentCreateLibrariesBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
