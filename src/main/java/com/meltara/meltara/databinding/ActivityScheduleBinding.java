/*
 * Holds typed references to the views of the activity_schedule layout, whose root is a
 * DrawerLayout. Both inflate methods build the view tree from that layout and pass its root to
 * bind. bind looks up every required child by id in a fixed order and hands them all to the
 * private constructor. If any child is missing, bind throws a NullPointerException naming the
 * first id it could not find, so a binding object exists only with every field filled. The fields
 * are final, so callers read them directly once they hold the binding.
 */
package com.meltara.meltara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltara.meltara.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the inflated root
 * through getRoot.
 */
public final class ActivityScheduleBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot, whose return type is narrowed to
   * DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The same object as rootView, since bind casts the root for both, so this field has no lookup
   * or null check of its own.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatButton editTemplates;

  /**
   * Each of the seven weekdays has a label field and a spinner field, and each of the fourteen is
   * looked up separately, so a layout that lacks any single one makes bind fail.
   */
  @NonNull
  public final AppCompatTextView fridayLabel;

  @NonNull
  public final AppCompatSpinner fridaySpinner;

  @NonNull
  public final AppCompatImageView homeFooter;

  /**
   * A Guideline is a View inside ConstraintLayout, so it is looked up and null-checked the same
   * way as the visible widgets.
   */
  @NonNull
  public final Guideline middleGuide;

  @NonNull
  public final AppCompatTextView mondayLabel;

  @NonNull
  public final AppCompatSpinner mondaySpinner;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final AppCompatTextView saturdayLabel;

  @NonNull
  public final AppCompatSpinner saturdaySpinner;

  @NonNull
  public final AppCompatButton saveChanges;

  @NonNull
  public final SwitchCompat scheduleActive;

  @NonNull
  public final AppCompatTextView sundayLabel;

  @NonNull
  public final AppCompatSpinner sundaySpinner;

  @NonNull
  public final AppCompatTextView thursdayLabel;

  @NonNull
  public final AppCompatSpinner thursdaySpinner;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tuesdayLabel;

  @NonNull
  public final AppCompatSpinner tuesdaySpinner;

  @NonNull
  public final AppCompatTextView wednesdayLabel;

  @NonNull
  public final AppCompatSpinner wednesdaySpinner;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor stores its arguments as given.
   */
  private ActivityScheduleBinding(@NonNull DrawerLayout rootView, @NonNull ConstraintLayout container,
      @NonNull DrawerLayout drawerLayout, @NonNull AppCompatButton editTemplates,
      @NonNull AppCompatTextView fridayLabel, @NonNull AppCompatSpinner fridaySpinner,
      @NonNull AppCompatImageView homeFooter, @NonNull Guideline middleGuide,
      @NonNull AppCompatTextView mondayLabel, @NonNull AppCompatSpinner mondaySpinner,
      @NonNull NavigationView navView, @NonNull AppCompatTextView saturdayLabel,
      @NonNull AppCompatSpinner saturdaySpinner, @NonNull AppCompatButton saveChanges,
      @NonNull SwitchCompat scheduleActive, @NonNull AppCompatTextView sundayLabel,
      @NonNull AppCompatSpinner sundaySpinner, @NonNull AppCompatTextView thursdayLabel,
      @NonNull AppCompatSpinner thursdaySpinner, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tuesdayLabel, @NonNull AppCompatSpinner tuesdaySpinner,
      @NonNull AppCompatTextView wednesdayLabel, @NonNull AppCompatSpinner wednesdaySpinner) {
    this.rootView = rootView;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.editTemplates = editTemplates;
    this.fridayLabel = fridayLabel;
    this.fridaySpinner = fridaySpinner;
    this.homeFooter = homeFooter;
    this.middleGuide = middleGuide;
    this.mondayLabel = mondayLabel;
    this.mondaySpinner = mondaySpinner;
    this.navView = navView;
    this.saturdayLabel = saturdayLabel;
    this.saturdaySpinner = saturdaySpinner;
    this.saveChanges = saveChanges;
    this.scheduleActive = scheduleActive;
    this.sundayLabel = sundayLabel;
    this.sundaySpinner = sundaySpinner;
    this.thursdayLabel = thursdayLabel;
    this.thursdaySpinner = thursdaySpinner;
    this.toolbar = toolbar;
    this.tuesdayLabel = tuesdayLabel;
    this.tuesdaySpinner = tuesdaySpinner;
    this.wednesdayLabel = wednesdayLabel;
    this.wednesdaySpinner = wednesdaySpinner;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater uses it to build the root's
    // layout parameters while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.activity_schedule, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // root is added before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used for the error message below.
    int id;
    missingId: {
      // The lookups run in alphabetical order of id name, and that order decides which id is
      // reported: if both friday_label and toolbar are absent, the message names friday_label.
      id = R.id.container;
      // findChildViewById searches the views below rootView rather than rootView itself, and its
      // generic result is cast to the declared type on assignment, so a view of another class with
      // this id throws ClassCastException rather than yielding null.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is the drawer itself, so no lookup is needed and id is left as it was.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.edit_templates;
      AppCompatButton editTemplates = ViewBindings.findChildViewById(rootView, id);
      if (editTemplates == null) {
        break missingId;
      }

      id = R.id.friday_label;
      AppCompatTextView fridayLabel = ViewBindings.findChildViewById(rootView, id);
      if (fridayLabel == null) {
        break missingId;
      }

      id = R.id.friday_spinner;
      AppCompatSpinner fridaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (fridaySpinner == null) {
        break missingId;
      }

      id = R.id.home_footer;
      AppCompatImageView homeFooter = ViewBindings.findChildViewById(rootView, id);
      if (homeFooter == null) {
        break missingId;
      }

      id = R.id.middle_guide;
      Guideline middleGuide = ViewBindings.findChildViewById(rootView, id);
      if (middleGuide == null) {
        break missingId;
      }

      id = R.id.monday_label;
      AppCompatTextView mondayLabel = ViewBindings.findChildViewById(rootView, id);
      if (mondayLabel == null) {
        break missingId;
      }

      id = R.id.monday_spinner;
      AppCompatSpinner mondaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (mondaySpinner == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.saturday_label;
      AppCompatTextView saturdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (saturdayLabel == null) {
        break missingId;
      }

      id = R.id.saturday_spinner;
      AppCompatSpinner saturdaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (saturdaySpinner == null) {
        break missingId;
      }

      id = R.id.save_changes;
      AppCompatButton saveChanges = ViewBindings.findChildViewById(rootView, id);
      if (saveChanges == null) {
        break missingId;
      }

      id = R.id.schedule_active;
      SwitchCompat scheduleActive = ViewBindings.findChildViewById(rootView, id);
      if (scheduleActive == null) {
        break missingId;
      }

      id = R.id.sunday_label;
      AppCompatTextView sundayLabel = ViewBindings.findChildViewById(rootView, id);
      if (sundayLabel == null) {
        break missingId;
      }

      id = R.id.sunday_spinner;
      AppCompatSpinner sundaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (sundaySpinner == null) {
        break missingId;
      }

      id = R.id.thursday_label;
      AppCompatTextView thursdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (thursdayLabel == null) {
        break missingId;
      }

      id = R.id.thursday_spinner;
      AppCompatSpinner thursdaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (thursdaySpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tuesday_label;
      AppCompatTextView tuesdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayLabel == null) {
        break missingId;
      }

      id = R.id.tuesday_spinner;
      AppCompatSpinner tuesdaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (tuesdaySpinner == null) {
        break missingId;
      }

      id = R.id.wednesday_label;
      AppCompatTextView wednesdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayLabel == null) {
        break missingId;
      }

      id = R.id.wednesday_spinner;
      AppCompatSpinner wednesdaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (wednesdaySpinner == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed; the root is cast again for the rootView
      // argument, so rootView and drawerLayout hold the same object.
      return new ActivityScheduleBinding((DrawerLayout) rootView, container, drawerLayout,
          editTemplates, fridayLabel, fridaySpinner, homeFooter, middleGuide, mondayLabel,
          mondaySpinner, navView, saturdayLabel, saturdaySpinner, saveChanges, scheduleActive,
          sundayLabel, sundaySpinner, thursdayLabel, thursdaySpinner, toolbar, tuesdayLabel,
          tuesdaySpinner, wednesdayLabel, wednesdaySpinner);
    }
    // id still holds the value assigned just before the failed check, and getResourceName turns it
    // into package:type/entry form, for example com.meltara.meltara:id/toolbar when the toolbar is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so inflate and bind declare no throws clause; the message is the
    // only place the missing id appears.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
