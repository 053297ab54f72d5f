package app.graphics.enums;

import app.text.EncodeTask;

public final class ObjectType extends EncodeTask {

    static {
        // Byte-sized values 0x00 to 0x09 in one contiguous run.
        register(new EnumInfo(ObjectType.class, Byte.class) {{
           // Value 0 is named ObjectTypeInvalid, so a zero still maps to a name rather than
           // falling outside the table.
           nameValues.put("ObjectTypeInvalid", 0x00L);
           lookupCache = null;
           nameValues.put("ObjectTypeBrush", 0x01L);
           lookupCache = null;
           nameValues.put("ObjectTypePen", 0x02L);
           lookupCache = null;
           nameValues.put("ObjectTypePath", 0x03L);
           lookupCache = null;
           nameValues.put("ObjectTypeRegion", 0x04L);
           lookupCache = null;
           nameValues.put("ObjectTypeImage", 0x05L);
           lookupCache = null;
           nameValues.put("ObjectTypeFont", 0x06L);
           lookupCache = null;
           nameValues.put("ObjectTypeStringFormat", 0x07L);
           lookupCache = null;
           nameValues.put("ObjectTypeImageAttributes", 0x08L);
           lookupCache = null;
           nameValues.put("ObjectTypeCustomLineCap", 0x09L);
           lookupCache = null;
        }});
    }

}
