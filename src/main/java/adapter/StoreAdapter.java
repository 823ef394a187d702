/*
 * Shows LibraryData rows in a RecyclerView, each with a circle-cropped image, a name, an image
 * count, and background and text colours derived from a Palette of the item's thumbnail.
 * onCreateViewHolder inflates item_page_store and gives each StoreHolder the listener set at that
 * time, and onBindViewHolder hands the position's item to bind. IdCache, keyed by thumbnail URL,
 * holds the computed colours across rows, so each URL's palette is generated once and reused.
 * release clears the last created holder and the listener.
 */
package adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisanex.hd.hinhnen.R;

import java.util.Locale;

import app.entity.LibraryData;
import imageurl.ImageUrlBuilder;
import app.util.AppConfig;
import app.util.DebouncedClickListener;
import app.util.IdCache;
import app.util.StringUtils;

public class StoreAdapter extends AsyncListAdapter<LibraryData, RecyclerView.ViewHolder> {
    public interface OnStoreClickListener {
        void onItemClick(LibraryData data);
    }

    private OnStoreClickListener listener;
    /**
     * Replaced by every onCreateViewHolder call, so it tracks only the newest holder.
     */
    private StoreHolder currentHolder;

    /**
     * Clears that one holder's item, listener and child views, then the adapter's listener; older
     * holders are untouched.
     */
    public void release() {
        if (currentHolder != null) {
            currentHolder.clear();
            currentHolder = null;
        }
        listener = null;
    }

    /**
     * Each holder keeps the listener it was built with, so this value reaches only holders created
     * afterwards.
     */
    public void setListener(@Nullable OnStoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int i) {
        // A negative position or null item skips binding and leaves the row's earlier content.
        if (i < 0) return;
        LibraryData data = getItem(i);
        if (data == null) return;
        // Holders of any other type are ignored.
        if (h instanceof StoreHolder) {
            ((StoreHolder) h).bind(data);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentHolder = new StoreHolder(listener,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_store, parent, false));
        return currentHolder;
    }

    /* ---------------------------- ViewHolder --------------------------- */
    static class StoreHolder extends RecyclerView.ViewHolder {

        /**
         * Dropped by clear; read by notifyClick.
         */
        private OnStoreClickListener listener;
        /**
         * Item last bound, sent on a tap; null before the first bind and after clear.
         */
        private LibraryData item;
        private final ConstraintLayout container;
        private final ImageView thumbnail;
        private final TextView titleView;
        private final TextView countView;
        private final View background;
        /** The URL whose colours this row shows; a palette for another URL is only cached. */
        private String paletteUrl;

