/*
 * Shows history entries as detail-quality images in a RecyclerView, with a progress bar made
 * visible when each row is created. It relies on AsyncListAdapter for diffing and item lookup. The
 * adapter has no click listener. Binding builds the URL from the entry's path and the configured
 * base URL, applies the detail quality setting and loads it with Glide, cached on disk and with no
 * transformation. recycle is the only place here that hides the progress bar.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConfig;
import com.prisanex.hd.hinhnen.R;
import app.entity.HistoryEntry;
import imageurl.ImageUrlBuilder;

public class ProgressImageAdapter extends AsyncListAdapter<HistoryEntry, RecyclerView.ViewHolder> {


    /**
     * Only the most recently created holder is kept, for release().
     */
    private ProgressViewHolder currentHolder;

    /**
     * Hides the last holder's progress bar and empties its parent layout; there is no listener to
     * clear.
     */
    public void release() {

        if (currentHolder != null) {

            currentHolder.recycle();

            currentHolder = null;
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0) return;

        HistoryEntry item = getItem(position);
        if (holder instanceof ProgressViewHolder) {
            // The null check sits inside the type check, so a foreign holder type is skipped even
            // when an item exists.
            if (item == null) {
                return;
            }
            ((ProgressViewHolder) holder).bind(item);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_detail_height, parent, false);
        currentHolder = new ProgressViewHolder(itemView);
        return currentHolder;
    }


    static class ProgressViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout parentLayout;
        private final ImageView thumbImage;
        private final ProgressBar progressBar;

        ProgressViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.clAdapterParent);
            thumbImage = itemView.findViewById(R.id.ivThumbImgAdapterItem);
            progressBar = itemView.findViewById(R.id.pbLoadingAdapterItem);
            // Shown when the row is built; recycle() is the only place in this class that hides
            // it.
            progressBar.setVisibility(View.VISIBLE);

        }

        void recycle() {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (parentLayout != null) {
                parentLayout.removeAllViews();
            }
        }

        void bind(HistoryEntry item) {
            // The holder keeps no reference to the entry; there is no click handling to report it
            // to.
            if (item == null) return;

            String baseUrl = AppConfig.getInstance().getBaseUrl();
            String rawUrl = ImageUrlBuilder.getInstance().build(
                    item.imagePath,
                    baseUrl
            );

            // Uses the detail quality, not the thumbnail quality used by the other image adapters
            // here.
            String finalUrl = AppConfig.getInstance().applyQuality(
                    rawUrl,
                    AppConfig.getInstance().getDetailQuality()
            );

            // Also stops when the view has no resources, after the URL has already been computed.
            if (thumbImage == null || thumbImage.getResources() == null) return;

            // Plain load with full disk caching and no crop or rounding.
            com.bumptech.glide.Glide.with(thumbImage.getContext())
                    .load(finalUrl)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(thumbImage);
        }

    }

}
