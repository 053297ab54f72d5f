/*
 * Converts between single bytes and characters through two static lookup tables that are filled
 * once, when the class is initialized. The static block loads all 256 byte values into byteToChar
 * and then inverts that map into charToByte, so the two tables must be filled in that order.
 * decodeByte masks the signed byte to 0–255 and looks it up in byteToChar. encodeChar looks the
 * char up in charToByte and falls back to '?' when it is absent. The constructor only hands 10079
 * to the SingleByteCodec base, and instances hold no state of their own.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class MacRomanCharset2 extends SingleByteCodec {
    /**
     * Keys are unsigned byte values 0x00–0xFF and values are UTF-16 code units; the static block
     * puts an entry for every key in that range, so a lookup in decodeByte always finds one.
     */
    public static HashMap<Integer, Integer> byteToChar = new HashMap<Integer, Integer>();
    /**
     * Reverse of byteToChar, keyed by code unit; it stays empty until the loop at the end of the
     * static block runs, and it has no entry for any char that is not a value in the table.
     */
    public static HashMap<Integer, Integer> charToByte = new HashMap<Integer, Integer>();
    /**
     * Runs once when the class is loaded, before any instance exists, so both maps are complete by
     * the time encodeChar or decodeByte can be called.
     */
    static
    {
        // Bytes 0x00 through 0x7F map to the identical code point; for example, 0x41 maps to
        // 0x0041.
        byteToChar.put(0x00, 0x0000);
        byteToChar.put(0x01, 0x0001);
        byteToChar.put(0x02, 0x0002);
        byteToChar.put(0x03, 0x0003);
        byteToChar.put(0x04, 0x0004);
        byteToChar.put(0x05, 0x0005);
        byteToChar.put(0x06, 0x0006);
        byteToChar.put(0x07, 0x0007);
        byteToChar.put(0x08, 0x0008);
        byteToChar.put(0x09, 0x0009);
        byteToChar.put(0x0A, 0x000A);
        byteToChar.put(0x0B, 0x000B);
        byteToChar.put(0x0C, 0x000C);
        byteToChar.put(0x0D, 0x000D);
        byteToChar.put(0x0E, 0x000E);
        byteToChar.put(0x0F, 0x000F);
        byteToChar.put(0x10, 0x0010);
        byteToChar.put(0x11, 0x0011);
        byteToChar.put(0x12, 0x0012);
        byteToChar.put(0x13, 0x0013);
        byteToChar.put(0x14, 0x0014);
        byteToChar.put(0x15, 0x0015);
        byteToChar.put(0x16, 0x0016);
        byteToChar.put(0x17, 0x0017);
        byteToChar.put(0x18, 0x0018);
        byteToChar.put(0x19, 0x0019);
        byteToChar.put(0x1A, 0x001A);
        byteToChar.put(0x1B, 0x001B);
        byteToChar.put(0x1C, 0x001C);
        byteToChar.put(0x1D, 0x001D);
        byteToChar.put(0x1E, 0x001E);
        byteToChar.put(0x1F, 0x001F);
        byteToChar.put(0x20, 0x0020);
        byteToChar.put(0x21, 0x0021);
        byteToChar.put(0x22, 0x0022);
        byteToChar.put(0x23, 0x0023);
        byteToChar.put(0x24, 0x0024);
        byteToChar.put(0x25, 0x0025);
        byteToChar.put(0x26, 0x0026);
        byteToChar.put(0x27, 0x0027);
        byteToChar.put(0x28, 0x0028);
        byteToChar.put(0x29, 0x0029);
        byteToChar.put(0x2A, 0x002A);
        byteToChar.put(0x2B, 0x002B);
        byteToChar.put(0x2C, 0x002C);
        byteToChar.put(0x2D, 0x002D);
        byteToChar.put(0x2E, 0x002E);
        byteToChar.put(0x2F, 0x002F);
        byteToChar.put(0x30, 0x0030);
        byteToChar.put(0x31, 0x0031);
        byteToChar.put(0x32, 0x0032);
        byteToChar.put(0x33, 0x0033);
        byteToChar.put(0x34, 0x0034);
        byteToChar.put(0x35, 0x0035);
        byteToChar.put(0x36, 0x0036);
        byteToChar.put(0x37, 0x0037);
        byteToChar.put(0x38, 0x0038);
        byteToChar.put(0x39, 0x0039);
        byteToChar.put(0x3A, 0x003A);
        byteToChar.put(0x3B, 0x003B);
        byteToChar.put(0x3C, 0x003C);
        byteToChar.put(0x3D, 0x003D);
        byteToChar.put(0x3E, 0x003E);
        byteToChar.put(0x3F, 0x003F);
        byteToChar.put(0x40, 0x0040);
        byteToChar.put(0x41, 0x0041);
        byteToChar.put(0x42, 0x0042);
        byteToChar.put(0x43, 0x0043);
        byteToChar.put(0x44, 0x0044);
        byteToChar.put(0x45, 0x0045);
        byteToChar.put(0x46, 0x0046);
        byteToChar.put(0x47, 0x0047);
        byteToChar.put(0x48, 0x0048);
        byteToChar.put(0x49, 0x0049);
        byteToChar.put(0x4A, 0x004A);
        byteToChar.put(0x4B, 0x004B);
        byteToChar.put(0x4C, 0x004C);
        byteToChar.put(0x4D, 0x004D);
        byteToChar.put(0x4E, 0x004E);
        byteToChar.put(0x4F, 0x004F);
        byteToChar.put(0x50, 0x0050);
        byteToChar.put(0x51, 0x0051);
        byteToChar.put(0x52, 0x0052);
        byteToChar.put(0x53, 0x0053);
        byteToChar.put(0x54, 0x0054);
        byteToChar.put(0x55, 0x0055);
        byteToChar.put(0x56, 0x0056);
        byteToChar.put(0x57, 0x0057);
        byteToChar.put(0x58, 0x0058);
        byteToChar.put(0x59, 0x0059);
        byteToChar.put(0x5A, 0x005A);
        byteToChar.put(0x5B, 0x005B);
        byteToChar.put(0x5C, 0x005C);
        byteToChar.put(0x5D, 0x005D);
        byteToChar.put(0x5E, 0x005E);
        byteToChar.put(0x5F, 0x005F);
        byteToChar.put(0x60, 0x0060);
        byteToChar.put(0x61, 0x0061);
        byteToChar.put(0x62, 0x0062);
        byteToChar.put(0x63, 0x0063);
        byteToChar.put(0x64, 0x0064);
        byteToChar.put(0x65, 0x0065);
        byteToChar.put(0x66, 0x0066);
        byteToChar.put(0x67, 0x0067);
        byteToChar.put(0x68, 0x0068);
        byteToChar.put(0x69, 0x0069);
        byteToChar.put(0x6A, 0x006A);
        byteToChar.put(0x6B, 0x006B);
        byteToChar.put(0x6C, 0x006C);
        byteToChar.put(0x6D, 0x006D);
        byteToChar.put(0x6E, 0x006E);
        byteToChar.put(0x6F, 0x006F);
        byteToChar.put(0x70, 0x0070);
        byteToChar.put(0x71, 0x0071);
        byteToChar.put(0x72, 0x0072);
        byteToChar.put(0x73, 0x0073);
        byteToChar.put(0x74, 0x0074);
        byteToChar.put(0x75, 0x0075);
        byteToChar.put(0x76, 0x0076);
        byteToChar.put(0x77, 0x0077);
        byteToChar.put(0x78, 0x0078);
        byteToChar.put(0x79, 0x0079);
        byteToChar.put(0x7A, 0x007A);
        byteToChar.put(0x7B, 0x007B);
        byteToChar.put(0x7C, 0x007C);
        byteToChar.put(0x7D, 0x007D);
        byteToChar.put(0x7E, 0x007E);
        byteToChar.put(0x7F, 0x007F);
        // From 0x80 upward the mapping is no longer the identity: key 0x80 yields 0x00C4 and key
        // 0xA5 yields 0x2022. These entries must therefore be read from the table rather than
        // computed.
        byteToChar.put(0x80, 0x00C4);
        byteToChar.put(0x81, 0x00C5);
        byteToChar.put(0x82, 0x00C7);
        byteToChar.put(0x83, 0x00C9);
        byteToChar.put(0x84, 0x00D1);
        byteToChar.put(0x85, 0x00D6);
        byteToChar.put(0x86, 0x00DC);
        byteToChar.put(0x87, 0x00E1);
        byteToChar.put(0x88, 0x00E0);
        byteToChar.put(0x89, 0x00E2);
        byteToChar.put(0x8A, 0x00E4);
        byteToChar.put(0x8B, 0x00E3);
        byteToChar.put(0x8C, 0x00E5);
        byteToChar.put(0x8D, 0x00E7);
        byteToChar.put(0x8E, 0x00E9);
        byteToChar.put(0x8F, 0x00E8);
        byteToChar.put(0x90, 0x00EA);
        byteToChar.put(0x91, 0x00EB);
        byteToChar.put(0x92, 0x00ED);
        byteToChar.put(0x93, 0x00EC);
        byteToChar.put(0x94, 0x00EE);
        byteToChar.put(0x95, 0x00EF);
        byteToChar.put(0x96, 0x00F1);
        byteToChar.put(0x97, 0x00F3);
        byteToChar.put(0x98, 0x00F2);
        byteToChar.put(0x99, 0x00F4);
        byteToChar.put(0x9A, 0x00F6);
        byteToChar.put(0x9B, 0x00F5);
        byteToChar.put(0x9C, 0x00FA);
        byteToChar.put(0x9D, 0x00F9);
        byteToChar.put(0x9E, 0x00FB);
        byteToChar.put(0x9F, 0x00FC);
        byteToChar.put(0xA0, 0x00DD);
        byteToChar.put(0xA1, 0x00B0);
        byteToChar.put(0xA2, 0x00A2);
        byteToChar.put(0xA3, 0x00A3);
        byteToChar.put(0xA4, 0x00A7);
        byteToChar.put(0xA5, 0x2022);
        byteToChar.put(0xA6, 0x00B6);
        byteToChar.put(0xA7, 0x00DF);
        byteToChar.put(0xA8, 0x00AE);
        byteToChar.put(0xA9, 0x00A9);
        byteToChar.put(0xAA, 0x2122);
        byteToChar.put(0xAB, 0x00B4);
        byteToChar.put(0xAC, 0x00A8);
        byteToChar.put(0xAD, 0x2260);
        byteToChar.put(0xAE, 0x00C6);
        byteToChar.put(0xAF, 0x00D8);
        byteToChar.put(0xB0, 0x221E);
        byteToChar.put(0xB1, 0x00B1);
        byteToChar.put(0xB2, 0x2264);
        byteToChar.put(0xB3, 0x2265);
        byteToChar.put(0xB4, 0x00A5);
        byteToChar.put(0xB5, 0x00B5);
        byteToChar.put(0xB6, 0x2202);
        byteToChar.put(0xB7, 0x2211);
        byteToChar.put(0xB8, 0x220F);
        byteToChar.put(0xB9, 0x03C0);
        byteToChar.put(0xBA, 0x222B);
        byteToChar.put(0xBB, 0x00AA);
        byteToChar.put(0xBC, 0x00BA);
        byteToChar.put(0xBD, 0x2126);
        byteToChar.put(0xBE, 0x00E6);
        byteToChar.put(0xBF, 0x00F8);
        byteToChar.put(0xC0, 0x00BF);
        byteToChar.put(0xC1, 0x00A1);
        byteToChar.put(0xC2, 0x00AC);
        byteToChar.put(0xC3, 0x221A);
        byteToChar.put(0xC4, 0x0192);
        byteToChar.put(0xC5, 0x2248);
        byteToChar.put(0xC6, 0x2206);
        byteToChar.put(0xC7, 0x00AB);
        byteToChar.put(0xC8, 0x00BB);
        byteToChar.put(0xC9, 0x2026);
        byteToChar.put(0xCA, 0x00A0);
        byteToChar.put(0xCB, 0x00C0);
        byteToChar.put(0xCC, 0x00C3);
        byteToChar.put(0xCD, 0x00D5);
        byteToChar.put(0xCE, 0x0152);
        byteToChar.put(0xCF, 0x0153);
        byteToChar.put(0xD0, 0x2013);
        byteToChar.put(0xD1, 0x2014);
        byteToChar.put(0xD2, 0x201C);
        byteToChar.put(0xD3, 0x201D);
        byteToChar.put(0xD4, 0x2018);
        byteToChar.put(0xD5, 0x2019);
        byteToChar.put(0xD6, 0x00F7);
        byteToChar.put(0xD7, 0x25CA);
        byteToChar.put(0xD8, 0x00FF);
        byteToChar.put(0xD9, 0x0178);
        byteToChar.put(0xDA, 0x2044);
        byteToChar.put(0xDB, 0x00A4);
        byteToChar.put(0xDC, 0x00D0);
        byteToChar.put(0xDD, 0x00F0);
        byteToChar.put(0xDE, 0x00DE);
        byteToChar.put(0xDF, 0x00FE);
        byteToChar.put(0xE0, 0x00FD);
        byteToChar.put(0xE1, 0x00B7);
        byteToChar.put(0xE2, 0x201A);
        byteToChar.put(0xE3, 0x201E);
        byteToChar.put(0xE4, 0x2030);
        byteToChar.put(0xE5, 0x00C2);
        byteToChar.put(0xE6, 0x00CA);
        byteToChar.put(0xE7, 0x00C1);
        byteToChar.put(0xE8, 0x00CB);
        byteToChar.put(0xE9, 0x00C8);
        byteToChar.put(0xEA, 0x00CD);
        byteToChar.put(0xEB, 0x00CE);
        byteToChar.put(0xEC, 0x00CF);
        byteToChar.put(0xED, 0x00CC);
        byteToChar.put(0xEE, 0x00D3);
        byteToChar.put(0xEF, 0x00D4);
        byteToChar.put(0xF0, 0xF8FF);
        byteToChar.put(0xF1, 0x00D2);
        byteToChar.put(0xF2, 0x00DA);
        byteToChar.put(0xF3, 0x00DB);
        byteToChar.put(0xF4, 0x00D9);
        byteToChar.put(0xF5, 0x0131);
        byteToChar.put(0xF6, 0x02C6);
        byteToChar.put(0xF7, 0x02DC);
        byteToChar.put(0xF8, 0x00AF);
        byteToChar.put(0xF9, 0x02D8);
        byteToChar.put(0xFA, 0x02D9);
        byteToChar.put(0xFB, 0x02DA);
        byteToChar.put(0xFC, 0x00B8);
        byteToChar.put(0xFD, 0x02DD);
        byteToChar.put(0xFE, 0x02DB);
        byteToChar.put(0xFF, 0x02C7);
        // Builds charToByte by swapping each pair. It must come after every put above, because an
        // entry added later would not be mirrored. If two bytes ever shared a value, the one the
        // HashMap iterates last would win.
        for (Map.Entry<Integer, Integer> pair : byteToChar.entrySet())
            charToByte.put(pair.getValue(), pair.getKey());
    }
    
    /**
     * Only passes 10079 to the base; the lookup tables are class-wide, so no per-instance setup is
     * needed.
     */
    public MacRomanCharset2() {
        super(10079);
    }
    
    /**
     * Returns the byte for c. For example, 'A' (0x41) gives 0x41, while 0x2022 gives the Integer
     * 0xA5, whose byteValue is -91 because Java bytes are signed.
     */
    @Override
    public byte encodeChar(char c) {
        // The containsKey check comes before the get because get on a missing key returns null,
        // and unboxing it with byteValue would throw NullPointerException.
        if (charToByte.containsKey((int) c))
            return charToByte.get((int) c).byteValue();
        // Any char with no table entry, such as a surrogate half or an unlisted symbol, encodes as
        // '?' (0x3F). Encoding therefore cannot fail, but it loses information: decoding that byte
        // gives back '?', not the original char.
        return '?';
    }
    
    /**
     * Decoding never falls back to a substitute, because every unsigned byte value has an entry in
     * byteToChar.
     */
    @Override
    public char decodeByte(byte b) {
        // b & 255 turns the signed byte into 0–255 to match the map keys; for example, (byte) 0x80
        // is -128 and masks to 128. Without the mask, negative bytes would miss the map, get would
        // return null and intValue would throw. The int result fits in a char because every value
        // in the table is at most 0xFFFF.
        return (char) byteToChar.get(b & 255).intValue();
    }
}
