/*
 * Runs the home screen. onCreateView inflates the binding, and setupUi fills in the header, the
 * search hint, a ViewPager2 of pages and the click handlers. The tab labels move the pager with
 * setCurrentItem, and the pager's onPageSelected calls selectPage, which uses selectedPosition to
 * move the underline from the old tab to the new one. A back callback registered in onAttach
 * counts presses in backPressCount and opens an exit dialog whose answers feed the same counter;
 * the activity finishes once the count passes 1. loadData observes the view model's image name for
 * the cover picture, and the menu, search, bookmark and library buttons navigate through the
 * NavController, showing a message if navigation fails.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;

import java.util.Locale;

import adapter.MainPagerAdapter;
import common.ResultCallback;
import app.ui.binding.HomeFragmentBinding;
import enums.DialogButton;
import enums.PageKey;
import home.HomeViewModel;
import app.util.AppConfig;
import app.util.DebouncedClickListener;
import util.RateHelper;
import app.util.ShareHelper;
import app.util.StringUtils;

public class HomeFragment extends BaseFragment<HomeViewModel> {

    /**
     * View binding, null before onCreateView and after onDestroyView; this is why nearly every
     * method checks it first.
     */
    HomeFragmentBinding binding;
    /**
     * The tab most recently passed to highlightTab as selected. The tab-click methods also set it,
     * but selectPage overwrites it once the pager reports the page.
     */
    private PageKey currentTab;
    /**
     * Back presses counted toward finishing. The press that opens the exit dialog raises it to 1,
     * and one more increment makes it 2, which finishes the activity. The dialog's "stay" answer
     * sets it to -1.
     */
    private int backPressCount = 0;
    /**
     * Pager position that is currently underlined. It stays -1 until the first selectPage, which
     * then passes PageKey.fromPosition(-1) to highlightTab to be cleared.
     */
    private int selectedPosition = -1;
    private MainPagerAdapter pagerAdapter;

    /**
     * Opens the activity's rating dialog. Only a KEY_NEGATIVE_BUTTON answer opens the store page;
     * other buttons, a null answer and errors do nothing. The cast requires the host activity to
     * be MainActivity.
     */
    private void showRateDialog() {
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).showRatingDialog(new ResultCallback<DialogButton>() {
            @Override
            public void onResult(DialogButton button) {
                if (button == null) {
                    return;
                }
                if (button == DialogButton.KEY_NEGATIVE_BUTTON) {
                    // The dialog answers later, when the fragment may already be detached, so the
                    // activity is looked up again before it is used.
                    if (getActivity() == null) {
                        return;
                    }
                    RateHelper.getInstance().openStorePage(getActivity());
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Opens the activity's feedback dialog. On KEY_NEGATIVE_BUTTON it starts an email client with
     * the remote config value under email_1, a subject built from the subject format with the app
     * name and the feedback label, and a body from buildFeedbackText.
     */
    private void sendFeedbackEmail() {
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).showFeedbackDialog(new ResultCallback<DialogButton>() {
            @Override
            public void onResult(DialogButton button) {
                if (button == null) {
                    return;
                }
                if (button == DialogButton.KEY_NEGATIVE_BUTTON) {
                    // The fragment may have been detached while the dialog was open, so the
                    // activity is checked again inside the callback.
                    if (getActivity() == null) {
                        return;
                    }
                    ShareHelper.getInstance().openEmailClient(
                        getActivity(),
                        "",
                        FirebaseRemoteConfig.getInstance().getString(
                            "email_1"),
                        String.format(
                            getString(R.string.str_email_subject_format),
                            getString(R.string.app_mapp),
                            getString(R.string.str_feedback)),
                        StringUtils.getInstance().buildFeedbackText(getContext(), "")
                    );
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    // Closes the activity once back has been pressed more than once in a row
    private void handleBackPress() {
        backPressCount++;

        // Example: the back press that opens the exit dialog sets the count to 1. A confirming
        // answer or a dismissal then raises it to 2, which passes this check.
        if (backPressCount > 1) {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        }
    }

    /**
     * Builds the search hint by putting the store label into a format string using the default
     * locale. The string carries no spans here, but LinkMovementMethod lets any clickable spans in
     * the TextView respond to taps, and the transparent highlight color hides the tap highlight.
     */
    private void setupSearchHint() {
        if (binding == null) {
            return;
        }
        String storeName = getString(R.string.str_store);
        String hintText = String.format(Locale.getDefault(), getString(R.string.str_search_in_the_stores_format), storeName);
        SpannableString spannable = new SpannableString(hintText);
        binding.tvSearch.setText(spannable);
        binding.tvSearch.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvSearch.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Creates the page adapter and sends every page change, whether swiped or set by a tab label,
     * into selectPage, so the tab underline always follows the pager.
     */
    private void setupViewPager() {
        if (binding == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        pagerAdapter = new MainPagerAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);

        binding.viewPager.registerOnPageChangeCallback(
            new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (position < 0) {
                        return;
                    }
                    selectPage(position);
                }
            });
    }

    /**
     * Sets up the freshly inflated views in one pass. It runs from onCreateView, so all of this is
     * redone each time the view is recreated.
     */
    private void setupUi() {
        if (binding == null) {
            return;
        }
        setupSearchHint();
        applyTopMargin();

        // The header background is a local drawable loaded through Glide with full disk caching.
        Glide.with(binding.imgHeader.getContext())
            .load(R.drawable.bg_header)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imgHeader);

        setupViewPager();
        setupClickListeners();
    }

    /**
     * Builds the medium-size URL by passing the file name as both of buildImageUrl's first two
     * arguments, plus the remote config value under image_medium_640. It then loads that URL into
     * the cover with Glide. A name that isNotBlank rejects leaves the cover unchanged.
     */
    private void loadImage(String filename) {
        if (StringUtils.getInstance().isNotBlank(filename)) {
            String mediumUrl = AppConfig
                .getInstance()
                .buildImageUrl(
                    filename, filename,
                    FirebaseRemoteConfig
                        .getInstance()
                        .getString("image_medium_640")
                );

            // The binding is checked after the URL is built, so an update that arrives when the
            // view is gone is dropped.
            if (binding == null) {
                return;
            }

            Glide.with(binding.imgCover.getContext())
                .load(mediumUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.imgCover);
        }
    }

    /**
     * Moves the menu button below the status bar. The top margin is the status bar height plus
     * dimen_10dp in pixels, truncated to an int. Example: a 63 px status bar plus 10 dp at density
     * 2.625 (26.25, truncated to 26) gives 89 px. The cast requires btnMenu's parent to be a
     * ConstraintLayout.
     */
    private void applyTopMargin() {
        if (getActivity() == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        int statusHeight = ((MainActivity) getActivity()).getStatusBarHeight();

        if (binding.btnMenu.getLayoutParams() == null) {
            return;
        }

        ConstraintLayout.LayoutParams params =
            (ConstraintLayout.LayoutParams) binding.btnMenu.getLayoutParams();

        params.topMargin = statusHeight + (int) binding
            .btnMenu
            .getResources()
            .getDimension(R.dimen.dimen_10dp);

        // Setting the params again makes the button request a new layout with the changed margin.
        binding.btnMenu.setLayoutParams(params);
    }

    /**
     * Un-highlights the previously selected page before highlighting the new one, then records the
     * new position. The order matters: selectedPosition must still hold the old page when
     * highlightTab(currentTab, false) runs.
     */
    private void selectPage(int position) {
        if (position < 0) {
            return;
        }
        currentTab = PageKey.fromPosition(selectedPosition);
        highlightTab(currentTab, false);
        currentTab = PageKey.fromPosition(position);
        highlightTab(currentTab, true);
        selectedPosition = position;
    }

    /**
     * Selected and unselected tabs use the same white text; only the background differs, the
     * bottom-line drawable when selected and none otherwise. A null context or tab does nothing,
     * and a missing resource is swallowed. A PageKey other than the three tabs throws
     * IllegalStateException, which this method does not catch.
     */
    private void highlightTab(PageKey tab, boolean selected) {
        try {
            if (getContext() == null) {
                return;
            }
            if (tab == null) {
                return;
            }
            int textColor = ContextCompat.getColor(getContext(), R.color.color_white);
            Drawable drawable = selected ?
                ContextCompat.getDrawable(getContext(), R.drawable.shape_line_bottom) : null;

            switch (tab) {
                case KEY_STORE_VIEW:
                    if (binding == null) {
                        return;
                    }
                    binding.tvStore.setTextColor(textColor);
                    binding.tvStore.setBackground(drawable);
                    break;
                case KEY_NEW_VIEW:
                    if (binding == null) {
                        return;
                    }
                    binding.tvNew.setTextColor(textColor);
                    binding.tvNew.setBackground(drawable);
                    break;
                case KEY_TREND_VIEW:
                    if (binding == null) {
                        return;
                    }
                    binding.tvTrend.setTextColor(textColor);
                    binding.tvTrend.setBackground(drawable);
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + tab);
            }
        } catch (Resources.NotFoundException ignored) {
        }

    }

    /**
     * Shows DialogExitFragment as a child dialog tagged with its class name. Any earlier instance
     * with that tag is removed in the same transaction, so only one is showing. The transaction is
     * added to the back stack so that back pops the dialog, and show(transaction, tag) commits it.
     */
    private void showExitDialog() {
        String tag = DialogExitFragment.class.getSimpleName();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        DialogExitFragment dialog = new DialogExitFragment();
        dialog.setListener(new DialogExitFragment.ExitListener() {
            @Override
            public void onChoice(boolean status) {
                if (getActivity() == null) {
                    return;
                }

                // Answers that arrive while the activity is already finishing are ignored.
                if (getActivity().isFinishing()) {
                    return;
                }

                // A true status counts as one more back press. After the press that opened the
                // dialog, this makes the count 2 and finishes the activity.
                if (status) {
                    handleBackPress();
                } else {
                    // Puts the counter below zero; starting from -1, it takes three more
                    // increments to pass 1.
                    backPressCount = -1;

                    if (dialog.getDialog() == null) {
                        return;
                    }

                    if (dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onRateClicked() {
                if (getActivity() == null) {
                    return;
                }
                RateHelper.getInstance().openStorePage(getActivity());
            }

            @Override
            public void onDismissed() {
                // Dismissing the dialog also counts as a back press. After the opening press, this
                // makes the count 2, which finishes the activity.
                handleBackPress();
            }
        });

        dialog.show(transaction, tag);
    }

    /**
     * Connects each view to its action through DebouncedClickListener's onSafeClick. The search
     * text and the search icon both open search, and the three tab labels only move the pager.
     */
    private void setupClickListeners() {
        if (binding == null) {
            return;
        }
        binding.btnMenu.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                openMenu();
            }
        });

        binding.tvSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                openSearch();
            }
        });

        binding.ivSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                openSearch();
            }
        });

        binding.tvNew.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                selectNewTab();
            }
        });

        binding.tvTrend.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                selectTrendTab();
            }
        });

        binding.tvStore.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                selectStoreTab();
            }
        });

        binding.tvFeedback.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                sendFeedbackEmail();
            }
        });

        binding.tvRateUs.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                showRateDialog();
            }
        });

        binding.ivIcBookmark.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                openBookmarks();
            }
        });

        binding.ivLibraries.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                openLibraries();
            }
        });
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // setupUi runs before the root is returned, so the pager and listeners exist by the time
        // the view is attached.
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        setupUi();
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Created enabled, so while this fragment is at least started, back presses go here
        // instead of to the default handling.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
                showExitDialog();
            }
        };
        // Passing this fragment as the lifecycle owner limits the callback to the fragment's
        // lifecycle, and the callback is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped here, which is why the other methods check it for null.
        binding = null;
    }

    @Override
    protected void initView() {
        // Starts on the new-items tab by calling selectPage directly, which underlines it without
        // waiting for a pager callback.
        currentTab = PageKey.KEY_NEW_VIEW;
        selectPage(currentTab.getPosition());
    }

    @Override
    protected void releaseResources() {
        // Clears the back counter, the adapter reference and the current tab.
        backPressCount = 0;
        pagerAdapter = null;
        currentTab = null;
    }

    @Override
    protected Class<HomeViewModel> getViewModelClass() {
        return HomeViewModel.class;
    }

    @Override
    protected void loadData() {
        if (viewModel == null) {
            return;
        }
        // Observing with the view's lifecycle owner stops updates once the view is destroyed; each
        // image name goes to loadImage.
        viewModel.getImageUrl().observe(getViewLifecycleOwner(), this::loadImage);
    }

    /**
     * Navigates to the menu. The NavController throws IllegalArgumentException when the action is
     * not available from the current destination, and IllegalStateException when no NavController
     * is found. Either case shows a please-reopen message if the host is MainActivity.
     */
    void openMenu() {
        try {
            NavHostFragment
                .findNavController(HomeFragment.this)
                .navigate(R.id.action_homeFragment_to_menuFragment);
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

    void openBookmarks() {
        try {
            NavHostFragment
                .findNavController(HomeFragment.this)
                .navigate(R.id.action_homeFragment_to_bookmarkFragment);
        } catch (IllegalArgumentException ex) {
            // Unlike openMenu, this casts any non-null activity to MainActivity.
            if (getActivity() == null) {
                return;
            }
            ((MainActivity) getActivity())
                .showMessage(getString(R.string.str_please_open_app_again));
        } catch (IllegalStateException ex) {
            if (getActivity() == null) {
                return;
            }
            ((MainActivity) getActivity())
                .showMessage(getString(R.string.str_please_open_app_again));
        }
    }

    /**
     * Same navigation and error handling as openBookmarks, for the libraries screen.
     */
    void openLibraries() {
        try {
            NavHostFragment
                .findNavController(HomeFragment.this)
                .navigate(R.id.action_homeFragment_to_librariesFragment);
        } catch (IllegalArgumentException ex) {
            if (getActivity() == null) {
                return;
            }
            ((MainActivity) getActivity())
                .showMessage(getString(R.string.str_please_open_app_again));
        } catch (IllegalStateException ex) {
            if (getActivity() == null) {
                return;
            }
            ((MainActivity) getActivity())
                .showMessage(getString(R.string.str_please_open_app_again));
        }
    }

    /**
     * Moves the pager to the new-items page. The underline changes in selectPage when
     * onPageSelected fires, and currentTab is set again there.
     */
    void selectNewTab() {
        if (binding == null) {
            return;
        }
        currentTab = PageKey.KEY_NEW_VIEW;
        binding.viewPager.setCurrentItem(PageKey.KEY_NEW_VIEW.getPosition());
    }

    /**
     * Same error handling as openMenu, for the search screen.
     */
    void openSearch() {
        try {
            NavHostFragment
                .findNavController(HomeFragment.this)
                .navigate(R.id.action_homeFragment_to_searchFragment);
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

    /**
     * Moves the pager to the store page; the highlight follows through onPageSelected and
     * selectPage.
     */
    void selectStoreTab() {
        if (binding == null) {
            return;
        }

        currentTab = PageKey.KEY_STORE_VIEW;
        binding.viewPager.setCurrentItem(PageKey.KEY_STORE_VIEW.getPosition());
    }

    /**
     * Moves the pager to the trend page; the highlight follows through onPageSelected and
     * selectPage.
     */
    void selectTrendTab() {
        if (binding == null) {
            return;
        }

        currentTab = PageKey.KEY_TREND_VIEW;
        binding.viewPager.setCurrentItem(PageKey.KEY_TREND_VIEW.getPosition());
    }
}
