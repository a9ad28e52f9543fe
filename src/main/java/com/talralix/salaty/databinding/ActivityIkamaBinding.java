/*
 * Binds the three views of the activity_ikama layout, an image and two text views under a
 * LinearLayout root, into final fields. inflate builds the tree, and bind checks each id before
 * the private constructor runs. If any view is missing, bind throws and no instance is created.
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

public final class ActivityIkamaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView salat;

  @NonNull
  public final TextView txtJawael;

  private ActivityIkamaBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView salat, @NonNull TextView txtJawael) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.salat = salat;
    this.txtJawael = txtJawael;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIkamaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIkamaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; adding to parent is done below and requires
    // parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_ikama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIkamaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so the first absent view among imageView, salat and txt_jawael
      // is the one reported.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.salat;
      TextView salat = ViewBindings.findChildViewById(rootView, id);
      if (salat == null) {
        break missingId;
      }

      id = R.id.txt_jawael;
      TextView txtJawael = ViewBindings.findChildViewById(rootView, id);
      if (txtJawael == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // succeeded.
      return new ActivityIkamaBinding((LinearLayout) rootView, imageView, salat, txtJawael);
    }
    // For example, with txt_jawael absent, id still holds R.id.txt_jawael, and the name ends in
    // id/txt_jawael.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
