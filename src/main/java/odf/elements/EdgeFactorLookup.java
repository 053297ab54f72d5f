/*
 * Returns the index of a name in the edge/factor table, or 0 when containsName reports it absent.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class EdgeFactorLookup
{
  public static final NameTable2 edgeFactors = new NameTable2(1, new String[] {"edge", "factor"});

  public static int lookupEdgeFactor(String str)
  {
    int result = 0;
    if (edgeFactors.containsName(str))
    {
        result = edgeFactors.indexOf(str);
    }
    return result;
  }
}
