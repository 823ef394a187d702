/*
 * Shows a three-column grid of thumbnails for one normal tag, split into pages that the user picks
 * in a dialog. Arguments supply the tag id, the title and optionally the page urls; when the urls
 * are missing, loadTagPages fetches collections from StoreService, saves them through the view
 * model and waits on getDownloadsByKey for this tag's pages. Each url becomes a DownloadQuery.
 * loadData points the view model at the current query and observes its downloads into the grid,
 * while loadPageData fetches the page through PageDataLoader and writes the result back only when
 * its hash differs from what was last shown. Tapping a thumbnail stores the rest of the list in
 * AppConfig and opens the detail pager.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import app.viewmodel.DownloadViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;
import com.prisanex.hd.hinhnen.utils.GridLayoutManagerWrapper;

import adapter.PreviewImageAdapter;

import app.ui.binding.FragmentDetailBinding;

import java.util.ArrayList;
import java.util.List;

import app.constant.BookmarkKey;

import callback.LoadCallback;
import callback.RequestCallback;

import com.google.android.gms.tasks.Task;

import app.item.DownloadQuery;

import app.model.CollectionItem;
import app.model.DownloadEntry;

import media.ThumbnailItem;

import app.util.AppConfig;
import app.util.DebouncedClickListener;
import app.util.ListKeyHelper;
import app.util.Logger;
import app.util.NumberUtils;
import app.util.StringUtils;

import imageurl.ImageUrlBuilder;

import loader.PageDataLoader;

import service.StoreService;

public class DetailTagNormalFragment extends BaseFragment<DownloadViewModel> {

    FragmentDetailBinding binding;

    private PreviewImageAdapter gridAdapter;

    /**
     * One query per page url, rebuilt in buildPageList; its indexes line up with pageList and with
     * the dialog items.
     */
    List<DownloadQuery> pages = new ArrayList<>();
    DownloadQuery currentPage;
    /**
     * Page urls from the arguments or from the loaded tag; null means the pages are not known yet,
     * which sends loadData down the tag-fetch path.
     */
    private ArrayList<String> pageList;
    /**
     * Index into pages of the page shown; releaseResources resets it to 0.
     */
    private int currentIndex;
    /**
     * Pending choice in the page dialog, copied to currentIndex only on confirm.
     */
    int selectedIndex = 0;
    private String title;
    private String tagId;
    /**
     * Hash of the last fetched entry, compared with selectedHash, the hash of the entry last
     * shown; their initial values differ so that they never compare equal before any data arrives.
     */
    private int cachedHash = -2;
    private int selectedHash = -1;

    @Override
    protected void initView() {
        // The title shown here comes from readArguments, which setupViews runs.
        if(binding==null)return;

        fetchRemoteConfig();
        binding.tvTitle.setText(title);
    }

    @Override
    protected void releaseResources() {
        // Clears the restoring flag that navigateToDetail checks and that the detail pager clears
        // after its layout pass.
        AppConfig.getInstance().setRestoring(false);
        if (gridAdapter != null) {
            gridAdapter.release();
            gridAdapter = null;
        }
        currentIndex = 0;
    }

    @Override
    protected Class<DownloadViewModel> getViewModelClass() {
        return DownloadViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDetailBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // With a tag id but no pages, the tag is fetched and this returns; onTagLoaded sets
        // pageList and calls loadData again, which then takes the observe path below.
        if (pageList == null && StringUtils.getInstance().isNotBlank(tagId)) {
            loadTagPages();
            return;
        }
        if (viewModel == null|| currentPage==null) return;

        Logger.getInstance().log("mPageIndexNameCurrent:" + currentPage.tagId);
        // The grid shows whatever the view model holds for this query, so a later updateDownload
        // for the same page refreshes it through this observer.
        viewModel.setDownloadQuery(currentPage);
        viewModel.getDownloads().observe(getViewLifecycleOwner(), downloadEntry -> onResultReceived(downloadEntry));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void loadPageData() {
        if (getActivity() == null) return;
        String loaderKey = AppConfig.getInstance().getLoaderKey();

        if (currentPage == null) {
            showToast(getString(R.string.str_data_empty));
            return;
        }

        // The result is stored under the page it was requested for, even when another page has
        // been picked before it arrives.
        final DownloadQuery requested = currentPage;
        // The raw page url is requested, not the url rebuilt with the url key.
        PageDataLoader.getInstance().loadPage(getActivity(), loaderKey, requested.pageUrl,
                new LoadCallback<DownloadEntry, Exception>() {
            @Override
            public void onSuccess(DownloadEntry downloadEntry) {
                setProgressVisible(false);

                if (downloadEntry != null) {
                    // If the fetched entry hashes the same as the one already shown, nothing is
                    // written, so the observer is not triggered again for unchanged data.
                    cachedHash = ListKeyHelper.getInstance().computeHash(downloadEntry);
                    // Only update when the loaded data differs from the observed data
                    if (cachedHash != selectedHash && viewModel != null) {
                        // Stored under this tag and the page number of the query captured above.
                        viewModel.updateDownload(tagId, requested.pageNumber, downloadEntry);
                    }
                } else {
                    showToast(getString(R.string.str_data_empty));
                }
            }

            @Override
            public void onError(Exception e) {
                handleThrowable(e);
                setProgressVisible(false);
                showExceptionMessage(e);
            }
        });
    }

    /**
     * Opened with a tag id and no pages (a tag chip in the detail pager): the normal tags are
     * fetched and stored, and this tag's pages are read back by its id.
     */
    private void loadTagPages() {
        if (getActivity() == null || viewModel == null) return;
        // The observer is registered before the fetch, so the tags saved on success flow back
        // through onTagLoaded.
        viewModel.getDownloadsByKey(tagId).observe(getViewLifecycleOwner(), this::onTagLoaded);
        StoreService.getInstance().fetchData(getActivity(), AppConfig.getInstance().getRegion(),
                new RequestCallback<List<CollectionItem>, Exception>() {
            @Override
            public void onSuccess(List<CollectionItem> tags) {
                if (tags != null && !tags.isEmpty() && viewModel != null) {
                    // A null or empty result saves nothing, and the observer then sees only what
                    // was already stored.
                    viewModel.saveAll(tags);
                }
            }

            @Override
            public void onFailure(Exception e) {
                handleThrowable(e);
                setProgressVisible(false);
                showExceptionMessage(e);
            }
        });
    }

    private void onTagLoaded(CollectionItem tag) {
        // The pageList check makes this run once; later emissions are ignored once the pages are
        // set.
        if (tag == null || tag.pages == null || tag.pages.isEmpty() || pageList != null) return;
        pageList = new ArrayList<>(tag.pages);
        // The order matters: pages must exist before loadData can pick the observe path, and
        // loadPageData needs currentPage.
        buildPageList();
        setPageButtonVisible(pageList.size() > 1);
        loadData();
        loadPageData();
    }

    private void fetchRemoteConfig() {
        // A successful fetch loads the current page, provided the pages are already known.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(task -> onRemoteConfigFetched(task))
                .addOnFailureListener(this::handleException);
    }

    // --- Navigation & Adapters ---

    private void setupClickListeners() {
        if (gridAdapter != null) {
            gridAdapter.setClickListener(this::navigateToDetail);
        }

        if(binding==null)return;
        binding.btnBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        binding.btnSelectPage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                showPageDialog();
            }
        });
    }

    /**
     * Null results are dropped here, so onDataLoaded's null branch is not reached through this
     * observer.
     */
    private void onResultReceived(DownloadEntry downloadEntry) {
        if (downloadEntry != null) {
            onDataLoaded(downloadEntry);
        }
    }

    private void onDataLoaded(DownloadEntry downloadEntry) {
        boolean showLoading;
        if (downloadEntry == null) {
            showLoading = true;
        } else {
            selectedHash = ListKeyHelper.getInstance().computeHash(downloadEntry);
            if (gridAdapter != null) {
                gridAdapter.submitList(downloadEntry.thumbnails);
            }
            // An empty page keeps the progress indicator visible.
            showLoading = downloadEntry.thumbnails.isEmpty();
        }
        setProgressVisible(showLoading);
    }

    private void onRemoteConfigFetched(Task<Boolean> task) {
        if (task.isSuccessful()) {
            AppConfig.getInstance().markRemoteConfigLoaded();
            // Without pages this does nothing; onTagLoaded starts the first load instead.
            if (pageList != null) loadPageData();
        } else {
            handleTaskResult(task);
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            tagId = getArguments().getString("idTAG_NORMAL");
            title = getArguments().getString("titleTAG_NORMAL");
            // The page list may be absent, leaving pageList null.
            pageList = getArguments().getStringArrayList("list_page");
        } else {
            // With no arguments, the blank tag id keeps loadData from taking the tag-fetch path.
            title = "";
            tagId = "";
        }
    }

    /**
     * Example: for three urls the queries get indexText "0", "1" and "2"; each page number is
     * parsed from the text that starts at the last underscore of the rebuilt url.
     */
    private void buildPageList() {
        if (pageList != null) {
            pages = new ArrayList<>();
            int index = 0;
            for (String url : pageList) {
                DownloadQuery entity = new DownloadQuery();
                entity.indexText = ("" + (index++));
                entity.pageUrl = url;
                entity.tagId = tagId;
                url = ImageUrlBuilder.getInstance().buildUrl(url, AppConfig.getInstance().getUrlKey());
                entity.pageNumber = (int) NumberUtils.getInstance().parseNumber(url.substring(url.lastIndexOf("_")));
                pages.add(entity);
            }
            // Uses currentIndex, so a rebuilt list keeps the index of the page picked earlier.
            currentPage = pages.get(currentIndex);
        }
    }

    private void setupViews() {
        if(binding==null)return;

        applyTopPadding();
        readArguments();
        buildPageList();

        // The adapter survives view recreation until releaseResources drops it.
        gridAdapter = (gridAdapter==null) ? new PreviewImageAdapter() : gridAdapter;
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(
                binding.recyclerView.getContext(), 3);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(gridAdapter);

        // The page button appears only when there is more than one page; INVISIBLE keeps its space
        // in the layout.
        setPageButtonVisible(pageList != null && pageList.size() > 1);

        setupClickListeners();
    }

    private void onPageSelectionChanged(DialogInterface dialog, int i) {
        selectedIndex = i;
    }

    private void onPageConfirmed(DialogInterface dialog, int which) {
        // selectedIndex comes from the dialog's own items, which match pageList.
        if (pages != null && pages.size() > selectedIndex) {
            // loadPageData captures currentPage, so it must be updated first; the query switch
            // then makes the observer show the new page.
            currentIndex = selectedIndex;
            currentPage = pages.get(currentIndex);
            loadPageData();
            viewModel.setDownloadQuery(currentPage);
        }
    }

    private void navigateToDetail(ThumbnailItem thumbnailEntry) {
        if (gridAdapter == null || thumbnailEntry == null) return;
        List<ThumbnailItem> cList = gridAdapter.getCurrentList();
        int index = -1;
        // A thumbnail matches only when both its id and url are equal; with no match the tap is
        // ignored.
        for (int i = 0; i < cList.size(); i++) {
            ThumbnailItem item = cList.get(i);
            // Matches on both id and url; with no match the index stays -1.
            if (thumbnailEntry.id.equals(item.id) && thumbnailEntry.url.equals(item.url)) {
                index = i;
                break;
            }
        }
        if (index < 0) return;

        if (cList.size() > index && getActivity() instanceof MainActivity) {
            try {
                // The stored list starts at the tapped thumbnail and runs to the end of the grid.
                List<ThumbnailItem> listTmp = cList.subList(index, cList.size());
                AppConfig.getInstance().setDetailItems(listTmp, BookmarkKey.KEY_DT_TAG_NORMAL);
                // While restoring, the items are stored and the screen goes back instead of
                // opening a new detail pager.
                if (AppConfig.getInstance().isRestoring()) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    return;
                }
                NavHostFragment.findNavController(this).navigate(
                        R.id.action_detailAlbumFragment_to_detailListImageHeightFragment);
            } catch (IllegalArgumentException | IllegalStateException e) {
                ((MainActivity) getActivity())
                        .showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    private void applyTopPadding() {
        if (getActivity() == null) return;
        if(binding==null)return;

        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        // Pads the toolbar by the status bar height so its content sits below the status bar.
        binding.layoutToolbar.setPadding(0, statusBarHeight, 0, 0);
    }

    private void setPageButtonVisible(boolean visible) {
        if(binding==null)return;
        binding.btnSelectPage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setProgressVisible(boolean visible) {
        if (getActivity() == null) return;
        ((MainActivity) getActivity()).setProgressVisible(visible);
    }

    // --- Dialogs ---

    void showPageDialog() {
        if (getActivity() == null || pageList == null) return;

        int count = pageList.size();
        // The dialog opens on the current page, which a confirm without a tap keeps.
        selectedIndex = currentIndex;
        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        String[] arr = new String[count];
        for (int i = 0; i < arr.length; i++) {
            // Labels are zero-based ("Page 0", "Page 1" and so on), matching each query's
            // indexText.
            arr[i] = "Page " + i;
        }

        // Each tap only updates selectedIndex; the positive button applies it, and cancel leaves
        // the current page unchanged.
        builder.setTitle("Select Page:")
                .setSingleChoiceItems(arr, currentIndex, (dialogInterface, i) -> onPageSelectionChanged(dialogInterface, i))
                .setPositiveButton(R.string.str_yes, (dialogInterface, i) -> onPageConfirmed(dialogInterface, i))
                .setNegativeButton(R.string.str_cancel, null);

        builder.show();
    }
}
