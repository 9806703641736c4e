/*
 * Binds the viewholder_products layout, a ConstraintLayout with alias and serial text views, an
 * image, an options button and a Guideline. inflate creates the tree, optionally adds it to a
 * parent, and calls bind. bind searches the children by id in a fixed order and builds the binding
 * only when all five are present. rootContainer is not searched for: it is the root itself, so it
 * and getRoot return the same ConstraintLayout.
 */
package com.meltara.meltara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltara.meltara.R;

public final class ViewholderProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deviceAlias;

  @NonNull
  public final AppCompatImageView deviceImage;

  @NonNull
  public final AppCompatImageButton deviceOptions;

  @NonNull
  public final Guideline guide50;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatTextView serialNumber;

  private ViewholderProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deviceAlias, @NonNull AppCompatImageView deviceImage,
      @NonNull AppCompatImageButton deviceOptions, @NonNull Guideline guide50,
      @NonNull ConstraintLayout rootContainer, @NonNull AppCompatTextView serialNumber) {
    this.rootView = rootView;
    this.deviceAlias = deviceAlias;
    this.deviceImage = deviceImage;
    this.deviceOptions = deviceOptions;
    this.guide50 = guide50;
    this.rootContainer = rootContainer;
    this.serialNumber = serialNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent does not reach the inflater. The parent only shapes the root's layout params
    // here, and any attaching is done by addView on the next lines.
    View root = inflater.inflate(R.layout.viewholder_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderProductsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves the id of the first missing child. The
    // order is device_alias, device_image, device_options, guide_50, serial_number.
    missingId: {
      id = R.id.device_alias;
      AppCompatTextView deviceAlias = ViewBindings.findChildViewById(rootView, id);
      if (deviceAlias == null) {
        break missingId;
      }

      id = R.id.device_image;
      AppCompatImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.device_options;
      AppCompatImageButton deviceOptions = ViewBindings.findChildViewById(rootView, id);
      if (deviceOptions == null) {
        break missingId;
      }

      id = R.id.guide_50;
      Guideline guide50 = ViewBindings.findChildViewById(rootView, id);
      if (guide50 == null) {
        break missingId;
      }

      // rootContainer is the root cast, not a child lookup, so it can never take the missing-id
      // path. A root that is not a ConstraintLayout throws ClassCastException here, after the
      // first four lookups have succeeded.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.serial_number;
      AppCompatTextView serialNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialNumber == null) {
        break missingId;
      }

      // rootView and rootContainer are the same object, passed twice so both the private root and
      // the public field are set.
      return new ViewholderProductsBinding((ConstraintLayout) rootView, deviceAlias, deviceImage,
          deviceOptions, guide50, rootContainer, serialNumber);
    }
    // Gives e.g. "com.meltara.meltara:id/serial_number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
