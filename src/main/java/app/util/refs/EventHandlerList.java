package app.util.refs;

import app.registry.ItemRegistry;

/**
 * Represents a list of event handlers to be executed in response to an event raised by {@link WebClient}.
 */
public class EventHandlerList extends ItemRegistry<EventHandler> {

    public final WebClient connection;

    public EventHandlerList(WebClient _target) {
        super();
        connection = _target;
        // The broadcaster reads this list's items on every dispatch, so handlers added later also
        // receive events.
        connection.progressHandler = new BroadcastEventHandler(this);
    }
}
