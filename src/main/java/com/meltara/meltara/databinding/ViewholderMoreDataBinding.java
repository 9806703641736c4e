/*
 * Binds the viewholder_more_data layout, a ConstraintLayout holding a title and a value text view.
 * Its static inflate methods create the tree, attach it only when asked, and delegate to bind.
 * bind finds both text views by id and either returns a binding with both set or throws with the
 * resource name of the missing one. getRoot returns the ConstraintLayout passed to bind.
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

public final class ViewholderMoreDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView settingViewholderTitle;

  @NonNull
  public final AppCompatTextView settingViewholderValue;

  private ViewholderMoreDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView settingViewholderTitle,
      @NonNull AppCompatTextView settingViewholderValue) {
    this.rootView = rootView;
    this.settingViewholderTitle = settingViewholderTitle;
    this.settingViewholderValue = settingViewholderValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attaching turned off, so the root gets layout params sized for
    // that parent. The add happens only through addView below.
    View root = inflater.inflate(R.layout.viewholder_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMoreDataBinding bind(@NonNull View rootView) {
    int id;
    // The title lookup runs before the value lookup, and id is updated before each. When both are
    // missing, the reported name is the title's.
    missingId: {
      id = R.id.setting_viewholder_title;
      AppCompatTextView settingViewholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingViewholderTitle == null) {
        break missingId;
      }

      id = R.id.setting_viewholder_value;
      AppCompatTextView settingViewholderValue = ViewBindings.findChildViewById(rootView, id);
      if (settingViewholderValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ViewholderMoreDataBinding((ConstraintLayout) rootView, settingViewholderTitle,
          settingViewholderValue);
    }
    // Gives e.g. "com.meltara.meltara:id/setting_viewholder_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
