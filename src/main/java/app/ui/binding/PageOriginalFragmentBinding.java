/*
 * Binds a simple page layout from fragment_page_original that holds a RecyclerView and a message
 * TextView. inflate creates the layout and passes it to bind. bind looks up both children by id
 * and either returns an instance or throws naming whichever id was absent first, checking
 * rvFragment before tvMessage.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.hd.hinhnen.R;

import util.ViewFinder;

public final class PageOriginalFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView rvFragment;

  @NonNull
  public final TextView tvMessage;

  private PageOriginalFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView rvFragment,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.rvFragment = rvFragment;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOriginalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, so a true flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_page_original, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOriginalFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before either lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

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

      return new PageOriginalFragmentBinding((ConstraintLayout) rootView, constraintLayout,
          rvFragment, tvMessage);
    }
    // This is reached only by a break, so id is the first absent of the two ids; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
