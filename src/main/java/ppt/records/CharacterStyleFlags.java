/*
 * Registers character style bit values with EnumBase through FlagEnumInfo, typed as Integer. Most
 * names cover one bit, and the last few are wider masks.
 */
package ppt.records;

import app.text.EnumBase;

public final class CharacterStyleFlags extends EnumBase {

    static {
        EnumBase.register(new EnumBase.FlagEnumInfo(CharacterStyleFlags.class, Integer.class) {
            { nameValues.put("None", 0L	); names=null;
            nameValues.put("ABold", 1L	); names=null;
            nameValues.put("BItalic", 2L	); names=null;
            nameValues.put("CUnderline", 4L	); names=null;
            nameValues.put("DUnused1", 8L	); names=null;
            nameValues.put("EShadow", 16L	); names=null;
            nameValues.put("FFehint", 32L	); names=null;
            nameValues.put("GUnused2", 64L	); names=null;
            nameValues.put("HKumi", 128L	); names=null;
            nameValues.put("IUnused3", 256L	); names=null;
            nameValues.put("JEmboss", 512L	); names=null;
            // KfHasStyle spans four bits, 1024 + 2048 + 4096 + 8192 = 15360, and LUnused4 spans
            // the next two, 16384 + 32768 = 49152.
            nameValues.put("KfHasStyle", 15360L	); names=null;
            nameValues.put("LUnused4", 49152L	); names=null;
            nameValues.put("MTypeface", 65536L	); names=null;
            nameValues.put("NSize", 131072L	); names=null;
            nameValues.put("OColor", 262144L	); names=null;
            nameValues.put("PPosition", 524288L	); names=null;
            nameValues.put("QPp10Ext", 1048576L	); names=null;
            nameValues.put("ROldEATypeface", 2097152L	); names=null;
            nameValues.put("SAnsiTypeface", 4194304L	); names=null;
            nameValues.put("TSymbolTypeface", 8388608L	); names=null;
            nameValues.put("UNewEaTypeface", 16777216L	); names=null;
            nameValues.put("VCsTypeface", 33554432L	); names=null;
            nameValues.put("Wpp11Ext", 67108864L	); names=null;
            // cFontStyleFlags 32439 sets bits 0, 1, 2, 4, 5, 7 and 9, the four KfHasStyle bits,
            // and bit 14.
            nameValues.put("cFontStyleFlags", 32439L	); names=null;
            // cTextCFException is cFontStyleFlags plus MTypeface through PPosition and
            // ROldEATypeface through TSymbolTypeface: 32439 + 983040 + 14680064 = 15695543.
            nameValues.put("cTextCFException", 15695543L	); names=null;
        }});
    }
}
