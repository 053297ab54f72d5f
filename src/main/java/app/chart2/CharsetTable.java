/*
 * Maps single-byte charset codes to encoding names and uses the map to encode one character.
 * encodeChar first produces the character's little-endian Unicode bytes, then converts them to the
 * mapped encoding, or returns them unchanged when the code has no entry.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.encoding.CodePageEncoding;

public class CharsetTable {
  public static final LookupMap<Byte, String> CHARSETS = new LookupMap<>();

  static {
    // Codes of 128 and above wrap to negative byte keys; they still match because encodeChar looks
    // up the same byte value. Codes 77 and 128 share one encoding.
    CHARSETS.put((byte) 0, "ISO-8859-1");
    CHARSETS.put((byte) 77, "shift_jis");
    CHARSETS.put((byte) 128, "shift_jis");
    CHARSETS.put((byte) 129, "ks_c_5601-1987");
    CHARSETS.put((byte) 130, "Johab");
    CHARSETS.put((byte) 134, "gb2312");
    CHARSETS.put((byte) 136, "big5");
    CHARSETS.put((byte) 161, "windows-1253");
    CHARSETS.put((byte) 162, "iso-8859-9");
    CHARSETS.put((byte) 163, "windows-1258");
    CHARSETS.put((byte) 177, "windows-1255");
    CHARSETS.put((byte) 178, "windows-1256");
    CHARSETS.put((byte) 186, "windows-1257");
    CHARSETS.put((byte) 204, "windows-1251");
    CHARSETS.put((byte) 222, "windows-874");
    CHARSETS.put((byte) 238, "windows-1250");
  }

  public static byte[] encodeChar(char value, byte charset) {
    byte[] bytes = CodePageEncoding.getUnicodeLittleEndian().encodeToBytes(new char[]{value});
    if (!CHARSETS.containsKey(Byte.valueOf(charset))) {
      return bytes;
    }
    String encodingName = CHARSETS.get(Byte.valueOf(charset));
    return CodePageEncoding.convertBytes(CodePageEncoding.getUnicodeLittleEndian(), CodePageEncoding.getByName(encodingName), bytes);
  }
}
