package sk.telnonix.fog.utils.ui;

/**
 * States of the traffic-light image on the IO screens.
 */
public class UiSemaphoreUtils {
    public enum ESeamphoreColors {nocolor, red, yellow, green}
}
