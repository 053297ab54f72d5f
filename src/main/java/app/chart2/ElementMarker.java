/*
 * Marker interface that extends TaggedMarker and declares nothing of its own.
 */
package app.chart2;

public interface ElementMarker extends TaggedMarker {
}
