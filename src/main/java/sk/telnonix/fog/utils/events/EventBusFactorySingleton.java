/*
 * Builds one EventBus together with the class, so every poster and subscriber that gets the bus
 * through getInstance shares that one bus.
 */
package sk.telnonix.fog.utils.events;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus.
 */
public class EventBusFactorySingleton {
    private static final EventBusFactorySingleton INSTANCE = new EventBusFactorySingleton();

    private final EventBus bus = new EventBus();

    public static EventBusFactorySingleton getInstance() {
        return INSTANCE;
    }

    public EventBus getBus() {
        return bus;
    }
}
