/*
 * Binds the activity_slider layout under a ConstraintLayout root. The binding exposes two text
 * views, a Material slider and a confirm button as final fields. inflate creates the tree and
 * calls bind. bind checks the four ids in order and builds the instance only when all are present.
 * Otherwise it throws, naming the first missing view.
 */
package com.talralix.salaty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.talralix.salaty.R;

public final class ActivitySliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView materialSliderValue;

  @NonNull
  public final MaterialTextView materialTextViewSlider;

  /**
   * The Material Components slider; reading or setting its value is left to callers.
   */
  @NonNull
  public final Slider slider;

  @NonNull
  public final MaterialButton sliderOk;

  private ActivitySliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView materialSliderValue,
      @NonNull MaterialTextView materialTextViewSlider, @NonNull Slider slider,
      @NonNull MaterialButton sliderOk) {
    this.rootView = rootView;
    this.materialSliderValue = materialSliderValue;
    this.materialTextViewSlider = materialTextViewSlider;
    this.slider = slider;
    this.sliderOk = sliderOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root stays detached until a caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attaching happens through addView
    // below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySliderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters for the error: if both slider and sliderOk are absent, only slider is named.
      id = R.id.materialSliderValue;
      MaterialTextView materialSliderValue = ViewBindings.findChildViewById(rootView, id);
      if (materialSliderValue == null) {
        break missingId;
      }

      id = R.id.materialTextViewSlider;
      MaterialTextView materialTextViewSlider = ViewBindings.findChildViewById(rootView, id);
      if (materialTextViewSlider == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderOk;
      MaterialButton sliderOk = ViewBindings.findChildViewById(rootView, id);
      if (sliderOk == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here rather
      // than the missing-view error.
      return new ActivitySliderBinding((ConstraintLayout) rootView, materialSliderValue,
          materialTextViewSlider, slider, sliderOk);
    }
    // For example, a layout lacking the button leaves id at R.id.sliderOk, and the name ends in
    // id/sliderOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
