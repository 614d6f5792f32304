package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

/**
 * A view binding class for the fragment_simple_file_explorer layout file.
 * <p>
 * Provides direct access to the views within the layout, making it easier
 * and safer to interact with them in the fragment's code.
 */
public final class FragmentSimpleFileExplorerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView; // The root view of the layout.

    @NonNull
    public final RecyclerView recyclerFileExplorer; // RecyclerView for displaying the file list.

    @NonNull
    public final TextView recyclerFileExplorerUp; // TextView for the "Up" navigation button.

    /**
     * Private constructor to initialize the binding.
     *
     * @param rootView               The root view of the layout.
     * @param recyclerFileExplorer    The RecyclerView displaying files.
     * @param recyclerFileExplorerUp  The TextView for navigating up.
     */
    private FragmentSimpleFileExplorerBinding(@NonNull FrameLayout rootView,
                                              @NonNull RecyclerView recyclerFileExplorer,
                                              @NonNull TextView recyclerFileExplorerUp) {
        // Only bind() calls this, after both lookups succeed, so neither child field is ever null.
        this.rootView = rootView;
        this.recyclerFileExplorer = recyclerFileExplorer;
        this.recyclerFileExplorerUp = recyclerFileExplorerUp;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the binding without attaching to a parent view group.
     *
     * @param inflater The LayoutInflater to use.
     * @return A new FragmentSimpleFileExplorerBinding instance.
     */
    @NonNull
    public static FragmentSimpleFileExplorerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the binding, optionally attaching to a parent view group.
     *
     * @param inflater The LayoutInflater to use.
     * @param parent   The parent ViewGroup to attach to.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new FragmentSimpleFileExplorerBinding instance.
     */
    @NonNull
    public static FragmentSimpleFileExplorerBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for LayoutParams of its type. Attaching is done below, not by
        // the inflater.
        View root = inflater.inflate(R.layout.fragment_simple_file_explorer, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated view to the binding class.
     *
     * @param rootView The root view of the inflated layout.
     * @return A new FragmentSimpleFileExplorerBinding instance.
     * @throws NullPointerException If any required views are missing.
     */
    @NonNull
    public static FragmentSimpleFileExplorerBinding bind(@NonNull View rootView) {
        // The id of the view being looked up; reported if it is missing.
        int id;
        // A failed lookup breaks to the throw below with id naming that view. The list is checked
        // before the up view, so if both are missing only the list is reported.
        missingId: {
            id = R.id.recycler_file_explorer;
            RecyclerView recyclerFileExplorer = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFileExplorer == null) {
                break missingId;
            }

            id = R.id.recycler_file_explorer_up;
            TextView recyclerFileExplorerUp = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFileExplorerUp == null) {
                break missingId;
            }

            // The root is cast only after both children are found. A root that is not a
            // FrameLayout throws ClassCastException here.
            return new FragmentSimpleFileExplorerBinding((FrameLayout) rootView, recyclerFileExplorer,
                    recyclerFileExplorerUp);
        }
        // Gives a name of the form package:id/entry, for example one ending in
        // id/recycler_file_explorer_up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
