/*
 * Empty marker interface that declares no members for implementers.
 */
package app.chart2;

public interface CellLookupType
{
}
