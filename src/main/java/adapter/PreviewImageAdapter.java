/*
 * Shows thumbnail items as rounded, center-cropped images in a RecyclerView, on top of
 * AsyncListAdapter's diffing. Each bind builds the URL from the item's image path and the
 * configured base URL, applies the thumbnail quality and loads it with Glide using disk caching. A
 * debounced tap on the image sends the bound item to the listener the holder received when it was
 * created. release() recycles only the last created holder and clears the adapter's listener.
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
import media.ThumbnailItem;
import imageurl.ImageUrlBuilder;

import java.util.Arrays;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;


public class PreviewImageAdapter extends AsyncListAdapter<ThumbnailItem, RecyclerView.ViewHolder> {

    /**
     * Read only in onCreateViewHolder, so it must be set before rows are created to receive taps.
     */
    private PreviewClickListener clickListener;
    /**
     * Only the newest holder is tracked; release() reaches no other.
     */
    private PreviewViewHolder currentHolder;

    public interface PreviewClickListener {
        void onItemClick(ThumbnailItem item);

    }

    public void setClickListener(PreviewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears the tracked holder's listener and item, empties its parent layout, and drops the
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

        // A null item from a position past the committed list still goes to bind, which ignores
        // it. The cast below has no type check and relies on every holder coming from
        // onCreateViewHolder here.
        ThumbnailItem item = getItem(position);

        ((PreviewViewHolder) holder).bind(item);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_original, parent, false);
        currentHolder = new PreviewViewHolder(clickListener, itemView);
        return currentHolder;
    }

    static class PreviewViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout parentLayout;
        private final ImageView thumbImage;
        private PreviewClickListener listener;
        private ThumbnailItem item;

        PreviewViewHolder(PreviewClickListener listener, View itemView) {
            super(itemView);
            this.listener = listener;
            parentLayout = itemView.findViewById(R.id.clAdapterParent);
            thumbImage = itemView.findViewById(R.id.ivThumbImgAdapterItem);
            thumbImage.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    onItemClicked();
                }
            });
        }

        /**
         * With the listener cleared, later taps do nothing; the parent layout also loses its child
         * views.
         */
        void recycle() {
            listener = null;
            if (parentLayout != null) {
                parentLayout.removeAllViews();
            }
            item = null;
        }

        void bind(ThumbnailItem item) {
            if (item == null) return;

            // Stored before any view work, so a tap reports this item even if the image view is
            // missing.
            this.item = item;

            String baseUrl = AppConfig.getInstance().getBaseUrl();
            // Joins the image path with the base URL; applyQuality then adds the thumbnail
            // quality.
            String rawUrl = ImageUrlBuilder.getInstance().build(
                    item.imagePath,
                    baseUrl
            );
            String finalUrl = AppConfig.getInstance().applyQuality(
                    rawUrl,
                    AppConfig.getInstance().getThumbnailQuality()
            );
            // The URL is computed before this check, so configuration is read even when there is
            // no image view.
            if (thumbImage == null) return;
            // Caches source and transformed data on disk; the crop is applied before the dimen_5dp
            // corner rounding.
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
         * Sends the item from the latest bind, which is null if the holder was never bound.
         */
        void onItemClicked() {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

}
