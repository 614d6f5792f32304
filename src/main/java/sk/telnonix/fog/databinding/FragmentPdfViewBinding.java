package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import sk.telnonix.fog.R;

/**
 * A view binding class for the fragment_pdf_view layout file.
 * <p>
 * Provides direct access to the views within the layout, making it easier
 * and safer to interact with them in the fragment's code.
 */
public final class FragmentPdfViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView; // The root view of the layout.

    @NonNull
    public final PDFView pdfView; // The PDF viewer widget.

    @NonNull
    public final LinearLayout pdfViewLayout; // Layout container for the PDF viewer (the same view as the root).

    @NonNull
    public final ImageView pdfViewTopImg; // ImageView for displaying an image at the top.

    /**
     * Private constructor to initialize the binding.
     *
     * @param rootView       The root view of the layout.
     * @param pdfView        PDF viewer widget.
     * @param pdfViewLayout  Layout container for the PDF viewer.
     * @param pdfViewTopImg   ImageView for the top image.
     */
    private FragmentPdfViewBinding(@NonNull LinearLayout rootView, @NonNull PDFView pdfView,
                                   @NonNull LinearLayout pdfViewLayout, @NonNull ImageView pdfViewTopImg) {
        // Only bind() calls this, with both lookups done, so every field is non-null. rootView and
        // pdfViewLayout receive the same object.
        this.rootView = rootView;
        this.pdfView = pdfView;
        this.pdfViewLayout = pdfViewLayout;
        this.pdfViewTopImg = pdfViewTopImg;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the binding without attaching to a parent view group.
     *
     * @param inflater The LayoutInflater to use.
     * @return A new FragmentPdfViewBinding instance.
     */
    @NonNull
    public static FragmentPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the binding, optionally attaching to a parent view group.
     *
     * @param inflater The LayoutInflater to use.
     * @param parent   The parent ViewGroup to attach to.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new FragmentPdfViewBinding instance.
     */
    @NonNull
    public static FragmentPdfViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent only supplies LayoutParams here; attachToParent is false so the add can
        // happen separately below.
        View root = inflater.inflate(R.layout.fragment_pdf_view, parent, false);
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
     * @return A new FragmentPdfViewBinding instance.
     * @throws NullPointerException If any required views are missing.
     */
    @NonNull
    public static FragmentPdfViewBinding bind(@NonNull View rootView) {
        // The id of the view being looked up; reported if it is missing.
        int id;
        // A failed lookup breaks to the throw below, with id naming that view.
        missingId: {
            id = R.id.pdfView;
            // PDFView comes from the pdfviewer library. The layout must declare this id on that
            // class or a subclass, or the assignment throws ClassCastException.
            PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            // The root is cast between the two lookups. A missing pdfView is reported first, but a
            // root that is not a LinearLayout throws ClassCastException before pdfViewTopImg is
            // checked.
            LinearLayout pdfViewLayout = (LinearLayout) rootView;

            id = R.id.pdfViewTopImg;
            ImageView pdfViewTopImg = ViewBindings.findChildViewById(rootView, id);
            if (pdfViewTopImg == null) {
                break missingId;
            }

            // pdfViewLayout is passed twice, once as the root and once as its own field.
            return new FragmentPdfViewBinding(pdfViewLayout, pdfView, pdfViewLayout, pdfViewTopImg);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
