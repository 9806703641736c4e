/*
 * Holds typed references to the views of the activity_edit_template layout, whose root is a
 * DrawerLayout, so callers read fields instead of searching the tree by ID. Both inflate overloads
 * build the view tree and hand its root to bind. bind makes fifty-seven ID lookups under that root
 * and calls the private constructor only after all of them succeed, so a binding never exists with
 * a view absent. Most of the form is two series of 24 spinners, power00 to power23 and
 * temperature00 to temperature23, plus a templateSpinner, a saveChanges button, a toolbar, a
 * navView and a homeFooter image. Nothing is stored beyond the view references, and no field
 * changes after construction.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltara.meltara.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Every field is final and assigned only by the private constructor, which only bind calls, so
 * each reference stays tied to the one tree it was built from. Given bind's null checks, reading
 * any public field after construction never yields null.
 */
public final class ActivityEditTemplateBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed through getRoot(). bind passes the same
     * object here and as drawerLayout, so both refer to one DrawerLayout.
     */
    @NonNull
    private final DrawerLayout rootView;

    /**
     * This view is looked up first in bind, so if it is missing it is the view reported, even when
     * others are missing too.
     */
    @NonNull
    public final LinearLayoutCompat columnTitle;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Not found by an ID lookup: bind casts the root itself, so this is the same instance that
     * getRoot() returns.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final AppCompatImageView homeFooter;

    @NonNull
    public final NavigationView navView;

    /**
     * First of 24 power spinners, power00 to power23, bound from the layout IDs power_00 to
     * power_23. Each shares its two-digit suffix with the temperature field of the same index.
     */
    @NonNull
    public final AppCompatSpinner power00;

    @NonNull
    public final AppCompatSpinner power01;

    @NonNull
    public final AppCompatSpinner power02;

    @NonNull
    public final AppCompatSpinner power03;

    @NonNull
    public final AppCompatSpinner power04;

    @NonNull
    public final AppCompatSpinner power05;

    @NonNull
    public final AppCompatSpinner power06;

    @NonNull
    public final AppCompatSpinner power07;

    @NonNull
    public final AppCompatSpinner power08;

    @NonNull
    public final AppCompatSpinner power09;

    @NonNull
    public final AppCompatSpinner power10;

    @NonNull
    public final AppCompatSpinner power11;

    @NonNull
    public final AppCompatSpinner power12;

    @NonNull
    public final AppCompatSpinner power13;

    @NonNull
    public final AppCompatSpinner power14;

    @NonNull
    public final AppCompatSpinner power15;

    @NonNull
    public final AppCompatSpinner power16;

    @NonNull
    public final AppCompatSpinner power17;

    @NonNull
    public final AppCompatSpinner power18;

    @NonNull
    public final AppCompatSpinner power19;

    @NonNull
    public final AppCompatSpinner power20;

    @NonNull
    public final AppCompatSpinner power21;

    @NonNull
    public final AppCompatSpinner power22;

    @NonNull
    public final AppCompatSpinner power23;

    /**
     * Button with ID save_changes. This class sets no listener on it, so any handling comes from
     * the code that holds the binding.
     */
    @NonNull
    public final AppCompatButton saveChanges;

    /**
     * Typed as plain View, so any widget class under the ID separator satisfies the lookup without
     * a cast failure.
     */
    @NonNull
    public final View separator;

    /**
     * First of 24 temperature spinners, bound from temperature_00 to temperature_23. They are
     * looked up only after every power spinner, saveChanges and separator have been found.
     */
    @NonNull
    public final AppCompatSpinner temperature00;

    @NonNull
    public final AppCompatSpinner temperature01;

    @NonNull
    public final AppCompatSpinner temperature02;

    @NonNull
    public final AppCompatSpinner temperature03;

    @NonNull
    public final AppCompatSpinner temperature04;

    @NonNull
    public final AppCompatSpinner temperature05;

    @NonNull
    public final AppCompatSpinner temperature06;

    @NonNull
    public final AppCompatSpinner temperature07;

    @NonNull
    public final AppCompatSpinner temperature08;

    @NonNull
    public final AppCompatSpinner temperature09;

    @NonNull
    public final AppCompatSpinner temperature10;

    @NonNull
    public final AppCompatSpinner temperature11;

    @NonNull
    public final AppCompatSpinner temperature12;

    @NonNull
    public final AppCompatSpinner temperature13;

    @NonNull
    public final AppCompatSpinner temperature14;

    @NonNull
    public final AppCompatSpinner temperature15;

    @NonNull
    public final AppCompatSpinner temperature16;

    @NonNull
    public final AppCompatSpinner temperature17;

    @NonNull
    public final AppCompatSpinner temperature18;

    @NonNull
    public final AppCompatSpinner temperature19;

    @NonNull
    public final AppCompatSpinner temperature20;

    @NonNull
    public final AppCompatSpinner temperature21;

    @NonNull
    public final AppCompatSpinner temperature22;

    @NonNull
    public final AppCompatSpinner temperature23;

    @NonNull
    public final LinearLayoutCompat templateContainer;

    /**
     * Separate from the 48 indexed spinners. It is looked up after templateContainer and before
     * toolbar.
     */
    @NonNull
    public final AppCompatSpinner templateSpinner;

    /**
     * Last lookup in bind, so a missing toolbar is reported only when every other view was found.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, which passes non-null views. After rootView, the
     * parameters follow the field names alphabetically. They must match the argument list in bind
     * one for one: dozens of parameters share the type AppCompatSpinner, so a swapped pair would
     * still compile and silently bind the wrong spinner.
     */
    private ActivityEditTemplateBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayoutCompat columnTitle,
            @NonNull ConstraintLayout container, @NonNull DrawerLayout drawerLayout,
            @NonNull AppCompatImageView homeFooter, @NonNull NavigationView navView,
            @NonNull AppCompatSpinner power00, @NonNull AppCompatSpinner power01,
            @NonNull AppCompatSpinner power02, @NonNull AppCompatSpinner power03,
            @NonNull AppCompatSpinner power04, @NonNull AppCompatSpinner power05,
            @NonNull AppCompatSpinner power06, @NonNull AppCompatSpinner power07,
            @NonNull AppCompatSpinner power08, @NonNull AppCompatSpinner power09,
            @NonNull AppCompatSpinner power10, @NonNull AppCompatSpinner power11,
            @NonNull AppCompatSpinner power12, @NonNull AppCompatSpinner power13,
            @NonNull AppCompatSpinner power14, @NonNull AppCompatSpinner power15,
            @NonNull AppCompatSpinner power16, @NonNull AppCompatSpinner power17,
            @NonNull AppCompatSpinner power18, @NonNull AppCompatSpinner power19,
            @NonNull AppCompatSpinner power20, @NonNull AppCompatSpinner power21,
            @NonNull AppCompatSpinner power22, @NonNull AppCompatSpinner power23,
            @NonNull AppCompatButton saveChanges, @NonNull View separator,
            @NonNull AppCompatSpinner temperature00, @NonNull AppCompatSpinner temperature01,
            @NonNull AppCompatSpinner temperature02, @NonNull AppCompatSpinner temperature03,
            @NonNull AppCompatSpinner temperature04, @NonNull AppCompatSpinner temperature05,
            @NonNull AppCompatSpinner temperature06, @NonNull AppCompatSpinner temperature07,
            @NonNull AppCompatSpinner temperature08, @NonNull AppCompatSpinner temperature09,
            @NonNull AppCompatSpinner temperature10, @NonNull AppCompatSpinner temperature11,
            @NonNull AppCompatSpinner temperature12, @NonNull AppCompatSpinner temperature13,
            @NonNull AppCompatSpinner temperature14, @NonNull AppCompatSpinner temperature15,
            @NonNull AppCompatSpinner temperature16, @NonNull AppCompatSpinner temperature17,
            @NonNull AppCompatSpinner temperature18, @NonNull AppCompatSpinner temperature19,
            @NonNull AppCompatSpinner temperature20, @NonNull AppCompatSpinner temperature21,
            @NonNull AppCompatSpinner temperature22, @NonNull AppCompatSpinner temperature23,
            @NonNull LinearLayoutCompat templateContainer, @NonNull AppCompatSpinner templateSpinner,
            @NonNull Toolbar toolbar) {
        // Plain assignments with no validation. The @NonNull promise on every field rests on the
        // null checks in bind.
        this.rootView = rootView;
        this.columnTitle = columnTitle;
        this.container = container;
        // When called from bind, this is the same object as rootView.
        this.drawerLayout = drawerLayout;
        this.homeFooter = homeFooter;
        this.navView = navView;
        this.power00 = power00;
        this.power01 = power01;
        this.power02 = power02;
        this.power03 = power03;
        this.power04 = power04;
        this.power05 = power05;
        this.power06 = power06;
        this.power07 = power07;
        this.power08 = power08;
        this.power09 = power09;
        this.power10 = power10;
        this.power11 = power11;
        this.power12 = power12;
        this.power13 = power13;
        this.power14 = power14;
        this.power15 = power15;
        this.power16 = power16;
        this.power17 = power17;
        this.power18 = power18;
        this.power19 = power19;
        this.power20 = power20;
        this.power21 = power21;
        this.power22 = power22;
        this.power23 = power23;
        this.saveChanges = saveChanges;
        this.separator = separator;
        this.temperature00 = temperature00;
        this.temperature01 = temperature01;
        this.temperature02 = temperature02;
        this.temperature03 = temperature03;
        this.temperature04 = temperature04;
        this.temperature05 = temperature05;
        this.temperature06 = temperature06;
        this.temperature07 = temperature07;
        this.temperature08 = temperature08;
        this.temperature09 = temperature09;
        this.temperature10 = temperature10;
        this.temperature11 = temperature11;
        this.temperature12 = temperature12;
        this.temperature13 = temperature13;
        this.temperature14 = temperature14;
        this.temperature15 = temperature15;
        this.temperature16 = temperature16;
        this.temperature17 = temperature17;
        this.temperature18 = temperature18;
        this.temperature19 = temperature19;
        this.temperature20 = temperature20;
        this.temperature21 = temperature21;
        this.temperature22 = temperature22;
        this.temperature23 = temperature23;
        this.templateContainer = templateContainer;
        this.templateSpinner = templateSpinner;
        this.toolbar = toolbar;
    }

    /**
     * Narrowing the ViewBinding return type from View to DrawerLayout lets callers use drawer
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching. Without a parent, LayoutInflater
     * builds no LayoutParams from the root's layout_ attributes.
     */
    @NonNull
    public static ActivityEditTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is then called
     * on it directly.
     */
    @NonNull
    public static ActivityEditTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here even when attaching. The parent is still passed so that
        // LayoutInflater can build matching LayoutParams for the root. With false, the call
        // returns the inflated root itself rather than the parent, and bind needs the root.
        View root = inflater.inflate(R.layout.activity_edit_template, parent, false);
        // Attaching by hand after inflation keeps root pointing at the inflated DrawerLayout.
        // Because addView runs before bind, the view is already in parent if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view makes this throw, so inflate never returns a binding with absent
        // fields.
        return bind(root);
    }

    @NonNull
    public static ActivityEditTemplateBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its resource name.
        int id;
        // A labeled block replaces an early return per view: every failed check breaks to the
        // single throw after the block. Because id is set before each lookup, it still holds the
        // ID that failed. Example: if power_00 to power_04 exist but power_05 does not, id equals
        // R.id.power_05 when the break runs, so the exception names power_05 and no later view is
        // checked.
        missingId: {
            // Lookups follow the field names alphabetically. When several views are missing, only
            // the first in this order is reported.
            id = R.id.column_title;
            LinearLayoutCompat columnTitle = ViewBindings.findChildViewById(rootView, id);
            if (columnTitle == null) {
                break missingId;
            }

            id = R.id.container;
            // findChildViewById is generic, so the expected type comes from the assignment target.
            // A view that exists under this ID but is not a ConstraintLayout makes this line throw
            // ClassCastException instead of the missing-view message; the same holds for every
            // typed lookup below.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // This cast sits between the container and home_footer lookups. A tree lacking
            // column_title or container therefore reports that missing view before a wrong root
            // type can throw ClassCastException. No null check is needed because rootView is
            // @NonNull.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.home_footer;
            AppCompatImageView homeFooter = ViewBindings.findChildViewById(rootView, id);
            if (homeFooter == null) {
                break missingId;
            }

            id = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            // Twenty-four lookups follow, power_00 to power_23, each with its own break. Adding or
            // removing a slot means changing the field, the constructor parameter, this lookup and
            // the constructor call together.
            id = R.id.power_00;
            AppCompatSpinner power00 = ViewBindings.findChildViewById(rootView, id);
            if (power00 == null) {
                break missingId;
            }

            id = R.id.power_01;
            AppCompatSpinner power01 = ViewBindings.findChildViewById(rootView, id);
            if (power01 == null) {
                break missingId;
            }

            id = R.id.power_02;
            AppCompatSpinner power02 = ViewBindings.findChildViewById(rootView, id);
            if (power02 == null) {
                break missingId;
            }

            id = R.id.power_03;
            AppCompatSpinner power03 = ViewBindings.findChildViewById(rootView, id);
            if (power03 == null) {
                break missingId;
            }

            id = R.id.power_04;
            AppCompatSpinner power04 = ViewBindings.findChildViewById(rootView, id);
            if (power04 == null) {
                break missingId;
            }

            id = R.id.power_05;
            AppCompatSpinner power05 = ViewBindings.findChildViewById(rootView, id);
            if (power05 == null) {
                break missingId;
            }

            id = R.id.power_06;
            AppCompatSpinner power06 = ViewBindings.findChildViewById(rootView, id);
            if (power06 == null) {
                break missingId;
            }

            id = R.id.power_07;
            AppCompatSpinner power07 = ViewBindings.findChildViewById(rootView, id);
            if (power07 == null) {
                break missingId;
            }

            id = R.id.power_08;
            AppCompatSpinner power08 = ViewBindings.findChildViewById(rootView, id);
            if (power08 == null) {
                break missingId;
            }

            id = R.id.power_09;
            AppCompatSpinner power09 = ViewBindings.findChildViewById(rootView, id);
            if (power09 == null) {
                break missingId;
            }

            id = R.id.power_10;
            AppCompatSpinner power10 = ViewBindings.findChildViewById(rootView, id);
            if (power10 == null) {
                break missingId;
            }

            id = R.id.power_11;
            AppCompatSpinner power11 = ViewBindings.findChildViewById(rootView, id);
            if (power11 == null) {
                break missingId;
            }

            id = R.id.power_12;
            AppCompatSpinner power12 = ViewBindings.findChildViewById(rootView, id);
            if (power12 == null) {
                break missingId;
            }

            id = R.id.power_13;
            AppCompatSpinner power13 = ViewBindings.findChildViewById(rootView, id);
            if (power13 == null) {
                break missingId;
            }

            id = R.id.power_14;
            AppCompatSpinner power14 = ViewBindings.findChildViewById(rootView, id);
            if (power14 == null) {
                break missingId;
            }

            id = R.id.power_15;
            AppCompatSpinner power15 = ViewBindings.findChildViewById(rootView, id);
            if (power15 == null) {
                break missingId;
            }

            id = R.id.power_16;
            AppCompatSpinner power16 = ViewBindings.findChildViewById(rootView, id);
            if (power16 == null) {
                break missingId;
            }

            id = R.id.power_17;
            AppCompatSpinner power17 = ViewBindings.findChildViewById(rootView, id);
            if (power17 == null) {
                break missingId;
            }

            id = R.id.power_18;
            AppCompatSpinner power18 = ViewBindings.findChildViewById(rootView, id);
            if (power18 == null) {
                break missingId;
            }

            id = R.id.power_19;
            AppCompatSpinner power19 = ViewBindings.findChildViewById(rootView, id);
            if (power19 == null) {
                break missingId;
            }

            id = R.id.power_20;
            AppCompatSpinner power20 = ViewBindings.findChildViewById(rootView, id);
            if (power20 == null) {
                break missingId;
            }

            id = R.id.power_21;
            AppCompatSpinner power21 = ViewBindings.findChildViewById(rootView, id);
            if (power21 == null) {
                break missingId;
            }

            id = R.id.power_22;
            AppCompatSpinner power22 = ViewBindings.findChildViewById(rootView, id);
            if (power22 == null) {
                break missingId;
            }

            id = R.id.power_23;
            AppCompatSpinner power23 = ViewBindings.findChildViewById(rootView, id);
            if (power23 == null) {
                break missingId;
            }

            // Checked only after all 24 power spinners were found.
            id = R.id.save_changes;
            AppCompatButton saveChanges = ViewBindings.findChildViewById(rootView, id);
            if (saveChanges == null) {
                break missingId;
            }

            // Any view type passes because the target is View; only an absent view fails this
            // check.
            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // Second series of 24 lookups, temperature_00 to temperature_23, in the same pattern
            // as the power series.
            id = R.id.temperature_00;
            AppCompatSpinner temperature00 = ViewBindings.findChildViewById(rootView, id);
            if (temperature00 == null) {
                break missingId;
            }

            id = R.id.temperature_01;
            AppCompatSpinner temperature01 = ViewBindings.findChildViewById(rootView, id);
            if (temperature01 == null) {
                break missingId;
            }

            id = R.id.temperature_02;
            AppCompatSpinner temperature02 = ViewBindings.findChildViewById(rootView, id);
            if (temperature02 == null) {
                break missingId;
            }

            id = R.id.temperature_03;
            AppCompatSpinner temperature03 = ViewBindings.findChildViewById(rootView, id);
            if (temperature03 == null) {
                break missingId;
            }

            id = R.id.temperature_04;
            AppCompatSpinner temperature04 = ViewBindings.findChildViewById(rootView, id);
            if (temperature04 == null) {
                break missingId;
            }

            id = R.id.temperature_05;
            AppCompatSpinner temperature05 = ViewBindings.findChildViewById(rootView, id);
            if (temperature05 == null) {
                break missingId;
            }

            id = R.id.temperature_06;
            AppCompatSpinner temperature06 = ViewBindings.findChildViewById(rootView, id);
            if (temperature06 == null) {
                break missingId;
            }

            id = R.id.temperature_07;
            AppCompatSpinner temperature07 = ViewBindings.findChildViewById(rootView, id);
            if (temperature07 == null) {
                break missingId;
            }

            id = R.id.temperature_08;
            AppCompatSpinner temperature08 = ViewBindings.findChildViewById(rootView, id);
            if (temperature08 == null) {
                break missingId;
            }

            id = R.id.temperature_09;
            AppCompatSpinner temperature09 = ViewBindings.findChildViewById(rootView, id);
            if (temperature09 == null) {
                break missingId;
            }

            id = R.id.temperature_10;
            AppCompatSpinner temperature10 = ViewBindings.findChildViewById(rootView, id);
            if (temperature10 == null) {
                break missingId;
            }

            id = R.id.temperature_11;
            AppCompatSpinner temperature11 = ViewBindings.findChildViewById(rootView, id);
            if (temperature11 == null) {
                break missingId;
            }

            id = R.id.temperature_12;
            AppCompatSpinner temperature12 = ViewBindings.findChildViewById(rootView, id);
            if (temperature12 == null) {
                break missingId;
            }

            id = R.id.temperature_13;
            AppCompatSpinner temperature13 = ViewBindings.findChildViewById(rootView, id);
            if (temperature13 == null) {
                break missingId;
            }

            id = R.id.temperature_14;
            AppCompatSpinner temperature14 = ViewBindings.findChildViewById(rootView, id);
            if (temperature14 == null) {
                break missingId;
            }

            id = R.id.temperature_15;
            AppCompatSpinner temperature15 = ViewBindings.findChildViewById(rootView, id);
            if (temperature15 == null) {
                break missingId;
            }

            id = R.id.temperature_16;
            AppCompatSpinner temperature16 = ViewBindings.findChildViewById(rootView, id);
            if (temperature16 == null) {
                break missingId;
            }

            id = R.id.temperature_17;
            AppCompatSpinner temperature17 = ViewBindings.findChildViewById(rootView, id);
            if (temperature17 == null) {
                break missingId;
            }

            id = R.id.temperature_18;
            AppCompatSpinner temperature18 = ViewBindings.findChildViewById(rootView, id);
            if (temperature18 == null) {
                break missingId;
            }

            id = R.id.temperature_19;
            AppCompatSpinner temperature19 = ViewBindings.findChildViewById(rootView, id);
            if (temperature19 == null) {
                break missingId;
            }

            id = R.id.temperature_20;
            AppCompatSpinner temperature20 = ViewBindings.findChildViewById(rootView, id);
            if (temperature20 == null) {
                break missingId;
            }

            id = R.id.temperature_21;
            AppCompatSpinner temperature21 = ViewBindings.findChildViewById(rootView, id);
            if (temperature21 == null) {
                break missingId;
            }

            id = R.id.temperature_22;
            AppCompatSpinner temperature22 = ViewBindings.findChildViewById(rootView, id);
            if (temperature22 == null) {
                break missingId;
            }

            id = R.id.temperature_23;
            AppCompatSpinner temperature23 = ViewBindings.findChildViewById(rootView, id);
            if (temperature23 == null) {
                break missingId;
            }

            // The container is checked before the spinner it precedes alphabetically; both must be
            // present for bind to succeed.
            id = R.id.template_container;
            LinearLayoutCompat templateContainer = ViewBindings.findChildViewById(rootView, id);
            if (templateContainer == null) {
                break missingId;
            }

            id = R.id.template_spinner;
            AppCompatSpinner templateSpinner = ViewBindings.findChildViewById(rootView, id);
            if (templateSpinner == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The root is cast again here and
            // passed both as rootView and, through drawerLayout, as the drawer field. The argument
            // order must line up with the constructor's parameters one for one.
            return new ActivityEditTemplateBinding((DrawerLayout) rootView, columnTitle, container,
                    drawerLayout, homeFooter, navView, power00, power01, power02, power03, power04,
                    power05, power06, power07, power08, power09, power10, power11, power12, power13,
                    power14, power15, power16, power17, power18, power19, power20, power21, power22,
                    power23, saveChanges, separator, temperature00, temperature01, temperature02,
                    temperature03, temperature04, temperature05, temperature06, temperature07,
                    temperature08, temperature09, temperature10, temperature11, temperature12,
                    temperature13, temperature14, temperature15, temperature16, temperature17,
                    temperature18, temperature19, temperature20, temperature21, temperature22,
                    temperature23, templateContainer, templateSpinner, toolbar);
        }
        // Runs only after a break. id holds the ID of the failed lookup, and getResourceName turns
        // it into a name of the form package:id/entry, which says more in a crash log than the raw
        // integer. getResourceName throws Resources.NotFoundException if the ID has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing NullPointerException means callers get no binding at all rather than one whose
        // @NonNull fields are null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
