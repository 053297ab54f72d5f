/*
 * Orders DataCluster objects by the double sort key of each one's source; the owner passed to the
 * constructor is ignored.
 */
package app.chart2;

import app.chart2.core.system.lang.ComparerBase;
import app.wmf.math.ValueConverter;

public class PropertyComparator
  extends ComparerBase
{
  @Override
  public int compare(Object x, Object y)
  {
    DataCluster t1 = (DataCluster)x;
    DataCluster t2 = (DataCluster)y;
    
    return ValueConverter.compareDouble(t1.source.sortKey(), t2.source.sortKey());
  }

  public PropertyComparator(ClusterOwner owner) {}
}
