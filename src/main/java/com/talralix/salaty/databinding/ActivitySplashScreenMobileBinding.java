/*
 * Binds the activity_splash_screen_mobile layout with the same views and ids that
 * ActivitySplashScreenBinding uses, so code can treat both splash layouts alike. There are an
 * image and two text views, and the LinearLayout root is also exposed as mainLayout. inflate
 * creates the tree and passes it to bind. bind checks every id and builds the instance only when
 * none is missing; otherwise it throws.
 */
package com.talralix.salaty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talralix.salaty.R;

public final class ActivitySplashScreenMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconRounded;

  /**
   * The same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textView;

  private ActivitySplashScreenMobileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconRounded, @NonNull LinearLayout mainLayout,
      @NonNull TextView textInfo, @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconRounded = iconRounded;
    this.mainLayout = mainLayout;
    this.textInfo = textInfo;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the other splash binding; as there, attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_splash_screen_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenMobileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.icon_Rounded;
      ImageView iconRounded = ViewBindings.findChildViewById(rootView, id);
      if (iconRounded == null) {
        break missingId;
      }

      // No lookup is needed because the root is this layout; a root of another type throws
      // ClassCastException here.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Both rootView and mainLayout receive the same cast root.
      return new ActivitySplashScreenMobileBinding((LinearLayout) rootView, iconRounded, mainLayout,
          textInfo, textView);
    }
    // id holds the first missing id in lookup order; with both textInfo and textView absent, only
    // textInfo is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
