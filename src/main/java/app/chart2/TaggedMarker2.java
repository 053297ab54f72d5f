/*
 * Empty interface that declares no members and extends nothing.
 */
package app.chart2;

public interface TaggedMarker2 {
}
