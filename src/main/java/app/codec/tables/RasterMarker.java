/*
 * Declares an empty interface with no members, so implementing it adds no behavior.
 */
package app.codec.tables;

public interface RasterMarker {}
