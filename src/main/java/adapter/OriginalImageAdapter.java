/*
 * Shows HistoryEntry items as thumbnails in item_img_original rows, each loaded from the entry's
 * image path with the thumb suffix, then centre-cropped and rounded. onCreateViewHolder gives each
 * new holder the listener set at that moment, onBindViewHolder passes the position's entry to
 * bind, and a tap on the thumbnail sends the bound entry back through that listener. release
 * clears the last created holder and the listener.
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

import app.entity.HistoryEntry;
import imageurl.ImageUrlBuilder;
import app.util.AppConfig;
import app.util.DebouncedClickListener;

public class OriginalImageAdapter extends AsyncListAdapter<HistoryEntry, RecyclerView.ViewHolder> {

    public interface OnImageClickListener {
        void onItemClick(HistoryEntry item);
    }

    private OnImageClickListener listener;
    /**
     * Holds only the holder from the latest onCreateViewHolder call.
     */
    private OriginalImageHolder currentHolder;

    /**
     * Reaches that one holder; earlier holders keep their listener and item.
     */
    public void release() {
        if (currentHolder != null) {
            currentHolder.release();
            currentHolder = null;
        }
        listener = null;
    }

    /**
     * Holders copy the listener at creation, so a change here applies only to holders created
     * later.
     */
    public void setListener(@Nullable OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int i) {
        // Negative positions and null entries leave the row unchanged.
        if (i < 0) return;
        HistoryEntry item = getItem(i);
        if (item == null) return;
        if (h instanceof OriginalImageHolder) {
            ((OriginalImageHolder) h).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int t) {
        currentHolder = new OriginalImageHolder(listener,
                LayoutInflater.from(p.getContext()).inflate(R.layout.item_img_original, p, false));
        return currentHolder;
    }

    /* ---------------------------- ViewHolder --------------------------- */
    static class OriginalImageHolder extends RecyclerView.ViewHolder {
        @Nullable
        private OnImageClickListener listener;
        private final ConstraintLayout container;
        private final ImageView thumbnail;
        /**
         * The entry last bound; null before the first bind and after release.
         */
        private HistoryEntry item;

        OriginalImageHolder(@Nullable OnImageClickListener listener, View v) {
            super(v);
            this.listener = listener;
            this.container = v.findViewById(R.id.clAdapterParent);
            this.thumbnail = v.findViewById(R.id.ivThumbImgAdapterItem);
            // Only the thumbnail view carries the click handler, through DebouncedClickListener's
            // onSafeClick.
            this.thumbnail.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View view) {
                    notifyClick();
                }
            });
        }

        /**
         * Empties the root ConstraintLayout, so the row's children, the thumbnail among them,
         * leave the layout while the fields still point at them.
         */
        void release() {
            listener = null;
            if (container != null) {
                container.removeAllViews();
            }
            item = null;
        }

        void bind(@Nullable HistoryEntry item) {
            if (item == null) return;
            this.item = item;
            if (thumbnail != null) {
                // ImageUrlBuilder joins the stored path with the base URL, and buildImageUrl then
                // applies the thumb suffix. The corner radius is the dimension resource in whole
                // pixels, since getDimensionPixelOffset truncates, e.g. 12.75 px gives 12.
                String imageUrl = ImageUrlBuilder.getInstance().build(item.imagePath, AppConfig.getInstance().getBaseUrl());
                // The image is cached on disk in both source and transformed form; the rounded
                // corners apply after the centre crop.
                Glide.with(thumbnail.getContext()).load(AppConfig.getInstance().buildImageUrl(imageUrl, AppConfig.getInstance().getThumbSuffix()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{new CenterCrop(),
                                new RoundedCorners(thumbnail.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp))})))
                        .into(thumbnail);
            }
        }

        /**
         * Sends the last bound entry, which is null if a tap lands before any bind; after release
         * no listener is left and nothing is sent.
         */
        void notifyClick() {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }
}
