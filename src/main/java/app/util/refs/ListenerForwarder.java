/*
 * Created by ListenerSet and stored as its pool's lastResult; onEvent passes the same sender and
 * args to each callback in items, in iteration order.
 */
package app.util.refs;

import app.text.Binder2;
import app.text.Placeholder;

/**
 * Relays each event to every listener of the set.
 */
public class ListenerForwarder extends Binder2
{
    public final ListenerSet list;

    public ListenerForwarder(ListenerSet list)
    {
        super();
        this.list = list;
    }

    @Override
    public void onEvent(Object sender, Placeholder args)
    {
        for (Binder2 callback : list.items)
        {
            callback.onEvent(sender, args);
        }
    }
}
