/*
 * Wraps an inflated exit layout with its exit and stay buttons and two text views. inflate builds
 * the tree and forwards it to bind. bind looks up each id in order and returns an instance only
 * when all four are present, otherwise it throws naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prisanex.hd.hinhnen.R;

import util.ViewFinder;

/**
 * Holds the views of R.layout.fragment_exit, the exit dialog.
 */
public final class FragmentExitBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnStay;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView rateText;

  private FragmentExitBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnExit,
      @NonNull Button btnStay, @NonNull TextView noteText, @NonNull TextView rateText) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnStay = btnStay;
    this.noteText = noteText;
    this.rateText = rateText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the root itself comes back. addView attaches it
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExitBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw. The four checks run in field order, so with noteText and
    // rateText both absent, only noteText is reported.
    missingId: {
      id = R.id.btnExit;
      Button btnExit = ViewFinder.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnStay;
      Button btnStay = ViewFinder.findChildViewById(rootView, id);
      if (btnStay == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewFinder.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.rateText;
      TextView rateText = ViewFinder.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      return new FragmentExitBinding((ConstraintLayout) rootView, btnExit, btnStay, noteText,
          rateText);
    }
    // getResourceName turns the numeric id into its resource name for the message. It needs the id
    // to exist in the app's resources, which holds for the R ids used above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
