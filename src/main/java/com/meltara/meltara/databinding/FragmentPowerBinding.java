/*
 * Binds the fragment_power layout to typed fields: inflate builds the view tree, optionally adds
 * it to a parent, and hands the root to bind. bind looks up the temperature text, the
 * CircularProgressBar and the schedule text by id. Instances are made only through these static
 * methods, so each one holds all three views non-null, and getRoot returns the same
 * ConstraintLayout that was passed to bind.
 */
package com.meltara.meltara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltara.meltara.R;
import com.meltara.meltara.ui.custom.progressbar.CircularProgressBar;

public final class FragmentPowerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView currentTemperature;

  @NonNull
  public final CircularProgressBar powerProgress;

  @NonNull
  public final AppCompatTextView scheduleActive;

  private FragmentPowerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView currentTemperature, @NonNull CircularProgressBar powerProgress,
      @NonNull AppCompatTextView scheduleActive) {
    this.rootView = rootView;
    this.currentTemperature = currentTemperature;
    this.powerProgress = powerProgress;
    this.scheduleActive = scheduleActive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPowerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so the inflater can build layout params for the root, and any adding happens on
    // the next lines.
    View root = inflater.inflate(R.layout.fragment_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPowerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block leaves the id of the first
    // missing view. Lookups run in the order current_temperature, power_progress, schedule_active.
    missingId: {
      id = R.id.current_temperature;
      AppCompatTextView currentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (currentTemperature == null) {
        break missingId;
      }

      id = R.id.power_progress;
      CircularProgressBar powerProgress = ViewBindings.findChildViewById(rootView, id);
      if (powerProgress == null) {
        break missingId;
      }

      id = R.id.schedule_active;
      AppCompatTextView scheduleActive = ViewBindings.findChildViewById(rootView, id);
      if (scheduleActive == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPowerBinding((ConstraintLayout) rootView, currentTemperature,
          powerProgress, scheduleActive);
    }
    // Yields a name such as "com.meltara.meltara:id/power_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
