package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

/**
 * A view binding class for the fragment_export_db layout file.
 * <p>
 * Provides direct access to the views within the layout, making it easier
 * and safer to interact with them in the fragment's code.
 */
public final class FragmentExportDbBinding implements ViewBinding {
    /**
     * Every field is final and assigned once by the private constructor, which only bind() calls,
     * after all of its lookups have succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView; // The root view of the layout.

    @NonNull
    public final Guideline bottomHorizGuideline; // A horizontal guideline at the bottom.

    @NonNull
    public final TextView dbExportLog; // TextView for displaying export log messages.

    @NonNull
    public final ProgressBar dbExportProgress; // Progress bar for the export.

    @NonNull
    public final Button dbExportStartBtn; // Button to start the export process.

    @NonNull
    public final Guideline leftFieldsGuideline; // A vertical guideline for left-aligned fields.

    @NonNull
    public final Guideline leftGuideline; // A vertical guideline at the left edge.

    @NonNull
    public final Guideline rightFieldsGuideline; // A vertical guideline for right-aligned fields.

    @NonNull
    public final Guideline rightGuideline; // A vertical guideline at the right edge.

    @NonNull
    public final Guideline startButtonHorizGuideline; // A horizontal guideline for positioning the start button.

    @NonNull
    public final Guideline topHorizGuideline; // A horizontal guideline at the top.

    @NonNull
    public final TextView topLabelText; // TextView for displaying a top label.

    /**
     * Holds the same object as rootView. Both come from the single cast in bind().
     */
    @NonNull
    public final ConstraintLayout topLayout; // The top ConstraintLayout (the same view as the root).

    /**
     * Private constructor to initialize the binding.
     *
     * @param rootView                  The root view of the layout.
     * @param bottomHorizGuideline      Bottom horizontal guideline.
     * @param dbExportLog               Text view for export log.
     * @param dbExportProgress          Progress bar for export.
     * @param dbExportStartBtn          Button to start export.
     * @param leftFieldsGuideline       Left-aligned fields guideline.
     * @param leftGuideline             Left edge guideline.
     * @param rightFieldsGuideline      Right-aligned fields guideline.
     * @param rightGuideline            Right edge guideline.
     * @param startButtonHorizGuideline Start button horizontal guideline.
     * @param topHorizGuideline         Top horizontal guideline.
     * @param topLabelText              Text view for top label.
     * @param topLayout                 Top constraint layout.
     */
    private FragmentExportDbBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull Guideline bottomHorizGuideline, @NonNull TextView dbExportLog,
                                    @NonNull ProgressBar dbExportProgress, @NonNull Button dbExportStartBtn,
                                    @NonNull Guideline leftFieldsGuideline, @NonNull Guideline leftGuideline,
                                    @NonNull Guideline rightFieldsGuideline, @NonNull Guideline rightGuideline,
                                    @NonNull Guideline startButtonHorizGuideline,
                                    @NonNull Guideline topHorizGuideline, @NonNull TextView topLabelText,
                                    @NonNull ConstraintLayout topLayout) {
        // Only bind() reaches this, after every lookup has returned a view, so no field here is
        // ever null and none changes for the life of the binding.
        this.rootView = rootView;
        this.bottomHorizGuideline = bottomHorizGuideline;
        this.dbExportLog = dbExportLog;
        this.dbExportProgress = dbExportProgress;
        this.dbExportStartBtn = dbExportStartBtn;
        this.leftFieldsGuideline = leftFieldsGuideline;
        this.leftGuideline = leftGuideline;
        this.rightFieldsGuideline = rightFieldsGuideline;
        this.rightGuideline = rightGuideline;
        this.startButtonHorizGuideline = startButtonHorizGuideline;
        this.topHorizGuideline = topHorizGuideline;
        this.topLabelText = topLabelText;
        this.topLayout = topLayout;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same instance on every call. The view tree is inflated once and never
        // rebuilt here.
        return rootView;
    }

    /**
     * Inflates the binding without attaching to a parent view group.
     *
     * @param inflater The LayoutInflater to use.
     * @return A new FragmentExportDbBinding instance.
     */
    @NonNull
    public static FragmentExportDbBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater builds no LayoutParams from the root's layout_
        // attributes. The container the root is later added to decides its size and placement.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the binding, optionally attaching to a parent view group.
     *
     * @param inflater The LayoutInflater to use.
     * @param parent   The parent ViewGroup to attach to.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new FragmentExportDbBinding instance.
     */
    @NonNull
    public static FragmentExportDbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing the parent with attachToParent false lets the inflater build LayoutParams of the
        // parent's type from the root's layout_ attributes without adding the view. The add is
        // done by hand below.
        View root = inflater.inflate(R.layout.fragment_export_db, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated view to the binding class.
     *
     * @param rootView The root view of the inflated layout.
     * @return A new FragmentExportDbBinding instance.
     * @throws NullPointerException If any required views are missing.
     */
    @NonNull
    public static FragmentExportDbBinding bind(@NonNull View rootView) {
        // The id of the view being looked up; reported if it is missing.
        int id;
        // Each failed lookup breaks out of this block to the throw below, with id still naming
        // that view. Only the first missing view, in this order, is reported.
        missingId: {
            id = R.id.bottom_horiz_guideline;
            // findChildViewById searches below the root, not the root itself. The typed local
            // casts the result, so a view with this id but another class throws ClassCastException
            // rather than the missing-view error.
            Guideline bottomHorizGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomHorizGuideline == null) {
                break missingId;
            }

            id = R.id.db_export_log;
            TextView dbExportLog = ViewBindings.findChildViewById(rootView, id);
            if (dbExportLog == null) {
                break missingId;
            }

            id = R.id.db_export_progress;
            ProgressBar dbExportProgress = ViewBindings.findChildViewById(rootView, id);
            if (dbExportProgress == null) {
                break missingId;
            }

            id = R.id.db_export_start_btn;
            Button dbExportStartBtn = ViewBindings.findChildViewById(rootView, id);
            if (dbExportStartBtn == null) {
                break missingId;
            }

            id = R.id.left_fields_guideline;
            Guideline leftFieldsGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftFieldsGuideline == null) {
                break missingId;
            }

            id = R.id.left_guideline;
            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.right_fields_guideline;
            Guideline rightFieldsGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightFieldsGuideline == null) {
                break missingId;
            }

            id = R.id.right_guideline;
            Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = R.id.start_button_horiz_guideline;
            Guideline startButtonHorizGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startButtonHorizGuideline == null) {
                break missingId;
            }

            id = R.id.top_horiz_guideline;
            Guideline topHorizGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topHorizGuideline == null) {
                break missingId;
            }

            id = R.id.top_label_text;
            TextView topLabelText = ViewBindings.findChildViewById(rootView, id);
            if (topLabelText == null) {
                break missingId;
            }

            // topLayout is the root itself, so it is cast rather than searched for. The cast comes
            // after all child lookups: a missing child is reported before a root of the wrong
            // class throws ClassCastException.
            ConstraintLayout topLayout = (ConstraintLayout) rootView;

            return new FragmentExportDbBinding(topLayout, bottomHorizGuideline, dbExportLog, dbExportProgress,
                    dbExportStartBtn, leftFieldsGuideline, leftGuideline, rightFieldsGuideline, rightGuideline,
                    startButtonHorizGuideline, topHorizGuideline, topLabelText, topLayout);
        }
        // Turns the int id into a name of the form package:id/entry, for example one ending in
        // id/db_export_log. The error then names the view as written in the layout file.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
