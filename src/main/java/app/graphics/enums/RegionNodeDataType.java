package app.graphics.enums;

import app.text.EncodeTask;

public final class RegionNodeDataType extends EncodeTask {

    static {
        // Two groups share one Long table: combine operations at 1 to 5, and leaf kinds from
        // 0x10000000 to 0x10000003.
        register(new EnumInfo(RegionNodeDataType.class, Long.class) {{
            nameValues.put("RegionNodeDataTypeAnd", 0x0000000000000001L);
            lookupCache = null;
            nameValues.put("RegionNodeDataTypeOr", 0x0000000000000002L);
            lookupCache = null;
            nameValues.put("RegionNodeDataTypeXor", 0x0000000000000003L);
            lookupCache = null;
            nameValues.put("RegionNodeDataTypeExclude", 0x0000000000000004L);
            lookupCache = null;
            nameValues.put("RegionNodeDataTypeComplement", 0x0000000000000005L);
            lookupCache = null;
            // Leaf values set bit 28 (0x10000000), which separates them from the small operation
            // codes; all of them still fit in 32 bits.
            nameValues.put("RegionNodeDataTypeRect", 0x0000000010000000L);
            lookupCache = null;
            nameValues.put("RegionNodeDataTypePath", 0x0000000010000001L);
            lookupCache = null;
            nameValues.put("RegionNodeDataTypeEmpty", 0x0000000010000002L);
            lookupCache = null;
            nameValues.put("RegionNodeDataTypeInfinite", 0x0000000010000003L);
            lookupCache = null;
        }});
    }

}
