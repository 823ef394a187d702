/*
 * Wraps an inflated library-detail layout: back and delete images, the root reused as container, a
 * grid, an empty-state text and a title. inflate produces the tree and hands it to bind. bind
 * checks the children in order and returns a full instance or throws, naming the first id it could
 * not find.
 */
package binding;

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

/**
 * Holds the views of R.layout.fragment_detail_libraries, the images of one library.
 */
public final class FragmentDetailLibrariesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnDelete;

  /**
   * Same object as rootView; no separate child view is looked up for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  private FragmentDetailLibrariesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnDelete, @NonNull ConstraintLayout container,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.container = container;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailLibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the call returns the layout root rather than parent. When
    // attachToParent is true the root is added by hand, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_detail_libraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailLibrariesBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btnBack, btnDelete, recyclerView, tvEmpty, tvTitle, and each step sets id
    // first. With btnDelete and tvEmpty both absent, the break after btnDelete ends the search and
    // only btnDelete is reported.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewFinder.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageView btnDelete = ViewFinder.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The root is reused as container and must be a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // By now the root has been cast for container, so a root that is not a ConstraintLayout
      // fails with ClassCastException instead of the missing-view message.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewFinder.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentDetailLibrariesBinding((ConstraintLayout) rootView, btnBack, btnDelete,
          container, recyclerView, tvEmpty, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
