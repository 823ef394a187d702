/*
 * Binds the image list screen from fragment_list_image, whose root is a MotionLayout. It exposes
 * the back and history icons, the set of action icons, the tag list, the header title, the header
 * view and the pager. inflate creates the layout and delegates to bind. bind checks thirteen child
 * ids in a fixed order and either returns an instance with every field set or throws naming the
 * first id it could not find. getRoot hands back the MotionLayout for display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prisanex.hd.hinhnen.R;

import util.ViewFinder;

public final class ListImageFragmentBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHistory;

  /**
   * Set from the view with id ivIcBookmark.
   */
  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView ivIcDownload;

  @NonNull
  public final ImageView ivIcExpand;

  @NonNull
  public final ImageView ivIcFullScreen;

  @NonNull
  public final ImageView ivIcSaveLibraries;

  @NonNull
  public final ImageView ivIcShare;

  @NonNull
  public final ImageView ivSetWallpaper;

  /**
   * Set from the view with id rvChildOne3Fragment.
   */
  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvHeaderTitle;

  /**
   * Set from the view with id vHeader.
   */
  @NonNull
  public final View layoutHeader;

  /**
   * Set from the view with id vp2Fragment.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Nine ImageView parameters run one after another and are matched only by position. Reordering
   * either this list or the call in bind still compiles but attaches icons to the wrong fields.
   */
  private ListImageFragmentBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout motionLayout, @NonNull ImageView ivBack, @NonNull ImageView ivHistory,
      @NonNull ImageView ivIcBookmark, @NonNull ImageView ivIcDownload,
      @NonNull ImageView ivIcExpand, @NonNull ImageView ivIcFullScreen,
      @NonNull ImageView ivIcSaveLibraries, @NonNull ImageView ivIcShare,
      @NonNull ImageView ivSetWallpaper, @NonNull RecyclerView rvChildOne3Fragment,
      @NonNull TextView tvHeaderTitle, @NonNull View vHeader, @NonNull ViewPager2 vp2Fragment) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.ivBack = ivBack;
    this.ivHistory = ivHistory;
    this.btnFavorite = ivIcBookmark;
    this.ivIcDownload = ivIcDownload;
    this.ivIcExpand = ivIcExpand;
    this.ivIcFullScreen = ivIcFullScreen;
    this.ivIcSaveLibraries = ivIcSaveLibraries;
    this.ivIcShare = ivIcShare;
    this.ivSetWallpaper = ivSetWallpaper;
    this.rvTags = rvChildOne3Fragment;
    this.tvHeaderTitle = tvHeaderTitle;
    this.layoutHeader = vHeader;
    this.viewPager = vp2Fragment;
  }

  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same tree as attaching
    // directly. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_list_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListImageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so the break that leaves this block carries the id of the
    // first view not found. If ivIcShare were absent, ivSetWallpaper and the later views would
    // never be looked up.
    missingId: {
      // The cast runs before any lookup, so a root that is not a MotionLayout throws
      // ClassCastException and never reaches the missing-view message.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = ViewFinder.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = ViewFinder.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.ivIcBookmark;
      ImageView ivIcBookmark = ViewFinder.findChildViewById(rootView, id);
      if (ivIcBookmark == null) {
        break missingId;
      }

      id = R.id.ivIcDownload;
      ImageView ivIcDownload = ViewFinder.findChildViewById(rootView, id);
      if (ivIcDownload == null) {
        break missingId;
      }

      id = R.id.ivIcExpand;
      ImageView ivIcExpand = ViewFinder.findChildViewById(rootView, id);
      if (ivIcExpand == null) {
        break missingId;
      }

      id = R.id.ivIcFullScreen;
      ImageView ivIcFullScreen = ViewFinder.findChildViewById(rootView, id);
      if (ivIcFullScreen == null) {
        break missingId;
      }

      id = R.id.ivIcSaveLibraries;
      ImageView ivIcSaveLibraries = ViewFinder.findChildViewById(rootView, id);
      if (ivIcSaveLibraries == null) {
        break missingId;
      }

      id = R.id.ivIcShare;
      ImageView ivIcShare = ViewFinder.findChildViewById(rootView, id);
      if (ivIcShare == null) {
        break missingId;
      }

      id = R.id.ivSetWallpaper;
      ImageView ivSetWallpaper = ViewFinder.findChildViewById(rootView, id);
      if (ivSetWallpaper == null) {
        break missingId;
      }

      id = R.id.rvChildOne3Fragment;
      RecyclerView rvChildOne3Fragment = ViewFinder.findChildViewById(rootView, id);
      if (rvChildOne3Fragment == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.vHeader;
      View vHeader = ViewFinder.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      id = R.id.vp2Fragment;
      ViewPager2 vp2Fragment = ViewFinder.findChildViewById(rootView, id);
      if (vp2Fragment == null) {
        break missingId;
      }

      // motionLayout and rootView hold the same root, exposed once as a public field and once
      // through getRoot.
      return new ListImageFragmentBinding((MotionLayout) rootView, motionLayout, ivBack, ivHistory,
          ivIcBookmark, ivIcDownload, ivIcExpand, ivIcFullScreen, ivIcSaveLibraries, ivIcShare,
          ivSetWallpaper, rvChildOne3Fragment, tvHeaderTitle, vHeader, vp2Fragment);
    }
    // This is reached only by a break, so id is set. getResourceName gives the readable resource
    // name for the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
