package com.prisanex.hd.hinhnen.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapter.SimpleImageAdapter;

import androidx.appcompat.app.AlertDialog;

import callback.LoadCallback;
import app.constant.BookmarkKey;
import app.ui.binding.FragmentDetailBinding;
import imageurl.ImageUrlBuilder;
import media.ThumbnailItem;
import repository.ImageRepository;
import repository.TagRepository;
import app.item.DownloadQuery;
import app.model.AltEntryRecord;
import app.model.ImageDetail;
import app.util.AppConfig;
import app.util.DebouncedClickListener;
import app.util.ListKeyHelper;
import app.util.NumberUtils;
import app.viewmodel.ImageViewModel;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;
import com.prisanex.hd.hinhnen.utils.GridLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pages of one tag and loads the image detail for the selected page. Duplicate fetches
 * are skipped by comparing a key computed from each result with the key last applied.
 */
public class Detail_TagSpecialFrom_Click_ImageFragment extends BaseFragment<ImageViewModel> {
    private final int initialPage = 1;
    List<DownloadQuery> pages = new ArrayList<>();
    int dialogPage = initialPage - 1;
    FragmentDetailBinding binding;
    DownloadQuery currentPage;
    private String title;
    private String childId;
    private int selectedPage;
    private SimpleImageAdapter imageAdapter;
    /**
     * The current keys start at -2 and the last-applied keys at -1, so the first result never
     * matches and is always applied.
     */
    private int listKey = -2;
    private int dataKey = -2;
    private int lastListKey = -1;
    private int lastDataKey = -1;

