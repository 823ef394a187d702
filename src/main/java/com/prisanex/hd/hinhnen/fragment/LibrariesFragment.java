/*
 * Lists saved libraries in a two-column grid. loadData calls loadLibraries, which observes
 * TagViewModel.getLibraries for the app's package URL. Each result goes to onLibrariesLoaded,
 * which computes a key for the list, resubmits it to the StoreAdapter only when the key has
 * changed, and shows or hides the empty message. Tapping an item opens the detail screen with the
 * item's id and name. releaseResources resets both keys and releases the adapter, so a later load
 * starts fresh.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;
import com.prisanex.hd.hinhnen.utils.GridLayoutManagerWrapper;

import java.util.List;

import adapter.StoreAdapter;

import app.ui.binding.LibrariesFragmentBinding;

import app.viewmodel.TagViewModel;

import app.entity.LibraryData;

import app.util.AppConfig;
import app.util.DebouncedClickListener;
import app.util.ListKeyHelper;
import app.util.StringUtils;

public class LibrariesFragment extends BaseFragment<TagViewModel> {

    /**
     * View binding, null outside the span between onCreateView and onDestroyView.
     */
    LibrariesFragmentBinding binding;
    private StoreAdapter adapter;
    /**
     * Starts different from displayedLibrariesKey so that the first load always submits the list.
     */
    private int lastLibrariesKey = -2;
    /**
     * Key of the list most recently submitted to the adapter; -1 before any list has been
     * submitted.
     */
    private int displayedLibrariesKey = -1;

    /**
     * Pads the header down by the status bar height. The cast requires the host activity to be
     * MainActivity.
     */
    private void applyTopPadding() {
        if (getActivity() == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        int statusHeight = ((MainActivity) getActivity()).getStatusBarHeight();

        binding.vHeader.setPadding(0, statusHeight, 0, 0);
    }

    private void setEmptyViewVisible(boolean visible) {
        if (binding == null) {
            return;
        }
        // INVISIBLE rather than GONE, so the empty message keeps its space in the layout.
        binding.tvEmpty.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setupListeners() {
        if (adapter != null) {
            // The item-click listener is set before the binding check, so it is connected even
            // when the binding is gone.
            adapter.setListener(item -> LibrariesFragment.this.openLibraryDetail(item));
        }

        if (binding == null) {
            return;
        }

        binding.ivBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                // The back icon goes through the activity's own back handling.
                getActivity().onBackPressed();
            }
        });
    }

    private void loadLibraries() {
        if (getActivity() == null) {
            return;
        }
        String pkg = StringUtils.getInstance().getPackageUrl(getContext());
        if (viewModel == null) {
            return;
        }
        // Observed with the view's lifecycle owner, so results stop once the view is destroyed;
        // each list goes to onLibrariesLoaded.
        viewModel.getLibraries(pkg).observe(getViewLifecycleOwner(), this::onLibrariesLoaded);
    }

    // Only resubmits the list when its key differs from the last one shown
    private void updateAdapter(List<LibraryData> data) {
        if (data == null) {
            return;
        }
        // Example: a first result with key 7 differs from -1, so the list is submitted and 7 is
        // recorded. A later result with key 7 is skipped, and one with key 9 is submitted. A null
        // list returns before this check, so its key is never recorded as shown.
        if (displayedLibrariesKey != lastLibrariesKey) {
            if (adapter != null) {
                adapter.submitList(data);
            }
            displayedLibrariesKey = lastLibrariesKey;
        }
    }

    private void setupViews() {
        if (binding == null) {
            return;
        }

        applyTopPadding();

        binding.tvHeaderTitle.setText(getString(R.string.str_libraries));
        binding.tvEmpty.setText(getString(R.string.str_save_libraries_you_vvv));

        // The adapter outlives the view until releaseResources, so a recreated view reuses it with
        // its current list.
        if (adapter == null) {
            adapter = new StoreAdapter();
        }

        GridLayoutManager layoutManager = new GridLayoutManagerWrapper(
            binding.rvLibraries.getContext(), 2
        );

        // Every item takes one of the two spans, so items sit two to a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        binding.rvLibraries.setLayoutManager(layoutManager);
        binding.rvLibraries.setAdapter(adapter);
        setupListeners();
    }

    private void onLibrariesLoaded(List<LibraryData> data) {
        // The key has to be stored before updateAdapter runs, because updateAdapter compares
        // against it. The empty message shows for both a null list and an empty list.
        lastLibrariesKey = ListKeyHelper.getInstance().keyForLibraries(data);
        updateAdapter(data);
        setEmptyViewVisible(data == null || data.isEmpty());
    }

    /**
     * Opens the detail screen with the item's id under idPin and its name under pinName. A
     * navigation failure shows a please-reopen message if the host is MainActivity.
     */
    private void openLibraryDetail(LibraryData item) {
        if (item == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("idPin", item.id);
            bundle.putString("pinName", item.name);

            NavHostFragment
                .findNavController(LibrariesFragment.this)
                .navigate(R.id.action_librariesFragment_to_detailLibrariesFragment, bundle);
        } catch (IllegalArgumentException ex) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity())
                    .showMessage(getString(R.string.str_please_open_app_again));
            }
        } catch (IllegalStateException ex) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity())
                    .showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = LibrariesFragmentBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void releaseResources() {
        // Clears AppConfig's saved-changed flag each time resources are released.
        AppConfig.getInstance().setSavedChanged(false);

        // Restoring the initial, unequal keys makes the next load submit its list again.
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
        loadLibraries();
    }
}
