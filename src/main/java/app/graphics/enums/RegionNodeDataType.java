/*
 * Registers with EnumBase a plain table for RegionNodeDataType, tied to Long, whose nine codes
 * form two runs: 1 to 5, then 0x10000000 to 0x10000003.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class RegionNodeDataType extends EnumBase {

    static {
        register(new PlainEnumInfo(RegionNodeDataType.class, Long.class) {{
            nameValues.put("RegionNodeDataTypeAnd", 0x0000000000000001L);
            names = null;
            nameValues.put("RegionNodeDataTypeOr", 0x0000000000000002L);
            names = null;
            nameValues.put("RegionNodeDataTypeXor", 0x0000000000000003L);
            names = null;
            nameValues.put("RegionNodeDataTypeExclude", 0x0000000000000004L);
            names = null;
            nameValues.put("RegionNodeDataTypeComplement", 0x0000000000000005L);
            names = null;
            // The second run starts at 0x10000000, which is 268435456; its codes differ from the
            // first run's in bit 28 as well as in the low bits, so the two runs never overlap.
            nameValues.put("RegionNodeDataTypeRect", 0x0000000010000000L);
            names = null;
            nameValues.put("RegionNodeDataTypePath", 0x0000000010000001L);
            names = null;
            nameValues.put("RegionNodeDataTypeEmpty", 0x0000000010000002L);
            names = null;
            nameValues.put("RegionNodeDataTypeInfinite", 0x0000000010000003L);
            names = null;
        }});
    }

}
