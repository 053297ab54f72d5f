/*
 * Registers the arrow-head names with EnumBase and gives each a value. NotDefined is -1, then None
 * through Open are 0 to 5 in the order listed. Byte is passed as the underlying value type, and
 * the values are put into the map as longs.
 */
package app.chart2;

import app.text.EnumBase;

public final class ArrowHeadType extends EnumBase {

  static {
    register(new PlainEnumInfo(ArrowHeadType.class, Byte.class) {
      {
        // each registration resets the cached value list
        nameValues.put("NotDefined", (long) -1);
        names = null;
        nameValues.put("None", (long) 0);
        names = null;
        nameValues.put("Triangle", (long) 1);
        names = null;
        nameValues.put("Stealth", (long) 2);
        names = null;
        nameValues.put("Diamond", (long) 3);
        names = null;
        nameValues.put("Oval", (long) 4);
        names = null;
        nameValues.put("Open", (long) 5);
        names = null;
      }
    });
  }
}
