/*
 * Declares an empty interface with no members of its own.
 */
package app.chart2;

public interface Marker2
{
}
