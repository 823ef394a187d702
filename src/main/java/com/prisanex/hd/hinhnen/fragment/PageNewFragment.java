/*
 * Shows the newest wallpapers as a three-column thumbnail grid. initView starts a Firebase Remote
 * Config fetch, and only its successful completion starts the NewestService request for the
 * configured region. A fetched entry is tagged as newest and handed to viewModel.saveNewest only
 * when its ListKeyHelper key differs from that of the data on screen. The screen itself is filled
 * only by the getNewest observer attached in loadData. That observer records the key and submits
 * the items. A tap saves the list from the tapped thumbnail onward and opens the detail screen.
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

import adapter.ThumbnailAdapter;

import app.constant.BookmarkKey;
import app.constant.SearchKey;

import media.ThumbnailItem;

import app.model.NewestEntry;

import callback.RequestCallback;

import service.NewestService;

import app.ui.binding.PageOriginalFragmentBinding;

import app.util.AppConfig;
import app.util.ListKeyHelper;

import app.viewmodel.NewestViewModel;

import java.util.List;

import com.google.android.gms.tasks.Task;

public class PageNewFragment extends BaseFragment<NewestViewModel> {

    /**
     * Set in onCreateView and cleared in onDestroyView; setupRecyclerView returns early while it
     * is null.
     */
    PageOriginalFragmentBinding binding;

    /**
     * Created once and reused when the view is recreated, so its current list survives; only
     * releaseResources releases it and sets it to null.
     */
    private ThumbnailAdapter adapter;
    /**
     * The key of the last fetched data and of the data on screen; the two start unequal (-2 vs
     * -1), and a fetch is saved only when its key differs from that of the data on screen.
     */
    private int lastDataHash = -2;
    private int currentDataHash = -1;

    @Override
    protected void initView() {
        // The data request is not made here but from onRemoteConfigComplete, so the region is read
        // only after the config step has finished.
        fetchRemoteConfig();
    }

    @Override
    protected void releaseResources() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<NewestViewModel> getViewModelClass() {
        return NewestViewModel.class;
    }

    @Override
    protected void loadData() {
        if (viewModel != null) {
            // Bound to the view's lifecycle owner, so the observer goes away with the view, and
            // each emission goes through showData.
            viewModel.getNewest().observe(getViewLifecycleOwner(), this::showData);
        }
    }

    private void fetchRemoteConfig() {
        // The complete listener runs on success and on failure, and onRemoteConfigComplete tells
        // the two apart. On failure the failure listener runs as well, so both handleTaskResult
        // and handleException are called.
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
        // The loader stays visible while the stored list is empty and is hidden as soon as items
        // arrive. This reads model.items without a null check.
        setProgressVisible(model.items.isEmpty());
    }

    private void setupRecyclerView() {
        if (binding == null) {
            return;
        }
        adapter = adapter == null ? new ThumbnailAdapter() : adapter;
        // Three columns per row.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(binding.rvFragment.getContext(), 3);
        binding.rvFragment.setLayoutManager(layoutManager);
        binding.rvFragment.setAdapter(adapter);
        bindItemClicks();
    }

    private void onRemoteConfigComplete(Task task) {
        if (task.isSuccessful()) {
            // Runs before fetchNewestData so the activated config is in place when the region is
            // read.
            AppConfig.getInstance().activateFetched();
            fetchNewestData();
        } else {
            handleTaskResult(task);
        }
    }

    private void onItemClicked(ThumbnailItem item) {
        if (adapter == null || item == null) {
            return;
        }
        // The adapter's current list is searched for an entry equal in both id and url to the
        // tapped item.
        List<ThumbnailItem> models = adapter.getCurrentList();
        // Index stays -1 when nothing matches, e.g. a stale click after the list was refreshed.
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
        // The instanceof check also guards the cast to MainActivity in the catch block below.
        if (models.size() <= index || getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        try {
            // Save list before navigate
            // Saves the clicked item and everything after it, e.g. clicking index 2 of 10 saves
            // items 2..9. The detail screen then opens on the clicked item.
            List<ThumbnailItem> items = models.subList(index, models.size());
            // The list is saved under KEY_DEFAULT before navigating, so it is in place when the
            // detail screen opens.
            AppConfig.getInstance().saveList(items, BookmarkKey.KEY_DEFAULT);
            // navigate throws IllegalArgumentException when the action is not reachable from the
            // current destination. findNavController throws IllegalStateException when no
            // controller is found. Both are caught, and the user is asked to reopen the app.
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_homeFragment_to_detailListImageHeightFragment);

        } catch (IllegalArgumentException | IllegalStateException ignored) {
            ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
        }
    }

    /**
     * Casts to MainActivity without an instanceof check, so the host activity must be a
     * MainActivity.
     */
    private void setProgressVisible(boolean visible) {
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).showLoading(visible);
    }

    private void fetchNewestData() {
        if (getActivity() == null) {
            return;
        }
        // Show progress when load data
        setProgressVisible(adapter == null || adapter.getCurrentList() == null || adapter.getCurrentList().isEmpty());
        String region = AppConfig.getInstance().getRegion();
        // Both callbacks hide the loader. A failure is also passed to handleThrowable and shown as
        // a message.
        NewestService.getInstance().fetchData(getActivity(), region, new RequestCallback<NewestEntry, Exception>() {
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
                    // The type is set before the key is computed, so it is part of what gets
                    // saved.
                    result.type = SearchKey.KEY_NEWEST.getKey();
                    // Saving only when the fetched key differs from the shown data's key avoids
                    // rewriting identical data.
                    lastDataHash = ListKeyHelper.getInstance().keyForNewest(result);
                    // A matching key means the same data is already displayed, so nothing is saved
                    // and the observer does not fire again.
                    if (lastDataHash != currentDataHash && viewModel != null) {
                        viewModel.saveNewest(result);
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
        // The view is not attached to the container here; the fragment manager adds the returned
        // root itself.
        binding = PageOriginalFragmentBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the fragment keeps no reference to destroyed views; the adapter is
        // kept until releaseResources.
        binding = null;
    }
}
