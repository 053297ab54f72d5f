/*
 * Marker interface that extends TextBodyHolder and adds no members.
 */
package app.chart2;

public interface CompositeMarker extends TextBodyHolder {
}
