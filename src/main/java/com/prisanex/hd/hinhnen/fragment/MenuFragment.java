/*
 * Shows the app menu. onCreateView inflates the binding, then setupViews writes the version label,
 * pads the layout below the status bar and connects the clicks. Feedback and rate open the
 * activity's dialogs and act only on a KEY_NEGATIVE_BUTTON answer. History navigates through the
 * NavController and shows a message on failure. Both the close icon and the background tap go back
 * through the activity, and the lifecycle hooks load and release nothing.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;

import java.util.Locale;

import common.ResultCallback;
import app.ui.binding.MenuFragmentBinding;
import enums.DialogButton;
import home.HomeViewModel;
import app.util.DebouncedClickListener;
import util.RateHelper;
import app.util.ShareHelper;
import app.util.StringUtils;

public class MenuFragment extends BaseFragment<HomeViewModel> {

    /**
     * View binding, null before onCreateView and after onDestroyView.
     */
    MenuFragmentBinding binding;

    private void applyTopPadding() {
        if (getActivity() == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        // The menu is padded by the status bar height so its content starts below the status
        // bar.
        int statusHeight = ((MainActivity) getActivity()).getStatusBarHeight();

        binding.constraintLayout.setPadding(0, statusHeight, 0, 0);
    }

    /**
     * Every handler goes through DebouncedClickListener's onSafeClick. The close icon and the
     * background both call goBack.
     */
    private void setupClickListeners() {
        if (binding == null) {
            return;
        }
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

        binding.tvHistory.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                openHistory();
            }
        });

        binding.ivCloseFragment.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                goBack();
            }
        });

        // Tapping anywhere on the menu also goes back, the same as the back button.
        binding.constraintLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                goBack();
            }
        });
    }

    /**
     * Opens the activity's rating dialog; only a KEY_NEGATIVE_BUTTON answer opens the store page.
     * The cast requires the host activity to be MainActivity.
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
                    // The answer can arrive after the fragment has been detached, so the activity
                    // is checked again.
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
     * On KEY_NEGATIVE_BUTTON, starts an email client with the remote config value under email_1, a
     * subject built from the subject format with the app name and the feedback label, and a body
     * from buildFeedbackText.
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

    /**
     * Uses the binding without a null check, so it must run right after inflation. The version
     * label is the app version with a "v" in front.
     */
    private void setupViews() {
        if (getActivity() == null) {
            return;
        }

        binding.tvVersion.setText(
            String.format(
                Locale.getDefault(), "v%s", StringUtils.getInstance().getAppVersion()));

        applyTopPadding();

        setupClickListeners();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // setupViews runs before the root is returned, so the label and listeners are ready when
        // the view is attached.
        binding = MenuFragmentBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped here, which is why the click setup checks it for null.
        binding = null;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected Class<HomeViewModel> getViewModelClass() {
        return HomeViewModel.class;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Goes back through the activity's back handling, the same path the system back button takes.
     */
    void goBack() {
        if (getActivity() == null) {
            return;
        }
        getActivity().onBackPressed();
    }

    /**
     * Navigates to history. IllegalArgumentException (action not available from the current
     * destination) and IllegalStateException (no NavController) both show a please-reopen message
     * if the host is MainActivity.
     */
    void openHistory() {
        try {
            NavHostFragment
                .findNavController(MenuFragment.this)
                .navigate(R.id.action_menuFragment_to_historyFragment);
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
}
