package app.codec2;

/**
 * Marker type with no members; EcdsaSigner casts it to the concrete key class it needs.
 */
public interface KeyParameters
{
}
