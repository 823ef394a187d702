/*
 * Displays one image full screen from the linkImg argument: initView reads the url, sets the
 * header margin and wires back, and loadData then hands the url to Glide with a placeholder. The
 * binding exists only between onCreateView and onDestroyView, so each step returns early when it
 * is null.
 */
package com.prisanex.hd.hinhnen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisanex.hd.hinhnen.R;
import com.prisanex.hd.hinhnen.activities.MainActivity;

import app.ui.binding.ZoomImageFragmentBinding;
import app.util.DebouncedClickListener;
import app.util.StringUtils;

/**
 * Shows the image given by the linkImg argument in a zoomable view; back closes the screen.
 */
public class ZoomImageFragment extends BaseFragment<ViewModel> {

    ZoomImageFragmentBinding binding;
    private String imageUrl;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ZoomImageFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    protected void initView() {
        if (binding == null) return;
        // Missing arguments or a missing key leave imageUrl null; loadData then shows the
        // empty-data toast instead of loading.
        imageUrl = getArguments() != null ? getArguments().getString("linkImg") : null;
        applyTopMargin();
        binding.ivBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Back goes through the activity's onBackPressed, so it takes the same path as the
                // system back button.
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void loadData() {
        if (binding == null) return;
        if (!StringUtils.getInstance().isNotBlank(imageUrl)) {
            showToast(getString(R.string.str_data_empty));
            return;
        }
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so reopening
        // the same url can be served from the cache.
        Glide.with(binding.ivZoomImage.getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_placeholder)
                .into(binding.ivZoomImage);
    }

    private void applyTopMargin() {
        if (getActivity() == null || binding == null) return;
        // Uses the resource status bar height rather than the activity's getTopInset, and only
        // when the header's params are ConstraintLayout params; any other parent keeps its margin.
        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        if (binding.vHeader.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) binding.vHeader.getLayoutParams();
            params.topMargin = statusBarHeight;
            binding.vHeader.setLayoutParams(params);
        }
    }

    @Override
    protected void releaseResources() {
        // Only the url is cleared here; the binding is set to null separately in onDestroyView.
        imageUrl = null;
    }

    @Override
    protected Class<ViewModel> getViewModelClass() {
        return null;
    }
}
