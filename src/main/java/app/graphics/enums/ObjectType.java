/*
 * Registers with EnumBase a plain table for ObjectType, tied to Byte, naming ten object-type codes
 * from 0 to 9 in listing order.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class ObjectType extends EnumBase {

    static {
        register(new PlainEnumInfo(ObjectType.class, Byte.class) {{
           // Code 0 has its own entry here, so zero is a named value in this table.
           nameValues.put("ObjectTypeInvalid", 0x00L);
           names = null;
           nameValues.put("ObjectTypeBrush", 0x01L);
           names = null;
           nameValues.put("ObjectTypePen", 0x02L);
           names = null;
           nameValues.put("ObjectTypePath", 0x03L);
           names = null;
           nameValues.put("ObjectTypeRegion", 0x04L);
           names = null;
           nameValues.put("ObjectTypeImage", 0x05L);
           names = null;
           nameValues.put("ObjectTypeFont", 0x06L);
           names = null;
           nameValues.put("ObjectTypeStringFormat", 0x07L);
           names = null;
           nameValues.put("ObjectTypeImageAttributes", 0x08L);
           names = null;
           // The highest code, 9, sits far below the Byte limit of 127.
           nameValues.put("ObjectTypeCustomLineCap", 0x09L);
           names = null;
        }});
    }

}
