/*
 * Holds typed references to the views of the wilaya_box layout: a LinearLayout root with a Lottie
 * animation, five buttons, a plain View and three text views. The inflate overloads build the view
 * tree from R.layout.wilaya_box and pass the root to bind. bind looks up each child by id and
 * passes them all to the private constructor, so every public field is set once and is non-null on
 * any returned instance. If the layout lacks any of these ids, bind throws instead of returning a
 * partly filled binding.
 */
package com.talralix.salaty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.talralix.salaty.R;

public final class WilayaBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationViewOne;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSelectCountry;

  @NonNull
  public final Button btnSelectDelegation;

  @NonNull
  public final Button btnSelectGouvernorat;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final View frontLine;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView versionInfo;

  @NonNull
  public final TextView welcome;

  private WilayaBoxBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationViewOne, @NonNull Button btnCancel,
      @NonNull Button btnSelectCountry, @NonNull Button btnSelectDelegation,
      @NonNull Button btnSelectGouvernorat, @NonNull Button btnSubmit, @NonNull View frontLine,
      @NonNull TextView location, @NonNull TextView versionInfo, @NonNull TextView welcome) {
    this.rootView = rootView;
    this.animationViewOne = animationViewOne;
    this.btnCancel = btnCancel;
    this.btnSelectCountry = btnSelectCountry;
    this.btnSelectDelegation = btnSelectDelegation;
    this.btnSelectGouvernorat = btnSelectGouvernorat;
    this.btnSubmit = btnSubmit;
    this.frontLine = frontLine;
    this.location = location;
    this.versionInfo = versionInfo;
    this.welcome = welcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WilayaBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WilayaBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view. Attaching happens below only when
    // asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wilaya_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WilayaBoxBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first view that was
    // not found.
    int id;
    // Lookups run in the order shown, and the first null breaks out of this labeled block before
    // the constructor call. For example, if btnCancel is absent, id equals R.id.btnCancel and the
    // later ids are never checked.
    missingId: {
      id = R.id.animationViewOne;
      LottieAnimationView animationViewOne = ViewBindings.findChildViewById(rootView, id);
      if (animationViewOne == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSelectCountry;
      Button btnSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCountry == null) {
        break missingId;
      }

      id = R.id.btnSelectDelegation;
      Button btnSelectDelegation = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDelegation == null) {
        break missingId;
      }

      id = R.id.btnSelectGouvernorat;
      Button btnSelectGouvernorat = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectGouvernorat == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.frontLine;
      View frontLine = ViewBindings.findChildViewById(rootView, id);
      if (frontLine == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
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

      // Reached only when all ten lookups have succeeded.
      return new WilayaBoxBinding((LinearLayout) rootView, animationViewOne, btnCancel,
          btnSelectCountry, btnSelectDelegation, btnSelectGouvernorat, btnSubmit, frontLine,
          location, versionInfo, welcome);
    }
    // Converts the numeric id into its resource name for the message, which is the only clue to
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
