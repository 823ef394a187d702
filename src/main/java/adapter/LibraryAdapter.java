/*
 * Lists library entries in a RecyclerView, each with a thumbnail and a title made of the name
 * followed by the total in brackets. It relies on AsyncListAdapter for diffing and lookup. Binding
 * builds the image URL from the entry's path and the configured base URL and applies the thumbnail
 * quality. Glide loads the image center-cropped with rounded corners. Only the row's save button
 * reacts to taps; it is debounced and hands the bound entry to the listener captured when the
 * holder was created. release() recycles the last created holder and drops the listener.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConfig;
import app.util.DebouncedClickListener;
import com.prisanex.hd.hinhnen.R;
import app.entity.LibraryData;
import imageurl.ImageUrlBuilder;

import java.util.Arrays;
import java.util.Locale;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class LibraryAdapter extends AsyncListAdapter<LibraryData, RecyclerView.ViewHolder> {

    /**
     * Captured by each holder at construction, so it must be set before rows are created.
     */
    private LibraryClickListener clickListener;


    /**
     * Tracks only the newest holder; older holders are not reached by release().
     */
    private LibraryViewHolder currentHolder;

    public interface LibraryClickListener {
        void onItemClick(LibraryData item);

    }

    public void setClickListener(LibraryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears the tracked holder's entry and listener, empties its parent layout, and nulls the
     * adapter listener for holders built later.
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

        LibraryData item = getItem(position);
        // A missing item for the position leaves the row unchanged.
        if (item == null) {
            return;
        }
        if (holder instanceof LibraryViewHolder) {
            ((LibraryViewHolder) holder).bind(item);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_library, parent, false);

        currentHolder = new LibraryViewHolder(clickListener, itemView);
        return currentHolder;
    }


    static class LibraryViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout parentLayout;
        private final ImageView thumbImage;
        private final TextView titleView;
        private LibraryClickListener listener;
        private LibraryData item;

        LibraryViewHolder(LibraryClickListener listener, View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.clAdapterParent);
            thumbImage = itemView.findViewById(R.id.ivThumbImgAdapterItem);
            titleView = itemView.findViewById(R.id.tvTitleLibraryAdapterItem);
            // The save button is kept only as a local; it is the row's only click target, so the
            // thumbnail and the title do not react to taps.
            Button saveButton = itemView.findViewById(R.id.btnSaveLibraryAdapterItem);
            this.listener = listener;
            saveButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    onItemClicked();
                }
            });
        }

        /**
         * Once the listener and item are nulled, a press of the save button does nothing.
         */
        void recycle() {
            item = null;
            listener = null;
            if (parentLayout != null) {
                parentLayout.removeAllViews();
            }
        }

        void bind(LibraryData item) {
            if (item == null) return;

            // Stored first, so the save button can report the entry even if one of the views below
            // is absent.
            this.item = item;

            String baseUrl = AppConfig.getInstance().getBaseUrl();

            // The path is joined with the base URL, and thumbnail quality is then applied to that
            // raw URL.
            String rawUrl =
                    ImageUrlBuilder.getInstance().build(
                            item.imagePath,
                            baseUrl
                    );

            String finalUrl =
                    AppConfig.getInstance().applyQuality(
                            rawUrl,
                            AppConfig.getInstance().getThumbnailQuality()
                    );

            // A missing image view skips only the image load; the title below is still set.
            if (thumbImage != null) {
                // Cached on disk in both source and transformed form, center-cropped first and
                // then rounded with the dimen_5dp radius.
                com.bumptech.glide.Glide
                        .with(thumbImage.getContext())
                        .load(finalUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation<>(Arrays.asList(
                                new CenterCrop(),
                                new RoundedCorners(
                                        thumbImage.getResources()
                                                .getDimensionPixelOffset(R.dimen.dimen_5dp)
                                )
                        )))
                        .into(thumbImage);
            }

            if (titleView != null) {
                // Example: name "Nature" with total 12 is shown as "Nature[12]"; a null name shows
                // as "null".
                titleView.setText(
                        String.format(
                                Locale.getDefault(),
                                "%s[%s]",
                                item.name,
                                item.total
                        )
                );
            }
        }

        /**
         * Sends the entry from the latest bind, which is null if the holder was never bound.
         */
        void onItemClicked() {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

}
