package app.layout;

/**
 * Marker interface.
 */
public interface Marker5 {
}
