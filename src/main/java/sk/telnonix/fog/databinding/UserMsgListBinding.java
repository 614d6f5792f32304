/*
 * Binds the user_msg_list layout: its LinearLayout root, a bottom navigation bar and one fragment
 * container, each found once by id. Its ids match those of ActivityUserMsgRecordsBinding, but it
 * inflates a different layout resource. Callers either inflate through this class or pass an
 * existing root to bind, which throws rather than return a partial binding.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import sk.telnonix.fog.R;

/**
 * A view binding class for the user_msg_list layout file.
 */
public final class UserMsgListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView; // The root view of the layout.

    @NonNull
    public final BottomNavigationView bottomNavigationView; // The bottom menu.

    /**
     * Id texts_fragment_container_view inside the user_msg_list layout.
     */
    @NonNull
    public final FragmentContainerView textsFragmentContainerView;

    private UserMsgListBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView bottomNavigationView,
            @NonNull FragmentContainerView textsFragmentContainerView) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.textsFragmentContainerView = textsFragmentContainerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserMsgListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserMsgListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and calling addView only on request returns the inflated root itself,
        // whatever parent is, so bind always searches the layout's own tree.
        View root = inflater.inflate(R.layout.user_msg_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first required view that is missing
     */
    @NonNull
    public static UserMsgListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single exit for a missing view: returning from inside it
        // succeeds, and falling out of it reports whichever id was assigned last.
        missingId: {
            id = R.id.bottomNavigationView;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.texts_fragment_container_view;
            FragmentContainerView textsFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (textsFragmentContainerView == null) {
                break missingId;
            }

            // Throws ClassCastException when the root given to bind is not a LinearLayout.
            return new UserMsgListBinding((LinearLayout) rootView, bottomNavigationView, textsFragmentContainerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
