/*
 * Wraps an inflated create-library layout and its three required child views, so callers use
 * fields instead of repeated lookups. inflate builds the view tree and passes it to bind. bind
 * either returns a complete instance or throws, naming the first id it could not find. The private
 * constructor is reached only from bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prisanex.hd.hinhnen.R;

import util.ViewFinder;

/**
 * Holds the views of R.layout.fragment_create_library, the dialog that names a new library.
 */
public final class FragmentCreateLibraryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final EditText edtName;

  private FragmentCreateLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnCreate, @NonNull EditText edtName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCreate = btnCreate;
    this.edtName = edtName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than parent, and passing
    // parent still lets the root's layout parameters come from it. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_create_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateLibraryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the id that was not found. For
    // example, if btnCreate is absent, the message names btnCreate and edtName is never searched.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewFinder.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      Button btnCreate = ViewFinder.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewFinder.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      return new FragmentCreateLibraryBinding((ConstraintLayout) rootView, btnCancel, btnCreate,
          edtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
