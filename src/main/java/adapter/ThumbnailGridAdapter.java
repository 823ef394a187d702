/*
 * Shows ThumbnailItem entries as rounded, centre-cropped thumbnails in item_img_original rows and
 * passes a tapped entry to one listener. onCreateViewHolder builds each holder with the listener
 * current at that time, and onBindViewHolder passes the entry at each position to bind, which
 * derives the thumb-suffix URL and loads it through Glide. release resets only the most recently
 * created holder and the adapter's listener.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.prisanex.hd.hinhnen.R;

import java.util.Arrays;

import imageurl.ImageUrlBuilder;
import media.ThumbnailItem;
import app.util.AppConfig;
import app.util.DebouncedClickListener;

/**
 * Adapter for a list of {@link ThumbnailItem} shown in
 * {@code item_img_original.xml}. It handles the thumbnail binding
 * and the click handling.
 */
public class ThumbnailGridAdapter extends AsyncListAdapter<ThumbnailItem, RecyclerView.ViewHolder> {

    public interface OnThumbnailGridClickListener {
        void onItemClick(ThumbnailItem item);
    }

    private OnThumbnailGridClickListener listener;
    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the newest holder.
     */
    private ThumbnailGridHolder currentHolder;

    /**
     * Holders created earlier keep their listener and item.
     */
    public void release() {
        if (currentHolder != null) {
            currentHolder.release();
            currentHolder = null;
        }
        listener = null;
    }

    /**
     * A holder keeps the listener it was built with; a new value here applies only to holders
     * created later.
     */
    public void setListener(@Nullable OnThumbnailGridClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int i) {
        // Negative positions and null entries are skipped, so the row keeps what it showed before.
        if (i < 0) return;
        ThumbnailItem item = getItem(i);
        if (item == null) return;
        // Any other holder type is left unbound.
        if (h instanceof ThumbnailGridHolder) {
            ((ThumbnailGridHolder) h).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int t) {
        currentHolder = new ThumbnailGridHolder(listener,
                LayoutInflater.from(p.getContext()).inflate(R.layout.item_img_original, p, false));
        return currentHolder;
    }

    /* ---------------------------- ViewHolder --------------------------- */
    static class ThumbnailGridHolder extends RecyclerView.ViewHolder {
        @Nullable
        private OnThumbnailGridClickListener listener;
        private final ConstraintLayout container;
        private final ImageView thumbnail;
        /**
         * Bound entry passed to the listener; null before bind and after release.
         */
        private ThumbnailItem item;

        ThumbnailGridHolder(@Nullable OnThumbnailGridClickListener listener, View v) {
            super(v);
            this.listener = listener;
            this.container = v.findViewById(R.id.clAdapterParent);
            this.thumbnail = v.findViewById(R.id.ivThumbImgAdapterItem);
            // Only the thumbnail view reacts to taps, through DebouncedClickListener's
            // onSafeClick.
            this.thumbnail.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View view) {
                    notifyClick();
                }
            });
        }

        /**
         * Nulls the listener and item and empties the root ConstraintLayout; the view fields still
         * refer to the removed children.
         */
        void release() {
            listener = null;
            if (container != null) {
                container.removeAllViews();
            }
            item = null;
        }

        void bind(@Nullable ThumbnailItem item) {
            if (item == null) return;
            this.item = item;
            // Joins the entry's path with the base URL, then applies the thumb suffix; this runs
            // even if the thumbnail view is null.
            String imageUrl = ImageUrlBuilder.getInstance().build(item.imagePath, AppConfig.getInstance().getBaseUrl());
            String imageUrlThumb = AppConfig.getInstance().buildImageUrl(imageUrl, AppConfig.getInstance().getThumbSuffix());
            // The corner radius is the dimension resource in whole pixels, since
            // getDimensionPixelOffset truncates, e.g. 12.75 px becomes 12.
            if (thumbnail != null) {
                // Rounded corners are applied after the centre crop, and the result is cached on disk.
                Glide.with(thumbnail.getContext()).load(imageUrlThumb)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{new CenterCrop(),
                                new RoundedCorners(thumbnail.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp))})))
                        .into(thumbnail);
            }
        }

        /**
         * A tap before any bind sends null; once release has run, nothing is sent.
         */
        void notifyClick() {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }
}
