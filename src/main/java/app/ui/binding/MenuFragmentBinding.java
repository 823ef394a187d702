/*
 * Binds the menu screen from fragment_menu: a close icon and four text entries for feedback,
 * history, rating and version. inflate creates the layout and calls bind. bind resolves each child
 * by id in order and returns an instance with every field set, or throws a NullPointerException
 * that names the first absent id. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prisanex.hd.hinhnen.R;

import util.ViewFinder;

public final class MenuFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivCloseFragment;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final TextView tvVersion;

  private MenuFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivCloseFragment,
      @NonNull TextView tvFeedback, @NonNull TextView tvHistory, @NonNull TextView tvRateUs,
      @NonNull TextView tvVersion) {
    // The fields keep the parameter names one to one; all four TextView arguments share a type, so
    // only their position in the call from bind keeps them apart.
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivCloseFragment = ivCloseFragment;
    this.tvFeedback = tvFeedback;
    this.tvHistory = tvHistory;
    this.tvRateUs = tvRateUs;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, so that flag requires a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block leaves id holding the resource id being searched at that
    // moment, which is the first view that was not found.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ivCloseFragment;
      ImageView ivCloseFragment = ViewFinder.findChildViewById(rootView, id);
      if (ivCloseFragment == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewFinder.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewFinder.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvRateUs;
      TextView tvRateUs = ViewFinder.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewFinder.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new MenuFragmentBinding((ConstraintLayout) rootView, constraintLayout, ivCloseFragment,
          tvFeedback, tvHistory, tvRateUs, tvVersion);
    }
    // This is reached only through a break. For example, if tvHistory is absent, the message names
    // tvHistory, even if tvRateUs and tvVersion are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
