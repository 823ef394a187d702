/*
 * Shows the viewing history as a three-column grid and lets the user reopen an entry or clear the
 * whole history. The history LiveData is observed for the view's lifetime, and each emission
 * computes a list key. The adapter gets the list only when that key differs from the last one
 * submitted, while the empty-state views are refreshed on every emission. A tap stores the list
 * from the tapped entry onward in AppConfig, then either goes back or navigates to the detail
 * screen. releaseResources resets the keys and drops the adapter, and setupRecycler builds a new
 * adapter the next time the view is created.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapter.OriginalImageAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.constant.BookmarkKey;
import app.ui.binding.FragmentHistoryBinding;
import app.entity.HistoryEntry;
import app.util.AppConfig;
import app.util.DebouncedClickListener;
import app.util.ListKeyHelper;
import app.viewmodel.HistoryViewModel;

import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;
import com.prisanex.hd.hinhnen.utils.GridLayoutManagerWrapper;

import java.util.List;

public class HistoryFragment extends BaseFragment<HistoryViewModel> {
    private OriginalImageAdapter adapter;
    /**
     * The two start values differ, but listKey is overwritten in onHistoryChanged before any
     * comparison, so the first submit depends on the computed key not equalling -1.
     */
    private int listKey = -2;
    private int lastListKey = -1;
    FragmentHistoryBinding binding;

    /**
     * Updates visibility of the empty-state message and of the delete-all button.
     *
     * @param empty {@code true} to show the empty message and hide the delete-all button
     */
    private void setEmptyState(boolean empty) {
        if (binding == null) {
            return;
        }
        // INVISIBLE rather than GONE, so both views keep their layout space when hidden.
        binding.btnDelete.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        binding.tvEmpty.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Wires up the "delete all history" button.
     * A confirmation dialog is shown before clearing.
     */
    private void bindClearButton() {
        if (binding == null) {
            return;
        }
        binding.btnDelete.setOnClickListener(new DebouncedClickListener() {
            private void dismissDialog(DialogInterface dialog, int which) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }

            private void clearAllHistory(DialogInterface dialog, int which) {
                if (viewModel != null) {
                    viewModel.clearHistory();
                }
            }

            @Override
            public void onSafeClick(View v) {
                if (getActivity() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.str_do_you_want_delete_all_history));
                    // The positive button carries the "no" label and only dismisses; clearing runs
                    // from the negative button labelled "yes".
                    builder.setPositiveButton(getString(R.string.str_no), (dialog, which) -> dismissDialog(dialog, which))
                            .setNegativeButton(getString(R.string.str_yes), (dialog, which) -> clearAllHistory(dialog, which));
                    builder.show();
                }
            }
        });
    }

    /**
     * Handles a tap on a history thumbnail — packages the selected list slice and passes it to
     * {@link AppConfig} for the detail screen, then navigates accordingly.
     */
    private void onItemClicked(HistoryEntry image) {
        if (adapter == null || image == null) {
            return;
        }
        List<HistoryEntry> currentList = adapter.getCurrentList();
        int index = -1;
        // Entries match on both id and url, and the first match wins.
        for (int i = 0; i < currentList.size(); ++i) {
            // If no item matches, index stays -1 and the tap is ignored.
            HistoryEntry item = currentList.get(i);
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
                // With five entries and a tap on index 2, the slice holds entries 2, 3 and 4.
                List<HistoryEntry> subList = currentList.subList(index, currentList.size());
                AppConfig.getInstance().saveHistorySelection(subList, BookmarkKey.KEY_HISTORY);
                // The same saved slice is used either way: back to the previous screen when
                // AppConfig reports an outside entry, otherwise forward through the navigation
                // action.
                if (AppConfig.getInstance().isFromOutside()) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else {
                    int actionId = R.id.action_historyFragment_to_detailListImageHeightFragment;
                    NavHostFragment.findNavController(this).navigate(actionId);
                }
            } catch (IllegalArgumentException | IllegalStateException e) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    /**
     * Wires up adapter and toolbar button listeners.
     */
    private void bindListeners() {
        if (adapter != null) {
            adapter.setListener(this::onItemClicked);
        }
        if (binding == null) {
            return;
        }
        binding.btnBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Submits history items to the adapter once the list key has changed.
     */
    private void submitItems(List<HistoryEntry> items) {
        if (items == null) {
            return;
        }
        // An emission whose key matches the last submitted list is not resubmitted.
        if (lastListKey == listKey) {
            return;
        }
        if (adapter != null) {
            adapter.submitList(items);
        }
        // Recorded only after submitting, so a skipped null list leaves the previous key in place.
        lastListKey = listKey;
    }

    /**
     * Sets up the RecyclerView layout manager, adapter, and header text.
     */
    private void setupRecycler() {
        if (binding == null) {
            return;
        }
        applyStatusBarPadding();
        binding.tvTitle.setText(getString(R.string.str_history));
        binding.tvEmpty.setText(getString(R.string.str_seen_the_images_vvv));
        // Shown before the first emission; setEmptyState hides it if the history turns out empty.
        binding.btnDelete.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new OriginalImageAdapter();
        }

        GridLayoutManager layoutManager = new GridLayoutManagerWrapper(binding.recyclerView.getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every position spans one column, so each entry fills one of the three cells in
                // its row.
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        bindListeners();
        bindClearButton();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void releaseResources() {
        // Resets the keys to their differing start values so that the next view submits its first
        // list, and releases the adapter, which setupRecycler recreates.
        AppConfig.getInstance().setHistoryMode(false);
        lastListKey = -1;
        listKey = -2;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<HistoryViewModel> getViewModelClass() {
        return HistoryViewModel.class;
    }

    /**
     * Handles LiveData emissions of the full history list — checks the list key to decide
     * whether to submit the data and updates the empty-state UI accordingly.
     */
    private void onHistoryChanged(List<HistoryEntry> data) {
        listKey = ListKeyHelper.getInstance().computeHistoryKey(data);
        submitItems(data);
        // Runs even when submitItems skipped the list, so the empty message always follows the
        // latest data.
        setEmptyState(data == null || data.isEmpty());
    }

    @Override
    protected void loadData() {
        observeData();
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

        // Casts without a type check, so the host must be MainActivity.
        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        binding.container.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Observes the history LiveData from the ViewModel.
     */
    private void observeData() {
        if (viewModel != null) {
            // Tied to the view lifecycle owner, so emissions stop after onDestroyView and a
            // recreated view registers a new observer.
            viewModel.getHistory().observe(getViewLifecycleOwner(), list -> onHistoryChanged(list));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHistoryBinding.inflate(inflater, container, false);
        // The binding must be assigned first, because every setup helper returns early while it is
        // null.
        setupRecycler();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later callbacks find a null binding and skip their view updates.
        binding = null;
    }
}
