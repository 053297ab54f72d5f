/*
 * Converts between single chars and single bytes for a 7-bit code table in which several ASCII
 * punctuation positions decode to characters above 0x7F. A static initializer fills byteToChar
 * with one entry for each of the 256 byte values and then derives charToByte from it. Both maps
 * are static, so every instance shares them. decodeByte is a plain lookup in byteToChar.
 * encodeChar reads neither map: its switch keeps most ASCII as is, folds many accented, fullwidth
 * and typographic characters to a nearby ASCII byte, and returns '?' for everything else.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

// 7-bit table: a few ASCII punctuation positions hold accented letters, bytes 0x80-0xFF decode to '?'
public class ByteTableCodec extends SingleByteCodec {
    /**
     * Keys are unsigned byte values 0x00 to 0xFF and values are char code points. decodeByte looks
     * up every masked byte here, so it needs an entry for each of the 256 keys that the static
     * block puts in.
     */
    public static HashMap<Integer, Integer> byteToChar = new HashMap<>();
    /**
     * Reverse of byteToChar, built only at the end of the static block. It skips every entry whose
     * value is 0x3F, so it holds 127 entries (0x00 to 0x7F minus key 0x3F). Looking up '?' itself
     * therefore returns null.
     */
    public static HashMap<Integer, Integer> charToByte = new HashMap<>();
    static {
        // Bytes 0x00 to 0x7F decode to the same code point, except the positions given other
        // values below.
        byteToChar.put(0x00, 0x00);
        byteToChar.put(0x01, 0x01);
        byteToChar.put(0x02, 0x02);
        byteToChar.put(0x03, 0x03);
        byteToChar.put(0x04, 0x04);
        byteToChar.put(0x05, 0x05);
        byteToChar.put(0x06, 0x06);
        byteToChar.put(0x07, 0x07);
        byteToChar.put(0x08, 0x08);
        byteToChar.put(0x09, 0x09);
        byteToChar.put(0x0A, 0x0A);
        byteToChar.put(0x0B, 0x0B);
        byteToChar.put(0x0C, 0x0C);
        byteToChar.put(0x0D, 0x0D);
        byteToChar.put(0x0E, 0x0E);
        byteToChar.put(0x0F, 0x0F);
        byteToChar.put(0x10, 0x10);
        byteToChar.put(0x11, 0x11);
        byteToChar.put(0x12, 0x12);
        byteToChar.put(0x13, 0x13);
        byteToChar.put(0x14, 0x14);
        byteToChar.put(0x15, 0x15);
        byteToChar.put(0x16, 0x16);
        byteToChar.put(0x17, 0x17);
        byteToChar.put(0x18, 0x18);
        byteToChar.put(0x19, 0x19);
        byteToChar.put(0x1A, 0x1A);
        byteToChar.put(0x1B, 0x1B);
        byteToChar.put(0x1C, 0x1C);
        byteToChar.put(0x1D, 0x1D);
        byteToChar.put(0x1E, 0x1E);
        byteToChar.put(0x1F, 0x1F);
        byteToChar.put(0x20, 0x20);
        byteToChar.put(0x21, 0x21);
        byteToChar.put(0x22, 0x22);
        byteToChar.put(0x23, 0x23);
        // Byte 0x24 decodes to 0xA4, not to itself. encodeChar maps 0x00A4 back to 0x24, so that
        // character round-trips.
        byteToChar.put(0x24, 0xA4);
        byteToChar.put(0x25, 0x25);
        byteToChar.put(0x26, 0x26);
        byteToChar.put(0x27, 0x27);
        byteToChar.put(0x28, 0x28);
        byteToChar.put(0x29, 0x29);
        byteToChar.put(0x2A, 0x2A);
        byteToChar.put(0x2B, 0x2B);
        byteToChar.put(0x2C, 0x2C);
        byteToChar.put(0x2D, 0x2D);
        byteToChar.put(0x2E, 0x2E);
        byteToChar.put(0x2F, 0x2F);
        byteToChar.put(0x30, 0x30);
        byteToChar.put(0x31, 0x31);
        byteToChar.put(0x32, 0x32);
        byteToChar.put(0x33, 0x33);
        byteToChar.put(0x34, 0x34);
        byteToChar.put(0x35, 0x35);
        byteToChar.put(0x36, 0x36);
        byteToChar.put(0x37, 0x37);
        byteToChar.put(0x38, 0x38);
        byteToChar.put(0x39, 0x39);
        byteToChar.put(0x3A, 0x3A);
        byteToChar.put(0x3B, 0x3B);
        byteToChar.put(0x3C, 0x3C);
        byteToChar.put(0x3D, 0x3D);
        byteToChar.put(0x3E, 0x3E);
        byteToChar.put(0x3F, 0x3F);
        // Byte 0x40 decodes to 0xC9, and encodeChar's case 0x00C9 returns 0x40. The character
        // round-trips, while '@' itself has no byte.
        byteToChar.put(0x40, 0xC9);
        byteToChar.put(0x41, 0x41);
        byteToChar.put(0x42, 0x42);
        byteToChar.put(0x43, 0x43);
        byteToChar.put(0x44, 0x44);
        byteToChar.put(0x45, 0x45);
        byteToChar.put(0x46, 0x46);
        byteToChar.put(0x47, 0x47);
        byteToChar.put(0x48, 0x48);
        byteToChar.put(0x49, 0x49);
        byteToChar.put(0x4A, 0x4A);
        byteToChar.put(0x4B, 0x4B);
        byteToChar.put(0x4C, 0x4C);
        byteToChar.put(0x4D, 0x4D);
        byteToChar.put(0x4E, 0x4E);
        byteToChar.put(0x4F, 0x4F);
        byteToChar.put(0x50, 0x50);
        byteToChar.put(0x51, 0x51);
        byteToChar.put(0x52, 0x52);
        byteToChar.put(0x53, 0x53);
        byteToChar.put(0x54, 0x54);
        byteToChar.put(0x55, 0x55);
        byteToChar.put(0x56, 0x56);
        byteToChar.put(0x57, 0x57);
        byteToChar.put(0x58, 0x58);
        byteToChar.put(0x59, 0x59);
        byteToChar.put(0x5A, 0x5A);
        // Four consecutive positions, 0x5B to 0x5E, decode to characters above 0x7F. Each one has
        // a matching case in encodeChar's national-letter block.
        byteToChar.put(0x5B, 0xC4);
        byteToChar.put(0x5C, 0xD6);
        byteToChar.put(0x5D, 0xC5);
        byteToChar.put(0x5E, 0xDC);
        byteToChar.put(0x5F, 0x5F);
        // Byte 0x60 decodes to 0xE9, which encodeChar maps back to 0x60.
        byteToChar.put(0x60, 0xE9);
        byteToChar.put(0x61, 0x61);
        byteToChar.put(0x62, 0x62);
        byteToChar.put(0x63, 0x63);
        byteToChar.put(0x64, 0x64);
        byteToChar.put(0x65, 0x65);
        byteToChar.put(0x66, 0x66);
        byteToChar.put(0x67, 0x67);
        byteToChar.put(0x68, 0x68);
        byteToChar.put(0x69, 0x69);
        byteToChar.put(0x6A, 0x6A);
        byteToChar.put(0x6B, 0x6B);
        byteToChar.put(0x6C, 0x6C);
        byteToChar.put(0x6D, 0x6D);
        byteToChar.put(0x6E, 0x6E);
        byteToChar.put(0x6F, 0x6F);
        byteToChar.put(0x70, 0x70);
        byteToChar.put(0x71, 0x71);
        byteToChar.put(0x72, 0x72);
        byteToChar.put(0x73, 0x73);
        byteToChar.put(0x74, 0x74);
        byteToChar.put(0x75, 0x75);
        byteToChar.put(0x76, 0x76);
        byteToChar.put(0x77, 0x77);
        byteToChar.put(0x78, 0x78);
        byteToChar.put(0x79, 0x79);
        byteToChar.put(0x7A, 0x7A);
        // Positions 0x7B to 0x7D are reversed in the national-letter block of encodeChar. 0x7E is
        // reversed by the separate 0x00FC case near the end of that switch.
        byteToChar.put(0x7B, 0xE4);
        byteToChar.put(0x7C, 0xF6);
        byteToChar.put(0x7D, 0xE5);
        byteToChar.put(0x7E, 0xFC);
        // 0x7F decodes to itself and is the last identity entry of the 7-bit range.
        byteToChar.put(0x7F, 0x7F);
        // All 128 bytes with the high bit set decode to 0x3F, so decoding any of them yields '?'.
        // Because their value is 0x3F, the loop below leaves all of them out of charToByte.
        byteToChar.put(0x80, 0x3F);
        byteToChar.put(0x81, 0x3F);
        byteToChar.put(0x82, 0x3F);
        byteToChar.put(0x83, 0x3F);
        byteToChar.put(0x84, 0x3F);
        byteToChar.put(0x85, 0x3F);
        byteToChar.put(0x86, 0x3F);
        byteToChar.put(0x87, 0x3F);
        byteToChar.put(0x88, 0x3F);
        byteToChar.put(0x89, 0x3F);
        byteToChar.put(0x8A, 0x3F);
        byteToChar.put(0x8B, 0x3F);
        byteToChar.put(0x8C, 0x3F);
        byteToChar.put(0x8D, 0x3F);
        byteToChar.put(0x8E, 0x3F);
        byteToChar.put(0x8F, 0x3F);
        byteToChar.put(0x90, 0x3F);
        byteToChar.put(0x91, 0x3F);
        byteToChar.put(0x92, 0x3F);
        byteToChar.put(0x93, 0x3F);
        byteToChar.put(0x94, 0x3F);
        byteToChar.put(0x95, 0x3F);
        byteToChar.put(0x96, 0x3F);
        byteToChar.put(0x97, 0x3F);
        byteToChar.put(0x98, 0x3F);
        byteToChar.put(0x99, 0x3F);
        byteToChar.put(0x9A, 0x3F);
        byteToChar.put(0x9B, 0x3F);
        byteToChar.put(0x9C, 0x3F);
        byteToChar.put(0x9D, 0x3F);
        byteToChar.put(0x9E, 0x3F);
        byteToChar.put(0x9F, 0x3F);
        byteToChar.put(0xA0, 0x3F);
        byteToChar.put(0xA1, 0x3F);
        byteToChar.put(0xA2, 0x3F);
        byteToChar.put(0xA3, 0x3F);
        byteToChar.put(0xA4, 0x3F);
        byteToChar.put(0xA5, 0x3F);
        byteToChar.put(0xA6, 0x3F);
        byteToChar.put(0xA7, 0x3F);
        byteToChar.put(0xA8, 0x3F);
        byteToChar.put(0xA9, 0x3F);
        byteToChar.put(0xAA, 0x3F);
        byteToChar.put(0xAB, 0x3F);
        byteToChar.put(0xAC, 0x3F);
        byteToChar.put(0xAD, 0x3F);
        byteToChar.put(0xAE, 0x3F);
        byteToChar.put(0xAF, 0x3F);
        byteToChar.put(0xB0, 0x3F);
        byteToChar.put(0xB1, 0x3F);
        byteToChar.put(0xB2, 0x3F);
        byteToChar.put(0xB3, 0x3F);
        byteToChar.put(0xB4, 0x3F);
        byteToChar.put(0xB5, 0x3F);
        byteToChar.put(0xB6, 0x3F);
        byteToChar.put(0xB7, 0x3F);
        byteToChar.put(0xB8, 0x3F);
        byteToChar.put(0xB9, 0x3F);
        byteToChar.put(0xBA, 0x3F);
        byteToChar.put(0xBB, 0x3F);
        byteToChar.put(0xBC, 0x3F);
        byteToChar.put(0xBD, 0x3F);
        byteToChar.put(0xBE, 0x3F);
        byteToChar.put(0xBF, 0x3F);
        byteToChar.put(0xC0, 0x3F);
        byteToChar.put(0xC1, 0x3F);
        byteToChar.put(0xC2, 0x3F);
        byteToChar.put(0xC3, 0x3F);
        byteToChar.put(0xC4, 0x3F);
        byteToChar.put(0xC5, 0x3F);
        byteToChar.put(0xC6, 0x3F);
        byteToChar.put(0xC7, 0x3F);
        byteToChar.put(0xC8, 0x3F);
        byteToChar.put(0xC9, 0x3F);
        byteToChar.put(0xCA, 0x3F);
        byteToChar.put(0xCB, 0x3F);
        byteToChar.put(0xCC, 0x3F);
        byteToChar.put(0xCD, 0x3F);
        byteToChar.put(0xCE, 0x3F);
        byteToChar.put(0xCF, 0x3F);
        byteToChar.put(0xD0, 0x3F);
        byteToChar.put(0xD1, 0x3F);
        byteToChar.put(0xD2, 0x3F);
        byteToChar.put(0xD3, 0x3F);
        byteToChar.put(0xD4, 0x3F);
        byteToChar.put(0xD5, 0x3F);
        byteToChar.put(0xD6, 0x3F);
        byteToChar.put(0xD7, 0x3F);
        byteToChar.put(0xD8, 0x3F);
        byteToChar.put(0xD9, 0x3F);
        byteToChar.put(0xDA, 0x3F);
        byteToChar.put(0xDB, 0x3F);
        byteToChar.put(0xDC, 0x3F);
        byteToChar.put(0xDD, 0x3F);
        byteToChar.put(0xDE, 0x3F);
        byteToChar.put(0xDF, 0x3F);
        byteToChar.put(0xE0, 0x3F);
        byteToChar.put(0xE1, 0x3F);
        byteToChar.put(0xE2, 0x3F);
        byteToChar.put(0xE3, 0x3F);
        byteToChar.put(0xE4, 0x3F);
        byteToChar.put(0xE5, 0x3F);
        byteToChar.put(0xE6, 0x3F);
        byteToChar.put(0xE7, 0x3F);
        byteToChar.put(0xE8, 0x3F);
        byteToChar.put(0xE9, 0x3F);
        byteToChar.put(0xEA, 0x3F);
        byteToChar.put(0xEB, 0x3F);
        byteToChar.put(0xEC, 0x3F);
        byteToChar.put(0xED, 0x3F);
        byteToChar.put(0xEE, 0x3F);
        byteToChar.put(0xEF, 0x3F);
        byteToChar.put(0xF0, 0x3F);
        byteToChar.put(0xF1, 0x3F);
        byteToChar.put(0xF2, 0x3F);
        byteToChar.put(0xF3, 0x3F);
        byteToChar.put(0xF4, 0x3F);
        byteToChar.put(0xF5, 0x3F);
        byteToChar.put(0xF6, 0x3F);
        byteToChar.put(0xF7, 0x3F);
        byteToChar.put(0xF8, 0x3F);
        byteToChar.put(0xF9, 0x3F);
        byteToChar.put(0xFA, 0x3F);
        byteToChar.put(0xFB, 0x3F);
        byteToChar.put(0xFC, 0x3F);
        byteToChar.put(0xFD, 0x3F);
        byteToChar.put(0xFE, 0x3F);
        byteToChar.put(0xFF, 0x3F);
        // HashMap iteration order does not affect the result here. Checked entry by entry, no two
        // keys share a value other than 0x3F, so no put overwrites an earlier one.
        for (Map.Entry<Integer, Integer> entry : ByteTableCodec.byteToChar.entrySet()) {
            // Auto-unboxing turns this into a numeric comparison with the int 0x3F. The test drops
            // both the upper half of the table and key 0x3F, which decodes to itself.
            if (entry.getValue() != 0x3F) {
                ByteTableCodec.charToByte.put(entry.getValue(), entry.getKey());
            }
        }
    }
    /**
     * Passes 20107 unchanged to the SingleByteCodec constructor and sets nothing else; all codec
     * data lives in the static maps.
     */
    public ByteTableCodec() {
        super(20107);
    }

    /**
     * Encodes one UTF-16 char at a time and never throws. Every input yields a byte, with (byte)
     * '?' = 0x3F as the fallback. Surrogate halves (0xD800 to 0xDFFF) are not listed in either
     * switch, so each becomes '?'.
     */
    @Override
    public byte encodeChar(char c) {
        byte b;
        // Fast path for 7-bit input. The cast to byte is lossless for values below 0x80.
        if (c < 0x80) {
            // Each of these ten characters sits at a byte position that byteToChar decodes to a
            // character at or above 0x80. Because that byte is taken, the character itself becomes
            // '?'. For example, '@' is 0x40, which decodes to 0xC9, so '@' encodes as 0x3F.
            switch (c) {
            case '@':
            case '[':
            case '\\':
            case ']':
            case '^':
            case '`':
            case '{':
            case '|':
            case '}':
            case '~':
                b = (byte) '?';
                break;
            default:
                // Other ASCII, including control characters, passes through, e.g. 'A' (0x41) gives
                // byte 0x41.
                b = (byte) c;
            }
            return b;
        }
        // Second switch, for chars at or above 0x80. Cases are grouped by target byte, and the
        // comment above each group names the ASCII result. A code point may appear in only one
        // case, since Java rejects duplicate case labels at compile time.
        switch (c) {
        // space
        case 0x00A0: // no-break space
        // A switch has no ranges, so 0x2000 to 0x2006 are listed one by one. 0x2007 and later
        // spaces are not listed and fall to the default '?'.
        case 0x2000:
        case 0x2001:
        case 0x2002:
        case 0x2003:
        case 0x2004:
        case 0x2005:
        case 0x2006:
            b = 0x20;
            break;
        // !
        case 0x00A1: // inverted exclamation mark
        // Fullwidth forms from 0xFF01 to 0xFF5A map to ASCII by subtracting 0xFEE0, e.g. 0xFF01 -
        // 0xFEE0 = 0x21. The fullwidth forms of the ten punctuation characters in the first switch
        // (0xFF20, 0xFF3B to 0xFF3E, 0xFF40, 0xFF5B to 0xFF5E) are not listed. They fall to '?'
        // just as their ASCII forms do.
        case 0xFF01: // fullwidth exclamation mark
            b = 0x21;
            break;
        // "
        case 0x02BA: // modifier letter double prime
        // This method encodes each char alone, so a combining mark yields a byte of its own rather
        // than merging with the letter before it.
        case 0x030E: // combining double vertical line above
        case 0x201C: // left double quotation mark
        case 0x201D: // right double quotation mark
        case 0x201E: // double low-9 quotation mark
        case 0xFF02: // fullwidth quotation mark
            b = 0x22;
            break;
        // #
        case 0xFF03: // fullwidth number sign
            b = 0x23;
            break;
        // $
        case 0x00A4: // currency sign
        case 0xFF04: // fullwidth dollar sign
            // 0x00A4 is the inverse of byteToChar's 0x24 entry, so decoding the result gives 0xA4
            // back. 0xFF04 decodes to 0xA4 as well, not to a dollar sign.
            b = 0x24;
            break;
        // %
        case 0xFF05: // fullwidth percent sign
            b = 0x25;
            break;
        // &
        case 0xFF06: // fullwidth ampersand
            b = 0x26;
            break;
        // '
        case 0x02B9: // modifier letter prime
        case 0x02BC: // modifier letter apostrophe
        case 0x02C8: // modifier letter vertical line
        case 0x2018: // left single quotation mark
        case 0x2019: // right single quotation mark
        case 0x2032: // prime
        case 0xFF07: // fullwidth apostrophe
            b = 0x27;
            break;
        // (
        case 0xFF08: // fullwidth left parenthesis
            b = 0x28;
            break;
        // )
        case 0xFF09: // fullwidth right parenthesis
            b = 0x29;
            break;
        // *
        case 0xFF0A: // fullwidth asterisk
            b = 0x2A;
            break;
        // +
        case 0xFF0B: // fullwidth plus sign
            b = 0x2B;
            break;
        // ,
        case 0x00B8: // cedilla
        case 0x201A: // single low-9 quotation mark
        case 0xFF0C: // fullwidth comma
            b = 0x2C;
            break;
        // -
        case 0x00AD: // soft hyphen
        case 0x2010: // hyphen
        case 0x2011: // non-breaking hyphen
        case 0x2013: // en dash
        case 0x2014: // em dash
        case 0xFF0D: // fullwidth hyphen-minus
            b = 0x2D;
            break;
        // .
        case 0x00B7: // middle dot
        case 0x2022: // bullet
        case 0x2026: // ellipsis
        case 0xFF0E: // fullwidth full stop
            b = 0x2E;
            break;
        // /
        case 0xFF0F: // fullwidth solidus
            b = 0x2F;
            break;
        // fullwidth digits and superscripts
        case 0xFF10:
            b = 0x30;
            break;
        // Superscript digits fold into plain digits. Decoding the byte gives the plain digit, so
        // the superscript is not restored.
        case 0x00B9: // superscript one
        case 0xFF11:
            b = 0x31;
            break;
        case 0x00B2: // superscript two
        case 0xFF12:
            b = 0x32;
            break;
        case 0x00B3: // superscript three
        case 0xFF13:
            b = 0x33;
            break;
        case 0xFF14:
            b = 0x34;
            break;
        case 0xFF15:
            b = 0x35;
            break;
        case 0xFF16:
            b = 0x36;
            break;
        case 0xFF17:
            b = 0x37;
            break;
        case 0xFF18:
            b = 0x38;
            break;
        case 0xFF19:
            b = 0x39;
            break;
        // : (colon)
        case 0xFF1A: // fullwidth colon
            b = 0x3A;
            break;
        // ; (semicolon)
        case 0xFF1B: // fullwidth semicolon
            b = 0x3B;
            break;
        // < (less-than)
        case 0x00AB: // left-pointing double angle quotation mark
        case 0x2039: // single left-pointing angle quotation mark
        case 0xFF1C: // fullwidth less-than sign
            b = 0x3C;
            break;
        // =
        case 0xFF1D: // fullwidth equals sign
            b = 0x3D;
            break;
        // > (greater-than)
        case 0x00BB: // right-pointing double angle quotation mark
        case 0x203A: // single right-pointing angle quotation mark
        case 0xFF1E: // fullwidth greater-than sign
            b = 0x3E;
            break;
        // national letters stored in ASCII punctuation positions
        case 0x00C9:
            b = 0x40;
            break;
        case 0x00C4:
            b = 0x5B;
            break;
        case 0x00D6:
            b = 0x5C;
            break;
        case 0x00C5:
            b = 0x5D;
            break;
        case 0x00DC:
            b = 0x5E;
            break;
        case 0x00E9:
            b = 0x60;
            break;
        case 0x00E4:
            b = 0x7B;
            break;
        case 0x00F6:
            b = 0x7C;
            break;
        case 0x00E5:
            b = 0x7D;
            break;
        // A
        case 0x00C0:
        case 0x00C1:
        case 0x00C2:
        case 0x00C3:
        case 0x00C6:
        case 0x0100:
        case 0x0102:
        case 0x0104:
        case 0x01CD:
        case 0x01DE:
        case 0xFF21:
            b = 0x41;
            break;
        // B
        case 0xFF22:
            b = 0x42;
            break;
        // C
        case 0x00A9: // copyright sign
        case 0x00C7:
        case 0x0106:
        case 0x0108:
        case 0x010A:
        case 0x010C:
        case 0xFF23:
            b = 0x43;
            break;
        // D
        case 0x00D0:
        case 0x010E:
        case 0x0110:
        case 0x0189:
        case 0xFF24:
            b = 0x44;
            break;
        // E
        case 0x00C8:
        case 0x00CA:
        case 0x00CB:
        case 0x0112:
        case 0x0114:
        case 0x0116:
        case 0x0118:
        case 0x011A:
        case 0xFF25:
            b = 0x45;
            break;
        // F
        case 0x0191:
        case 0xFF26:
            b = 0x46;
            break;
        // G
        case 0x011C:
        case 0x011E:
        case 0x0120:
        case 0x0122:
        case 0x01E4:
        case 0x01E6:
        case 0xFF27:
            b = 0x47;
            break;
        // H
        case 0x0124:
        case 0x0126:
        case 0xFF28:
            b = 0x48;
            break;
        // I
        case 0x00CC:
        case 0x00CD:
        case 0x00CE:
        case 0x00CF:
        case 0x0128:
        case 0x012A:
        case 0x012C:
        case 0x012E:
        case 0x0130:
        case 0x0197:
        case 0x01CF:
        case 0xFF29:
            b = 0x49;
            break;
        // J
        case 0x0134:
        case 0xFF2A:
            b = 0x4A;
            break;
        // K
        case 0x0136:
        case 0x01E8:
        case 0xFF2B:
            b = 0x4B;
            break;
        // L
        case 0x0139:
        case 0x013B:
        case 0x013D:
        case 0x0141:
        case 0xFF2C:
            b = 0x4C;
            break;
        // M
        case 0xFF2D:
            b = 0x4D;
            break;
        // N
        case 0x00D1:
        case 0x0143:
        case 0x0145:
        case 0x0147:
        case 0xFF2E:
            b = 0x4E;
            break;
        // O
        case 0x00D2:
        case 0x00D3:
        case 0x00D4:
        case 0x00D5:
        case 0x00D8:
        case 0x014C:
        case 0x014E:
        case 0x0150:
        case 0x0152:
        case 0x019F:
        case 0x01A0:
        case 0x01D1:
        case 0x01EA:
        case 0x01EC:
        case 0xFF2F:
            b = 0x4F;
            break;
        // P
        case 0xFF30:
            b = 0x50;
            break;
        // Q
        case 0xFF31:
            b = 0x51;
            break;
        // R
        case 0x00AE: // registered sign
        case 0x0154:
        case 0x0156:
        case 0x0158:
        case 0xFF32:
            b = 0x52;
            break;
        // S
        case 0x015A:
        case 0x015C:
        case 0x015E:
        case 0x0160:
        case 0xFF33:
            b = 0x53;
            break;
        // T
        case 0x0162:
        case 0x0164:
        case 0x0166:
        case 0x01AE:
        case 0x2122: // trade mark sign
        case 0xFF34:
            b = 0x54;
            break;
        // U
        case 0x00D9:
        case 0x00DA:
        case 0x00DB:
        case 0x0168:
        case 0x016A:
        case 0x016C:
        case 0x016E:
        case 0x0170:
        case 0x0172:
        case 0x01AF:
        case 0x01D3:
        case 0x01D5:
        case 0x01D7:
        case 0x01D9:
        case 0x01DB:
        case 0xFF35:
            b = 0x55;
            break;
        // V
        case 0xFF36:
            b = 0x56;
            break;
        // W
        case 0x0174:
        case 0xFF37:
            b = 0x57;
            break;
        // X
        case 0xFF38:
            b = 0x58;
            break;
        // Y
        case 0x00A5: // yen sign
        case 0x00DD:
        case 0x0176:
        case 0x0178:
        case 0xFF39:
            b = 0x59;
            break;
        // Z
        case 0x0179:
        case 0x017B:
        case 0x017D:
        case 0xFF3A:
            b = 0x5A;
            break;
        // _ (underscore)
        case 0x02CD: // modifier letter low macron
        case 0x0331: // combining macron below
        case 0x0332: // combining low line
        case 0xFF3F: // fullwidth low line
            b = 0x5F;
            break;
        // a
        case 0x00AA: // feminine ordinal indicator
        case 0x00E0:
        case 0x00E1:
        case 0x00E2:
        case 0x00E3:
        case 0x00E6:
        case 0x0101:
        case 0x0103:
        case 0x0105:
        case 0x01CE:
        case 0x01DF:
        case 0xFF41:
            b = 0x61;
            break;
        // b
        case 0x0180:
        case 0xFF42:
            b = 0x62;
            break;
        // c
        case 0x00A2: // cent sign
        case 0x00E7:
        case 0x0107:
        case 0x0109:
        case 0x010B:
        case 0x010D:
        case 0xFF43:
            b = 0x63;
            break;
        // d
        case 0x010F:
        case 0x0111:
        case 0xFF44:
            b = 0x64;
            break;
        // e
        case 0x00E8:
        case 0x00EA:
        case 0x00EB:
        case 0x0113:
        case 0x0115:
        case 0x0117:
        case 0x0119:
        case 0x011B:
        case 0xFF45:
            b = 0x65;
            break;
        // f
        case 0x0192:
        case 0xFF46:
            b = 0x66;
            break;
        // g
        case 0x011D:
        case 0x011F:
        case 0x0121:
        case 0x0123:
        case 0x01E5:
        case 0x01E7:
        case 0x0261:
        case 0xFF47:
            b = 0x67;
            break;
        // h
        case 0x0125:
        case 0x0127:
        case 0xFF48:
            b = 0x68;
            break;
        // i
        case 0x00EC:
        case 0x00ED:
        case 0x00EE:
        case 0x00EF:
        case 0x0129:
        case 0x012B:
        case 0x012D:
        case 0x012F:
        case 0x0131:
        case 0x01D0:
        case 0xFF49:
            b = 0x69;
            break;
        // j
        case 0x0135:
        case 0x01F0:
        case 0xFF4A:
            b = 0x6A;
            break;
        // k
        case 0x0137:
        case 0x01E9:
        case 0xFF4B:
            b = 0x6B;
            break;
        // l
        case 0x013A:
        case 0x013C:
        case 0x013E:
        case 0x0142:
        case 0x019A:
        case 0xFF4C:
            b = 0x6C;
            break;
        // m
        case 0xFF4D:
            b = 0x6D;
            break;
        // n
        case 0x00F1:
        case 0x0144:
        case 0x0146:
        case 0x0148:
        case 0xFF4E:
            b = 0x6E;
            break;
        // o
        case 0x00BA: // masculine ordinal indicator
        case 0x00F2:
        case 0x00F3:
        case 0x00F4:
        case 0x00F5:
        case 0x00F8:
        case 0x014D:
        case 0x014F:
        case 0x0151:
        case 0x0153:
        case 0x01A1:
        case 0x01D2:
        case 0x01EB:
        case 0x01ED:
        case 0xFF4F:
            b = 0x6F;
            break;
        // p
        case 0xFF50:
            b = 0x70;
            break;
        // q
        case 0xFF51:
            b = 0x71;
            break;
        // r
        case 0x0155:
        case 0x0157:
        case 0x0159:
        case 0xFF52:
            b = 0x72;
            break;
        // s
        case 0x015B:
        case 0x015D:
        case 0x015F:
        case 0x0161:
        case 0xFF53:
            b = 0x73;
            break;
        // t
        case 0x0163:
        case 0x0165:
        case 0x0167:
        case 0x01AB:
        case 0xFF54:
            b = 0x74;
            break;
        // u
        case 0x00F9:
        case 0x00FA:
        case 0x00FB:
        case 0x0169:
        case 0x016B:
        case 0x016D:
        case 0x016F:
        case 0x0171:
        case 0x0173:
        case 0x01B0:
        case 0x01D4:
        case 0x01D6:
        case 0x01D8:
        case 0x01DA:
        case 0x01DC:
        case 0xFF55:
            b = 0x75;
            break;
        // v
        case 0xFF56:
            b = 0x76;
            break;
        // w
        case 0x0175:
        case 0xFF57:
            b = 0x77;
            break;
        // x
        case 0xFF58:
            b = 0x78;
            break;
        // y
        case 0x00FD:
        case 0x00FF:
        case 0x0177:
        case 0xFF59:
            b = 0x79;
            break;
        // z
        case 0x017A:
        case 0x017C:
        case 0x017E:
        case 0x01B6:
        case 0xFF5A:
            b = 0x7A;
            break;
        // byte 0x7E holds u-umlaut, so tilde-like characters have no byte
        case 0x00FC:
            b = 0x7E;
            break;
        // Catches every char the switch does not list: other symbols, scripts outside Latin,
        // surrogate halves and any fullwidth form not listed. All of them become 0x3F, which
        // decodes as '?'.
        default:
            b = (byte) '?';
            break;
        }
        return b;
    }

    /**
     * Masking with 0xff turns the signed byte into a key from 0 to 255. For example, (byte) 0xE4
     * is -28, and -28 & 0xff is 228, which decodes to '?'. Without the mask, no entry has a
     * negative key, so get would return null and intValue would throw NullPointerException. The
     * cast to char is lossless because every stored value is below 0x100.
     */
    @Override
    public char decodeByte(byte b) {
        return (char) ByteTableCodec.byteToChar.get(b & 0xff).intValue();
    }
}
