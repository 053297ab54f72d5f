/*
 * Registers RenderQuality with EnumBase as an Integer-backed enum with the names Invalid -1,
 * Default 0, HighSpeed 1, HighQuality 2, None 3 and Half 4, once when the class is initialized.
 */
package app.graphics.brush;

import app.text.EnumBase;

public final class RenderQuality extends EnumBase {
    static {
        EnumBase.register(new PlainEnumInfo(RenderQuality.class, Integer.class) {
            {
                this.nameValues.put("Default", 0L);
                this.names = null;
                this.nameValues.put("Half", 4L);
                this.names = null;
                this.nameValues.put("HighQuality", 2L);
                this.names = null;
                this.nameValues.put("HighSpeed", 1L);
                this.names = null;
                this.nameValues.put("Invalid", -1L);
                this.names = null;
                this.nameValues.put("None", 3L);
                this.names = null;
            }
        });
    }
}
