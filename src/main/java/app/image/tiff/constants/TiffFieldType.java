package app.image.tiff.constants;

import app.text.EnumBase;

/**
 * Registers twelve field type names with consecutive values 1 through 12 under an Integer
 * underlying type; no name is registered for 0.
 */
public final class TiffFieldType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(TiffFieldType.class, Integer.class) {
            {
                nameValues.put("Byte", 1L);
                names = null;
                nameValues.put("Ascii", 2L);
                names = null;
                nameValues.put("Short", 3L);
                names = null;
                nameValues.put("Long", 4L);
                names = null;
                nameValues.put("Rational", 5L);
                names = null;
                // Sbyte, Sshort, Slong and Srational are entries separate from Byte, Short, Long
                // and Rational, each with its own value. For example, Short is 3 while Sshort is
                // 8, so a prefixed name and its unprefixed partner never resolve to the same
                // number.
                nameValues.put("Sbyte", 6L);
                names = null;
                nameValues.put("Undefined", 7L);
                names = null;
                nameValues.put("Sshort", 8L);
                names = null;
                nameValues.put("Slong", 9L);
                names = null;
                nameValues.put("Srational", 10L);
                names = null;
                nameValues.put("Float", 11L);
                names = null;
                nameValues.put("Double", 12L);
                names = null;
            }
        });
    }
}
