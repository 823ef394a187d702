/*
 * Shows tag items as text rows in a RecyclerView, relying on AsyncListAdapter for list diffing and
 * item lookup. onCreateViewHolder inflates a row and passes the current click listener into each
 * new holder. Because the holder keeps the listener it was given, setClickListener has to run
 * before rows are created. A debounced tap on the title hands the holder's bound tag to that
 * listener. release() recycles only the most recently created holder and drops the adapter's
 * listener.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DebouncedClickListener;
import app.util.Logger;
import com.prisanex.hd.hinhnen.R;
import app.item.TagItem;

import java.util.Locale;

public class AlbumTagAdapter extends AsyncListAdapter<TagItem, RecyclerView.ViewHolder> {

    /**
     * Copied into each holder when it is created; replacing it later does not reach holders that
     * already exist.
     */
    private AlbumClickListener clickListener;

    /**
     * Holds only the last holder built by onCreateViewHolder; earlier holders are not tracked, so
     * release() cleans up just this one.
     */
    private AlbumViewHolder currentHolder;

    public interface AlbumClickListener {
        void onItemClick(TagItem tag);

    }

    public void setClickListener(AlbumClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears the tracked holder's tag and listener and empties its parent layout, then nulls the
     * adapter listener so holders created afterwards get none.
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
        // getItem returns null past the end of the committed list; bind ignores a null tag, so the
        // row keeps its previous text.
        if (position < 0) return;

        TagItem tag = getItem(position);
        if (holder instanceof AlbumViewHolder) {
            ((AlbumViewHolder) holder).bind(tag);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_list_tag_alb_of_image, parent, false);

        currentHolder = new AlbumViewHolder(clickListener, itemView);
        return currentHolder;
    }


    static class AlbumViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout parentLayout;
        private final TextView titleView;
        private AlbumClickListener listener;
        private TagItem tag;

        AlbumViewHolder(AlbumClickListener listener, View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.clAdapterParent);
            titleView = itemView.findViewById(R.id.tvTitleAdapterItem);
            this.listener = listener;
            titleView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    onItemClicked();
                }
            });
        }

        /**
         * After this the holder has no tag or listener, so taps do nothing, and the parent
         * layout's child views are removed.
         */
        void recycle() {
            tag = null;
            listener = null;
            if (parentLayout != null) {
                parentLayout.removeAllViews();
            }

        }


        void bind(TagItem tag) {
            // A null tag leaves the earlier tag and title in place.
            if (tag == null) return;
            this.tag = tag;
            Logger.getInstance().log("model.name_child:" + tag.name);

            if (titleView != null) {
                // With the "%s" format a null name is shown as the text "null".
                titleView.setText(String.format(Locale.getDefault(), "%s", tag.name));
            }
        }

        /**
         * Passes the tag from the latest bind, which is null if the holder was never bound.
         */
        void onItemClicked() {
            if (listener != null) {
                listener.onItemClick(tag);
            }


        }
    }

}
