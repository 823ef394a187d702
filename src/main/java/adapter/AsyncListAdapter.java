/*
 * Keeps a RecyclerView adapter's items in step with submitted lists. Each list is diffed against
 * the committed one on a background executor, and the result is applied on the main executor.
 * submitList queues a list and starts a diff only when the queue was empty. commitDiff then swaps
 * in the new list, dispatches the changes and calls dispatchNextPending, which drops the finished
 * entry and diffs only the newest list that arrived meanwhile. getCurrentList reports the newest
 * queued list, while getItemCount and getItem read the committed one.
 */
package adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import executor.ExecutorProvider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public abstract class AsyncListAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    /**
     * Supplies the background executor used for diffing and the main executor used to apply
     * results.
     */
    private final ExecutorProvider executors = new ExecutorProvider();

    /**
     * The head is the list whose diff is in flight; later entries are lists submitted while it
     * ran.
     */
    private final ArrayDeque<List<T>> pendingLists = new ArrayDeque<>();

    /**
     * The committed list that positions and counts refer to; only commitDiff replaces it.
     */
    private List<T> currentList = new ArrayList<>();

    private void dispatchDiffAsync(List<T> newList) {
        // The diff is computed on the background executor
        try {
            // If the executor rejects the task, the exception is ignored and no diff runs for this
            // list.
            executors.getBackgroundExecutor().execute(() -> computeDiff(newList));
        } catch (RejectedExecutionException ignored) {
        }
    }

    private void commitDiff(List<T> newList,
                             DiffUtil.DiffResult result) {
        // Swapped in before dispatching, so counts and bindings read during the resulting
        // notifications come from the new list.
        currentList = newList;
        result.dispatchUpdatesTo(this);
        // The next queued list starts only after this commit, so diffs never overlap and each one
        // runs against the list just committed.
        dispatchNextPending();
    }

    private void computeDiff(List<T> newList) {

        // prepareList returns its argument unchanged, so the list is diffed exactly as submitted.
        newList = prepareList(newList);

        // Reads currentList from the background thread; move detection is off, so a reordered item
        // is reported as a removal plus an insertion.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(currentList, newList), false);
        // The result is applied on the main executor
        final List<T> finalNewList = newList;

        // Applying the result on the main executor keeps currentList changes and adapter
        // notifications on one thread.
        executors.getMainExecutor().execute(() -> commitDiff(finalNewList, result));

    }

    private List<T> prepareList(List<T> newList) {
        return newList;
    }

    private void dispatchNextPending() {
        // Removes the head, which is the list just committed.
        pendingLists.remove();
        if (pendingLists.isEmpty()) {
            return;
        }

        // Only the newest waiting list is diffed next
        List<T> next = pendingLists.peekLast();
        // Example: with the queue [A, B, C, D], committing A leaves [D], and D is diffed against
        // A; B and C are never shown.
        pendingLists.clear();
        pendingLists.add(next);
        dispatchDiffAsync(next);
    }

    /**
     * Both callbacks use the same test: the same reference, or two non-null items with equal hash
     * codes; a null compared with a non-null item counts as different.
     */
    private class DiffCallback extends DiffUtil.Callback {

        private final List<T> oldList;
        private final List<T> newList;

        DiffCallback(List<T> oldList, List<T> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            try {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = newList.get(newItemPosition);
                return oldItem == newItem ||
                        (oldItem != null && newItem != null && oldItem.hashCode() == newItem.hashCode());
            } catch (IndexOutOfBoundsException e) {
                // An index out of range is logged and treated as a match instead of stopping the
                // diff.
                Logger.getInstance().log("areContentsTheSame" + e.getMessage());
                return true;
            }

        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            try {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = newList.get(newItemPosition);
                return oldItem == newItem ||
                        (oldItem != null && newItem != null && oldItem.hashCode() == newItem.hashCode());
            } catch (IndexOutOfBoundsException  e) {
                Logger.getInstance().log("areItemsTheSame" + e.getMessage());
                return true;
            }
        }

        @Override
        public int getNewListSize() {
            // A null list counts as empty.
            return newList == null ? 0 : newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList == null ? 0 : oldList.size();
        }
    }


    /**
     * Can return a list whose diff is not committed yet, so it may differ from what getItemCount
     * and getItem use.
     */
    public List<T> getCurrentList() {
        if (!pendingLists.isEmpty()) {
            return pendingLists.peekLast();
        }
        return currentList;
    }

    /**
     * Null lists are ignored. Adding to an empty queue starts a diff at once; otherwise the list
     * waits for dispatchNextPending, which skips any older waiting lists.
     */
    public void submitList(List<T> newList) {
        if (newList == null) {
            return;
        }

        pendingLists.add(newList);
        if (pendingLists.size() == 1) {
            dispatchDiffAsync(newList);
        }
    }

    @Override
    public int getItemCount() {
        // Counts committed items only; queued lists do not change it.
        return currentList.size();
    }


    /**
     * Returns null instead of throwing for a negative or past-the-end index.
     */
    T getItem(int index) {
        if (index < 0) return null;
        return index < currentList.size() ? currentList.get(index) : null;
    }
}
