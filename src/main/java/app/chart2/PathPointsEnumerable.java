/*
 * An enumerable sequence of PathPoints, adding no members of its own.
 */
package app.chart2;

public interface PathPointsEnumerable extends app.collections2.IEnumerable<PathPoints>
{
}
