/*
 * Interface that combines IEnumerable and Collection2 and adds no members.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface ChartComponent extends IEnumerable, Collection2
{
}
