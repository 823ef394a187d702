/*
 * Drops repeated taps: onClick forwards to the subclass's onSafeClick only when at least 500 ms
 * separate a tap from the tap before it.
 */
package app.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        final long clickTimeLong = System.currentTimeMillis();
        long interval = 500;
        // every click restarts the interval
        long previousClickTime = lastClickTime;
        lastClickTime = clickTimeLong;
        // lastClickTime starts at 0, so the first tap always passes.
        if ((clickTimeLong - previousClickTime) >= interval) {
            // now call the end implementation.
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
