package sk.telnonix.fog.io;

/**
 * Receives text to show in an activity input field.
 */
public interface IPutTextListener {

    /**
     * Put text in activity input field.
     * @param text Text to paste in input field.
     */
    void putText(final String text);
}
