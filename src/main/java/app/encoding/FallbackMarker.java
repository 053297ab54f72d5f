/*
 * Empty type with no members, so its instances carry no state.
 */
package app.encoding;

public class FallbackMarker {}
