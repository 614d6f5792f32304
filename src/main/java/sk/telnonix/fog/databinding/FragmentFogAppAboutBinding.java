package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

/**
 * A view binding class for the fragment_fog_app_about layout file.
 * <p>
 * Provides direct access to the views within the layout, making it easier
 * and safer to interact with them in the fragment's code.
 */
public final class FragmentFogAppAboutBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView; // The root view of the layout.

    @NonNull
    public final TextView fogAppAboutAbout; // TextView for displaying "About" information.

    @NonNull
    public final Button fogAppAboutBtn; // Button of the "About" screen.

    @NonNull
    public final LinearLayout fogAppAboutLayout; // Main layout container.

    @NonNull
    public final TextView fogAppAboutTextAbout; // TextView for displaying the "About" text.

    @NonNull
    public final TextView fogAppAboutTextAboutVersion; // TextView for displaying the app version.

    @NonNull
    public final LinearLayout fogAppAboutTextAboutVersionLayout; // Layout for "About" text and version.

    @NonNull
    public final LinearLayout fogAppAboutTxtLayout; // Layout for text elements.

    @NonNull
    public final TextView fogAppAboutUuid; // TextView for displaying the UUID.

    @NonNull
    public final TextView fogAppAboutUuidId; // TextView for the UUID ID.

    @NonNull
    public final TextView fogAppAboutUuidIdLabel; // TextView for the UUID label.

    /**
     * Typed ImageView although its name ends in Btn. The layout must declare this id on an
     * ImageView or a subclass for bind() to succeed.
     */
    @NonNull
    public final ImageView sendUuidFromOfflineIoBtn; // Button to send UUID from offline I/O.

    @NonNull
    public final TextView sendUuidFromOfflineLabel; // TextView for the "Send UUID from offline" label.

    @NonNull
    public final LinearLayout sendUuidFromOfflineLayout; // Layout for "Send UUID from offline".

    /**
     * Like sendUuidFromOfflineIoBtn, this must be an ImageView in the layout, not a Button.
     */
    @NonNull
    public final ImageView sendUuidToOfflineIoBtn; // Button to send UUID to offline I/O.

    @NonNull
    public final TextView sendUuidToOfflineLabel; // TextView for the "Send UUID to offline" label.

    @NonNull
    public final LinearLayout sendUuidToOfflineLayout; // Layout for "Send UUID to offline".

    @NonNull
    public final LinearLayout uuidLayout; // Layout for UUID-related elements.

    @NonNull
    public final LinearLayout uuidLayoutId; // Layout for the UUID ID.

    /**
     * Private constructor to initialize the binding.
     *
     * @param rootView                      The root view of the layout.
     * @param fogAppAboutAbout              TextView for "About" info.
     * @param fogAppAboutBtn                Button of the "About" screen.
     * @param fogAppAboutLayout             Main layout container.
     * @param fogAppAboutTextAbout          TextView for "About" text.
     * @param fogAppAboutTextAboutVersion   TextView for app version.
     * @param fogAppAboutTextAboutVersionLayout Layout for "About" text and version.
     * @param fogAppAboutTxtLayout          Layout for text elements.
     * @param fogAppAboutUuid               TextView for UUID.
     * @param fogAppAboutUuidId             TextView for UUID ID.
     * @param fogAppAboutUuidIdLabel        TextView for UUID label.
     * @param sendUuidFromOfflineIoBtn      Button to send UUID from offline.
     * @param sendUuidFromOfflineLabel      TextView for "Send UUID from offline".
     * @param sendUuidFromOfflineLayout     Layout for "Send UUID from offline".
     * @param sendUuidToOfflineIoBtn        Button to send UUID to offline.
     * @param sendUuidToOfflineLabel        TextView for "Send UUID to offline".
     * @param sendUuidToOfflineLayout       Layout for "Send UUID to offline".
     * @param uuidLayout                    Layout for UUID elements.
     * @param uuidLayoutId                  Layout for UUID ID.
     */
    private FragmentFogAppAboutBinding(@NonNull ScrollView rootView, @NonNull TextView fogAppAboutAbout,
                                       @NonNull Button fogAppAboutBtn, @NonNull LinearLayout fogAppAboutLayout,
                                       @NonNull TextView fogAppAboutTextAbout,
                                       @NonNull TextView fogAppAboutTextAboutVersion,
                                       @NonNull LinearLayout fogAppAboutTextAboutVersionLayout,
                                       @NonNull LinearLayout fogAppAboutTxtLayout,
                                       @NonNull TextView fogAppAboutUuid, @NonNull TextView fogAppAboutUuidId,
                                       @NonNull TextView fogAppAboutUuidIdLabel,
                                       @NonNull ImageView sendUuidFromOfflineIoBtn,
                                       @NonNull TextView sendUuidFromOfflineLabel,
                                       @NonNull LinearLayout sendUuidFromOfflineLayout,
                                       @NonNull ImageView sendUuidToOfflineIoBtn,
                                       @NonNull TextView sendUuidToOfflineLabel,
                                       @NonNull LinearLayout sendUuidToOfflineLayout,
                                       @NonNull LinearLayout uuidLayout, @NonNull LinearLayout uuidLayoutId) {
        // Only bind() calls this, after all 18 child lookups have succeeded, so every field is
        // non-null and never reassigned.
        this.rootView = rootView;
        this.fogAppAboutAbout = fogAppAboutAbout;
        this.fogAppAboutBtn = fogAppAboutBtn;
        this.fogAppAboutLayout = fogAppAboutLayout;
        this.fogAppAboutTextAbout = fogAppAboutTextAbout;
        this.fogAppAboutTextAboutVersion = fogAppAboutTextAboutVersion;
        this.fogAppAboutTextAboutVersionLayout = fogAppAboutTextAboutVersionLayout;
        this.fogAppAboutTxtLayout = fogAppAboutTxtLayout;
        this.fogAppAboutUuid = fogAppAboutUuid;
        this.fogAppAboutUuidId = fogAppAboutUuidId;
        this.fogAppAboutUuidIdLabel = fogAppAboutUuidIdLabel;
        this.sendUuidFromOfflineIoBtn = sendUuidFromOfflineIoBtn;
        this.sendUuidFromOfflineLabel = sendUuidFromOfflineLabel;
        this.sendUuidFromOfflineLayout = sendUuidFromOfflineLayout;
        this.sendUuidToOfflineIoBtn = sendUuidToOfflineIoBtn;
        this.sendUuidToOfflineLabel = sendUuidToOfflineLabel;
        this.sendUuidToOfflineLayout = sendUuidToOfflineLayout;
        this.uuidLayout = uuidLayout;
        this.uuidLayoutId = uuidLayoutId;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same instance on every call. Nothing is re-inflated.
        return rootView;
    }

    /**
     * Inflates the binding without attaching to a parent view group.
     *
     * @param inflater The LayoutInflater to use.
     * @return A new FragmentFogAppAboutBinding instance.
     */
    @NonNull
    public static FragmentFogAppAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes yield no LayoutParams. The container
        // the caller later adds it to supplies them.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the binding, optionally attaching to a parent view group.
     *
     * @param inflater The LayoutInflater to use.
     * @param parent   The parent ViewGroup to attach to.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new FragmentFogAppAboutBinding instance.
     */
    @NonNull
    public static FragmentFogAppAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams of the parent's type.
        // Adding the view is left to the branch below, which keeps inflation and attachment as
        // separate steps.
        View root = inflater.inflate(R.layout.fragment_fog_app_about, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; a null parent here throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated view to the binding class.
     *
     * @param rootView The root view of the inflated layout.
     * @return A new FragmentFogAppAboutBinding instance.
     * @throws NullPointerException If any required views are missing.
     */
    @NonNull
    public static FragmentFogAppAboutBinding bind(@NonNull View rootView) {
        // The id of the view being looked up; reported if it is missing.
        int id;
        // A failed lookup breaks to the throw after this block, with id holding the view just
        // searched for. When several views are missing, only the first in this order is reported.
        missingId: {
            id = R.id.fogAppAbout_about;
            // findChildViewById searches the root's descendants only. The assignment to a TextView
            // casts the result, so a view of another class under this id throws ClassCastException
            // instead of the missing-view error.
            TextView fogAppAboutAbout = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutAbout == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_btn;
            Button fogAppAboutBtn = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutBtn == null) {
                break missingId;
            }

            // A missing container fails bind() just as a missing leaf view does. The views inside
            // it are still searched from the root, not from this layout.
            id = R.id.fogAppAbout_layout;
            LinearLayout fogAppAboutLayout = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutLayout == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_text_about;
            TextView fogAppAboutTextAbout = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutTextAbout == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_text_about_version;
            TextView fogAppAboutTextAboutVersion = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutTextAboutVersion == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_text_about_version_layout;
            LinearLayout fogAppAboutTextAboutVersionLayout = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutTextAboutVersionLayout == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_txt_layout;
            LinearLayout fogAppAboutTxtLayout = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutTxtLayout == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_uuid;
            TextView fogAppAboutUuid = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutUuid == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_uuid_id;
            TextView fogAppAboutUuidId = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutUuidId == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_uuid_id_label;
            TextView fogAppAboutUuidIdLabel = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutUuidIdLabel == null) {
                break missingId;
            }

            id = R.id.send_uuid_from_offline_io_btn;
            // Assigned to an ImageView, so the layout must declare this id on an ImageView or a
            // subclass. Any other class fails with ClassCastException at this line.
            ImageView sendUuidFromOfflineIoBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidFromOfflineIoBtn == null) {
                break missingId;
            }

            id = R.id.send_uuid_from_offline_label;
            TextView sendUuidFromOfflineLabel = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidFromOfflineLabel == null) {
                break missingId;
            }

            id = R.id.send_uuid_from_offline_layout;
            LinearLayout sendUuidFromOfflineLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidFromOfflineLayout == null) {
                break missingId;
            }

            id = R.id.send_uuid_to_offline_io_btn;
            ImageView sendUuidToOfflineIoBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidToOfflineIoBtn == null) {
                break missingId;
            }

            id = R.id.send_uuid_to_offline_label;
            TextView sendUuidToOfflineLabel = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidToOfflineLabel == null) {
                break missingId;
            }

            id = R.id.send_uuid_to_offline_layout;
            LinearLayout sendUuidToOfflineLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidToOfflineLayout == null) {
                break missingId;
            }

            id = R.id.uuid_layout;
            LinearLayout uuidLayout = ViewBindings.findChildViewById(rootView, id);
            if (uuidLayout == null) {
                break missingId;
            }

            id = R.id.uuid_layout_id;
            LinearLayout uuidLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (uuidLayoutId == null) {
                break missingId;
            }

            // The root is cast only after all 18 children are found. A root that is not a
            // ScrollView then throws ClassCastException. fogAppAboutLayout is a descendant found
            // by id, not the root.
            return new FragmentFogAppAboutBinding((ScrollView) rootView, fogAppAboutAbout, fogAppAboutBtn,
                    fogAppAboutLayout, fogAppAboutTextAbout, fogAppAboutTextAboutVersion,
                    fogAppAboutTextAboutVersionLayout, fogAppAboutTxtLayout, fogAppAboutUuid, fogAppAboutUuidId,
                    fogAppAboutUuidIdLabel, sendUuidFromOfflineIoBtn, sendUuidFromOfflineLabel,
                    sendUuidFromOfflineLayout, sendUuidToOfflineIoBtn, sendUuidToOfflineLabel,
                    sendUuidToOfflineLayout, uuidLayout, uuidLayoutId);
        }
        // Gives a name of the form package:id/entry, for example one ending in
        // id/fogAppAbout_uuid, so the message points at the layout entry.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
