package app.util.refs;

/**
 * A proxy at a host and port.
 */
public class HostProxy implements ProxyProvider {

    public final String host;

    public final int port;

    public HostProxy(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
