package sk.telnonix.fog.utils.events;

/**
 * A message on the event bus for the screen of the given class.
 */
public class MessageEvent {
    private final String message;
    private final Class<?> target;

    public MessageEvent(String message, Class<?> target) {
        this.message = message;
        this.target = target;
    }

    public String getMessage() {
        return message;
    }

    public Class<?> getTarget() {
        return target;
    }
}
