package app.image.tiff.constants;

import app.text.EncodeTask;

public final class TiffFieldType extends EncodeTask {
    static {
        // Maps the TIFF field type codes 1 to 12. The code decides each value's byte size when a
        // field is read or written.
        EncodeTask.register(new EncodeTask.PlainEnumInfo(TiffFieldType.class, Integer.class) {
            {
                nameValues.put("Byte", 1L);
                cachedValues = null;
                nameValues.put("Ascii", 2L);
                cachedValues = null;
                nameValues.put("Short", 3L);
                cachedValues = null;
                nameValues.put("Long", 4L);
                cachedValues = null;
                // A Rational is two unsigned 32-bit Longs, numerator then denominator, which is 8
                // bytes per value. Srational (10) is the signed form.
                nameValues.put("Rational", 5L);
                cachedValues = null;
                nameValues.put("Sbyte", 6L);
                cachedValues = null;
                nameValues.put("Undefined", 7L);
                cachedValues = null;
                nameValues.put("Sshort", 8L);
                cachedValues = null;
                nameValues.put("Slong", 9L);
                cachedValues = null;
                nameValues.put("Srational", 10L);
                cachedValues = null;
                nameValues.put("Float", 11L);
                cachedValues = null;
                nameValues.put("Double", 12L);
                cachedValues = null;
            }
        });
    }
}
