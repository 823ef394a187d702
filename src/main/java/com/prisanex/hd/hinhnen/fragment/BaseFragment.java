/*
 * Gives each screen fragment a ViewModel of the subclass's chosen type, scoped to the activity,
 * when its view is created, and then calls the subclass hooks initView and loadData in that order;
 * onDestroy calls releaseResources before the framework teardown. The public helpers for saving,
 * applying and deleting an image url first ask the hosting MainActivity for an ad, and they go on
 * with the action whether the ad reports success or failure. The error, task and toast helpers
 * forward to MainActivity only while the fragment is attached and a non-blank message exists. Most
 * helpers cast getActivity() to MainActivity, so the host has to be a MainActivity.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;

import app.util.Logger;
import app.util.StringUtils;

import constants.WallpaperTarget;

import callback.ResultCallback;

import com.google.android.gms.tasks.Task;

abstract class BaseFragment<M extends ViewModel> extends Fragment {
    /**
     * Stays null until onViewCreated, and stays null there too if the fragment is detached or
     * getViewModelClass returns null. Because the provider is scoped to the activity, fragments
     * that ask for the same class receive the same instance.
     */
    M viewModel;

    /**
     * On API 24 (N) and later the activity is asked which wallpaper target to use. On older
     * versions the wallpaper is applied to both home and lock screen without asking.
     */
    private void applyWallpaperAfterAd(String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getActivity() != null) {
            ((MainActivity) getActivity()).requestWallpaperTarget(new ResultCallback<WallpaperTarget>() {
                @Override
                public void onSuccess(WallpaperTarget target) {
                    // A null target or a failed request applies nothing.
                    if (target == null) return;
                    // The activity is checked again because the callback can arrive after the
                    // fragment has detached.
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).applyWallpaper(url, target);
                }

                @Override
                public void onFailure(String message) {
                    // Do nothing
                }
            });
        } else {
            if (getActivity() != null)
                ((MainActivity) getActivity()).applyWallpaper(url,
                        WallpaperTarget.KEY_HOME_AND_LOCK_SCREEN);
        }
    }

    /**
     * A blank url or a detached fragment stops both the ad and the save. Otherwise the save runs
     * on either ad outcome, so an ad failure never blocks it.
     */
    public void showAdThenSave(String url) {
        if (!StringUtils.getInstance().isNotBlank(url) || getActivity() == null) return;
        ((MainActivity) getActivity()).requestAd(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                if (getActivity() != null) ((MainActivity) getActivity()).saveImage(url);
            }

            @Override
            public void onFailure(String message) {
                if (getActivity() != null) ((MainActivity) getActivity()).saveImage(url);
            }
        });
    }

    protected abstract void initView();

    /**
     * Uses the same guard as showAdThenSave, and both ad outcomes lead to applyWallpaperAfterAd.
     */
    public void showAdThenApply(String url) {
        if (!StringUtils.getInstance().isNotBlank(url) || getActivity() == null) return;
        ((MainActivity) getActivity()).requestAd(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ignored) {
                applyWallpaperAfterAd(url);
            }

            @Override
            public void onFailure(String message) {
                applyWallpaperAfterAd(url);
            }
        });
    }

    /**
     * Uses the same guard, and both ad outcomes delete the image.
     */
    public void showAdThenDelete(String url) {
        if (!StringUtils.getInstance().isNotBlank(url) || getActivity() == null) return;
        ((MainActivity) getActivity()).requestAd(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                if (getActivity() != null) ((MainActivity) getActivity()).deleteImage(url);
            }

            @Override
            public void onFailure(String message) {
                if (getActivity() != null) ((MainActivity) getActivity()).deleteImage(url);
            }
        });
    }

    protected abstract void releaseResources();

    protected abstract Class<M> getViewModelClass();

    /**
     * A throwable with a null or blank message is dropped without any feedback to the user.
     */
    public void handleThrowable(Throwable throwable) {
        if (getActivity() == null) return;
        if (throwable == null) return;
        if (!StringUtils.getInstance().isNotBlank(throwable.getMessage())) return;
        ((MainActivity) getActivity()).showThrowable(throwable);
    }

    protected abstract void loadData();

    public void handleException(Exception exception) {
        if (getActivity() == null) return;
        if (exception == null) return;
        if (!StringUtils.getInstance().isNotBlank(exception.getMessage())) return;
        ((MainActivity) getActivity()).showException(exception);
    }

    @Override
    public void onDestroy() {
        Logger.getInstance().log("Destroy Fragment: " + getClass().getSimpleName());
        // Subclasses release adapters and reset state here, before super.onDestroy runs.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            if (getViewModelClass() != null)
                viewModel = new ViewModelProvider(getActivity()).get(getViewModelClass());
        } else {
            Logger.getInstance().log("My ViewModel null!");
        }
        Logger.getInstance().log("Fragment Created: " + getClass().getSimpleName());
        //Track Screen
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).trackScreen(getClass().getSimpleName());
        // initView runs before loadData. Subclass loadData observes with getViewLifecycleOwner(),
        // which is valid here because the view already exists.
        initView();
        loadData();
    }

    public void handleTaskResult(Task<Boolean> task) {
        if (task == null) return;
        // Tasks with no exception are not forwarded to the activity.
        if (task.getException() == null) return;
        if (getActivity() != null) ((MainActivity) getActivity()).handleTask(task);
    }

    /**
     * Shows the exception message as a toast. Blank messages return before this point, so the
     * fallback text in showToast never applies here.
     */
    public void showExceptionMessage(Exception exception) {
        if (getActivity() == null) return;
        if (exception == null) return;
        if (!StringUtils.getInstance().isNotBlank(exception.getMessage())) return;
        showToast(exception.getMessage());
    }

    public void showToast(String message) {
        if (getActivity() == null) return;
        // A null or blank message is replaced by the str_please_open_app_again text.
        String text = (!StringUtils.getInstance().isNotBlank(message)) ?
                getString(R.string.str_please_open_app_again) : message;
        ((MainActivity) getActivity()).showToast(text);
    }
}