    /**
     * Fetches the tag entries and hands a changed list to the ViewModel.
     */
    private void loadTagList() {
        if (getActivity() == null) {
            return;
        }
        String childKey = AppConfig.getInstance().getChildKey();
        TagRepository.getInstance().fetchTags(getActivity().getApplicationContext(), childKey, new LoadCallback<List<AltEntryRecord>, Exception>() {
            @Override
            public void onSuccess(List<AltEntryRecord> listData) {
                setLoading(false);
                if (listData == null || listData.isEmpty()) {
                    showToast(getString(R.string.str_data_empty));
                } else {
                    // The key is stored even when it is unchanged, because onImageListLoaded
                    // compares it with lastListKey to decide whether to rebuild the pages.
                    listKey = ListKeyHelper.getInstance().computeListKey(listData);
                    // An unchanged tag list is not saved again, so the ViewModel observers do not
                    // fire for the same data twice.
                    if (listKey == lastListKey) {
                        return;
                    }
                    // Save all images
                    if (viewModel != null) {
                        viewModel.saveAllImages(listData);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                handleThrowable(e);
                setLoading(false);
                showExceptionMessage(e);
            }
        });
    }

    /**
     * Loads the full image detail for the currently selected page.
     */
    private void loadImageDetail() {
        if (getActivity() == null) {
            return;
        }
        String childKey = AppConfig.getInstance().getChildKey();
        if (currentPage == null) {
            showToast(getString(R.string.str_data_empty));
            return;
        }
        // The result is stored under the page it was requested for, even when the user has
        // picked another page before it arrives.
        final DownloadQuery requested = currentPage;
        ImageRepository.getInstance().fetchDetail(getActivity().getApplicationContext(), childKey, requested.pageUrl, new LoadCallback<ImageDetail, Exception>() {
            @Override
            public void onSuccess(ImageDetail detail) {
                setLoading(false);
                if (detail != null) {
                    dataKey = ListKeyHelper.getInstance().computeDataKey(detail);
                    // Only lastDataKey, set in updateDetail, marks a detail as shown, so a refetch
                    // of the detail already on screen is ignored.
                    if (dataKey == lastDataKey) {
                        return;
                    }
                    //Tự động save item detail được query
                    if (viewModel != null) {
                        viewModel.updateImage(childId, requested.pageNumber, detail);
                    }
                } else {
                    showToast(getString(R.string.str_data_empty));
                }
            }

            @Override
            public void onError(Exception e) {
                handleThrowable(e);
                setLoading(false);
                showExceptionMessage(e);
            }
        });
    }

    @Override
    protected void initView() {
        if (binding == null)
            return;
        updateLoadingState();
        binding.tvTitle.setText(title);
        // Tag loading starts only after the Remote Config fetch completes, so the child key and
        // URL suffix that AppConfig supplies are read after the config reset.
        fetchRemoteConfig();
    }

    /**
     * Requests Firebase Remote Config values then triggers the next step.
     */
    private void fetchRemoteConfig() {
        FirebaseRemoteConfig.getInstance()
                .fetchAndActivate()
                .addOnCompleteListener(task -> onRemoteConfigFetched(task))
                .addOnFailureListener(this::handleException);
    }

    /**
     * Wires up adapter callbacks and toolbar button listeners.
     */
    private void bindListeners() {
        if (imageAdapter != null) {
            imageAdapter.setClickListener(this::onImageClicked);
        }
        if (binding == null)
            return;
        binding.btnBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        binding.btnSelectPage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                showPageDialog();
            }
        });
    }

    @Override
    protected void releaseResources() {
        // The keys are reset to their differing start values, so data that reappears after the
        // view is recreated is not mistaken for data already shown.
        lastDataKey = -1;
        dataKey = -2;
        if (imageAdapter != null) {
            imageAdapter.release();
            imageAdapter = null;
        }
    }

    /**
     * Submits the items of a loaded {@link ImageDetail} to the adapter and updates the loading state.
     */
    private void updateDetail(ImageDetail detail) {
        boolean isEmpty = true;
        if (detail != null) {
            // Records the key of the shown detail so that loadImageDetail can skip an identical
            // refetch.
            lastDataKey = ListKeyHelper.getInstance().computeDataKey(detail);
            if (imageAdapter != null) {
                imageAdapter.submitList(detail.items);
            }
            // This reads detail.items without a null check, so items must be non-null whenever
            // detail is.
            isEmpty = detail.items.isEmpty();
        }
        // Loading stays on while the list is empty.
        setLoading(isEmpty);
    }

    /**
     * Reads and stores fragment arguments.
     */
    private void readArguments() {
        if (getArguments() != null) {
            title = getArguments().getString("title");
            childId = getArguments().getString("idChild");
        } else {
            title = "";
            childId = "";
        }
    }

    /**
     * Configures the RecyclerView layout, applies status-bar insets and wires listeners.
     */
    private void setupView() {
        if (binding == null)
            return;

        readArguments();
        applyStatusBarPadding();
        setLoading(false);
        if (imageAdapter == null) {
            imageAdapter = new SimpleImageAdapter();
        }

        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(binding.recyclerView.getContext(), 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(imageAdapter);

        setPageButtonVisible(false);
        bindListeners();
    }

    /**
     * Handles the result of the Remote Config fetch — resets the app config state then loads tags.
     */
    private void onRemoteConfigFetched(Task task) {
        if (task.isSuccessful()) {
            AppConfig.getInstance().resetStatus();
            loadTagList();
        } else {
            handleTaskResult(task);
        }
    }

    /**
     * Handles the LiveData emission of the loaded image detail.
     */
    private void onDetailLoaded(ImageDetail detail) {
        if (detail != null) {
            updateDetail(detail);
        }
    }

    /**
     * Handles the LiveData emission of the saved image list (tag pages).
     */
    private void onImageListLoaded(AltEntryRecord listData) {
        if (listData != null) {
            List<String> urls = listData.pages;
            if (urls != null) {
                // Pages are rebuilt only when a new tag list was fetched. Otherwise the existing
                // pages and the current selection are kept.
                if (lastListKey != listKey) {
                    lastListKey = listKey;
                    buildPages(urls);
                }

                if (viewModel != null && currentPage != null) {
                    viewModel.setImageQuery(currentPage);
                }

                // The picker appears only when there are two or more pages, because a single page
                // needs no choice.
                boolean showButton = urls != null && urls.size() > 1;
                setPageButtonVisible(showButton);
                loadImageDetail();
            }
        }
    }

    /**
     * Tracks the index selected in the page-picker dialog.
     */
    private void onPageSelected(DialogInterface dialog, int which) {
        dialogPage = which;
    }

    /**
     * Commits the page selected in the picker dialog and loads the corresponding detail.
     */
    private void onPageConfirmed(DialogInterface dialog, int which) {
        // dialogPage comes from a dialog built with exactly pages.size() rows.
        if (pages != null && pages.size() > dialogPage) {
            // dialogPage keeps the last row the user tapped, or the preselected current page.
            selectedPage = dialogPage;
            currentPage = pages.get(selectedPage);
            loadImageDetail();
            viewModel.setImageQuery(currentPage);
        }
    }

    /**
     * Saves the items from the tapped one onward and navigates back.
     */
    private void onImageClicked(ThumbnailItem image) {
        if (imageAdapter == null || image == null) {
            return;
        }
        List<ThumbnailItem> currentList = imageAdapter.getCurrentList();
        int index = -1;
        // If no item matches, index stays -1 and the tap is ignored.
        for (int i = 0; i < currentList.size(); ++i) {
            ThumbnailItem item = currentList.get(i);
            if (image.id.equals(item.id)
                    && image.url.equals(item.url)) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            return;
        }
        if (currentList.size() <= index) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            try {
                AppConfig.getInstance().setTagMode(true);
                // Saves the tapped item and every item after it in list order. For example,
                // tapping item 2 of 5 saves items 2, 3 and 4.
                List<ThumbnailItem> subList = currentList.subList(index, currentList.size());
                AppConfig.getInstance().saveSelection(subList, BookmarkKey.KEY_DT_TAG_SPECIAL);
                getActivity().onBackPressed();
            } catch (IllegalArgumentException | IllegalStateException e) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    /**
     * Pads the toolbar by the status-bar height so the content does not overlap it.
     */
    private void applyStatusBarPadding() {
        if (getActivity() == null) {
            return;
        }

        if (binding == null)
            return;
        // The cast assumes the host is MainActivity and throws ClassCastException under any other
        // activity.
        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        binding.layoutToolbar.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Shows or hides the page-selector button based on how many pages the tag has.
     */
    private void setPageButtonVisible(boolean visible) {
        if (binding == null)
            return;
        binding.btnSelectPage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Delegates the loading-spinner show/hide to the hosting {@link MainActivity}.
     */
    private void setLoading(boolean loading) {
        if (getActivity() == null) {
            return;
        }

        ((MainActivity) getActivity()).showLoading(loading);
    }

    /**
     * Derives the loading state from whether currentList is null or empty.
     */
    private void updateLoadingState() {
        setLoading(imageAdapter == null || imageAdapter.getCurrentList() == null || imageAdapter.getCurrentList().isEmpty());
    }

    /**
     * Opens an {@link AlertDialog} page-picker dialog for navigating between
     * the pages of the current tag.
     */
    void showPageDialog() {
        if (getActivity() == null || pages == null)
            return;

        int size = pages.size();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String[] itemArray = new String[size];
        for (int i = 0; i < size; ++i) {
            // Labels are zero-based, so three pages appear as "Page 0" to "Page 2", matching each
            // indexText value.
            itemArray[i] = "Page " + i;
        }
        builder.setTitle("Select Page:");
        // Preselects the current page, which a confirm without a tap keeps.
        dialogPage = selectedPage;
        builder.setSingleChoiceItems(itemArray, selectedPage, this::onPageSelected);
        builder.setPositiveButton(R.string.str_yes, this::onPageConfirmed)
                .setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }

    @Override
    protected Class<ImageViewModel> getViewModelClass() {
        return ImageViewModel.class;
    }

    /**
     * Builds the list of {@link DownloadQuery} page entries from the supplied URL list
     * and selects the current page.
     */
    private void buildPages(List<String> urls) {
        if (urls == null) {
            return;
        }
        pages = new ArrayList<>();
        int page = initialPage - 1;
        for (String original : urls) {
            DownloadQuery query = new DownloadQuery();
            query.indexText = page + "";
            query.pageUrl = original;
            query.tagId = childId;
            String url = ImageUrlBuilder.getInstance().buildUrl(original, AppConfig.getInstance().getUrlSuffix());
            // The number is parsed from the last "_" to the end of the built URL. The URL must
            // contain "_", or lastIndexOf returns -1 and substring throws.
            query.pageNumber = (int) NumberUtils.getInstance().parseNumber(url.substring(url.lastIndexOf("_")));
            ++page;
            pages.add(query);
        }

        // selectedPage is kept across rebuilds; past the new last page it goes back to the first.
        // With no pages there is nothing to select.
        if (selectedPage >= pages.size()) selectedPage = 0;
        currentPage = pages.isEmpty() ? null : pages.get(selectedPage);
    }

    @Override
    protected void loadData() {
        if (viewModel != null) {
            // The observers are tied to the view lifecycle, so they stop when the view is
            // destroyed and are added again in the next loadData.
            viewModel.getImages().observe(getViewLifecycleOwner(), detail -> onDetailLoaded(detail));
            viewModel.getImagesByKey(childId).observe(getViewLifecycleOwner(), record -> onImageListLoaded(record));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDetailBinding.inflate(inflater, container, false);
        setupView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
