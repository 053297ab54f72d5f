/*
 * Marker interface with no members.
 */
package app.chart2;

public interface TiffReader {
}
