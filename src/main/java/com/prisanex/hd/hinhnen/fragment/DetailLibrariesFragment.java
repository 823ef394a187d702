/*
 * Shows the images saved in one library, the pin, in a three-column grid. The pin id and name come
 * from the arguments, and the images come from SearchViewModel's library images for that id.
 * onCreateView reads the arguments and builds the views. The base class then calls initView, which
 * logs the pin id, and loadData, which sets the title to the pin name or the libraries text and
 * starts observing. Tapping an image stores the list tail from that image under KEY_DT_LIBRARIES
 * and opens the detail list. Delete-all removes the library through an activity-scoped
 * TagViewModel and its images through SearchViewModel. ListKeyHelper keys keep an unchanged list
 * from being resubmitted.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.viewmodel.SearchViewModel;
import app.viewmodel.TagViewModel;

import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;
import com.prisanex.hd.hinhnen.utils.GridLayoutManagerWrapper;

import java.util.List;

import adapter.ThumbAdapter;

import binding.FragmentDetailLibrariesBinding;

import app.util.AppConfig;
import app.util.DebouncedClickListener;
import app.util.ListKeyHelper;
import app.util.Logger;
import app.util.StringUtils;

import app.constant.BookmarkKey;

import app.entity.ImageItem;

public class DetailLibrariesFragment extends BaseFragment<SearchViewModel> {
    private ThumbAdapter adapter;
    FragmentDetailLibrariesBinding binding;
    private String pinId;
    private String pinTitle;
    /**
     * lastImagesKey holds the key of the latest emission and displayedImagesKey the key last
     * submitted. They start at -2 and -1 so that the first emission is normally submitted.
     */
    private int lastImagesKey = -2;
    private int displayedImagesKey = -1;

    private void observeLibraries() {
        if (viewModel == null || getActivity() == null) return;
        // pinId is passed as read from the arguments, so it is null when the idPin key was absent.
        viewModel.getLibraryImages(pinId).observe(getViewLifecycleOwner(),
                DetailLibrariesFragment.this::onLibrariesLoaded);
    }

    private void updateAdapter(List<ImageItem> data) {
        if (data == null) return;
        // The list is resubmitted only when the key from keyForLibraryImages changes, so an
        // unchanged list is not resubmitted.
        if (displayedImagesKey != lastImagesKey) {
            if (adapter != null) adapter.submitList(data);
            displayedImagesKey = lastImagesKey;
        }
    }

    private void readArguments() {
        // Without an arguments bundle both fields become empty; with one, each absent key yields
        // null.
        String idPin = "";
        String pinName = "";
        if (getArguments() != null) {
            idPin = getArguments().getString("idPin");
            pinName = getArguments().getString("pinName");
        }
        pinId = idPin;
        pinTitle = pinName;
    }

    private void setupViews() {
        if (binding == null) return;
        applyTopPadding();
        readArguments();
        // This title is replaced in loadData by the pin name when that name is not blank.
        binding.tvTitle.setText(getString(R.string.str_libraries));
        binding.tvEmpty.setText(getString(R.string.str_save_libraries_you_vvv));
        binding.btnDelete.setVisibility(View.VISIBLE);
        adapter = adapter == null ? new ThumbAdapter() : adapter;
        GridLayoutManager layoutManager = new GridLayoutManagerWrapper(
                binding.recyclerView.getContext(),
                3
        );
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        setupBackButton();
        setupDeleteButton();
    }

    private void onLibrariesLoaded(List<ImageItem> items) {
        lastImagesKey = ListKeyHelper.getInstance().keyForLibraryImages(items);
        updateAdapter(items);
        // The key is updated before updateAdapter so that its comparison sees the new value.
        updateEmptyState(items == null || items.isEmpty());
    }

    private void onItemClick(ImageItem item) {
        if (adapter == null || item == null) return;
        List<ImageItem> items = adapter.getCurrentList();
        // Position of the clicked item in the current list
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            ImageItem candidate = items.get(i);
            // Matching needs both libraryName and imageId, so the clicked item must have both
            // non-null.
            if (item.libraryName.equals(candidate.libraryName) && item.imageId.equals(candidate.imageId)) {
                position = i;
                break;
            }
        }
        if (position < 0) return;
        if (items.size() > position && getActivity() instanceof MainActivity) {
            try {
                // With 4 images and a click at index 1, the sublist holds indexes 1 to 3, so the
                // detail list starts at the tapped image.
                List<ImageItem> subList = items.subList(position, items.size());
                AppConfig.getInstance().setLibraryEntries(subList, BookmarkKey.KEY_DT_LIBRARIES);
                // Unlike the bookmark screen, there is no single-result check; after storing the
                // entries it navigates directly.
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_detailLibrariesFragment_to_detailListImageHeightFragment);
            } catch (IllegalArgumentException | IllegalStateException ignored) {
                ((MainActivity) getActivity()).showToast(
                        getString(R.string.str_please_open_app_again));
            }
        }
    }

    private void applyTopPadding() {
        if (getActivity() == null) return;
        if (binding == null) return;
        int topInset = ((MainActivity) getActivity()).getTopInset();
        binding.container.setPadding(0, topInset, 0, 0);
    }

    private void updateEmptyState(boolean empty) {
        if (binding == null) return;
        // An empty list gives an INVISIBLE delete button and a VISIBLE hint, and a non-empty list
        // gives the reverse.
        binding.btnDelete.setVisibility(!empty ? View.VISIBLE : View.INVISIBLE);
        binding.tvEmpty.setVisibility(!empty ? View.INVISIBLE : View.VISIBLE);
    }

    private void setupDeleteButton() {
        if (binding == null) return;
        binding.btnDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (getActivity() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle(getString(R.string.str_do_you_want_delete_all_libraries));
                    // The positive slot carries No and only dismisses; the negative slot carries
                    // Yes and deletes.
                    dialog.setPositiveButton(getString(R.string.str_no), (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                    dialog.setNegativeButton(getString(R.string.str_yes), (dialogInterface, i) -> confirmDelete(dialogInterface, i));
                    dialog.show();
                }
            }

            private void dismissDialog(DialogInterface dialogInterface, int i) {
                if (getActivity() != null && !getActivity().isFinishing())
                    dialogInterface.dismiss();
            }

            private void confirmDelete(DialogInterface dialogInterface, int i) {
                deleteAllLibraries();
            }
        });
    }

    private void setupBackButton() {
        // The item click listener is set before the binding check, alongside the back button.
        if (adapter != null)
            adapter.setClickListener(item -> onItemClick(item));
        if (binding == null) return;
        binding.btnBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
    }

    private void deleteAllLibraries() {
        // A blank pinId deletes nothing.
        if (!StringUtils.getInstance().isNotBlank(pinId)) return;
        String pkg = StringUtils.getInstance().getPackageUrl(getContext());
        // The library of this package url is deleted first, then the saved images of the pin.
        deleteLibrary(pinId, pkg);
        deleteLibraryImages(pinId);
    }

    private void deleteLibraryImages(String idPin) {
        if (getContext() == null || !StringUtils.getInstance().isNotBlank(idPin)) return;
        // Goes through this fragment's SearchViewModel; the library itself is removed separately
        // by deleteLibrary.
        if (viewModel != null)
            viewModel.deleteLibraryImages(idPin);
    }

    private void deleteLibrary(String idPin,
                               String packageName) {
        // Both the pin id and the package url must be non-blank. The TagViewModel here is the
        // activity-scoped instance that fragments using TagViewModel as their viewModel also
        // receive.
        if (getActivity() == null) return;
        if (!StringUtils.getInstance().isNotBlank(idPin))
            return;
        if (!StringUtils.getInstance().isNotBlank(packageName))
            return;
        TagViewModel tagViewModel = new ViewModelProvider(
                getActivity()).get(TagViewModel.class);
        tagViewModel.deleteLibrary(idPin, packageName);
    }

    @Override
    protected void initView() {
        // pinId is already set here, because readArguments ran during onCreateView.
        Logger.getInstance().log("mIdPi: " + pinId);
    }

    @Override
    protected void releaseResources() {
        // The keys return to their starting values, so a recreated screen submits its first list
        // to the new adapter.
        displayedImagesKey = -1;
        lastImagesKey = -2;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<SearchViewModel> getViewModelClass() {
        return SearchViewModel.class;
    }

    @Override
    protected void loadData() {
        // loadData writes the title, so it needs a live binding; without one, no observer is
        // registered either.
        if (binding == null) return;
        binding.tvTitle.setText(StringUtils.getInstance().isNotBlank(pinTitle) ?
                pinTitle : getString(R.string.str_libraries));
        observeLibraries();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentDetailLibrariesBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view tree; later calls to the view helpers return
        // early.
        binding = null;
    }
}
