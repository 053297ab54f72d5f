/*
 * Registry of BindingSinkAdapter items that installs a fresh adapter bound to itself as the
 * client's cache.
 */
package app.util.refs;

import app.registry.ItemRegistry;

public class MessageHandlerBinding extends ItemRegistry<BindingSinkAdapter>
{
    public final WebClient connection;

    public MessageHandlerBinding(WebClient _target)
    {
        super();
        connection = _target;
        connection.cache = new BindingSinkAdapter(this);
    }
}
