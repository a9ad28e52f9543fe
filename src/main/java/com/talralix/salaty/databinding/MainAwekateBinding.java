/*
 * Ties the main_awekate layout to typed fields: a LinearLayout root holding five TextViews named
 * digital_* and five LinearLayouts named layout_*. The inflate overloads inflate the layout and
 * pass its root to bind, which looks up each required view in a fixed order. If any is missing,
 * bind throws a NullPointerException naming the first one not found. On success it builds the
 * binding through the private constructor, which keeps the root for getRoot and stores all ten
 * views in final fields. The five text fields are declared in alphabetical order and the five
 * layouts after them; bind checks them in that same order.
 */
package com.talralix.salaty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talralix.salaty.R;

/**
 * Binds main_awekate: the row of the five prayer panels, each a LinearLayout holding its time.
 */
public final class MainAwekateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five digital* fields are the TextViews; they are declared and checked before the layout*
   * fields.
   */
  @NonNull
  public final TextView digitalAser;

  @NonNull
  public final TextView digitalDhohr;

  @NonNull
  public final TextView digitalIsha;

  @NonNull
  public final TextView digitalMaghreb;

  @NonNull
  public final TextView digitalSobh;

  /**
   * The five layout* fields are the LinearLayouts, taken from their layout ids exactly as spelled,
   * layout_dhor and layout_magred included.
   */
  @NonNull
  public final LinearLayout layoutAsr;

  @NonNull
  public final LinearLayout layoutDhor;

  @NonNull
  public final LinearLayout layoutIsha;

  @NonNull
  public final LinearLayout layoutMagred;

  @NonNull
  public final LinearLayout layoutSobh;

  /**
   * Private, so instances come only from bind, which has already checked that all ten views exist.
   */
  private MainAwekateBinding(@NonNull LinearLayout rootView, @NonNull TextView digitalAser,
      @NonNull TextView digitalDhohr, @NonNull TextView digitalIsha,
      @NonNull TextView digitalMaghreb, @NonNull TextView digitalSobh,
      @NonNull LinearLayout layoutAsr, @NonNull LinearLayout layoutDhor,
      @NonNull LinearLayout layoutIsha, @NonNull LinearLayout layoutMagred,
      @NonNull LinearLayout layoutSobh) {
    this.rootView = rootView;
    this.digitalAser = digitalAser;
    this.digitalDhohr = digitalDhohr;
    this.digitalIsha = digitalIsha;
    this.digitalMaghreb = digitalMaghreb;
    this.digitalSobh = digitalSobh;
    this.layoutAsr = layoutAsr;
    this.layoutDhor = layoutDhor;
    this.layoutIsha = layoutIsha;
    this.layoutMagred = layoutMagred;
    this.layoutSobh = layoutSobh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAwekateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAwekateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true;
    // passing true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.main_awekate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAwekateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so after a break id names the first missing
    // view in the order digital_aser, digital_dhohr, digital_isha, digital_maghreb, digital_sobh,
    // then the five layout_* ids.
    missingId: {
      id = R.id.digital_aser;
      TextView digitalAser = ViewBindings.findChildViewById(rootView, id);
      if (digitalAser == null) {
        break missingId;
      }

      id = R.id.digital_dhohr;
      TextView digitalDhohr = ViewBindings.findChildViewById(rootView, id);
      if (digitalDhohr == null) {
        break missingId;
      }

      id = R.id.digital_isha;
      TextView digitalIsha = ViewBindings.findChildViewById(rootView, id);
      if (digitalIsha == null) {
        break missingId;
      }

      id = R.id.digital_maghreb;
      TextView digitalMaghreb = ViewBindings.findChildViewById(rootView, id);
      if (digitalMaghreb == null) {
        break missingId;
      }

      id = R.id.digital_sobh;
      TextView digitalSobh = ViewBindings.findChildViewById(rootView, id);
      if (digitalSobh == null) {
        break missingId;
      }

      // From here the lookups return LinearLayouts; a view with a matching id but another type
      // fails with ClassCastException, not the missing-view error.
      id = R.id.layout_asr;
      LinearLayout layoutAsr = ViewBindings.findChildViewById(rootView, id);
      if (layoutAsr == null) {
        break missingId;
      }

      id = R.id.layout_dhor;
      LinearLayout layoutDhor = ViewBindings.findChildViewById(rootView, id);
      if (layoutDhor == null) {
        break missingId;
      }

      id = R.id.layout_isha;
      LinearLayout layoutIsha = ViewBindings.findChildViewById(rootView, id);
      if (layoutIsha == null) {
        break missingId;
      }

      id = R.id.layout_magred;
      LinearLayout layoutMagred = ViewBindings.findChildViewById(rootView, id);
      if (layoutMagred == null) {
        break missingId;
      }

      id = R.id.layout_sobh;
      LinearLayout layoutSobh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSobh == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown.
      return new MainAwekateBinding((LinearLayout) rootView, digitalAser, digitalDhohr,
          digitalIsha, digitalMaghreb, digitalSobh, layoutAsr, layoutDhor, layoutIsha,
          layoutMagred, layoutSobh);
    }
    // The exception carries the full resource name of that first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
