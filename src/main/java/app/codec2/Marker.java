package app.codec2;

/**
 * Marker interface.
 */
public interface Marker {}
