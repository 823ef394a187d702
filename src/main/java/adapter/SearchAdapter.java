/*
 * Shows search results in a RecyclerView. onCreateViewHolder inflates item_page_store and hands
 * the new SearchHolder the current listener, and onBindViewHolder passes each CombinedItem to that
 * holder's bind. bind picks the normal or special tag entry by the item's type for thumbnail,
 * title and count, and keeps the item so a tap can call notifyClick. The adapter remembers only
 * the newest holder, which release clears along with the listener.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prisanex.hd.hinhnen.R;

import java.util.Locale;

import app.constant.ItemType;
import app.entity.AltEntryItem;
import app.entity.EntryItem;
import app.item.CombinedItem;
import app.util.AppConfig;
import app.util.DebouncedClickListener;
import imageurl.ImageUrlBuilder;

/**
 * Search results, normal and special tags alike, in {@code item_page_store.xml}: thumbnail, title
 * and image count. A tap goes to onPageClicked for a normal tag and to onTagClicked for a special
 * one.
 */
public class SearchAdapter extends AsyncListAdapter<CombinedItem, RecyclerView.ViewHolder> {

    /**
     * A special tag result goes to onTagClicked with its altTagEntry, any other to onPageClicked
     * with its tagEntry; either argument may be null.
     */
    public interface Listener {
        void onTagClicked(AltEntryItem special);

        void onPageClicked(EntryItem entry);
    }

    /**
     * Read only when a holder is created, so a listener set later reaches only holders created
     * after it.
     */
    private Listener listener;
    /**
     * Only the most recently created holder; earlier holders are not tracked and keep their
     * listener after release.
     */
    private SearchHolder currentHolder;

    /**
     * Clears only the last created holder, like the other adapters.
     */
    public void release() {
        // A second call finds no holder and only clears the listener again.
        if (currentHolder != null) {
            currentHolder.release();
            currentHolder = null;
        }
        listener = null;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int i) {
        // Negative positions, such as RecyclerView.NO_POSITION (-1), are ignored.
        if (i < 0) return;
        CombinedItem item = getItem(i);
        if (item == null) return;
        if (h instanceof SearchHolder) {
            ((SearchHolder) h).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder replaces currentHolder, so after scrolling it points at whichever holder
        // was inflated last.
        currentHolder = new SearchHolder(listener,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_store, parent, false));
        return currentHolder;
    }

    /* ---------------------------- ViewHolder --------------------------- */
    static class SearchHolder extends RecyclerView.ViewHolder {
        /**
         * Null after release or when none was set; notifyClick then does nothing.
         */
        @Nullable
        private Listener listener;
        private final ConstraintLayout container;
        private final ImageView thumbnail;
        private final TextView titleView;
        private final TextView countView;
        /**
         * The item of the last bind; a click reports this one, so a recycled holder reports its
         * new item.
         */
        private CombinedItem item;

        SearchHolder(@Nullable Listener listener, View v) {
            super(v);
            this.listener = listener;
            this.container = v.findViewById(R.id.clAdapterParent);
            this.thumbnail = v.findViewById(R.id.ivThumbImgAdapterItem);
            this.titleView = v.findViewById(R.id.tvTitleAdapterItem);
            this.countView = v.findViewById(R.id.tvTotalAdapterItem);
            v.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View view) {
                    notifyClick();
                }
            });
        }

        /**
         * Afterwards taps do nothing since listener and item are null, and the container has lost
         * its child views.
         */
        void release() {
            listener = null;
            if (container != null) {
                container.removeAllViews();
            }
            item = null;
        }

        void bind(@Nullable CombinedItem data) {
            if (data == null) return;
            item = data;
            // Special results read altTagEntry and all others tagEntry; a missing entry gives a
            // null image and a total of 0.
            boolean special = data.type == ItemType.KEY_TYPE_TAG_SPECIAL;
            String image = special ? (data.altTagEntry == null ? null : data.altTagEntry.image)
                    : (data.tagEntry == null ? null : data.tagEntry.image);
            int total = special ? (data.altTagEntry == null ? 0 : data.altTagEntry.total)
                    : (data.tagEntry == null ? 0 : data.tagEntry.total);
            if (thumbnail != null) {
                // The image path is first resolved against the base URL, then buildImageUrl adds
                // the thumbnail suffix.
                String imageUrl = ImageUrlBuilder.getInstance().build(image, AppConfig.getInstance().getBaseUrl());
                Glide.with(thumbnail.getContext())
                        .load(AppConfig.getInstance().buildImageUrl(imageUrl, AppConfig.getInstance().getThumbSuffix()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CenterCrop())
                        .into(thumbnail);
            }
            if (titleView != null) {
                titleView.setText(String.format(Locale.getDefault(), "%s", data.title));
            }
            if (countView != null) {
                // Formatted in the default locale: a total of 24 shows "24 img".
                countView.setText(String.format(Locale.getDefault(), "%d img", total));
            }
        }

        void notifyClick() {
            // Ignores taps before the first bind and after release.
            if (listener == null || item == null) return;
            if (item.type == ItemType.KEY_TYPE_TAG_SPECIAL) {
                listener.onTagClicked(item.altTagEntry);
            } else {
                listener.onPageClicked(item.tagEntry);
            }
        }
    }
}
