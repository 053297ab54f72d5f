package app.util.refs;

/**
 * The proxy that requests go through: a host and port, or none (a direct connection).
 */
public interface ProxyProvider {
}
