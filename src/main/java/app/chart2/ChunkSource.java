/*
 * Combines IEnumerable and Collection2 without adding any members of its own.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface ChunkSource extends IEnumerable, Collection2
{
}
