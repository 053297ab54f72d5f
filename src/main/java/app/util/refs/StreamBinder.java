/*
 * Registry of StreamSink items that installs a sink bound to itself as the client's headers.
 */
package app.util.refs;

import app.registry.ItemRegistry;

public class StreamBinder extends ItemRegistry<StreamSink> {

    public final WebClient connection;

    public StreamBinder(WebClient _target) {
        super();
        connection = _target;
        connection.headers = new StreamSink(this);
    }

}
