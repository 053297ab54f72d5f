/*
 * An enumerable sequence of Indicator items, with no members of its own.
 */
package app.chart2;

public interface IndicatorEnumerable extends app.collections2.IEnumerable<Indicator> 
{
}
