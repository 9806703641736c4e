/*
 * Holds typed references to the views of the activity_settings layout, whose root is a
 * DrawerLayout. inflate builds the view tree and passes its root to bind. bind then fetches 23
 * required children by id, one after another, and constructs the binding only when every lookup
 * has returned a view. The first missing id stops the lookups and is reported through a
 * NullPointerException, so no partly filled binding is ever returned.
 */
package com.meltara.meltara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltara.meltara.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * Implementing ViewBinding lets generic code fetch the layout's root through getRoot without
 * knowing these fields.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a DrawerLayout; bind fills it with the same object it stores in
   * drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The alias, ip, key, netY and serial entries each pair a text label with an edit field, and
   * each of these ten views is looked up and checked on its own.
   */
  @NonNull
  public final AppCompatTextView aliasLabel;

  @NonNull
  public final AppCompatEditText aliasValue;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton autodiscover;

  @NonNull
  public final AppCompatButton clearCache;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Holds no separate view: bind casts the root into this field, so it is identical to rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Guideline guide50;

  @NonNull
  public final AppCompatImageView homeFooter;

  @NonNull
  public final AppCompatTextView ipLabel;

  @NonNull
  public final AppCompatEditText ipValue;

  @NonNull
  public final AppCompatTextView keyLabel;

  @NonNull
  public final AppCompatEditText keyValue;

  /**
   * Four separate mandatory label views are bound, and the layout must provide all four ids for
   * bind to succeed.
   */
  @NonNull
  public final AppCompatTextView mandatoryLabel;

  @NonNull
  public final AppCompatTextView mandatoryLabelIp;

  @NonNull
  public final AppCompatTextView mandatoryLabelKey;

  @NonNull
  public final AppCompatTextView mandatoryLabelSerial;

  @NonNull
  public final AppCompatButton manual;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final AppCompatTextView netYLabel;

  @NonNull
  public final AppCompatEditText netYValue;

  @NonNull
  public final AppCompatTextView serialLabel;

  @NonNull
  public final AppCompatEditText serialValue;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to create an instance, and every argument has passed its null
   * check before it reaches here.
   */
  private ActivitySettingsBinding(@NonNull DrawerLayout rootView,
      @NonNull AppCompatTextView aliasLabel, @NonNull AppCompatEditText aliasValue,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton autodiscover,
      @NonNull AppCompatButton clearCache, @NonNull ConstraintLayout container,
      @NonNull DrawerLayout drawerLayout, @NonNull Guideline guide50,
      @NonNull AppCompatImageView homeFooter, @NonNull AppCompatTextView ipLabel,
      @NonNull AppCompatEditText ipValue, @NonNull AppCompatTextView keyLabel,
      @NonNull AppCompatEditText keyValue, @NonNull AppCompatTextView mandatoryLabel,
      @NonNull AppCompatTextView mandatoryLabelIp, @NonNull AppCompatTextView mandatoryLabelKey,
      @NonNull AppCompatTextView mandatoryLabelSerial, @NonNull AppCompatButton manual,
      @NonNull NavigationView navView, @NonNull AppCompatTextView netYLabel,
      @NonNull AppCompatEditText netYValue, @NonNull AppCompatTextView serialLabel,
      @NonNull AppCompatEditText serialValue, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aliasLabel = aliasLabel;
    this.aliasValue = aliasValue;
    this.appBarLayout = appBarLayout;
    this.autodiscover = autodiscover;
    this.clearCache = clearCache;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.guide50 = guide50;
    this.homeFooter = homeFooter;
    this.ipLabel = ipLabel;
    this.ipValue = ipValue;
    this.keyLabel = keyLabel;
    this.keyValue = keyValue;
    this.mandatoryLabel = mandatoryLabel;
    this.mandatoryLabelIp = mandatoryLabelIp;
    this.mandatoryLabelKey = mandatoryLabelKey;
    this.mandatoryLabelSerial = mandatoryLabelSerial;
    this.manual = manual;
    this.navView = navView;
    this.netYLabel = netYLabel;
    this.netYValue = netYValue;
    this.serialLabel = serialLabel;
    this.serialValue = serialValue;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither given parent-based layout parameters nor
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only shapes the root's layout
    // parameters, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it; the view is
    // attached before bind checks its children, so it stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used for the error message below.
    int id;
    missingId: {
      // Each step assigns id before searching, so a break always leaves id pointing at the view
      // that was not found; for example, a layout without clear_cache stops here after
      // autodiscover and never reaches the container lookup.
      id = R.id.alias_label;
      // The generic result of findChildViewById is cast to the variable's type, so a view with the
      // right id but the wrong class throws ClassCastException instead of being treated as
      // missing.
      AppCompatTextView aliasLabel = ViewBindings.findChildViewById(rootView, id);
      if (aliasLabel == null) {
        break missingId;
      }

      id = R.id.alias_value;
      AppCompatEditText aliasValue = ViewBindings.findChildViewById(rootView, id);
      if (aliasValue == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.autodiscover;
      AppCompatButton autodiscover = ViewBindings.findChildViewById(rootView, id);
      if (autodiscover == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      AppCompatButton clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is the drawer, so this cast needs no lookup, and id keeps the value of the
      // container lookup, which has already succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.guide_50;
      Guideline guide50 = ViewBindings.findChildViewById(rootView, id);
      if (guide50 == null) {
        break missingId;
      }

      id = R.id.home_footer;
      AppCompatImageView homeFooter = ViewBindings.findChildViewById(rootView, id);
      if (homeFooter == null) {
        break missingId;
      }

      id = R.id.ip_label;
      AppCompatTextView ipLabel = ViewBindings.findChildViewById(rootView, id);
      if (ipLabel == null) {
        break missingId;
      }

      id = R.id.ip_value;
      AppCompatEditText ipValue = ViewBindings.findChildViewById(rootView, id);
      if (ipValue == null) {
        break missingId;
      }

      id = R.id.key_label;
      AppCompatTextView keyLabel = ViewBindings.findChildViewById(rootView, id);
      if (keyLabel == null) {
        break missingId;
      }

      id = R.id.key_value;
      AppCompatEditText keyValue = ViewBindings.findChildViewById(rootView, id);
      if (keyValue == null) {
        break missingId;
      }

      id = R.id.mandatory_label;
      AppCompatTextView mandatoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (mandatoryLabel == null) {
        break missingId;
      }

      id = R.id.mandatory_label_ip;
      AppCompatTextView mandatoryLabelIp = ViewBindings.findChildViewById(rootView, id);
      if (mandatoryLabelIp == null) {
        break missingId;
      }

      id = R.id.mandatory_label_key;
      AppCompatTextView mandatoryLabelKey = ViewBindings.findChildViewById(rootView, id);
      if (mandatoryLabelKey == null) {
        break missingId;
      }

      id = R.id.mandatory_label_serial;
      AppCompatTextView mandatoryLabelSerial = ViewBindings.findChildViewById(rootView, id);
      if (mandatoryLabelSerial == null) {
        break missingId;
      }

      id = R.id.manual;
      AppCompatButton manual = ViewBindings.findChildViewById(rootView, id);
      if (manual == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.netY_label;
      AppCompatTextView netYLabel = ViewBindings.findChildViewById(rootView, id);
      if (netYLabel == null) {
        break missingId;
      }

      id = R.id.netY_value;
      AppCompatEditText netYValue = ViewBindings.findChildViewById(rootView, id);
      if (netYValue == null) {
        break missingId;
      }

      id = R.id.serial_label;
      AppCompatTextView serialLabel = ViewBindings.findChildViewById(rootView, id);
      if (serialLabel == null) {
        break missingId;
      }

      id = R.id.serial_value;
      AppCompatEditText serialValue = ViewBindings.findChildViewById(rootView, id);
      if (serialValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and drawerLayout
      // refer to the same DrawerLayout.
      return new ActivitySettingsBinding((DrawerLayout) rootView, aliasLabel, aliasValue,
          appBarLayout, autodiscover, clearCache, container, drawerLayout, guide50, homeFooter,
          ipLabel, ipValue, keyLabel, keyValue, mandatoryLabel, mandatoryLabelIp,
          mandatoryLabelKey, mandatoryLabelSerial, manual, navView, netYLabel, netYValue,
          serialLabel, serialValue, toolbar);
    }
    // Turns the failed id into package:type/entry form, for instance
    // com.meltara.meltara:id/serial_value when the serial edit field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither inflate nor bind declares it; callers see the missing id only through
    // this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
