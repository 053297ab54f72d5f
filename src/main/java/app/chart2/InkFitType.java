/*
 * Registers InkFitType with EnumBase as a named enumeration backed by Integer, supplying fifteen
 * names mapped to the long values 0 through 14 in declaration order, from Any at 0 to Rounded at
 * 14; the class declares no constants or methods of its own.
 */
package app.chart2;

import app.text.EnumBase;

public final class InkFitType extends EnumBase {
    static {
        register(new EnumBase.PlainEnumInfo(InkFitType.class, Integer.class) {
            {
                // Each put is followed by setting names to null, so that field is null when the
                // initializer ends; the values are consecutive, for example Bone is 7 and Triangle
                // is 9.
                this.nameValues.put("Any", 0L);
                this.names = null;
                this.nameValues.put("NoFit", 1L);
                this.names = null;
                this.nameValues.put("Cove", 2L);
                this.names = null;
                this.nameValues.put("ObtuseCove", 3L);
                this.names = null;
                this.nameValues.put("SquareCove", 4L);
                this.names = null;
                this.nameValues.put("ObtuseSquareCove", 5L);
                this.names = null;
                this.nameValues.put("SquareThin", 6L);
                this.names = null;
                this.nameValues.put("Bone", 7L);
                this.names = null;
                this.nameValues.put("Exaggerated", 8L);
                this.names = null;
                this.nameValues.put("Triangle", 9L);
                this.names = null;
                this.nameValues.put("NormalSans", 10L);
                this.names = null;
                this.nameValues.put("ObtuseSans", 11L);
                this.names = null;
                this.nameValues.put("PerpSans", 12L);
                this.names = null;
                this.nameValues.put("Flared", 13L);
                this.names = null;
                this.nameValues.put("Rounded", 14L);
                this.names = null;
            }
        });
    }
}
