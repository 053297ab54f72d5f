/*
 * Event handler that fans one dispatch out to every handler held by an EventHandlerList, passing
 * the same sender and arguments.
 */
package app.util.refs;

public class BroadcastEventHandler extends EventHandler
{
    public final EventHandlerList owner;

    @Override
    public void dispatch(Object _sender, EventArgs _args)
    {
        // Handlers run in the order owner.items yields them.
        for (final EventHandler event : owner.items)
            event.dispatch(_sender, _args);
    }

    public BroadcastEventHandler(EventHandlerList _target)
    {
        super(); 
        owner = _target;
    }

}
