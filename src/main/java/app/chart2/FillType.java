/*
 * Registers the named byte values of the fill kind enumeration with the enum base class.
 * `NotDefined` is -1, and the remaining kinds run from `NoFill` at 0 through `Solid`, `Gradient`,
 * `Pattern` and `Picture` to `Group` at 5. `names` is set to null after each entry is put into
 * `nameValues`.
 */
package app.chart2;

import app.text.EnumBase;
import app.text.EnumBase.PlainEnumInfo;

/**
 * Specifies the type of fill used for shapes and other drawing objects.
 */
public final class FillType extends EnumBase {

    static {
        register(new PlainEnumInfo(FillType.class, Byte.class) {
            {
                nameValues.put("NotDefined", Long.valueOf(-0x1L));
                names = null;
                nameValues.put("NoFill", Long.valueOf(0x0L));
                names = null;
                nameValues.put("Solid", Long.valueOf(0x1L));
                names = null;
                nameValues.put("Gradient", Long.valueOf(0x2L));
                names = null;
                nameValues.put("Pattern", Long.valueOf(0x3L));
                names = null;
                nameValues.put("Picture", Long.valueOf(0x4L));
                names = null;
                nameValues.put("Group", Long.valueOf(0x5L));
                names = null;
            }
        });
    }
}
