/*
 * Marker interface with no members, implemented by ImageConversionTask.
 */
package app.codec.tables;

public interface ConvertibleMarker {
}
