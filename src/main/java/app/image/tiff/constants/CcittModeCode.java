package app.image.tiff.constants;

import app.text.EncodeTask;

public final class CcittModeCode extends EncodeTask {
    static {
        // Byte is enough as the underlying type, because every code here falls between 0 and 12.
        EncodeTask.register(new EncodeTask.PlainEnumInfo(CcittModeCode.class, Byte.class) {
            {
                nameValues.put("Null", 0L);
                // The cache is cleared after each put, so later lookups include the new name.
                cachedValues = null;
                nameValues.put("Pass", 1L);
                cachedValues = null;
                nameValues.put("Horiz", 2L);
                cachedValues = null;
                // V0, VR and VL (3 to 5) are the vertical modes; TermW/TermB and MakeUpW/MakeUpB
                // split run codes by colour.
                nameValues.put("V0", 3L);
                cachedValues = null;
                nameValues.put("VR", 4L);
                cachedValues = null;
                nameValues.put("VL", 5L);
                cachedValues = null;
                nameValues.put("Ext", 6L);
                cachedValues = null;
                nameValues.put("TermW", 7L);
                cachedValues = null;
                nameValues.put("TermB", 8L);
                cachedValues = null;
                nameValues.put("MakeUpW", 9L);
                cachedValues = null;
                nameValues.put("MakeUpB", 10L);
                cachedValues = null;
                nameValues.put("MakeUp", 11L);
                cachedValues = null;
                nameValues.put("EOL", 12L);
                cachedValues = null;
            }
        });
    }
}
