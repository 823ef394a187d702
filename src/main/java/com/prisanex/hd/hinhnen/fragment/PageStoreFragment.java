/*
 * Shows collections as a two-column grid of albums. initView updates the loader, then fetches and
 * activates Firebase Remote Config. A successful completion requests the list from StoreService
 * for the region. A non-empty result goes to viewModel.insertPacks only when its ListKeyHelper key
 * differs from that of the displayed list. The displayed list comes solely from the getPacks
 * observer attached in loadData, which records that key. A tap opens the album screen with the
 * collection's id, title and pages.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import app.viewmodel.PackViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;
import com.prisanex.hd.hinhnen.utils.GridLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import adapter.CollectionAdapter;

import service.StoreService;

import callback.RequestCallback;

import app.model.CollectionItem;

import app.ui.binding.PageOriginalFragmentBinding;

import app.util.AppConfig;
import app.util.ListKeyHelper;

import com.google.android.gms.tasks.Task;

public class PageStoreFragment extends BaseFragment<PackViewModel> {

    /**
     * Reused across view recreations until releaseResources releases it.
     */
    private CollectionAdapter adapter;
    /**
     * Start at different values (-2 and -1) so the first fetched list is saved. releaseResources
     * resets them to the same starting pair.
     */
    private int lastDataHash = -2;
    private int currentDataHash = -1;
    PageOriginalFragmentBinding binding;

    @Override
    protected void initView() {
        // With no adapter or an empty list, the loader is shown right away, before the config
        // request.
        updateLoadingState();
        fetchRemoteConfig();
    }

    @Override
    protected void releaseResources() {
        lastDataHash = -2;
        currentDataHash = -1;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<PackViewModel> getViewModelClass() {
        return PackViewModel.class;
    }

    @Override
    protected void loadData() {
        if (viewModel != null) {
            // Each emission replaces the grid through showData; the observer ends with the view's
            // lifecycle.
            viewModel.getPacks().observe(getViewLifecycleOwner(), this::showData);
        }
    }

    private void fetchRemoteConfig() {
        // On failure both listeners run, so handleTaskResult and handleException are each called
        // once.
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

    private void showData(List<CollectionItem> models) {
        if (models == null) {
            return;
        }
        // The key of the data on screen, for the next fetch to compare with.
        currentDataHash = ListKeyHelper.getInstance().keyForStore(models);

        if (adapter != null) {
            adapter.submitList(models);
        }
        // An empty list keeps the loader visible; any items hide it.
        setProgressVisible(models.isEmpty());
    }

    private void setupRecyclerView() {
        if (binding == null) {
            return;
        }
        // An existing adapter is kept so its list is shown again at once when the view is
        // recreated.
        adapter = adapter == null ? new CollectionAdapter() : adapter;
        // Two columns per row, unlike the three-column thumbnail pages.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(binding.rvFragment.getContext(), 2);
        binding.rvFragment.setLayoutManager(layoutManager);
        binding.rvFragment.setAdapter(adapter);
        bindItemClicks();
    }

    private void onRemoteConfigComplete(Task task) {
        if (task.isSuccessful()) {
            // Activated before fetchStoreData, so the region is read from the updated config.
            AppConfig.getInstance().activateFetched();
            fetchStoreData();
        } else {
            handleTaskResult(task);
        }
    }

    private void onItemClicked(CollectionItem item) {
        if (item == null) {
            return;
        }
        openAlbum(item);
    }

    private void openAlbum(CollectionItem item) {
        if (item == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("idTAG_NORMAL", item.id);
            bundle.putString("titleTAG_NORMAL", item.title);
            // The cast needs pages to be an ArrayList at runtime; a ClassCastException is not
            // among the caught exceptions.
            bundle.putStringArrayList("list_page", (ArrayList<String>) item.pages);

            // The detail album screen reads the three bundle keys above. Navigation errors fall to
            // the catch, which shows a message only when the host is a MainActivity.
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_homeFragment_to_detailAlbumFragment, bundle);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    /**
     * The cast assumes the activity is a MainActivity.
     */
    private void setProgressVisible(boolean visible) {
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).showLoading(visible);
    }

    private void updateLoadingState() {
        // Shows the loader when nothing is displayed yet, e.g. on a first launch with an empty
        // store.
        setProgressVisible(adapter == null || adapter.getCurrentList() == null || adapter.getCurrentList().isEmpty());
    }

    private void fetchStoreData() {
        if (getActivity() == null) {
            return;
        }
        // Show progress when load data
        setProgressVisible(adapter == null || adapter.getCurrentList() == null || adapter.getCurrentList().isEmpty());
        String region = AppConfig.getInstance().getRegion();
        // Both callbacks hide the loader first; a failure is also logged through handleThrowable
        // and shown to the user.
        StoreService.getInstance().fetchData(getActivity(), region, new RequestCallback<List<CollectionItem>, Exception>() {
            @Override
            public void onFailure(Exception error) {
                handleThrowable(error);
                setProgressVisible(false);
                showExceptionMessage(error);
            }

            @Override
            public void onSuccess(List<CollectionItem> result) {
                setProgressVisible(false);
                // Null and empty results are treated the same: a toast, and nothing is saved.
                if (result == null || result.isEmpty()) {
                    showToast(getString(R.string.str_data_empty));
                    return;
                }
                // Saved only when the fetched key differs from the shown data's key.
                lastDataHash = ListKeyHelper.getInstance().keyForStore(result);
                // If the stored list already has this key, the insert is skipped, e.g. on a
                // refetch of unchanged collections.
                if (lastDataHash != currentDataHash) {
                    if (viewModel != null) {
                        viewModel.insertPacks(result);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = PageOriginalFragmentBinding.inflate(inflater, container, false);
        // Runs after inflation, so the binding exists when the grid is wired.
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the views are dropped; adapter and keys live on until releaseResources.
        binding = null;
    }
}
