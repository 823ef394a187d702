/*
 * Runs the search screen: a text field, a back button and a two-column grid of mixed results.
 * initView shows the loader and fetches Firebase Remote Config; success triggers SearchService.
 * The fetched PairRecord is mapped into an item entry, special tags and normal tags, and inserted
 * only when its key differs from that of the stored data. loadData passes the saved query to the
 * view model and observes two streams. getTagLive records the stored data's key and hides the
 * loader. getCombined feeds results to the adapter. Typing while focused, the keyboard search
 * action and regaining focus all send the query through search.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;
import com.prisanex.hd.hinhnen.utils.GridLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import adapter.SearchAdapter;

import service.SearchService;

import callback.RequestCallback;

import app.entity.AltEntryItem;
import app.entity.EntryItem;
import app.entity.ItemEntry;

import response.PairRecord;

import app.item.CombinedItem;

import app.ui.binding.SearchFragmentBinding;

import app.util.AppConfig;
import app.util.DebouncedClickListener;
import app.util.EntityMapper;
import app.util.KeyboardHelper;
import app.util.ListKeyHelper;
import app.util.Logger;
import app.util.StringUtils;

import app.viewmodel.CombinedViewModel;

import com.google.android.gms.tasks.Task;

public class SearchFragment extends BaseFragment<CombinedViewModel> {

    SearchFragmentBinding binding;

    /**
     * Reused across view recreations until releaseResources releases it.
     */
    private SearchAdapter adapter;
    /**
     * Start unequal so the first fetched record is stored. currentDataHash is set by
     * onInitialDataLoaded.
     */
    private int lastDataHash = -2;
    private int currentDataHash = -1;
    /**
     * The key of the last result list received; starts at -2, so the first list is submitted
     * unless its key happens to be -2.
     */
    private int lastResultHash = -2;
    /**
     * The current search text; it starts empty, is reset by releaseResources and is sent to the
     * view model in loadData.
     */
    private String query = "";

    /**
     * Load search data
     */
    private void loadSearchData() {
        if (getActivity() == null) {
            return;
        }
        // Show progress when load data
        setProgressVisible(adapter == null || adapter.getCurrentList() == null || adapter.getCurrentList().isEmpty());
        String region = AppConfig.getInstance().getRegion();
        // Both callbacks hide the loader. Only a null record counts as empty data; there is no
        // check for empty lists here.
        SearchService.getInstance().fetchData(getActivity(), region, new RequestCallback<PairRecord, Exception>() {
            @Override
            public void onFailure(Exception error) {
                handleThrowable(error);
                setProgressVisible(false);
                showExceptionMessage(error);
            }

            @Override
            public void onSuccess(PairRecord result) {
                setProgressVisible(false);
                if (result == null) {
                    showToast(getString(R.string.str_data_empty));
                    return;
                }
                // The three mapped sets are inserted only when the fetched key differs from that
                // of the stored data.
                lastDataHash = ListKeyHelper.getInstance().keyForPair(result);
                // If getTagLive has not emitted yet, currentDataHash is still -1, so any other key
                // leads to an insert.
                if (lastDataHash != currentDataHash) {
                    if (viewModel != null) {
                        // One mapped record and two mapped lists, from the record itself, its
                        // altEntries and its entries, go to three separate inserts.
                        ItemEntry item = EntityMapper.getInstance().convertPairRecord(result);
                        viewModel.insertItem(item);
                        List<AltEntryItem> specials = EntityMapper.getInstance().convertAltEntryRecords(result.altEntries);
                        viewModel.insertSpecial(specials);
                        List<EntryItem> tags = EntityMapper.getInstance().convertEntryRecords(result.entries);
                        viewModel.insertNormal(tags);
                    }
                }
            }
        });
    }

    private void fetchRemoteConfig() {
        FirebaseRemoteConfig.getInstance()
                .fetchAndActivate()
                .addOnCompleteListener(this::onRemoteConfigComplete)
                .addOnFailureListener(this::handleException);
    }

    private void bindAdapterListeners() {
        if (adapter != null) {
            // Special tags and page entries open different detail screens.
            adapter.setListener(new SearchAdapter.Listener() {
                @Override
                public void onTagClicked(AltEntryItem special) {
                    openTagDetail(special);
                }

                @Override
                public void onPageClicked(EntryItem entry) {
                    openPageDetail(entry);
                }
            });
        }
        if (binding == null) {
            return;
        }
        // DebouncedClickListener calls onSafeClick for the back button.
        binding.ivBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                // Hide keyboard
                KeyboardHelper.getInstance().hideKeyboard(getActivity());
                // Pop back stack
                getActivity().onBackPressed();
            }
        });
    }

    private void setEditorActionListener() {
        if (binding == null) {
            return;
        }
        // The editor listener is attached only if the view model already exists when
        // setupRecyclerView runs.
        if (viewModel != null) {
            // Set on editor action listener
            binding.etSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        }
    }

    private void setFocusListener() {
        if (binding == null) {
            return;
        }
        binding.etSearch.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    private void setTextWatcher() {
        if (binding == null) {
            return;
        }
        // Each onCreateView inflates a new field, so one watcher is added per view.
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text changes while the field is unfocused do not search. setText in
                // onEditorAction runs while still focused, so it triggers one search here before
                // its own.
                if (!binding.etSearch.isFocused()) {
                    return;
                }
                query = s.toString();
                search(query);
            }
        });
    }

    private void onResultsChanged(List<CombinedItem> results) {
        if (results == null) {
            return;
        }
        Logger.getInstance().log("Size:" + results.size());
        // An unchanged key skips submitList, e.g. when the same results are emitted again. The key
        // is stored either way.
        int resultHash = ListKeyHelper.getInstance().keyForSearch(results);
        if (resultHash != lastResultHash) {
            // Submit list
            if (adapter != null) {
                adapter.submitList(results);
            }
        }
        lastResultHash = resultHash;
    }

    private void search(String keySearch) {
        if (viewModel != null) {
            // Only forwards the text; the grid is changed solely by onResultsChanged, the
            // getCombined observer.
            viewModel.setQuery(keySearch);
        }
    }

    private void setupRecyclerView() {
        if (getActivity() == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        // Apply top padding
        applyTopPadding();
        adapter = adapter == null ? new SearchAdapter() : adapter;
        // Setup grid layout manager
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(binding.rvFragment.getContext(), 2);
        binding.rvFragment.setLayoutManager(layoutManager);
        // Setup grid adapter
        binding.rvFragment.setAdapter(adapter);
        // All listeners are attached after the adapter is set, since bindAdapterListeners needs
        // it.
        bindAdapterListeners();
        setEditorActionListener();
        setFocusListener();
        setTextWatcher();
    }

    private void onRemoteConfigComplete(Task task) {
        if (task.isSuccessful()) {
            // Activated before loadSearchData, so the region comes from the updated config.
            AppConfig.getInstance().activateFetched();
            loadSearchData(); // load search data
        } else {
            handleTaskResult(task);
        }
    }

    /**
     * The keyboard is hidden for any editor action. Returning false leaves the action to the
     * default handling too.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (getActivity() != null) {
            // Hide keyboard
            KeyboardHelper.getInstance().hideKeyboard(getActivity());
        }
        // Set search text and searching
        if (actionId == EditorInfo.IME_ACTION_SEARCH && StringUtils.getInstance().isNotBlank(query)) {
            binding.etSearch.setText(query);
            // Clearing focus calls onFocusChanged with hasFocus false, so no search runs there.
            binding.etSearch.clearFocus();
            search(query);
        }
        return false;
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        // Regaining focus repeats the search with the saved query.
        if (hasFocus && viewModel != null) {
            // Let search and show search results
            search(query);
        }
        // Called on every focus change; on losing focus no view has it, so showKeyboard does
        // nothing and a search's hidden keyboard stays hidden.
        if (getActivity() != null) {
            // Show keyboard
            KeyboardHelper.getInstance().showKeyboard(getActivity());
        }
    }

    private void onInitialDataLoaded(ItemEntry result) {
        // The key of the stored data, for the next fetch to compare with. The loader is hidden
        // either way.
        currentDataHash = ListKeyHelper.getInstance().keyForItems(result);
        setProgressVisible(false);
    }

    private void openPageDetail(EntryItem entry) {
        if (entry == null) {
            return;
        }
        try {
            // Logs pages, id and title through Logger.
            Logger.getInstance().log("model:" + entry.pages + "||" + entry.id + "||" + entry.title);
            Bundle bundle = new Bundle();
            // Concatenating with an empty string turns the id into text whatever its type.
            bundle.putString("idTAG_NORMAL", "" + entry.id);
            bundle.putString("titleTAG_NORMAL", entry.title);
            // The cast needs pages to be an ArrayList at runtime; a ClassCastException is not
            // among the caught exceptions.
            bundle.putStringArrayList("list_page", (ArrayList<String>) entry.pages);

            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_searchFragment_to_detailAlbumFragment, bundle);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    private void openTagDetail(AltEntryItem special) {
        if (special == null) {
            return;
        }
        // Open special tag detail fragment
        try {
            Bundle bundle = new Bundle();
            // Special tags open in the album screen as well, under its id, title and page keys.
            bundle.putString("idTAG_NORMAL", "" + special.id);
            bundle.putString("titleTAG_NORMAL", special.title);
            bundle.putStringArrayList("list_page", (ArrayList<String>) special.pages);

            // Goes to the special-tag detail screen, and navigation errors are answered with a
            // message.
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_searchFragment_to_detailTagSpecialFragment, bundle);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    private void applyTopPadding() {
        if (getActivity() == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        // The status bar height becomes top padding, so the search bar sits below it.
        int paddingTop = ((MainActivity) getActivity()).getStatusBarHeight();
        binding.constraintLayout.setPadding(0, paddingTop, 0, 0);
    }

    private void setProgressVisible(boolean visible) {
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).showLoading(visible);
    }

    @Override
    protected void initView() {
        // The loader is shown unconditionally; onInitialDataLoaded or the fetch callbacks hide it.
        setProgressVisible(true);
        fetchRemoteConfig();
    }

    @Override
    protected void releaseResources() {
        // Clears the query and resets both keys, so a later view starts empty and saves its first
        // fetch.
        query = "";
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        currentDataHash = -1;
        lastDataHash = -2;
    }

    @Override
    protected Class<CombinedViewModel> getViewModelClass() {
        return CombinedViewModel.class;
    }

    @Override
    protected void loadData() {
        if (viewModel != null) {
            // Sends the saved query before attaching the observers.
            viewModel.setQuery(query);
            // getTagLive only tracks the stored data's key; getCombined supplies the grid.
            viewModel.getTagLive().observe(getViewLifecycleOwner(), this::onInitialDataLoaded);
            viewModel.getCombined().observe(getViewLifecycleOwner(), this::onResultsChanged);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = SearchFragmentBinding.inflate(inflater, container, false);
        // Needs the binding just created; every listener is attached inside setupRecyclerView.
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super; listeners on the old views go with them.
        binding = null;
    }
}
