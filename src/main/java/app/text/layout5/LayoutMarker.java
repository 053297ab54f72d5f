/*
 * Declares no members, so implementing it only tags a type.
 */
package app.text.layout5;

public interface LayoutMarker {
}
