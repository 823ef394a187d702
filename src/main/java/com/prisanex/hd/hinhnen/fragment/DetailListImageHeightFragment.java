/*
 * Shows the history entries held by AppConfig in a swipeable pager, with the tags of the visible
 * image listed as chips below it. onCreateView inflates the binding, and setupViews attaches a
 * ProgressImageAdapter to the ViewPager2 and an AlbumTagAdapter to a flexbox tag list. loadData
 * then submits the entries, records the first one in the activity's history and observes the view
 * model's keyword LiveData to drive the favorite icon. Each page selection passes through
 * showPage, which stores the entry's id, urls and position in fields that the toolbar buttons
 * (favorite, download, apply, share, zoom, library) read later, and observes the tag results for
 * that entry.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import app.viewmodel.KeywordViewModel;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;

import adapter.AlbumTagAdapter;
import adapter.ProgressImageAdapter;

import app.ui.binding.ListImageFragmentBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.constant.BookmarkKey;
import app.constant.ItemType;

import callback.BooleanResultCallback;

import app.item.TagItem;

import app.entity.HistoryEntry;

import app.util.AppConfig;
import app.util.DebouncedClickListener;
import app.util.EntityMapper;
import app.util.Logger;
import app.util.StringUtils;

import imageurl.ImageUrlBuilder;

public class DetailListImageHeightFragment extends BaseFragment<KeywordViewModel> {

    /**
     * Set in onCreateView and nulled in onDestroyView; every helper that touches views checks it
     * for null, so late callbacks do nothing once the view is gone.
     */
    ListImageFragmentBinding binding;

    private AlbumTagAdapter gridAdapter;
    private ProgressImageAdapter pagerAdapter;
    /**
     * Created in registerPageCallback for the current binding's pager and dropped in
     * onDestroyView.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Entries read from AppConfig in loadData; showPage indexes into it and ignores any position
     * outside its size.
     */
    private List<HistoryEntry> imageList;
    /**
     * Zero-based index of the page last passed to showPage; onFavoriteClick uses it to pick the
     * entry again from AppConfig's list.
     */
    private int currentPosition;
    /**
     * Set from the keyword observer in updateFavoriteState and flipped locally on each favorite
     * tap.
     */
    private boolean isFavorite;
    private String currentImageId;
    private String currentImageUrl;
    private String currentThumbUrl;
    /**
     * currentImageUrl rebuilt through ImageUrlBuilder with AppConfig's url key; download, apply,
     * share and zoom all use this value, which stays null until showPage has run once.
     */
    private String currentDecodedUrl;
    /**
     * LiveData for the shown page's tags, kept so its observers can be removed when another page
     * is selected.
     */
    private LiveData<List<TagItem>> tagResults;

    @Override
    protected void initView() {
        // no-op - init happens in setupViews() after binding
    }

    @Override
    public void onDestroyView() {
        // The adapters outlive the view; setupViews reuses them unless a rebuild is forced.
        super.onDestroyView();
        pageChangeCallback = null;
        binding = null;
    }

    /**
     * After this, both adapter fields are null, so the next setupViews creates fresh adapters.
     */
    @Override
    protected void releaseResources() {
        // Release the pager adapter
        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
        // Clear and drop the image list
        if (imageList != null) {
            imageList.clear();
            imageList = null;
        }
        // Release the tag adapter
        if (gridAdapter != null) {
            gridAdapter.release();
            gridAdapter = null;
        }
    }

    @Override
    protected Class<KeywordViewModel> getViewModelClass() {
        return KeywordViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListImageFragmentBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        imageList = AppConfig.getInstance().getHistoryEntries();
        // A null list skips the pager and history steps, but the favorite observer below is still
        // registered; with three entries the badge reads "1/3".
        if (imageList != null) {
            // Update the counter badge before showing any page
            updateCounter(0, imageList.size());

            // Hand all entries to the pager adapter
            pagerAdapter.submitList(imageList);

            // Reset the pager to the first page when restoring
            scrollToStartOnLayout();

            // Record the first entry in the history
            if (getActivity()!=null&& imageList.size() > 0) {
                // Only entry 0 is recorded here; later pages are not added to history by this
                // method.
                HistoryEntry firstEntry = imageList.get(0);
                // The first entry is adjusted with the history option before the activity records
                // it.
                firstEntry = EntityMapper.getInstance().applySettingOption(firstEntry, BookmarkKey.KEY_HISTORY);
                ((MainActivity) getActivity()).addHistory(firstEntry);
            }
        }

        if (viewModel != null) {
            // Bound to the view lifecycle, so it stops with the view; a non-null bookmark entry
            // means the current image is a favorite.
            viewModel.getKeywordLive().observe(getViewLifecycleOwner(), bookmarkEntry -> updateFavoriteState(bookmarkEntry));
        }
    }

    /**
     * The chip click handler is set before the binding check, so it is attached even when there is
     * no view; every button uses DebouncedClickListener.
     */
    private void setupClickListeners() {
        if (gridAdapter != null) {
            gridAdapter.setClickListener(this::onItemClicked);
        }

        if (binding == null)
            return;
        binding.ivHistory.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                navigateToHistory();
            }
        });
        binding.btnFavorite.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onFavoriteClick();
            }
        });
        binding.ivSetWallpaper.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onApplyClick();
            }
        });

        binding.ivIcFullScreen.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The full-screen button goes through the login check before the zoom screen
                // opens.
                onLoginRequired();
            }
        });
        binding.ivIcShare.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onShareClick();
            }
        });
        binding.ivIcSaveLibraries.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onCreateLibraryClick();
            }
        });
        binding.ivIcDownload.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                onDownloadClick();
            }
        });
        binding.ivBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Each setupViews call registers a new callback on the newly inflated pager; position changes
     * feed showPage.
     */
    private void registerPageCallback() {
        if (binding == null)
            return;
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position < 0)
                    return;
                DetailListImageHeightFragment.this.showPage(position);
            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void submitTags(List<TagItem> list) {
        if (list == null)
            return;
        if (gridAdapter != null) {
            gridAdapter.submitList(list);
        }
    }

    /**
     * Returns without an activity or binding, which leaves the adapters and listeners unset for
     * this view.
     */
    private void setupViews() {
        if (getActivity() == null)
            return;
        if (binding == null)
            return;

        applyTopMargin();
        ((MainActivity) getActivity()).setProgressVisible(false);

        // Create a new pager adapter when restoring, on a pending reload or on
        // first open; otherwise reuse the current one.
        boolean forceRebuild = AppConfig.getInstance().isRestoring()
                || AppConfig.getInstance().isPendingReload()
                || pagerAdapter == null;

        // Reusing the adapter keeps its items when the view is recreated; a restore or pending
        // reload gets an empty adapter that loadData fills.
        pagerAdapter = forceRebuild ? new ProgressImageAdapter() : pagerAdapter;
        // Keeps two pages on each side of the current one attached, so neighbouring images are
        // already loaded when swiped to.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(pagerAdapter);

        // Reuse the existing gridAdapter
        gridAdapter = (gridAdapter == null) ? new AlbumTagAdapter() : gridAdapter;

        // Chips flow in rows from the left and wrap to a new line when a row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.rvTags.setLayoutManager(layoutManager);
        binding.rvTags.setAdapter(gridAdapter);

        setupClickListeners();
        registerPageCallback();
    }

    /**
     * Tags of any other type are ignored.
     */
    private void onItemClicked(TagItem tagItem) {
        if (tagItem != null) {
            if (tagItem.type == ItemType.KEY_TYPE_TAG_SPECIAL.getValue()) {
                navigateToTagSpecial(tagItem);
            } else if (tagItem.type == ItemType.KEY_TYPE_TAG_NORMAL.getValue()) {
                navigateToTagNormal(tagItem);
            }
        }
    }

    /**
     * Example: selecting position 2 of 5 sets the badge to "3/5", sets the view model keyword to
     * that entry's id and loads its tags.
     */
    private void showPage(int position) {
        // Ignore positions outside the current list
        if (position < 0 || imageList == null || imageList.size() <= position) return;
        if(binding==null)return;
        HistoryEntry historyEntry = imageList.get(position);
        currentImageId = historyEntry.id;
        currentPosition = position;
        currentImageUrl = historyEntry.url;
        currentThumbUrl = historyEntry.imagePath;
        // Rebuilt on each selection, so the action buttons always act on the image currently
        // shown.
        currentDecodedUrl = ImageUrlBuilder.getInstance().buildUrl(
                currentImageUrl, AppConfig.getInstance().getUrlKey());

        updateCounter(position, imageList.size());

        if (viewModel != null) {
            viewModel.setKeyword(currentImageId);
        }

        // A null id list on the entry contributes nothing, so an entry without tags requests an
        // empty list.
        List<String> tagIds = new ArrayList<>();
        if (historyEntry.tagIds != null) tagIds.addAll(historyEntry.tagIds);
        if (historyEntry.specialTagIds != null) tagIds.addAll(historyEntry.specialTagIds);
        // Normal tag ids come before special ones in the combined list passed to the view model.
        // The previous page's results stop being observed, so they cannot replace this page's tags.
        if (tagResults != null) tagResults.removeObservers(getViewLifecycleOwner());
        tagResults = viewModel.getKeywordResults(tagIds);
        // onListLoaded skips null or empty results, so a page with no tags leaves the chips
        // already shown in place.
        tagResults.observe(getViewLifecycleOwner(), list -> onListLoaded(list));

        // The toolbar title is set only for the first page, from the thumbnail url rebuilt with
        // the url key.
        if (position == 0) {
            setToolbarTitle(ImageUrlBuilder.getInstance().buildUrl(
                    currentThumbUrl, AppConfig.getInstance().getUrlKey()));
        }
    }

    private void onListLoaded(List<TagItem> list) {
        if (list != null && list.size() > 0) {
            submitTags(list);
        }
    }

    /**
     * The flag flips before the range check; the activity then adds the entry at currentPosition
     * from AppConfig's list, or removes the entry by currentImageId, and the keyword observer
     * resets the flag whenever it emits.
     */
    void onFavoriteClick() {
        if (getActivity() == null)
            return;

        List<HistoryEntry> tmpList = AppConfig.getInstance().getHistoryEntries();
        isFavorite = !isFavorite;
        if (tmpList != null && tmpList.size() > currentPosition) {
            if (isFavorite) {
                ((MainActivity) getActivity()).addFavorite(tmpList.get(currentPosition));
            } else {
                ((MainActivity) getActivity()).removeFavorite(currentImageId);
            }
        }
    }

    /**
     * Both this and onApplyClick pass the rebuilt url rather than the raw entry url.
     */
    private void onDownloadClick() {
        showAdThenSave(currentDecodedUrl);
    }

    private void onApplyClick() {
        showAdThenApply(currentDecodedUrl);
    }

    /**
     * Zoom opens when the callback reports true and also on error; a false or null result keeps
     * the user on this screen.
     */
    void onLoginRequired() {
        if (getActivity() == null)
            return;
        ((MainActivity) getActivity()).requireLogin(new BooleanResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if(result!=null && result) {
                    navigateToZoom();
                }
            }

            @Override
            public void onError(String message) {
                navigateToZoom();
            }
        });
    }

    private void onShareClick() {
        if (getActivity() != null) ((MainActivity) getActivity()).shareImage(currentDecodedUrl);
    }

    /**
     * navigateToCreateLibraries does nothing unless all three values are non-blank, so this is a
     * no-op before any page has been shown.
     */
    void onCreateLibraryClick() {
        navigateToCreateLibraries(currentImageId, currentThumbUrl, currentImageUrl);
    }

    private void navigateToTagNormal(TagItem tagItem) {
        if (tagItem != null) {
            try {
                Bundle bundle = new Bundle();
                // These keys are the ones DetailTagNormalFragment reads in readArguments.
                bundle.putString("idTAG_NORMAL", tagItem.id);
                bundle.putString("titleTAG_NORMAL", tagItem.name);
                // A pick on the tag's pages comes back to this pager, which stays on the back stack.
                AppConfig.getInstance().setTagMode(true);
                // NavController throws IllegalArgumentException when the action is not valid from
                // the current destination, and IllegalStateException when no controller is found;
                // both end in a message instead of a crash.
                NavHostFragment.findNavController(this).navigate(
                        R.id.action_detailListImageHeightFragment_to_detail_TagNormalFrom_Click_ImageFragment, bundle);
            } catch (IllegalArgumentException | IllegalStateException e) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity())
                            .showMessage(getString(R.string.str_please_open_app_again));
                }
            }
        }
    }

    private void navigateToTagSpecial(TagItem tagItem) {
        if (tagItem != null) {
            try {
                Bundle bundle = new Bundle();
                // The special-tag screen receives its id and title under different keys than the
                // normal-tag screen.
                bundle.putString("idChild", tagItem.id);
                bundle.putString("title", tagItem.name);
                NavHostFragment.findNavController(this).navigate(
                        R.id.action_detailListImageHeightFragment_to_detail_TagSpecialFrom_Click_ImageFragment, bundle);
            } catch (IllegalArgumentException | IllegalStateException e) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity())
                            .showMessage(getString(R.string.str_please_open_app_again));
                }
            }
        }
    }

    private void navigateToHistory() {
        if (getActivity() instanceof MainActivity) {
            try {
                // The flag is set before navigating, and it stays set even if navigation then
                // fails.
                AppConfig.getInstance().setNavigatingToHistory(true);
                NavHostFragment.findNavController(this).navigate(
                        R.id.action_detailListImageHeightFragment_to_historyFragment);
            } catch (IllegalArgumentException | IllegalStateException e) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
        }
    }

    private void navigateToCreateLibraries(String imgId, String thumb, String img) {
        if (StringUtils.getInstance().isNotBlank(imgId)
                && StringUtils.getInstance().isNotBlank(thumb)
                && StringUtils.getInstance().isNotBlank(img)) {
            Bundle bundle = new Bundle();
            bundle.putString("idImg", imgId);
            bundle.putString("linkThumb", thumb);
            bundle.putString("linkImg", img);
            try {
                NavHostFragment.findNavController(this).navigate(
                        R.id.action_detailListImageHeightFragment_to_createLibrariesFragment, bundle);
            } catch (IllegalArgumentException | IllegalStateException e) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
                }
            }
        }
    }

    /**
     * The zoom screen receives the rebuilt url; on a navigation failure the message is shown and
     * the exception text is logged.
     */
    private void navigateToZoom() {
        Bundle bundle = new Bundle();
        bundle.putString("linkImg", currentDecodedUrl);
        try {
            NavHostFragment.findNavController(this).navigate(
                    R.id.action_detailListImageHeightFragment_to_zoomImageFragment, bundle);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.str_please_open_app_again));
            }
            Logger.getInstance().log(StringUtils.getInstance().nonBlankOrEmpty(e.getMessage()));
        }
    }

    private void setToolbarTitle(String title) {
        // A null or empty title leaves the current action bar title unchanged.
        if (getActivity() != null && title != null && !title.isEmpty()) {
            ((MainActivity) getActivity()).setActionBarTitle(title);
        }
    }

    private void updateFavoriteState(HistoryEntry bookmarkEntry) {
        isFavorite = (bookmarkEntry != null);
        setFavoriteIcon(bookmarkEntry != null);
    }

    private void applyTopMargin() {
        if (getActivity() == null)
            return;
        if (binding == null)
            return;
        // Pushes the header down by the status bar height; the cast assumes the header sits in a
        // ConstraintLayout.
        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        if (binding.layoutHeader.getLayoutParams() != null) {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) binding.layoutHeader.getLayoutParams();
            params.topMargin = statusBarHeight;
            binding.layoutHeader.setLayoutParams(params);
        }
    }

    private void setFavoriteIcon(boolean favorite) {
        if (binding == null)
            return;
        binding.btnFavorite.setImageResource(
                favorite ? R.drawable.ic_favorite_24dp : R.drawable.ic_favorite_border_24dp);
    }

    private void updateCounter(int position, int total) {
        if(binding==null)return;
        // The position is zero-based, so it is shown plus one: position 0 of 4 reads "1/4".
        binding.tvHeaderTitle.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, total));
    }

    /**
     * While restoring, refreshes the pager items and moves the pager back to the
     * first page, again once it has been laid out. Called from loadData().
     */
    private void scrollToStartOnLayout() {
        if (pagerAdapter == null || imageList == null)
            return;
        if(binding==null)return;
        // Runs only while AppConfig's restoring flag is set; the layout listener clears it, so a
        // later loadData skips this until the flag is set again.
        if(!AppConfig.getInstance().isRestoring())return;
        // Refresh the items, then select the first page
        pagerAdapter.notifyItemRangeChanged(0, imageList.size());
        binding.viewPager.setCurrentItem(0, false);

        // The first selection can be lost before the pager is measured, so the first page is
        // selected again after the next layout pass, on this pager even when the view has been
        // destroyed by then.
        final ViewPager2 pager = binding.viewPager;
        pager.getViewTreeObserver().addOnGlobalLayoutListener(
                new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing itself first makes the listener run once, on the first layout
                        // pass after registration.
                        pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Select the first page again after layout
                        pager.setCurrentItem(0, false);
                        // Restoring ends only after the second selection, which keeps the flag set
                        // for anything that checks it in between.
                        AppConfig.getInstance().setRestoring(false);
                    }
                });

    }
}
