package sk.telnonix.fog.ui.component;

/**
 * Called once a preference's views are bound.
 */
public interface IAfterPreferenceInitListener {
    void afterPreferenceInit();
}
