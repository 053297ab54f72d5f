/*
 * Registers with EnumBase a plain table for PixelFormat, tied to Long, naming fifteen pixel-format
 * codes; the table is filled once, when PixelFormat is initialized.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class PixelFormat extends EnumBase {

    static {
        register(new PlainEnumInfo(PixelFormat.class, Long.class) {{
           // Only PixelFormatUndefined is 0; every other code is a larger multi-byte value.
           nameValues.put("PixelFormatUndefined", 0x0000000000000000L);
           names = null;
           // The lowest byte counts up by one per entry, from 0x01 here to 0x0E at
           // PixelFormat64bppPARGB, so no two codes share it.
           nameValues.put("PixelFormat1bppIndexed", 0x0000000000030101L);
           names = null;
           nameValues.put("PixelFormat4bppIndexed", 0x0000000000030402L);
           names = null;
           nameValues.put("PixelFormat8bppIndexed", 0x0000000000030803L);
           names = null;
           nameValues.put("PixelFormat16bppGrayScale", 0x0000000000101004L);
           names = null;
           nameValues.put("PixelFormat16bppRGB555", 0x0000000000021005L);
           names = null;
           nameValues.put("PixelFormat16bppRGB565", 0x0000000000021006L);
           names = null;
           nameValues.put("PixelFormat16bppARGB1555", 0x0000000000061007L);
           names = null;
           nameValues.put("PixelFormat24bppRGB", 0x0000000000021808L);
           names = null;
           nameValues.put("PixelFormat32bppRGB", 0x0000000000022009L);
           names = null;
           nameValues.put("PixelFormat32bppARGB", 0x000000000026200AL);
           names = null;
           nameValues.put("PixelFormat32bppPARGB", 0x00000000000E200BL);
           names = null;
           nameValues.put("PixelFormat48bppRGB", 0x000000000010300CL);
           names = null;
           // The largest code, 0x34400D (3424269), fits in 32 bits as well as in the Long the
           // table is tied to.
           nameValues.put("PixelFormat64bppARGB", 0x000000000034400DL);
           names = null;
           nameValues.put("PixelFormat64bppPARGB", 0x00000000001A400EL);
           names = null;
        }});
    }

}
