package app.layout;

/**
 * Marker interface with no members; the VML shape reader carries it.
 */
public interface VmlReader {
}
