/*
 * Encodes one character to bytes for a font charset code. The character is first encoded with the
 * default code page. If the code has an entry in the static table, those bytes are then converted
 * from the default encoding into the named encoding. Codes missing from the table get the
 * default-code-page bytes unchanged.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import app.encoding.CodePageEncoding;

class CharEncoder {
    // font charset code to encoding name
    private static final Dictionary<Byte,String> charsetByCode = new Dictionary<Byte, String>();

    public static byte[] encodeChar(char ch, byte code) {
        byte[] result = CodePageEncoding.getDefault().encodeToBytes(new char [] {ch});

        // An unknown code returns early with the default bytes instead of throwing.
        if (!charsetByCode.containsKey(code))
            return result;

        String charset = charsetByCode.get_Item(code);

        result = CodePageEncoding.convertBytes(
                CodePageEncoding.getDefault(),
                CodePageEncoding.getByName(charset),
                result);
        return result;
    }

    static {
        // Keys are Java bytes, so codes above 127 are stored as negative values; for example,
        // (byte) 178 is -78. Callers pass the same cast byte, so lookups still match.
        charsetByCode.addItem((byte) 0, "ISO-8859-1");
        charsetByCode.addItem((byte) 77, "shift_jis");
        charsetByCode.addItem((byte) 128, "shift_jis");
        charsetByCode.addItem((byte) 129, "ks_c_5601-1987");
        charsetByCode.addItem((byte) 130, "Johab");
        charsetByCode.addItem((byte) 134, "gb2312");
        charsetByCode.addItem((byte) 136, "big5");
        charsetByCode.addItem((byte) 161, "windows-1253");
        charsetByCode.addItem((byte) 162, "iso-8859-9");
        charsetByCode.addItem((byte) 163, "windows-1258");
        charsetByCode.addItem((byte) 177, "windows-1255");
        charsetByCode.addItem((byte) 178, "windows-1256");
        charsetByCode.addItem((byte) 186, "windows-1257");
        charsetByCode.addItem((byte) 204, "windows-1251");
        charsetByCode.addItem((byte) 222, "windows-874");
        charsetByCode.addItem((byte) 238, "windows-1250");
    }
}
