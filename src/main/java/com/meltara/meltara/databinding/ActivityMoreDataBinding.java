/*
 * Links the more data screen's up button, model and serial labels, list and toolbar to typed
 * fields. inflate passes its root to bind, which searches each child by id in field order and
 * stops at the first one missing with a NullPointerException naming it.
 */
package com.meltara.meltara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltara.meltara.R;

/**
 * Binds R.layout.activity_more_data: the readings list with the model and serial labels.
 */
public final class ActivityMoreDataBinding implements ViewBinding {
  /**
   * The only reference to the root DrawerLayout; getRoot returns it, and no separate drawer field
   * exists.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppCompatImageButton goUpButton;

  @NonNull
  public final AppCompatTextView modelLabel;

  @NonNull
  public final RecyclerView moreDataRecycler;

  @NonNull
  public final AppCompatTextView serialLabel;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so a binding exists only once bind has found every view.
   */
  private ActivityMoreDataBinding(@NonNull DrawerLayout rootView,
      @NonNull AppCompatImageButton goUpButton,
      @NonNull AppCompatTextView modelLabel,
      @NonNull RecyclerView moreDataRecycler,
      @NonNull AppCompatTextView serialLabel,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.goUpButton = goUpButton;
    this.modelLabel = modelLabel;
    this.moreDataRecycler = moreDataRecycler;
    this.serialLabel = serialLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching; the root is added to parent below, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreDataBinding bind(@NonNull View rootView) {
    // Left on the last id tried, which is the missing one when a break leaves the block.
    int id;
    missingId: {
      id = R.id.go_up_button;
      // Checked first, so if several views are gone the up button is the one reported.
      AppCompatImageButton goUpButton = ViewBindings.findChildViewById(rootView, id);
      if (goUpButton == null) {
        break missingId;
      }

      id = R.id.model_label;
      AppCompatTextView modelLabel = ViewBindings.findChildViewById(rootView, id);
      if (modelLabel == null) {
        break missingId;
      }

      id = R.id.more_data_recycler;
      RecyclerView moreDataRecycler = ViewBindings.findChildViewById(rootView, id);
      if (moreDataRecycler == null) {
        break missingId;
      }

      id = R.id.serial_label;
      AppCompatTextView serialLabel = ViewBindings.findChildViewById(rootView, id);
      if (serialLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups, so a root that isn't a DrawerLayout
      // throws ClassCastException at this point.
      return new ActivityMoreDataBinding((DrawerLayout) rootView, goUpButton, modelLabel, moreDataRecycler, serialLabel, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
