/*
 * Declares an empty marker interface with no members.
 */
package app.chart2;

public interface Marker11
{
}
