/*
 * Resolves the libraries screen views from fragment_libraries: back icon, list, header title,
 * message text and header. inflate creates the layout and passes it to bind. bind either returns
 * an instance with every field set, exposing its root through getRoot, or throws naming the first
 * absent id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.hd.hinhnen.R;

import util.ViewFinder;

public final class LibrariesFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivBack;

  /**
   * Set from the view with id rvFragment.
   */
  @NonNull
  public final RecyclerView rvLibraries;

  @NonNull
  public final TextView tvHeaderTitle;

  /**
   * Set from the view with id tvMessage.
   */
  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final View vHeader;

  /**
   * Arguments are matched by position. rvFragment and tvMessage are stored under the field names
   * rvLibraries and tvEmpty, so renaming one side needs a matching change in bind.
   */
  private LibrariesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvFragment, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvMessage, @NonNull View vHeader) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivBack = ivBack;
    this.rvLibraries = rvFragment;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvEmpty = tvMessage;
    this.vHeader = vHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibrariesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, so a true flag
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_libraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibrariesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = ViewFinder.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvFragment;
      RecyclerView rvFragment = ViewFinder.findChildViewById(rootView, id);
      if (rvFragment == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewFinder.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.vHeader;
      View vHeader = ViewFinder.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      return new LibrariesFragmentBinding((ConstraintLayout) rootView, constraintLayout, ivBack,
          rvFragment, tvHeaderTitle, tvMessage, vHeader);
    }
    // This is reached only by a break, with id set to the first view not found. For example, it
    // reports R.id.rvFragment when the list is absent, even if tvMessage is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
