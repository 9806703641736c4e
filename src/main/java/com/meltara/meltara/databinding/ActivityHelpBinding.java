/*
 * Links the help layout's views to typed fields. inflate builds the view tree and passes its root
 * to bind, which looks up each required child by id in a fixed order and builds the binding only
 * when every one is found. The first id not found ends the search and is named in a
 * NullPointerException, so a layout edit that drops or renames one of these views fails at bind
 * time.
 */
package com.meltara.meltara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltara.meltara.R;

/**
 * Binds R.layout.activity_help: the three link buttons and the version text. drawerLayout is the
 * root itself.
 */
public final class ActivityHelpBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppCompatButton documentationButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatButton meltaraButton;

  @NonNull
  public final AppCompatButton meltaraHomeButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView versionNumber;

  /**
   * Private, so bindings come only from bind after every view has been found.
   */
  private ActivityHelpBinding(@NonNull DrawerLayout rootView,
      @NonNull AppCompatButton documentationButton,
      @NonNull DrawerLayout drawerLayout,
      @NonNull AppCompatButton meltaraButton,
      @NonNull AppCompatButton meltaraHomeButton,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView versionNumber) {
    this.rootView = rootView;
    this.documentationButton = documentationButton;
    this.drawerLayout = drawerLayout;
    this.meltaraButton = meltaraButton;
    this.meltaraHomeButton = meltaraHomeButton;
    this.toolbar = toolbar;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the parent only supplies layout params; the root
    // is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.documentation_button;
      // findChildViewById searches the root's children, not the root itself.
      AppCompatButton documentationButton = ViewBindings.findChildViewById(rootView, id);
      if (documentationButton == null) {
        break missingId;
      }

      // The drawer is the root, which a child search can't find, so it is cast instead; a root of
      // another type throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.meltara_button;
      AppCompatButton meltaraButton = ViewBindings.findChildViewById(rootView, id);
      if (meltaraButton == null) {
        break missingId;
      }

      id = R.id.meltara_home_button;
      AppCompatButton meltaraHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (meltaraHomeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version_number;
      AppCompatTextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      return new ActivityHelpBinding((DrawerLayout) rootView, documentationButton, drawerLayout, meltaraButton, meltaraHomeButton, toolbar, versionNumber);
    }
    // getResourceName gives the full package:type/entry name, e.g. one ending in
    // id/version_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
