/*
 * Declares a size-provider marker for chart text that adds no members.
 */
package app.chart2;

public interface ChartTextTarget extends SizeProvider
{
}
