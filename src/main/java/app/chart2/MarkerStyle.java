/*
 * When the class loads, registers the marker style names with their numeric values in the EnumBase
 * registry, with Integer as the underlying type. NotDefined is -1, and the remaining styles take 0
 * to 10 in alphabetical order.
 */
package app.chart2;

import app.text.EnumBase;

public final class MarkerStyle extends EnumBase
{
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(MarkerStyle.class, Integer.class) {
            {
                this.nameValues.put("NotDefined", -1L);
                // Each put is followed by resetting names to null; keep that pairing when adding a
                // style.
                this.names = null;
                this.nameValues.put("Circle", 0L);
                this.names = null;
                this.nameValues.put("Dash", 1L);
                this.names = null;
                this.nameValues.put("Diamond", 2L);
                this.names = null;
                this.nameValues.put("Dot", 3L);
                this.names = null;
                this.nameValues.put("None", 4L);
                this.names = null;
                this.nameValues.put("Picture", 5L);
                this.names = null;
                this.nameValues.put("Plus", 6L);
                this.names = null;
                this.nameValues.put("Square", 7L);
                this.names = null;
                this.nameValues.put("Star", 8L);
                this.names = null;
                this.nameValues.put("Triangle", 9L);
                this.names = null;
                this.nameValues.put("X", 10L);
                this.names = null;
            }
        });
    }
}
