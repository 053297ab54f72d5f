package app.graphics.enums;

import app.text.EncodeTask;

public final class MetafileDataType extends EncodeTask {

    static {
        // Values start at 1, not 0, so value 0 has no name in this table; the five entries run 1
        // to 5 as Long.
        register(new EnumInfo(MetafileDataType.class, Long.class) {{
            nameValues.put("MetafileDataTypeWmf", 0x0000000000000001L);
            lookupCache = null;
            nameValues.put("MetafileDataTypeWmfPlaceable", 0x0000000000000002L);
            lookupCache = null;
            nameValues.put("MetafileDataTypeEmf", 0x0000000000000003L);
            lookupCache = null;
            nameValues.put("MetafileDataTypeEmfPlusOnly", 0x0000000000000004L);
            lookupCache = null;
            nameValues.put("MetafileDataTypeEmfPlusDual", 0x0000000000000005L);
            lookupCache = null;
        }});
    }

}
