/*
 * Registers with EnumBase a flag enumeration of font effect bits, mapping each name to its mask
 * value, with Integer as the value type.
 */
package ppt.records;

import app.text.EnumBase;

public final class FontEffect extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.FlagEnumInfo(FontEffect.class, Integer.class)
        {{
                nameValues.put("None", 0L);
                names = null;
                nameValues.put("ABold", 1L);
                names = null;
                nameValues.put("BItalic", 2L);
                names = null;
                nameValues.put("CUnderline", 4L);
                names = null;
                nameValues.put("DUnused1", 8L);
                names = null;
                nameValues.put("EShadow", 16L);
                names = null;
                nameValues.put("FFehint", 32L);
                names = null;
                nameValues.put("GUnused2", 64L);
                names = null;
                nameValues.put("HKumi", 128L);
                names = null;
                nameValues.put("IUnused3", 256L);
                names = null;
                nameValues.put("JEmboss", 512L);
                names = null;
                // Pp9rt spans several bits, 15360 = 1024 + 2048 + 4096 + 8192, and KUnused4 spans
                // 49152 = 16384 + 32768, so these two names cover bit ranges rather than single
                // bits.
                nameValues.put("Pp9rt", 15360L);
                names = null;
                nameValues.put("KUnused4", 49152L);
                names = null;
            }
        }
        );
    }
}
