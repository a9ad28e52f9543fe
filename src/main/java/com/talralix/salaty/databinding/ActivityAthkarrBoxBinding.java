/*
 * Gives typed access to the views of the activity_athkarr_box layout. It holds the same field set
 * as the plain athkar binding, but the included main_awekate section is bound with
 * MainAwekateBoxBinding. inflate creates the tree and calls bind. bind resolves every child by id
 * in a fixed order and then builds the instance through the private constructor. If any required
 * view is absent, bind throws and no binding is returned.
 */
package com.talralix.salaty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talralix.salaty.R;

public final class ActivityAthkarrBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View Horizline;

  /**
   * The same object as rootView, obtained by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout athKarrLayout;

  @NonNull
  public final ConstraintLayout headerView;

  /**
   * A nested binding for the included section, created from the view found under id main_awekate.
   */
  @NonNull
  public final MainAwekateBoxBinding mainAwekate;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final TextView nextPrayerTopAthkar;

  @NonNull
  public final TextView timeTopAthkar;

  @NonNull
  public final TextView txtAthkar;

  @NonNull
  public final TextView txtBigAthkar;

  @NonNull
  public final TextView txtBigAthkarKufi;

  @NonNull
  public final TextView txtTitleAthkar;

  private ActivityAthkarrBoxBinding(@NonNull LinearLayout rootView, @NonNull View Horizline,
      @NonNull LinearLayout athKarrLayout, @NonNull ConstraintLayout headerView,
      @NonNull MainAwekateBoxBinding mainAwekate, @NonNull ConstraintLayout middleView,
      @NonNull TextView nextPrayerTopAthkar, @NonNull TextView timeTopAthkar,
      @NonNull TextView txtAthkar, @NonNull TextView txtBigAthkar,
      @NonNull TextView txtBigAthkarKufi, @NonNull TextView txtTitleAthkar) {
    this.rootView = rootView;
    this.Horizline = Horizline;
    this.athKarrLayout = athKarrLayout;
    this.headerView = headerView;
    this.mainAwekate = mainAwekate;
    this.middleView = middleView;
    this.nextPrayerTopAthkar = nextPrayerTopAthkar;
    this.timeTopAthkar = timeTopAthkar;
    this.txtAthkar = txtAthkar;
    this.txtBigAthkar = txtBigAthkar;
    this.txtBigAthkarKufi = txtBigAthkarKufi;
    this.txtTitleAthkar = txtTitleAthkar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAthkarrBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching; the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAthkarrBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false still lets the parent shape the root's
    // layout params, while the manual addView keeps attaching optional; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_athkarr_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAthkarrBoxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.Horizline;
      View Horizline = ViewBindings.findChildViewById(rootView, id);
      if (Horizline == null) {
        break missingId;
      }

      // The root is this layout itself, so no lookup is needed; a root of another type throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout athKarrLayout = (LinearLayout) rootView;

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.main_awekate;
      View mainAwekate = ViewBindings.findChildViewById(rootView, id);
      if (mainAwekate == null) {
        break missingId;
      }
      // Binding the included view happens only after its lookup succeeded, and any exception from
      // MainAwekateBoxBinding.bind escapes from this point.
      MainAwekateBoxBinding binding_mainAwekate = MainAwekateBoxBinding.bind(mainAwekate);

      id = R.id.middle_view;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.nextPrayerTopAthkar;
      TextView nextPrayerTopAthkar = ViewBindings.findChildViewById(rootView, id);
      if (nextPrayerTopAthkar == null) {
        break missingId;
      }

      id = R.id.timeTopAthkar;
      TextView timeTopAthkar = ViewBindings.findChildViewById(rootView, id);
      if (timeTopAthkar == null) {
        break missingId;
      }

      id = R.id.txtAthkar;
      TextView txtAthkar = ViewBindings.findChildViewById(rootView, id);
      if (txtAthkar == null) {
        break missingId;
      }

      id = R.id.txtBigAthkar;
      TextView txtBigAthkar = ViewBindings.findChildViewById(rootView, id);
      if (txtBigAthkar == null) {
        break missingId;
      }

      id = R.id.txtBigAthkarKufi;
      TextView txtBigAthkarKufi = ViewBindings.findChildViewById(rootView, id);
      if (txtBigAthkarKufi == null) {
        break missingId;
      }

      id = R.id.txtTitleAthkar;
      TextView txtTitleAthkar = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleAthkar == null) {
        break missingId;
      }

      // The root is cast once more for rootView, so it and athKarrLayout are one object.
      return new ActivityAthkarrBoxBinding((LinearLayout) rootView, Horizline, athKarrLayout,
          headerView, binding_mainAwekate, middleView, nextPrayerTopAthkar, timeTopAthkar,
          txtAthkar, txtBigAthkar, txtBigAthkarKufi, txtTitleAthkar);
    }
    // id is the first absent id in lookup order; if both txtAthkar and txtTitleAthkar are missing,
    // only txtAthkar is named, as a name ending in id/txtAthkar.
    String missingId = rootView.getResources().getResourceName(id);
    // The absence surfaces as a NullPointerException carrying that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
