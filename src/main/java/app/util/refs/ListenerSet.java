package app.util.refs;

import app.registry.ItemRegistry;
import app.text.Binder2;

/**
 * Listeners of a connection pool; installs the forwarder that relays events to them.
 */
public class ListenerSet extends ItemRegistry<Binder2>
{
    public final ConnectionPool owner;

    public ListenerSet(ConnectionPool owner)
    {
        super();
        this.owner = owner;
        // Installs a forwarder as the pool's lastResult, so one binder reaches every listener in
        // this set.
        owner.lastResult = new ListenerForwarder(this);
    }
}