        StoreHolder(@Nullable OnStoreClickListener listener, View v) {
            super(v);
            this.container = v.findViewById(R.id.clAdapterParent);
            this.thumbnail = v.findViewById(R.id.ivThumbImgAdapterItem);
            this.titleView = v.findViewById(R.id.tvTitleAdapterItem);
            this.countView = v.findViewById(R.id.tvTotalAdapterItem);
            this.background = v.findViewById(R.id.vBgAdapterItem);
            this.listener = listener;
            // Taps register only on the thumbnail, through DebouncedClickListener's onSafeClick.
            this.thumbnail.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View view) {
                    notifyClick();
                }
            });
        }

        /**
         * Palette generation runs in the background and calls back with the palette; a null bitmap
         * or blank URL skips it, leaving that URL uncached and its default colours in place.
         */
        private void cachePalette(final String url, Bitmap bitmap) {
            if (bitmap != null && StringUtils.getInstance().isNotBlank(url)) {
                Palette.from(bitmap).generate(palette -> cacheSwatch(url, palette));
            }
        }

        /**
         * Set first so a palette that finishes later can check whether this row still shows the
         * same URL.
         */
        private void bindBackground(final String url) {
            paletteUrl = url;
            // A value other than -1 means colours are cached, and they are applied without loading
            // the image.
            if (IdCache.getInstance().getFirstId(url) != -1) {
                applyBackground(url);
                applyCountColor(url);
                applyTitleColor(url);
            } else if (background != null) {
                // The default colours stand until this URL's palette is ready.
                applyBackground(url);
                applyCountColor(url);
                applyTitleColor(url);
                // The bitmap only feeds the palette and is never displayed; since the target keeps
                // no reference, onLoadCleared has nothing to release. Without a background view,
                // no fetch or caching happens.
                Glide.with(background.getContext()).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        cachePalette(url, resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        }

        private void cacheSwatch(final String url, Palette palette) {
            if (palette == null) return;
            final Palette.Swatch swatch;
            // The dark vibrant swatch is preferred and the muted one is the fallback; if both are null, nothing is cached
            // and the view keeps its current colours.
            if (palette.getDarkVibrantSwatch() != null) {
                swatch = palette.getDarkVibrantSwatch();
            } else {
                swatch = palette.getMutedSwatch();
            }
            if (swatch != null) {
                // The swatch RGB becomes the background and its title text colour becomes both
                // text colours, which Palette picks to read well on that RGB.
                IdCache.getInstance().putFirst(url, swatch.getRgb());
                IdCache.getInstance().putSecond(url, swatch.getTitleTextColor());
                // The row may show another item by now: its colours stay.
                if (!url.equals(paletteUrl)) return;
                applyBackground(url);
                applyTitleColor(url);
                applyCountColor(url);
            }
        }

        /**
         * An uncached URL gets colorPrimaryDark; once cacheSwatch stores a swatch, the next call
         * shows the swatch RGB instead.
         */
        private void applyBackground(final String url) {
            final int bgId = IdCache.getInstance().getFirstId(url);
            if (background != null) {
                background.setBackgroundColor(bgId == -1 ? ContextCompat.getColor(background.getContext(), R.color.colorPrimaryDark) : bgId);
            }
        }

        /**
         * Reads the cached title text colour, or color_white when IdCache has none.
         */
        private void applyTitleColor(String url) {
            final int color = IdCache.getInstance().getSecondId(url);
            if (titleView != null) {
                titleView.setTextColor(color == -1 ? ContextCompat.getColor(titleView.getContext(), R.color.color_white) : color);
            }
        }

        /**
         * Uses the same cached value as applyTitleColor, so name and count always match.
         */
        private void applyCountColor(final String url) {
            final int color = IdCache.getInstance().getSecondId(url);
            if (countView != null) {
                countView.setTextColor(color == -1 ? ContextCompat.getColor(countView.getContext(), R.color.color_white) : color);
            }
        }
        /**
         * Removes every child of the root ConstraintLayout; the view fields still reference them,
         * though they are no longer drawn.
         */
        void clear() {
            this.item = null;
            this.listener = null;
            if (container != null) {
                container.removeAllViews();
            }
        }

        /**
         * A null item keeps the previous binding.
         */
        void bind(@Nullable LibraryData data) {
            if (data == null) return;
            item = data;
            // The built URL is used twice: with the full suffix for the thumbnail and with the
            // thumb suffix for the palette and IdCache key.
            final String imageUrl = ImageUrlBuilder.getInstance().build(data.imagePath, AppConfig.getInstance().getBaseUrl());
            if (thumbnail != null) {
                String imageUrlFull = AppConfig.getInstance().buildImageUrl(imageUrl, AppConfig.getInstance().getFullSuffix());
                Glide.with(thumbnail.getContext()).load(imageUrlFull)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleCrop()).into(thumbnail);
            }
            if (titleView != null) {
                // A null name shows as the text "null".
                titleView.setText(String.format(Locale.getDefault(), "%s", data.name));
            }
            if (countView != null) {
                // Default locale formatting, e.g. total 7 gives "7 img".
                countView.setText(String.format(Locale.getDefault(), "%d img", data.total));
            }
            // Keyed by the thumb variant, so items sharing an image share cached colours.
            bindBackground(AppConfig.getInstance().buildImageUrl(imageUrl, AppConfig.getInstance().getThumbSuffix()));
        }

        /**
         * Sends the last bound item; after clear the listener is null and the tap is dropped.
         */
        void notifyClick() {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }
}
