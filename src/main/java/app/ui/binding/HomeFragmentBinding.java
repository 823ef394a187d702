/*
 * Holds typed references to every view of the home screen layout: app bar, collapsing toolbar,
 * header images, action icons, text entries and the pager. inflate builds the layout from
 * R.layout.fragment_home and passes the root to bind. bind checks the required ids in a fixed
 * order and creates the instance only when all of them are present; otherwise it throws with the
 * name of the first id it could not find. Callers get the view to display through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prisanex.hd.hinhnen.R;

import util.ViewFinder;

public final class HomeFragmentBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Set from the view with id imageBgTempViewCollapsing, so this field name and the layout id
   * differ.
   */
  @NonNull
  public final ImageView imgHeader;

  /**
   * Set from the view with id imageViewCollapsing.
   */
  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView ivIcBookmark;

  @NonNull
  public final ImageView ivLibraries;

  /**
   * Set from the view with id ivMenu.
   */
  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView tvFeedback;

  /**
   * Set from the view with id tvFindInStores.
   */
  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvTrend;

  @NonNull
  public final View vBolderTopHeader;

  @NonNull
  public final View vHeader;

  /**
   * Set from the view with id vpFragment.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The parameters keep the layout id names while the fields use other names, and these
   * assignments are the only place where the two are matched. Arguments are matched by position
   * only, so swapping two ImageView or TextView arguments here or in bind would still compile but
   * would bind the wrong views.
   */
  private HomeFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView imageBgTempViewCollapsing, @NonNull ImageView imageViewCollapsing,
      @NonNull ImageView ivIcBookmark, @NonNull ImageView ivLibraries, @NonNull ImageView ivMenu,
      @NonNull ImageView ivSearch, @NonNull TextView tvFeedback, @NonNull TextView tvFindInStores,
      @NonNull TextView tvNew, @NonNull TextView tvRateUs, @NonNull TextView tvStore,
      @NonNull TextView tvTrend, @NonNull View vBolderTopHeader, @NonNull View vHeader,
      @NonNull ViewPager2 vpFragment) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.imgHeader = imageBgTempViewCollapsing;
    this.imgCover = imageViewCollapsing;
    this.ivIcBookmark = ivIcBookmark;
    this.ivLibraries = ivLibraries;
    this.btnMenu = ivMenu;
    this.ivSearch = ivSearch;
    this.tvFeedback = tvFeedback;
    this.tvSearch = tvFindInStores;
    this.tvNew = tvNew;
    this.tvRateUs = tvRateUs;
    this.tvStore = tvStore;
    this.tvTrend = tvTrend;
    this.vBolderTopHeader = vBolderTopHeader;
    this.vHeader = vHeader;
    this.viewPager = vpFragment;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view yet. Attaching is done explicitly below, so attachToParent
    // set to true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block leaves id pointing at the first view that was not found. For
    // example, if both ivMenu and tvNew were absent, the checks stop at ivMenu, and the error
    // names only that id.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewFinder.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewFinder.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // Here the root cast comes after the first two lookups. A root that is not a
      // CoordinatorLayout therefore throws ClassCastException only once appBarLayout and
      // collapsingToolbarLayout have been found; if either is absent, the missing-view error comes
      // first.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imageBgTempViewCollapsing;
      ImageView imageBgTempViewCollapsing = ViewFinder.findChildViewById(rootView, id);
      if (imageBgTempViewCollapsing == null) {
        break missingId;
      }

      id = R.id.imageViewCollapsing;
      ImageView imageViewCollapsing = ViewFinder.findChildViewById(rootView, id);
      if (imageViewCollapsing == null) {
        break missingId;
      }

      id = R.id.ivIcBookmark;
      ImageView ivIcBookmark = ViewFinder.findChildViewById(rootView, id);
      if (ivIcBookmark == null) {
        break missingId;
      }

      id = R.id.ivLibraries;
      ImageView ivLibraries = ViewFinder.findChildViewById(rootView, id);
      if (ivLibraries == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewFinder.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewFinder.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewFinder.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvFindInStores;
      TextView tvFindInStores = ViewFinder.findChildViewById(rootView, id);
      if (tvFindInStores == null) {
        break missingId;
      }

      id = R.id.tvNew;
      TextView tvNew = ViewFinder.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tvRateUs;
      TextView tvRateUs = ViewFinder.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = R.id.tvStore;
      TextView tvStore = ViewFinder.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tvTrend;
      TextView tvTrend = ViewFinder.findChildViewById(rootView, id);
      if (tvTrend == null) {
        break missingId;
      }

      id = R.id.vBolderTopHeader;
      View vBolderTopHeader = ViewFinder.findChildViewById(rootView, id);
      if (vBolderTopHeader == null) {
        break missingId;
      }

      id = R.id.vHeader;
      View vHeader = ViewFinder.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      id = R.id.vpFragment;
      ViewPager2 vpFragment = ViewFinder.findChildViewById(rootView, id);
      if (vpFragment == null) {
        break missingId;
      }

      // rootView and coordinatorLayout are the same object here: one is exposed through getRoot,
      // the other as a public field.
      return new HomeFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, coordinatorLayout, imageBgTempViewCollapsing,
          imageViewCollapsing, ivIcBookmark, ivLibraries, ivMenu, ivSearch, tvFeedback,
          tvFindInStores, tvNew, tvRateUs, tvStore, tvTrend, vBolderTopHeader, vHeader, vpFragment);
    }
    // This is reached only through a break, so id holds the failing resource id, which
    // getResourceName turns into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
