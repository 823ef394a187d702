/*
 * Merges two LiveData sources into one value by calling a combiner with the latest value seen from
 * each, and re-emits on every change of either source.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.function.Combiner;

/**
 * Emits the combined latest values of two sources whenever either one changes.
 * Adding or removing further sources is not supported.
 */
public class CombinedLiveData<T, K, S> extends MediatorLiveData<S> {

    /**
     * Latest value received from each source. Each stays null until its source first emits, so the
     * combiner gets null for the side not yet delivered.
     */
    private T first;
    private K second;

    public CombinedLiveData(LiveData<T> first, LiveData<K> second, Combiner<T, K, S> combiner) {
        // Calls super.addSource because this class's own addSource always throws.
        super.addSource(first, result -> {
            CombinedLiveData.this.first = result;
            // If the combiner throws, the stack trace is printed and no value is set, so observers
            // keep the previous combined value.
            try {
                CombinedLiveData.this.setValue(combiner.apply(CombinedLiveData.this.first, CombinedLiveData.this.second));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        super.addSource(second, result -> {
            CombinedLiveData.this.second = result;
            try {
                CombinedLiveData.this.setValue(combiner.apply(CombinedLiveData.this.first, CombinedLiveData.this.second));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public <S1> void addSource(LiveData<S1> source, Observer<? super S1> onChanged) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <S1> void removeSource(LiveData<S1> toRemote) {
        throw new UnsupportedOperationException();
    }
}
