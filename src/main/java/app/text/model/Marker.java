/*
 * Declares no members; a type implements it only to carry this marker.
 */
package app.text.model;

public interface Marker {
}
