/*
 * Binds the search screen from fragment_search: a text input, back icon, result list, message text
 * and header view. inflate creates the layout and passes it to bind. bind resolves the children in
 * a fixed order and returns an instance with every field set, or throws with the first absent id.
 * getRoot returns the ConstraintLayout root for display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.hd.hinhnen.R;

import util.ViewFinder;

public final class SearchFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvFragment;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final View vHeader;

  /**
   * Fields take the parameter names unchanged and arguments are matched by position, so the call
   * in bind must list them in this order.
   */
  private SearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvFragment, @NonNull TextView tvMessage,
      @NonNull View vHeader) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.rvFragment = rvFragment;
    this.tvMessage = tvMessage;
    this.vHeader = vHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView only when attachToParent is true
    // means a true flag needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block carries the id of the
    // first view not found. For example, etSearch is reported before any later id.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.etSearch;
      EditText etSearch = ViewFinder.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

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

      return new SearchFragmentBinding((ConstraintLayout) rootView, constraintLayout, etSearch,
          ivBack, rvFragment, tvMessage, vHeader);
    }
    // This is reached only through a break. getResourceName turns the failing numeric id into its
    // resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
