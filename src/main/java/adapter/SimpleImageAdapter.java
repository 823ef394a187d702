/*
 * Shows thumbnail items as plain images in a RecyclerView, with no crop or rounded corners. It
 * relies on AsyncListAdapter for list diffing and lookup. Each bind builds the URL from the item's
 * image path and the configured base URL, applies the thumbnail quality and loads it through Glide
 * with disk caching. A debounced tap on the image sends the bound item to the listener that was
 * fixed when the holder was created. release() recycles only the last holder created and clears
 * the adapter listener.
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


public class SimpleImageAdapter extends AsyncListAdapter<ThumbnailItem, RecyclerView.ViewHolder> {

    /**
     * Passed to each holder at creation and then held in a final field, so later changes reach
     * only new holders.
     */
    private SimpleClickListener clickListener;

    /**
     * Only the newest holder is kept for release().
     */
    private SimpleViewHolder currentHolder;

    public interface SimpleClickListener {
        void onItemClick(ThumbnailItem item);

    }

    public void setClickListener(SimpleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * recycle leaves the holder's final listener in place and clears only its item and parent
     * layout.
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
        // Out-of-range positions give a null item, which bind ignores. The cast has no type check
        // and assumes the holder came from onCreateViewHolder.
        ThumbnailItem item = getItem(position);
        ((SimpleViewHolder) holder).bind(item);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_original, parent, false);
        currentHolder = new SimpleViewHolder(clickListener, itemView);
        return currentHolder;
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout parentLayout;
        private final ImageView thumbImage;
        /**
         * Final, so recycle() cannot clear it.
         */
        private final SimpleClickListener listener;
        private ThumbnailItem item;

        SimpleViewHolder(SimpleClickListener listener, View itemView) {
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
         * Nulls the item and removes the parent layout's child views; the listener remains set.
         */
        void recycle() {
            if (parentLayout != null) {
                parentLayout.removeAllViews();
            }
            item = null;
        }

        void bind(ThumbnailItem item) {
            if (item == null) return;

            // Stored before the view check, so a tap can report it even without an image view.
            this.item = item;

            String baseUrl = AppConfig.getInstance().getBaseUrl();

            // Joins the path with the base URL; thumbnail quality is applied next.
            String rawUrl = ImageUrlBuilder.getInstance().build(
                    item.imagePath,
                    baseUrl
            );

            String finalUrl = AppConfig.getInstance().applyQuality(
                    rawUrl,
                    AppConfig.getInstance().getThumbnailQuality()
            );

            if (thumbImage == null) return;
            // Loaded with full disk caching but no transformation, unlike the rounded thumbnails
            // in the other adapters here.
            com.bumptech.glide.Glide.with(thumbImage.getContext())
                    .load(finalUrl)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(thumbImage);
        }

        /**
         * After recycle or before any bind, the listener is called with a null item.
         */
        void onItemClicked() {
            if (listener != null) {
                listener.onItemClick(item);
            }


        }
    }

}
