/*
 * Binds the eight views of the activity_search layout into final fields under a LinearLayout root.
 * These are an animation, a search box, a list, a progress bar and several text views. The inflate
 * methods create the tree and route it to bind. bind resolves each id in a fixed order and
 * constructs the instance only once all eight are found. A missing view makes bind throw, naming
 * that view's resource.
 */
package com.talralix.salaty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.talralix.salaty.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Lottie animation view, so bind's lookup yields that class directly for callers.
   */
  @NonNull
  public final LottieAnimationView animationViewOne;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The list widget; this binding only exposes it, and setting an adapter or layout manager is
   * left to callers.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchMasjid;

  @NonNull
  public final TextView versionInfo;

  @NonNull
  public final TextView welcome;

  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationViewOne, @NonNull TextView location,
      @NonNull TextView noResultsText, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchMasjid,
      @NonNull TextView versionInfo, @NonNull TextView welcome) {
    this.rootView = rootView;
    this.animationViewOne = animationViewOne;
    this.location = location;
    this.noResultsText = noResultsText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchMasjid = searchMasjid;
    this.versionInfo = versionInfo;
    this.welcome = welcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the root take layout params suited to
    // parent; if attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks follow a fixed order, animationViewOne through welcome, so only the earliest
      // missing view is reported; with progressBar and welcome both absent, the error names
      // progressBar.
      id = R.id.animationViewOne;
      LottieAnimationView animationViewOne = ViewBindings.findChildViewById(rootView, id);
      if (animationViewOne == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.no_results_text;
      TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchMasjid;
      SearchView searchMasjid = ViewBindings.findChildViewById(rootView, id);
      if (searchMasjid == null) {
        break missingId;
      }

      id = R.id.versionInfo;
      TextView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      id = R.id.welcome;
      TextView welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views; a root that is not a
      // LinearLayout fails the cast here with ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, animationViewOne, location,
          noResultsText, progressBar, recyclerView, searchMasjid, versionInfo, welcome);
    }
    // id is the value set just before the failing lookup, so a missing search box yields a name
    // ending in id/searchMasjid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
