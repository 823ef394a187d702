/*
 * Shows the bookmarked history entries in a three-column grid fed by BookmarkViewModel's bookmark
 * LiveData, with a delete-all button and an empty-state hint that change with the list.
 * onCreateView inflates the binding and builds the adapter and listeners. The base class then
 * supplies viewModel, and loadData starts the observer that sends each emission through
 * onBookmarksLoaded. Tapping an entry stores the rest of the list, from that entry on, in
 * AppConfig under KEY_BOOKMARK and then either goes back or opens the detail list. The binding is
 * dropped in onDestroyView and the adapter is released in onDestroy.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.viewmodel.BookmarkViewModel;

import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;
import com.prisanex.hd.hinhnen.utils.GridLayoutManagerWrapper;

import java.util.List;

import adapter.ImageAdapter;

import app.ui.binding.FragmentHistoryBinding;

import app.util.AppConfig;
import app.util.DebouncedClickListener;

import app.constant.BookmarkKey;

import app.entity.HistoryEntry;

public class BookmarkFragment extends BaseFragment<BookmarkViewModel> {
    /**
     * Non-null only between onCreateView and onDestroyView; every view helper returns early
     * outside that window.
     */
    FragmentHistoryBinding binding;
    private ImageAdapter adapter;

    private void applyTopPadding() {
        if (getActivity() == null) return;
        if (binding == null) return;
        // The activity's top inset becomes the container's top padding, so the content starts
        // below that inset.
        int topInset = ((MainActivity) getActivity()).getTopInset();
        binding.container.setPadding(0, topInset, 0, 0);
    }

    private void setDeleteButtonHidden(boolean empty) {
        if (binding == null) return;
        // INVISIBLE hides the button but keeps its space, so the header layout does not shift.
        binding.btnDelete.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    private void setHintVisible(boolean visible) {
        if (binding == null) return;
        binding.tvEmpty.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setupDeleteButton() {
        if (binding == null) return;
        binding.btnDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (getActivity() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle(getString(R.string.str_do_you_want_delete_all_history));
                    // The positive slot carries the No label and only dismisses; the negative slot
                    // carries Yes and runs the delete.
                    dialog.setPositiveButton(getString(R.string.str_no), (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                    dialog.setNegativeButton(getString(R.string.str_yes), (dialogInterface, i) -> confirmDeleteAll(dialogInterface, i));
                    dialog.show();
                }
            }

            private void dismissDialog(android.content.DialogInterface dialogInterface, int i) {
                // Dismiss is skipped while the activity is finishing.
                if (getActivity() != null && !getActivity().isFinishing())
                    dialogInterface.dismiss();
            }

            private void confirmDeleteAll(android.content.DialogInterface dialogInterface, int i) {
                //Delete All Bookmark
                // The observed bookmark list refreshes the grid after clearing, so no manual
                // update is made here.
                if (viewModel != null) viewModel.clearBookmarks();
            }
        });
    }

    private void setupBackButton() {
        // The item click listener is wired here, next to the back button, before the binding
        // check, so it is set even when binding is null.
        if (adapter != null)
            adapter.setClickListener(entry -> onItemClick(entry));
        if (binding == null) return;
        binding.btnBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
    }

    private void submitList(List<HistoryEntry> items) {
        if (items == null) return;
        if (adapter != null) adapter.submitList(items);
    }

    private void setupViews() {
        if (binding == null) return;
        applyTopPadding();
        binding.tvTitle.setText(getString(R.string.str_favorites));
        binding.tvEmpty.setText(getString(R.string.str_bookmark_the_images_vvv));
        binding.btnDelete.setVisibility(View.VISIBLE);
        // The adapter is nulled only in onDestroy, so a view rebuilt after onDestroyView reuses
        // the same adapter and its list.
        adapter = adapter == null ? new ImageAdapter() : adapter;
        GridLayoutManager layoutManager = new GridLayoutManagerWrapper(binding.recyclerView.getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Every cell spans one of the three columns, so all thumbnails have equal width.
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        setupBackButton();
        setupDeleteButton();
    }

    private void onBookmarksLoaded(List<HistoryEntry> items) {
        submitList(items);
        // A null or empty emission hides the delete button and shows the hint. A null list is not
        // submitted, so the grid keeps its previous contents in that case.
        setDeleteButtonHidden(items == null || items.isEmpty());
        setHintVisible(items == null || items.isEmpty());
    }

    private void onItemClick(HistoryEntry entry) {
        if (adapter == null || entry == null) return;
        List<HistoryEntry> items = adapter.getCurrentList();
        // Position of the clicked entry in the current list
        int position = -1;
        // Linear scan that stops at the first entry whose id and url both match.
        for (int i = 0; i < items.size(); i++) {
            HistoryEntry item = items.get(i);
            // Matching needs both id and url; a null id on the clicked entry throws
            // NullPointerException.
            if (entry.id.equals(item.id) && entry.url.equals(item.url)) {
                position = i;
                break;
            }
        }
        // If no entry matches, the click does nothing.
        if (position < 0) return;
        if (items.size() > position && getActivity() instanceof MainActivity) {
            // IllegalArgumentException or IllegalStateException from the sublist or from
            // navigation becomes a toast asking to reopen the app.
            try {
                // With 5 entries and a click at index 2, the sublist holds indexes 2 to 4, three
                // entries, so the detail screen starts at the tapped image.
                List<HistoryEntry> subList = items.subList(position, items.size());
                AppConfig.getInstance().setEntries(subList, BookmarkKey.KEY_BOOKMARK);
                // In single-result mode the entries are still stored, but the fragment pops back
                // instead of opening the detail list.
                if (AppConfig.getInstance().isSingleResult()) {
                    if (getActivity() != null) getActivity().onBackPressed();
                    return;
                }
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_bookmarkFragment_to_detailListImageHeightFragment);
            } catch (IllegalArgumentException | IllegalStateException ignored) {
                ((MainActivity) getActivity())
                        .showToast(getString(R.string.str_please_open_app_again));
            }
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void releaseResources() {
        // Marks the bookmark screen as inactive in the shared AppConfig before the adapter is
        // released.
        AppConfig.getInstance().setBookmarkActive(false);
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected Class<BookmarkViewModel> getViewModelClass() {
        return BookmarkViewModel.class;
    }

    @Override
    protected void loadData() {
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed and
        // a rebuilt view registers a fresh one.
        if (viewModel != null)
            viewModel.getBookmarks().observe(getViewLifecycleOwner(),
                    BookmarkFragment.this::onBookmarksLoaded);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentHistoryBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view tree; the guarded helpers then return early.
        binding = null;
    }
}
