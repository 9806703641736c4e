/*
 * Binds the fragment_temperature layout to typed fields for an image, two text views and a
 * CircularSeekBar. inflate creates the tree without attaching it, adds it to the parent only on
 * request, and passes the root to bind. bind resolves each child by id and either builds the
 * binding with all four views set or throws naming the first one it could not find. Callers reach
 * the views through the public final fields and the layout root through getRoot.
 */
package com.meltara.meltara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltara.meltara.R;
import com.meltara.meltara.ui.custom.circularseekbar.CircularSeekBar;

public final class FragmentTemperatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatTextView currentTemperature;

  @NonNull
  public final AppCompatTextView scheduleActive;

  @NonNull
  public final CircularSeekBar temperatureSeekbar;

  private FragmentTemperatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView,
      @NonNull AppCompatTextView currentTemperature, @NonNull AppCompatTextView scheduleActive,
      @NonNull CircularSeekBar temperatureSeekbar) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.currentTemperature = currentTemperature;
    this.scheduleActive = scheduleActive;
    this.temperatureSeekbar = temperatureSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload supplies no parent and no attaching, so the root receives no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can generate layout params for the root;
    // attaching is left to the explicit addView below, controlled by attachToParent.
    View root = inflater.inflate(R.layout.fragment_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemperatureBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it runs, so a break carries out the id that failed. The
    // order is appCompatImageView, current_temperature, schedule_active, temperature_seekbar, and
    // that order decides which name is reported when several are absent.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.current_temperature;
      AppCompatTextView currentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (currentTemperature == null) {
        break missingId;
      }

      id = R.id.schedule_active;
      AppCompatTextView scheduleActive = ViewBindings.findChildViewById(rootView, id);
      if (scheduleActive == null) {
        break missingId;
      }

      id = R.id.temperature_seekbar;
      CircularSeekBar temperatureSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSeekbar == null) {
        break missingId;
      }

      // If the root of the inflated or supplied view is not a ConstraintLayout, this cast throws
      // ClassCastException.
      return new FragmentTemperatureBinding((ConstraintLayout) rootView, appCompatImageView,
          currentTemperature, scheduleActive, temperatureSeekbar);
    }
    // Resolves to a full name, e.g. "com.meltara.meltara:id/temperature_seekbar".
    String missingId = rootView.getResources().getResourceName(id);
    // This line is reached only when one of the four lookups returned null. The exception carries
    // the resource name of that view instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
