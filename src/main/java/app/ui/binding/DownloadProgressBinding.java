/*
 * Wraps an already-inflated download progress layout and resolves its progress indicator, status
 * text and background view once, so callers get typed fields instead of repeated lookups. The only
 * entry point is bind, which casts the root, looks up each child by resource id in a fixed order,
 * and then does one of two things. It returns an instance with every field set, or it throws with
 * the name of the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.prisanex.hd.hinhnen.R;

import util.ViewFinder;

public final class DownloadProgressBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  @NonNull
  public final TextView tvStatusDownload;

  @NonNull
  public final View vBgDownloadLoading;

  private DownloadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearProgressIndicator linearProgressIndicator,
      @NonNull TextView tvStatusDownload, @NonNull View vBgDownloadLoading) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.linearProgressIndicator = linearProgressIndicator;
    this.tvStatusDownload = tvStatusDownload;
    this.vBgDownloadLoading = vBgDownloadLoading;
  }

  @NonNull
  public static DownloadProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // holding the resource id of the first view that was not found.
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.linPBDownloadLoading;
      LinearProgressIndicator linearProgressIndicator = ViewFinder.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.tvStatusDownload;
      TextView tvStatusDownload = ViewFinder.findChildViewById(rootView, id);
      if (tvStatusDownload == null) {
        break missingId;
      }

      id = R.id.vBgDownloadLoading;
      View vBgDownloadLoading = ViewFinder.findChildViewById(rootView, id);
      if (vBgDownloadLoading == null) {
        break missingId;
      }

      return new DownloadProgressBinding((ConstraintLayout) rootView, constraintLayout,
          linearProgressIndicator, tvStatusDownload, vBgDownloadLoading);
    }
    // This is reached only through a break, so id is always set; getResourceName turns the numeric
    // id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
