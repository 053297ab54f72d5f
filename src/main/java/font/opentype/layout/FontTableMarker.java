/*
 * Declares an empty interface that types can implement without gaining any members.
 */
package font.opentype.layout;

public interface FontTableMarker {}
