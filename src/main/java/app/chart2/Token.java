/*
 * Empty interface with no members, usable only as a type marker.
 */
package app.chart2;

public interface Token
{
}
