/*
 * Shows history entries as thumbnail images in a RecyclerView, on top of AsyncListAdapter's
 * diffing and item lookup. Binding builds an image URL from the entry's image path and the
 * configured base URL and applies the thumbnail quality setting. Glide then loads it,
 * center-cropped with rounded corners and cached on disk. A debounced tap on the image passes the
 * bound entry to the listener the holder got at creation, so setClickListener has to come first.
 * release() recycles only the last holder created and clears the listener.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConfig;
import app.util.DebouncedClickListener;
import com.prisanex.hd.hinhnen.R;
import app.entity.HistoryEntry;
import imageurl.ImageUrlBuilder;

import java.util.Arrays;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;


public class ImageAdapter extends AsyncListAdapter<HistoryEntry, RecyclerView.ViewHolder> {

    /**
     * Handed to each holder in its constructor; later changes reach only holders created
     * afterwards.
     */
    private ImageClickListener clickListener;

    /**
     * Only the most recently created holder is kept, so release() cleans up that one alone.
     */
    private ImageViewHolder currentHolder;

    public interface ImageClickListener {
        void onItemClick(HistoryEntry model);

    }

    public void setClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Nulls the last holder's listener and entry, empties its parent layout, then clears the
     * adapter listener.
     */
    public void release() {
        if (currentHolder != null) {
            currentHolder.recycle();
            currentHolder = null;
        }
        clickListener = null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0) return;
        final HistoryEntry historyEntry = getItem(position);
        // Positions past the committed list give null, and the row then keeps its earlier image.
        if (historyEntry == null) {
            return;
        }
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(historyEntry);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_img_original, parent, false);
        currentHolder = new ImageViewHolder(clickListener, itemView);
        return currentHolder;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout parentLayout;
        private final ImageView thumbImage;
        private ImageClickListener listener;
        private HistoryEntry model;

        ImageViewHolder(ImageClickListener listener, View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.clAdapterParent);
            thumbImage = itemView.findViewById(R.id.ivThumbImgAdapterItem);
            this.listener = listener;
            thumbImage.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    onItemClicked();
                }
            });
        }

        /**
         * After this a tap does nothing, since the listener is gone; the parent layout's child
         * views are removed as well.
         */
        void recycle() {
            listener = null;
            if (parentLayout != null) {
                parentLayout.removeAllViews();
            }
            model = null;
        }

        void bind(HistoryEntry historyEntry) {
            if (historyEntry == null) return;
            // The entry is stored before the image-view check below, so a tap reports it even if
            // no image is loaded.
            model = historyEntry;

            if (thumbImage == null) return;

            // The URL is built in two steps: ImageUrlBuilder joins the image path with the base
            // URL, then applyQuality adds the thumbnail quality.
            String baseUrl = AppConfig.getInstance().getBaseUrl();

            String rawUrl = ImageUrlBuilder.getInstance().build(
                    historyEntry.imagePath,
                    baseUrl
            );

            String finalUrl = AppConfig.getInstance().applyQuality(
                    rawUrl,
                    AppConfig.getInstance().getThumbnailQuality()
            );

            // ALL caches both the fetched data and the transformed result on disk. CenterCrop
            // fills the view first, and RoundedCorners then rounds the cropped bitmap with the
            // dimen_5dp radius, so the order matters.
            com.bumptech.glide.Glide.with(thumbImage.getContext())
                    .load(finalUrl)

                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{
                            new CenterCrop(),
                            new RoundedCorners(thumbImage.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp))
                    })))

                    .into(thumbImage);
        }

        /**
         * Sends the entry from the latest bind, which is null if the holder was never bound.
         */
        void onItemClicked() {
            if (listener != null) {
                listener.onItemClick(model);
            }
        }
    }

}
