/*
 * Shows image items as rounded, center-cropped pictures in a RecyclerView, relying on
 * AsyncListAdapter for diffing and item lookup. Each bind joins the item's image path with the
 * configured base URL and applies the detail quality setting, not the thumbnail one. Glide then
 * loads the result with disk caching. A debounced tap on the image hands the bound item to the
 * listener the holder captured when created, so setClickListener must be called first. release()
 * recycles only the last created holder and drops the adapter listener.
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
import app.entity.ImageItem;
import imageurl.ImageUrlBuilder;

import java.util.Arrays;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ThumbAdapter extends AsyncListAdapter<ImageItem, RecyclerView.ViewHolder> {

    /**
     * Given to each holder in its constructor; changing it later affects only new holders.
     */
    private ThumbClickListener clickListener;
    /**
     * Tracks only the newest holder, the one release() cleans up.
     */
    private ThumbViewHolder currentHolder;

    public interface ThumbClickListener {
        void onItemClick(ImageItem item);

    }

    public void setClickListener(ThumbClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears the tracked holder's listener, empties its parent layout, then clears the adapter
     * listener.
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
        final ImageItem item = getItem(position);
        // An out-of-range position yields null and the row keeps its previous image.
        if (item == null) {
            return;
        }
        if (holder instanceof ThumbViewHolder) {
            ((ThumbViewHolder) holder).bind(item);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_original, parent, false);
        currentHolder = new ThumbViewHolder(clickListener, itemView);
        return currentHolder;
    }


    static class ThumbViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout parentLayout;
        private final ImageView thumbImage;
        private ThumbClickListener listener;
        private ImageItem item;

        ThumbViewHolder(ThumbClickListener listener, View itemView) {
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
         * Clears the listener and the parent layout's child views but keeps the bound item.
         */
        void recycle() {
            listener = null;
            if (parentLayout != null) {
                parentLayout.removeAllViews();
            }
        }

        void bind(ImageItem item) {
            if (item == null) return;

            // Stored before the view check, so a tap still reports it if no image view was found.
            this.item = item;

            String baseUrl = AppConfig.getInstance().getBaseUrl();

            // The raw URL is built before the view check, and quality is applied only when there
            // is a view.
            String rawUrl =
                    ImageUrlBuilder.getInstance().build(
                            item.imagePath,
                            baseUrl);

            if (thumbImage == null) return;

            // Uses the detail quality, unlike the thumbnail adapters that share this row layout.
            String finalUrl =
                    AppConfig.getInstance().applyQuality(
                            rawUrl,
                            AppConfig.getInstance().getDetailQuality()
                    );

            // Cached in source and transformed form; the center crop runs before the dimen_5dp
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
