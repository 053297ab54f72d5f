/*
 * Holds a map from integer keys to lists of double widths, replaced by the constructor's argument.
 */
package font.face;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;

public class WidthTable
{
  public WidthTable(LookupMap<Integer, ResizableArray<Double>> widths) {
    this.widths = widths;
  }
  
  public LookupMap<Integer, ResizableArray<Double>> widths = new LookupMap<Integer, ResizableArray<Double>>();
}
