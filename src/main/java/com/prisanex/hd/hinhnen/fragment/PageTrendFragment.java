/*
 * Shows the top or trending wallpapers as a three-column thumbnail grid. loadData sets the query
 * key on the view model, then observes getTop; each emission records the data's ListKeyHelper key
 * and fills the adapter. initView shows the loader if nothing is displayed, then runs Firebase
 * Remote Config fetchAndActivate. Only a successful completion requests TrendService for the
 * region. The result is tagged with the top key and passed to saveTop only when its key differs
 * from the one on screen. A tap saves the list from that thumbnail onward and opens the detail
 * screen.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;
import com.prisanex.hd.hinhnen.utils.GridLayoutManagerWrapper;

import java.util.List;

import adapter.ThumbnailGridAdapter;

import service.TrendService;

import callback.RequestCallback;

import app.constant.BookmarkKey;
import app.constant.SearchKey;

import media.ThumbnailItem;

import app.model.NewestEntry;

import app.ui.binding.PageOriginalFragmentBinding;

import app.util.AppConfig;
import app.util.ListKeyHelper;

import app.viewmodel.TopViewModel;

import com.google.android.gms.tasks.Task;

public class PageTrendFragment extends BaseFragment<TopViewModel> {

    private ThumbnailGridAdapter adapter;
    /**
     * The two keys start unequal so the first fetched entry is always saved; releaseResources
     * restores both.
     */
    private int lastDataHash = -2;
    private int currentDataHash = -1;
    /**
     * The sort passed to the view model; only ever KEY_TOP in this class.
     */
    private SearchKey sortKey = SearchKey.KEY_TOP;
    PageOriginalFragmentBinding binding;

    @Override
    protected void initView() {
        // Shows the loader before the config request when the grid is empty.
        updateLoadingState();
        fetchRemoteConfig();
    }

    @Override
    protected void releaseResources() {
        currentDataHash = -1;
        lastDataHash = -2;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<TopViewModel> getViewModelClass() {
        return TopViewModel.class;
    }

    @Override
    protected void loadData() {
        // A null sort is reset to KEY_TOP before being sent.
        if (sortKey == null) {
            sortKey = SearchKey.KEY_TOP;
        }
        if (viewModel != null) {
            // The query is set before the observer is attached.
            viewModel.setTopQuery(sortKey);
            viewModel.getTop().observe(getViewLifecycleOwner(), this::showData);
        }
    }

    private void fetchRemoteConfig() {
        // The complete listener handles success and failure; on failure the failure listener runs
        // too.
        FirebaseRemoteConfig.getInstance()
                .fetchAndActivate()
                .addOnCompleteListener(this::onRemoteConfigComplete)
                .addOnFailureListener(this::handleException);
    }

    private void bindItemClicks() {
        if (adapter != null) {
            adapter.setListener(this::onItemClicked);
        }
    }

    private void showData(NewestEntry model) {
        if (model == null) {
            return;
        }
        // The key of the data on screen, for the next fetch to compare with.
        currentDataHash = ListKeyHelper.getInstance().keyForNewest(model);

        if (adapter != null) {
            adapter.submitList(model.items);
        }
        // The loader remains while the list is empty; model.items is read without a null check.
        setProgressVisible(model.items.isEmpty());
    }

    private void setupRecyclerView() {
        if (binding == null) {
            return;
        }
        // Reused across view recreations until releaseResources.
        adapter = adapter == null ? new ThumbnailGridAdapter() : adapter;
        // Three columns per row.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(binding.rvFragment.getContext(), 3);
        binding.rvFragment.setAdapter(adapter);
        binding.rvFragment.setLayoutManager(layoutManager);
        bindItemClicks();
    }


    private void onRemoteConfigComplete(Task task) {
        if (task.isSuccessful()) {
            // Activation comes before the fetch, so the region reflects the fetched config.
            AppConfig.getInstance().activateFetched();
            fetchTrendData();
        } else {
            handleTaskResult(task);
        }
    }

    private void onItemClicked(ThumbnailItem item) {
        if (adapter == null || item == null) {
            return;
        }

        // The current list is searched for the entry matching the tapped item by both id and url.
        List<ThumbnailItem> models = adapter.getCurrentList();
        // If no item matches, index stays -1 and the click is ignored.
        int index = -1;
        for (int i = 0; i < models.size(); i++) {
            ThumbnailItem model = models.get(i);
            if (item.id.equals(model.id) && item.url.equals(model.url)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        // The MainActivity check also guards the cast used in the catch block.
        if (models.size() <= index || getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        try {
            // Save list before navigate
            // Saves from the clicked item to the end, e.g. index 4 of 12 saves items 4..11, for
            // the detail screen.
            List<ThumbnailItem> items = models.subList(index, models.size());
            // Saved under KEY_DEFAULT before navigating, for the detail screen to read.
            AppConfig.getInstance().saveList(items, BookmarkKey.KEY_DEFAULT);
            // IllegalArgumentException and IllegalStateException from the navigation call are
            // caught and answered with a reopen-the-app message.
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_homeFragment_to_detailListImageHeightFragment);

        } catch (IllegalArgumentException | IllegalStateException ignored) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
        }
    }

    /**
     * Casts the activity to MainActivity without checking.
     */
    private void setProgressVisible(boolean visible) {
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).showLoading(visible);
    }

    private void updateLoadingState() {
        // The loader shows when the adapter is missing or has no items.
        setProgressVisible(adapter == null || adapter.getCurrentList() == null || adapter.getCurrentList().isEmpty());
    }

    private void fetchTrendData() {
        if (getActivity() == null) {
            return;
        }
        // Show progress when load data
        setProgressVisible(adapter == null || adapter.getCurrentList() == null || adapter.getCurrentList().isEmpty());
        String region = AppConfig.getInstance().getRegion();
        // Each callback hides the loader; a failure is also sent to handleThrowable and shown as a
        // message.
        TrendService.getInstance().fetchData(getActivity(), region, new RequestCallback<NewestEntry, Exception>() {
            @Override
            public void onFailure(Exception error) {
                handleThrowable(error);
                setProgressVisible(false);
                showExceptionMessage(error);
            }

            @Override
            public void onSuccess(NewestEntry result) {
                setProgressVisible(false);
                if (result != null) {
                    // The type is set to the top key before hashing and saving.
                    result.type = SearchKey.KEY_TOP.getKey();
                    // Only saves when the fetched key differs from the shown data's key.
                    lastDataHash = ListKeyHelper.getInstance().keyForNewest(result);
                    // When the fetched key equals the shown one, saveTop is skipped.
                    if (lastDataHash != currentDataHash && viewModel != null) {
                        viewModel.saveTop(result);
                    }
                } else {
                    showToast(getString(R.string.str_data_empty));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = PageOriginalFragmentBinding.inflate(inflater, container, false);
        // Called after inflation, so binding is not null inside setupRecyclerView.
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released; the adapter stays until releaseResources.
        binding = null;
    }
}
