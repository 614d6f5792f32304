/*
 * Inflates the activity_user_msg_header_records layout, or wraps one already inflated, and looks
 * up its three required children by id, so callers reach them as final fields without repeated
 * findViewById calls. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, so a binding exists only once all three views were found. The layout root
 * must be a LinearLayout because bind casts it.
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
 * A view binding class for the activity_user_msg_header_records layout file.
 */
public final class ActivityUserMsgHeaderRecordsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView; // The root view of the layout.

    @NonNull
    public final BottomNavigationView bottomNavigationView; // The bottom menu.

    /**
     * Resolved from texts_fragment_container_view_header and never null once the binding is built.
     */
    @NonNull
    public final FragmentContainerView textsFragmentContainerViewHeader;

    /**
     * Resolved from texts_fragment_container_view_list, the third and last id that bind checks.
     */
    @NonNull
    public final FragmentContainerView textsFragmentContainerViewList;

    private ActivityUserMsgHeaderRecordsBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView bottomNavigationView,
            @NonNull FragmentContainerView textsFragmentContainerViewHeader,
            @NonNull FragmentContainerView textsFragmentContainerViewList) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.textsFragmentContainerViewHeader = textsFragmentContainerViewHeader;
        this.textsFragmentContainerViewList = textsFragmentContainerViewList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserMsgHeaderRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserMsgHeaderRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by hand below, so root
        // is the layout's own root and not parent; bind needs that root to find the children and
        // to cast.
        View root = inflater.inflate(R.layout.activity_user_msg_header_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first required view that is missing
     */
    @NonNull
    public static ActivityUserMsgHeaderRecordsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id just tried. For
        // example, a missing header container leaves id at texts_fragment_container_view_header,
        // and the list lookup never runs.
        missingId: {
            id = R.id.bottomNavigationView;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.texts_fragment_container_view_header;
            FragmentContainerView textsFragmentContainerViewHeader = ViewBindings.findChildViewById(rootView, id);
            if (textsFragmentContainerViewHeader == null) {
                break missingId;
            }

            id = R.id.texts_fragment_container_view_list;
            FragmentContainerView textsFragmentContainerViewList = ViewBindings.findChildViewById(rootView, id);
            if (textsFragmentContainerViewList == null) {
                break missingId;
            }

            return new ActivityUserMsgHeaderRecordsBinding((LinearLayout) rootView, bottomNavigationView, textsFragmentContainerViewHeader, textsFragmentContainerViewList);
        }
        // getResourceName returns the package:type/entry form, so the message ends in something
        // like id/texts_fragment_container_view_header.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
