/*
 * Each constant carries the view id of its bottom-menu button, which BottomMenuPreference looks up
 * to mark it activated.
 */
package sk.telnonix.fog.ui.component;

import sk.telnonix.fog.R;

/**
 * Buttons of the {@link BottomMenuPreference}.
 */
public enum ImageId {
    setting_Btn(R.id.bottom_menu_settings_btn);

    private final int viewId;

    ImageId(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return viewId;
    }
}
