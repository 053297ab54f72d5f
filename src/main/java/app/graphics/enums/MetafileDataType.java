/*
 * Registers with EnumBase a plain table for MetafileDataType, tied to Long, with five names on
 * codes 1 to 5.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class MetafileDataType extends EnumBase {

    static {
        register(new PlainEnumInfo(MetafileDataType.class, Long.class) {{
            // Codes begin at 1, so no name maps to 0.
            nameValues.put("MetafileDataTypeWmf", 0x0000000000000001L);
            names = null;
            nameValues.put("MetafileDataTypeWmfPlaceable", 0x0000000000000002L);
            names = null;
            nameValues.put("MetafileDataTypeEmf", 0x0000000000000003L);
            names = null;
            nameValues.put("MetafileDataTypeEmfPlusOnly", 0x0000000000000004L);
            names = null;
            nameValues.put("MetafileDataTypeEmfPlusDual", 0x0000000000000005L);
            names = null;
        }});
    }

}
