/*
 * Registers StrokeAlignment with EnumBase as an Integer-backed enum with the names Center 0, Inset
 * 1, Outset 2, Left 3 and Right 4, once when the class is initialized.
 */
package app.graphics.brush;

import app.text.EnumBase;

public final class StrokeAlignment extends EnumBase {
    static {
        EnumBase.register(new PlainEnumInfo(StrokeAlignment.class, Integer.class) {
            {
                this.nameValues.put("Center", 0L);
                this.names = null;
                this.nameValues.put("Inset", 1L);
                this.names = null;
                this.nameValues.put("Outset", 2L);
                this.names = null;
                this.nameValues.put("Left", 3L);
                this.names = null;
                this.nameValues.put("Right", 4L);
                this.names = null;
            }
        });
    }
}
