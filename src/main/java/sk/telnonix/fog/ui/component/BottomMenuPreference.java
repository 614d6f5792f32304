/*
 * A preference that inflates its own layout and, on each bind, looks up its buttons, marks the
 * button chosen by preSetActive as activated and then calls the after-init listener. The click
 * setters act on the views found in the last bind, so callers should set them from that listener;
 * before the first bind homeBtn and threadsBtn are still null.
 */
package sk.telnonix.fog.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import sk.telnonix.fog.R;

/**
 * The bottom menu of a preference screen: home, threads and settings buttons, one of them marked
 * as the active one.
 */
public class BottomMenuPreference extends Preference {
    private ImageId active;
    private IAfterPreferenceInitListener afterPreferenceInitListener;
    private View homeBtn;
    private View threadsBtn;

    public BottomMenuPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.bottom_menu_preference);
    }

    public void preSetActive(ImageId imageId) {
        active = imageId;
        // notifyChanged asks for a rebind, which is where the activated state is applied.
        notifyChanged();
    }

    public void setAfterPreferenceInitListener(IAfterPreferenceInitListener listener) {
        afterPreferenceInitListener = listener;
    }

    public void setThreadsBtnOnClickListener(View.OnClickListener listener) {
        threadsBtn.setOnClickListener(listener);
    }

    public void setHomeBtnOnClickListener(View.OnClickListener listener) {
        homeBtn.setOnClickListener(listener);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        homeBtn = holder.findViewById(R.id.bottom_menu_home_btn);
        threadsBtn = holder.findViewById(R.id.bottom_menu_threads_btn);
        // With no earlier preSetActive call, no button is activated.
        if (active != null) {
            holder.findViewById(active.getViewId()).setActivated(true);
        }
        // Runs after the button fields are set, so the listener can attach click listeners.
        if (afterPreferenceInitListener != null) {
            afterPreferenceInitListener.afterPreferenceInit();
        }
    }
}
