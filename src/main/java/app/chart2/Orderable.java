/*
 * Declares an int-valued comparison against an extension marker.
 */
package app.chart2;

public interface Orderable {
    int compareWith(ExtensionMarker extensionMarker);
}
