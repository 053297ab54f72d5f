/*
 * Registers five fill-type names with EnumBase as long values 0 through 4, from Solid to
 * PathGradient, when the class is first initialized.
 */
package app.graphics;

import app.text.EnumBase;

public final class FillType extends EnumBase {

    // Static block to execute the registration
    static {
        EnumBase.PlainEnumInfo info = new EnumBase.PlainEnumInfo(FillType.class, Integer.class) {
            {
                nameValues.put("Solid", 0L);
                // names is set back to null after every put.
                names = null;
                nameValues.put("Hatch", 1L);
                names = null;
                nameValues.put("Texture", 2L);
                names = null;
                nameValues.put("LinearGradient", 3L);
                names = null;
                nameValues.put("PathGradient", 4L);
                names = null;
            }
        };
        // Registration runs only in this static initializer, so FillType must be loaded before its
        // values exist.
        EnumBase.register(info);
    }

}
