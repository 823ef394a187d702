/*
 * Binds the zoom screen from fragment_zoom_image, which holds a back icon, a PhotoView for the
 * zoomable image, and a header view. inflate creates the layout and passes it to bind. bind
 * resolves the three children in order and either returns an instance with every field set or
 * throws naming the first absent id. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.prisanex.hd.hinhnen.R;

import util.ViewFinder;

public final class ZoomImageFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as PhotoView, so the view with id ivZoomImage must be a PhotoView in the layout; the
   * generic lookup result is assigned to this type in bind.
   */
  @NonNull
  public final PhotoView ivZoomImage;

  @NonNull
  public final View vHeader;

  private ZoomImageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivBack,
      @NonNull PhotoView ivZoomImage, @NonNull View vHeader) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivBack = ivBack;
    this.ivZoomImage = ivZoomImage;
    this.vHeader = vHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, so that flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_zoom_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomImageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view message.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = ViewFinder.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivZoomImage;
      PhotoView ivZoomImage = ViewFinder.findChildViewById(rootView, id);
      if (ivZoomImage == null) {
        break missingId;
      }

      id = R.id.vHeader;
      View vHeader = ViewFinder.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      return new ZoomImageFragmentBinding((ConstraintLayout) rootView, constraintLayout, ivBack,
          ivZoomImage, vHeader);
    }
    // This is reached only through a break. For example, when ivZoomImage is absent, id still
    // holds R.id.ivZoomImage, and vHeader is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
