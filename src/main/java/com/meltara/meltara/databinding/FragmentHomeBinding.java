/*
 * Holds typed references to the six required children of the fragment_home layout and to its
 * ConstraintLayout root. inflate creates the tree and hands the root to bind, which looks up each
 * child by id in a fixed order. The first missing child aborts with a NullPointerException naming
 * its id; otherwise all six are passed to the private constructor.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltara.meltara.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView homeFooter;

  /**
   * A FragmentContainerView, bound like the image and text views; the binding only stores the
   * reference.
   */
  @NonNull
  public final FragmentContainerView homeNavHostFragment;

  @NonNull
  public final AppCompatImageView homeOnoff;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView toggleAcs;

  @NonNull
  public final AppCompatImageView toggleMode;

  /**
   * Private, so instances are created only by bind after every lookup has succeeded.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView homeFooter,
      @NonNull FragmentContainerView homeNavHostFragment, @NonNull AppCompatImageView homeOnoff,
      @NonNull AppCompatTextView title, @NonNull AppCompatImageView toggleAcs,
      @NonNull AppCompatImageView toggleMode) {
    this.rootView = rootView;
    this.homeFooter = homeFooter;
    this.homeNavHostFragment = homeNavHostFragment;
    this.homeOnoff = homeOnoff;
    this.title = title;
    this.toggleAcs = toggleAcs;
    this.toggleMode = toggleMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens in the next
    // step, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used for the error message below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id, so if both home_onoff and toggle_mode are
      // missing, the reported id is home_onoff.
      id = R.id.home_footer;
      AppCompatImageView homeFooter = ViewBindings.findChildViewById(rootView, id);
      if (homeFooter == null) {
        break missingId;
      }

      id = R.id.home_nav_host_fragment;
      FragmentContainerView homeNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (homeNavHostFragment == null) {
        break missingId;
      }

      id = R.id.home_onoff;
      AppCompatImageView homeOnoff = ViewBindings.findChildViewById(rootView, id);
      if (homeOnoff == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_acs;
      AppCompatImageView toggleAcs = ViewBindings.findChildViewById(rootView, id);
      if (toggleAcs == null) {
        break missingId;
      }

      id = R.id.toggle_mode;
      AppCompatImageView toggleMode = ViewBindings.findChildViewById(rootView, id);
      if (toggleMode == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, homeFooter, homeNavHostFragment,
          homeOnoff, title, toggleAcs, toggleMode);
    }
    // getResourceName yields package:type/entry, for example com.meltara.meltara:id/title when the
    // title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
