/*
 * Binds the veil_layout layout, exposing its root ConstraintLayout as progress and a ProgressBar
 * child as progressbar. inflate creates the tree, adds it to a parent only when asked, and passes
 * the root to bind. bind needs one child lookup, so a binding exists only when that ProgressBar is
 * found.
 */
package com.meltara.meltara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltara.meltara.R;

public final class VeilLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final ProgressBar progressbar;

  private VeilLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout progress,
      @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeilLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeilLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.veil_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeilLayoutBinding bind(@NonNull View rootView) {
    // The root itself serves as the progress field, so progress and rootView refer to the same
    // ConstraintLayout and need no lookup. A root of another type throws ClassCastException here,
    // before any child is searched.
    ConstraintLayout progress = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      return new VeilLayoutBinding((ConstraintLayout) rootView, progress, progressbar);
    }
    // progressbar is the only id looked up, so this branch always reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
