package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-byte codec for code page 720.
 */
public class Cp720Codec extends SingleByteCodec
{
    /**
     * Keyed by the unsigned byte value, 0 to 255, and holding the Unicode code point as an int.
     * The static block gives all 256 keys an entry, and decodeByte depends on that. The map is
     * public and static, so every instance shares it, and any later change here must also be made
     * in charToByte.
     */
    public static HashMap<Integer, Integer> byteToChar = new HashMap<Integer, Integer>();
    /**
     * Reverse of byteToChar, keyed by code point. It is filled only from byteToChar at the end of
     * the static block, so it holds one byte for each mapped character.
     */
    public static HashMap<Integer, Integer> charToByte = new HashMap<Integer, Integer>();

    /**
     * Runs once when the class is initialized, before any method of this class can read the
     * tables, so both maps are complete before encodeChar or decodeByte runs.
     */
    static
    {
        // Covers 0x00 to 0x0E. Byte 0x0F is added just below, so together they map every byte
        // under 0x20 to the same code point.
        for (int i = 0; i < 15; i++)
        {
            // these are control characters or whitespace which are equivalent
            byteToChar.put(i, i);
        }
        
        // remaining control characters map to themselves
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

        // printable ASCII
        byteToChar.put(0x20, 0x20); // 0x20 #SPACE
        byteToChar.put(0x21, 0x21); // 0x21 #EXCLAMATION MARK
        byteToChar.put(0x22, 0x22); // 0x22 #QUOTATION MARK
        byteToChar.put(0x23, 0x23); // 0x23 #NUMBER SIGN
        byteToChar.put(0x24, 0x24); // 0x24 #DOLLAR SIGN
        byteToChar.put(0x25, 0x25); // 0x25 #PERCENT SIGN
        byteToChar.put(0x26, 0x26); // 0x26 #AMPERSAND
        byteToChar.put(0x27, 0x27); // 0x27 #APOSTROPHE
        byteToChar.put(0x28, 0x28); // 0x28 #LEFT PARENTHESIS
        byteToChar.put(0x29, 0x29); // 0x29 #RIGHT PARENTHESIS
        byteToChar.put(0x2A, 0x2A); // 0x2A #ASTERISK
        byteToChar.put(0x2B, 0x2B); // 0x2B #PLUS SIGN
        byteToChar.put(0x2C, 0x2C); // 0x2C #COMMA
        byteToChar.put(0x2D, 0x2D); // 0x2D #HYPHEN-MINUS
        byteToChar.put(0x2E, 0x2E); // 0x2E #FULL STOP
        byteToChar.put(0x2F, 0x2F); // 0x2F #SOLIDUS
        byteToChar.put(0x30, 0x30); // 0x30 #DIGIT ZERO
        byteToChar.put(0x31, 0x31); // 0x31 #DIGIT ONE
        byteToChar.put(0x32, 0x32); // 0x32 #DIGIT TWO
        byteToChar.put(0x33, 0x33); // 0x33 #DIGIT THREE
        byteToChar.put(0x34, 0x34); // 0x34 #DIGIT FOUR
        byteToChar.put(0x35, 0x35); // 0x35 #DIGIT FIVE
        byteToChar.put(0x36, 0x36); // 0x36 #DIGIT SIX
        byteToChar.put(0x37, 0x37); // 0x37 #DIGIT SEVEN
        byteToChar.put(0x38, 0x38); // 0x38 #DIGIT EIGHT
        byteToChar.put(0x39, 0x39); // 0x39 #DIGIT NINE
        byteToChar.put(0x3A, 0x3A); // 0x3A #COLON
        byteToChar.put(0x3B, 0x3B); // 0x3B #SEMICOLON
        byteToChar.put(0x3C, 0x3C); // 0x3C #LESS-THAN SIGN
        byteToChar.put(0x3D, 0x3D); // 0x3D #EQUALS SIGN
        byteToChar.put(0x3E, 0x3E); // 0x3E #GREATER-THAN SIGN
        byteToChar.put(0x3F, 0x3F); // 0x3F #QUESTION MARK
        byteToChar.put(0x40, 0x40); // 0x40 #COMMERCIAL AT
        byteToChar.put(0x41, 0x41); // 0x41 #LATIN CAPITAL LETTER A
        byteToChar.put(0x42, 0x42); // 0x42 #LATIN CAPITAL LETTER B
        byteToChar.put(0x43, 0x43); // 0x43 #LATIN CAPITAL LETTER C
        byteToChar.put(0x44, 0x44); // 0x44 #LATIN CAPITAL LETTER D
        byteToChar.put(0x45, 0x45); // 0x45 #LATIN CAPITAL LETTER E
        byteToChar.put(0x46, 0x46); // 0x46 #LATIN CAPITAL LETTER F
        byteToChar.put(0x47, 0x47); // 0x47 #LATIN CAPITAL LETTER G
        byteToChar.put(0x48, 0x48); // 0x48 #LATIN CAPITAL LETTER H
        byteToChar.put(0x49, 0x49); // 0x49 #LATIN CAPITAL LETTER I
        byteToChar.put(0x4A, 0x4A); // 0x4A #LATIN CAPITAL LETTER J
        byteToChar.put(0x4B, 0x4B); // 0x4B #LATIN CAPITAL LETTER K
        byteToChar.put(0x4C, 0x4C); // 0x4C #LATIN CAPITAL LETTER L
        byteToChar.put(0x4D, 0x4D); // 0x4D #LATIN CAPITAL LETTER M
        byteToChar.put(0x4E, 0x4E); // 0x4E #LATIN CAPITAL LETTER N
        byteToChar.put(0x4F, 0x4F); // 0x4F #LATIN CAPITAL LETTER O
        byteToChar.put(0x50, 0x50); // 0x50 #LATIN CAPITAL LETTER P
        byteToChar.put(0x51, 0x51); // 0x51 #LATIN CAPITAL LETTER Q
        byteToChar.put(0x52, 0x52); // 0x52 #LATIN CAPITAL LETTER R
        byteToChar.put(0x53, 0x53); // 0x53 #LATIN CAPITAL LETTER S
        byteToChar.put(0x54, 0x54); // 0x54 #LATIN CAPITAL LETTER T
        byteToChar.put(0x55, 0x55); // 0x55 #LATIN CAPITAL LETTER U
        byteToChar.put(0x56, 0x56); // 0x56 #LATIN CAPITAL LETTER V
        byteToChar.put(0x57, 0x57); // 0x57 #LATIN CAPITAL LETTER W
        byteToChar.put(0x58, 0x58); // 0x58 #LATIN CAPITAL LETTER X
        byteToChar.put(0x59, 0x59); // 0x59 #LATIN CAPITAL LETTER Y
        byteToChar.put(0x5A, 0x5A); // 0x5A #LATIN CAPITAL LETTER Z
        byteToChar.put(0x5B, 0x5B); // 0x5B #LEFT SQUARE BRACKET
        byteToChar.put(0x5C, 0x5C); // 0x5C #REVERSE SOLIDUS
        byteToChar.put(0x5D, 0x5D); // 0x5D #RIGHT SQUARE BRACKET
        byteToChar.put(0x5E, 0x5E); // 0x5E #CIRCUMFLEX ACCENT
        byteToChar.put(0x5F, 0x5F); // 0x5F #LOW LINE
        byteToChar.put(0x60, 0x60); // 0x60 #GRAVE ACCENT
        byteToChar.put(0x61, 0x61); // 0x61 #LATIN SMALL LETTER A
        byteToChar.put(0x62, 0x62); // 0x62 #LATIN SMALL LETTER B
        byteToChar.put(0x63, 0x63); // 0x63 #LATIN SMALL LETTER C
        byteToChar.put(0x64, 0x64); // 0x64 #LATIN SMALL LETTER D
        byteToChar.put(0x65, 0x65); // 0x65 #LATIN SMALL LETTER E
        byteToChar.put(0x66, 0x66); // 0x66 #LATIN SMALL LETTER F
        byteToChar.put(0x67, 0x67); // 0x67 #LATIN SMALL LETTER G
        byteToChar.put(0x68, 0x68); // 0x68 #LATIN SMALL LETTER H
        byteToChar.put(0x69, 0x69); // 0x69 #LATIN SMALL LETTER I
        byteToChar.put(0x6A, 0x6A); // 0x6A #LATIN SMALL LETTER J
        byteToChar.put(0x6B, 0x6B); // 0x6B #LATIN SMALL LETTER K
        byteToChar.put(0x6C, 0x6C); // 0x6C #LATIN SMALL LETTER L
        byteToChar.put(0x6D, 0x6D); // 0x6D #LATIN SMALL LETTER M
        byteToChar.put(0x6E, 0x6E); // 0x6E #LATIN SMALL LETTER N
        byteToChar.put(0x6F, 0x6F); // 0x6F #LATIN SMALL LETTER O
        byteToChar.put(0x70, 0x70); // 0x70 #LATIN SMALL LETTER P
        byteToChar.put(0x71, 0x71); // 0x71 #LATIN SMALL LETTER Q
        byteToChar.put(0x72, 0x72); // 0x72 #LATIN SMALL LETTER R
        byteToChar.put(0x73, 0x73); // 0x73 #LATIN SMALL LETTER S
        byteToChar.put(0x74, 0x74); // 0x74 #LATIN SMALL LETTER T
        byteToChar.put(0x75, 0x75); // 0x75 #LATIN SMALL LETTER U
        byteToChar.put(0x76, 0x76); // 0x76 #LATIN SMALL LETTER V
        byteToChar.put(0x77, 0x77); // 0x77 #LATIN SMALL LETTER W
        byteToChar.put(0x78, 0x78); // 0x78 #LATIN SMALL LETTER X
        byteToChar.put(0x79, 0x79); // 0x79 #LATIN SMALL LETTER Y
        byteToChar.put(0x7A, 0x7A); // 0x7A #LATIN SMALL LETTER Z
        byteToChar.put(0x7B, 0x7B); // 0x7B #LEFT CURLY BRACKET
        byteToChar.put(0x7C, 0x7C); // 0x7C #VERTICAL LINE
        byteToChar.put(0x7D, 0x7D); // 0x7D #RIGHT CURLY BRACKET
        byteToChar.put(0x7E, 0x7E); // 0x7E #TILDE
        byteToChar.put(0x7F, 0x7F); // 0x7F #DELETE
        
        // Bytes with no character of their own in this table (0x80, 0x81, 0x84, 0x86 and 0x8D to
        // 0x90) decode to the C1 control of the same value. Byte 0x84 becomes U+0084, and U+0084
        // encodes straight back to 0x84.
        byteToChar.put(0x80, 0x80);
        byteToChar.put(0x81, 0x81);
        // Latin-1 letters sit at byte positions that differ from their code points. U+00E9 encodes
        // to 0x82, while byte 0xE9 decodes to U+0644. No value may appear twice in this table, or
        // the reverse loop would keep only one of its bytes.
        byteToChar.put(0x82, 0xE9); // 0x82 #LATIN SMALL LETTER E WITH ACUTE
        byteToChar.put(0x83, 0xE2); // 0x83 #LATIN SMALL LETTER A WITH CIRCUMFLEX
        byteToChar.put(0x84, 0x84);
        byteToChar.put(0x85, 0xE0); // 0x85 #LATIN SMALL LETTER A WITH GRAVE
        byteToChar.put(0x86, 0x86);
        byteToChar.put(0x87, 0xE7); // 0x87 #LATIN SMALL LETTER C WITH CEDILLA
        byteToChar.put(0x88, 0xEA); // 0x88 #LATIN SMALL LETTER E WITH CIRCUMFLEX
        byteToChar.put(0x89, 0xEB); // 0x89 #LATIN SMALL LETTER E WITH DIAERESIS
        byteToChar.put(0x8A, 0xE8); // 0x8A #LATIN SMALL LETTER E WITH GRAVE
        byteToChar.put(0x8B, 0xEF); // 0x8B #LATIN SMALL LETTER I WITH DIAERESIS
        byteToChar.put(0x8C, 0xEE); // 0x8C #LATIN SMALL LETTER I WITH CIRCUMFLEX
        byteToChar.put(0x8D, 0x8D);
        byteToChar.put(0x8E, 0x8E);
        byteToChar.put(0x8F, 0x8F);
        
        byteToChar.put(0x90, 0x90);
        // From here on, values can exceed 0xFF, so a decoded char no longer equals its byte. The
        // largest value in the table is 0x25A0, which still fits in a char.
        byteToChar.put(0x91, 0x651); // 0x91 #ARABIC SHADDA
        byteToChar.put(0x92, 0x652); // 0x92 #ARABIC SUKUN
        byteToChar.put(0x93, 0xF4); // 0x93 #LATIN SMALL LETTER O WITH CIRCUMFLEX
        byteToChar.put(0x94, 0xA4); // 0x94 #CURRENCY SIGN
        byteToChar.put(0x95, 0x640); // 0x95 #ARABIC TATWEEL
        byteToChar.put(0x96, 0xFB); // 0x96 #LATIN SMALL LETTER U WITH CIRCUMFLEX
        byteToChar.put(0x97, 0xF9); // 0x97 #LATIN SMALL LETTER U WITH GRAVE
        byteToChar.put(0x98, 0x621); // 0x98 #ARABIC LETTER HAMZA
        byteToChar.put(0x99, 0x622); // 0x99 #ARABIC LETTER ALEF WITH MADDA ABOVE
        byteToChar.put(0x9A, 0x623); // 0x9A #ARABIC LETTER ALEF WITH HAMZA ABOVE
        byteToChar.put(0x9B, 0x624); // 0x9B #ARABIC LETTER WAW WITH HAMZA ABOVE
        byteToChar.put(0x9C, 0xA3); // 0x9C #POUND SIGN
        byteToChar.put(0x9D, 0x625); // 0x9D #ARABIC LETTER ALEF WITH HAMZA BELOW
        byteToChar.put(0x9E, 0x626); // 0x9E #ARABIC LETTER YEH WITH HAMZA ABOVE
        byteToChar.put(0x9F, 0x627); // 0x9F #ARABIC LETTER ALEF
        
        // 0xA0 is an Arabic letter here, not the no-break space it is in Latin-1; U+00A0 is at
        // 0xFF.
        byteToChar.put(0xA0, 0x628); // 0xA0 #ARABIC LETTER BEH
        byteToChar.put(0xA1, 0x629); // 0xA1 #ARABIC LETTER TEH MARBUTA
        byteToChar.put(0xA2, 0x62A); // 0xA2 #ARABIC LETTER TEH
        byteToChar.put(0xA3, 0x62B); // 0xA3 #ARABIC LETTER THEH
        byteToChar.put(0xA4, 0x62C); // 0xA4 #ARABIC LETTER JEEM
        byteToChar.put(0xA5, 0x62D); // 0xA5 #ARABIC LETTER HAH
        byteToChar.put(0xA6, 0x62E); // 0xA6 #ARABIC LETTER KHAH
        byteToChar.put(0xA7, 0x62F); // 0xA7 #ARABIC LETTER DAL
        byteToChar.put(0xA8, 0x630); // 0xA8 #ARABIC LETTER THAL
        byteToChar.put(0xA9, 0x631); // 0xA9 #ARABIC LETTER REH
        byteToChar.put(0xAA, 0x632); // 0xAA #ARABIC LETTER ZAIN
        byteToChar.put(0xAB, 0x633); // 0xAB #ARABIC LETTER SEEN
        byteToChar.put(0xAC, 0x634); // 0xAC #ARABIC LETTER SHEEN
        byteToChar.put(0xAD, 0x635); // 0xAD #ARABIC LETTER SAD
        byteToChar.put(0xAE, 0xAB); // 0xAE #LEFT-POINTING DOUBLE ANGLE QUOTATION MARK
        byteToChar.put(0xAF, 0xBB); // 0xAF #RIGHT-POINTING DOUBLE ANGLE QUOTATION MARK
        
        // 0xB0 to 0xDF hold shade, box-drawing and block characters, all in the U+2500 to U+25FF
        // range.
        byteToChar.put(0xB0, 0x2591); // 0xB0 #LIGHT SHADE
        byteToChar.put(0xB1, 0x2592); // 0xB1 #MEDIUM SHADE
        byteToChar.put(0xB2, 0x2593); // 0xB2 #DARK SHADE
        byteToChar.put(0xB3, 0x2502); // 0xB3 #BOX DRAWINGS LIGHT VERTICAL
        byteToChar.put(0xB4, 0x2524); // 0xB4 #BOX DRAWINGS LIGHT VERTICAL AND LEFT
        byteToChar.put(0xB5, 0x2561); // 0xB5 #BOX DRAWINGS VERTICAL SINGLE AND LEFT DOUBLE
        byteToChar.put(0xB6, 0x2562); // 0xB6 #BOX DRAWINGS VERTICAL DOUBLE AND LEFT SINGLE
        byteToChar.put(0xB7, 0x2556); // 0xB7 #BOX DRAWINGS DOWN DOUBLE AND LEFT SINGLE
        byteToChar.put(0xB8, 0x2555); // 0xB8 #BOX DRAWINGS DOWN SINGLE AND LEFT DOUBLE
        byteToChar.put(0xB9, 0x2563); // 0xB9 #BOX DRAWINGS DOUBLE VERTICAL AND LEFT
        byteToChar.put(0xBA, 0x2551); // 0xBA #BOX DRAWINGS DOUBLE VERTICAL
        byteToChar.put(0xBB, 0x2557); // 0xBB #BOX DRAWINGS DOUBLE DOWN AND LEFT
        byteToChar.put(0xBC, 0x255D); // 0xBC #BOX DRAWINGS DOUBLE UP AND LEFT
        byteToChar.put(0xBD, 0x255C); // 0xBD #BOX DRAWINGS UP DOUBLE AND LEFT SINGLE
        byteToChar.put(0xBE, 0x255B); // 0xBE #BOX DRAWINGS UP SINGLE AND LEFT DOUBLE
        byteToChar.put(0xBF, 0x2510); // 0xBF #BOX DRAWINGS LIGHT DOWN AND LEFT
        
        byteToChar.put(0xC0, 0x2514); // 0xC0 #BOX DRAWINGS LIGHT UP AND RIGHT
        byteToChar.put(0xC1, 0x2534); // 0xC1 #BOX DRAWINGS LIGHT UP AND HORIZONTAL
        byteToChar.put(0xC2, 0x252C); // 0xC2 #BOX DRAWINGS LIGHT DOWN AND HORIZONTAL
        byteToChar.put(0xC3, 0x251C); // 0xC3 #BOX DRAWINGS LIGHT VERTICAL AND RIGHT
        byteToChar.put(0xC4, 0x2500); // 0xC4 #BOX DRAWINGS LIGHT HORIZONTAL
        byteToChar.put(0xC5, 0x253C); // 0xC5 #BOX DRAWINGS LIGHT VERTICAL AND HORIZONTAL
        byteToChar.put(0xC6, 0x255E); // 0xC6 #BOX DRAWINGS VERTICAL SINGLE AND RIGHT DOUBLE
        byteToChar.put(0xC7, 0x255F); // 0xC7 #BOX DRAWINGS VERTICAL DOUBLE AND RIGHT SINGLE
        byteToChar.put(0xC8, 0x255A); // 0xC8 #BOX DRAWINGS DOUBLE UP AND RIGHT
        byteToChar.put(0xC9, 0x2554); // 0xC9 #BOX DRAWINGS DOUBLE DOWN AND RIGHT
        byteToChar.put(0xCA, 0x2569); // 0xCA #BOX DRAWINGS DOUBLE UP AND HORIZONTAL
        byteToChar.put(0xCB, 0x2566); // 0xCB #BOX DRAWINGS DOUBLE DOWN AND HORIZONTAL
        byteToChar.put(0xCC, 0x2560); // 0xCC #BOX DRAWINGS DOUBLE VERTICAL AND RIGHT
        byteToChar.put(0xCD, 0x2550); // 0xCD #BOX DRAWINGS DOUBLE HORIZONTAL
        byteToChar.put(0xCE, 0x256C); // 0xCE #BOX DRAWINGS DOUBLE VERTICAL AND HORIZONTAL
        byteToChar.put(0xCF, 0x2567); // 0xCF #BOX DRAWINGS UP SINGLE AND HORIZONTAL DOUBLE
        
        byteToChar.put(0xD0, 0x2568); // 0xD0 #BOX DRAWINGS UP DOUBLE AND HORIZONTAL SINGLE
        byteToChar.put(0xD1, 0x2564); // 0xD1 #BOX DRAWINGS DOWN SINGLE AND HORIZONTAL DOUBLE
        byteToChar.put(0xD2, 0x2565); // 0xD2 #BOX DRAWINGS DOWN DOUBLE AND HORIZONTAL SINGLE
        byteToChar.put(0xD3, 0x2559); // 0xD3 #BOX DRAWINGS UP DOUBLE AND RIGHT SINGLE
        byteToChar.put(0xD4, 0x2558); // 0xD4 #BOX DRAWINGS UP SINGLE AND RIGHT DOUBLE
        byteToChar.put(0xD5, 0x2552); // 0xD5 #BOX DRAWINGS DOWN SINGLE AND RIGHT DOUBLE
        byteToChar.put(0xD6, 0x2553); // 0xD6 #BOX DRAWINGS DOWN DOUBLE AND RIGHT SINGLE
        byteToChar.put(0xD7, 0x256B); // 0xD7 #BOX DRAWINGS VERTICAL DOUBLE AND HORIZONTAL SINGLE
        byteToChar.put(0xD8, 0x256A); // 0xD8 #BOX DRAWINGS VERTICAL SINGLE AND HORIZONTAL DOUBLE
        byteToChar.put(0xD9, 0x2518); // 0xD9 #BOX DRAWINGS LIGHT UP AND LEFT
        byteToChar.put(0xDA, 0x250C); // 0xDA #BOX DRAWINGS LIGHT DOWN AND RIGHT
        byteToChar.put(0xDB, 0x2588); // 0xDB #FULL BLOCK
        byteToChar.put(0xDC, 0x2584); // 0xDC #LOWER HALF BLOCK
        byteToChar.put(0xDD, 0x258C); // 0xDD #LEFT HALF BLOCK
        byteToChar.put(0xDE, 0x2590); // 0xDE #RIGHT HALF BLOCK
        byteToChar.put(0xDF, 0x2580); // 0xDF #UPPER HALF BLOCK
        
        byteToChar.put(0xE0, 0x636); // 0xE0 #ARABIC LETTER DAD
        byteToChar.put(0xE1, 0x637); // 0xE1 #ARABIC LETTER TAH
        byteToChar.put(0xE2, 0x638); // 0xE2 #ARABIC LETTER ZAH
        byteToChar.put(0xE3, 0x639); // 0xE3 #ARABIC LETTER AIN
        byteToChar.put(0xE4, 0x63A); // 0xE4 #ARABIC LETTER GHAIN
        byteToChar.put(0xE5, 0x641); // 0xE5 #ARABIC LETTER FEH
        // 0xE6 holds the micro sign rather than an Arabic letter, so QAF follows at 0xE7.
        byteToChar.put(0xE6, 0xB5); // 0xE6 #MICRO SIGN
        byteToChar.put(0xE7, 0x642); // 0xE7 #ARABIC LETTER QAF
        byteToChar.put(0xE8, 0x643); // 0xE8 #ARABIC LETTER KAF
        byteToChar.put(0xE9, 0x644); // 0xE9 #ARABIC LETTER LAM
        byteToChar.put(0xEA, 0x645); // 0xEA #ARABIC LETTER MEEM
        byteToChar.put(0xEB, 0x646); // 0xEB #ARABIC LETTER NOON
        byteToChar.put(0xEC, 0x647); // 0xEC #ARABIC LETTER HEH
        byteToChar.put(0xED, 0x648); // 0xED #ARABIC LETTER WAW
        byteToChar.put(0xEE, 0x649); // 0xEE #ARABIC LETTER ALEF MAKSURA
        byteToChar.put(0xEF, 0x64A); // 0xEF #ARABIC LETTER YEH
        
        byteToChar.put(0xF0, 0x2261); // 0xF0 #IDENTICAL TO
        byteToChar.put(0xF1, 0x64B); // 0xF1 #ARABIC FATHATAN
        byteToChar.put(0xF2, 0x64C); // 0xF2 #ARABIC DAMMATAN
        byteToChar.put(0xF3, 0x64D); // 0xF3 #ARABIC KASRATAN
        byteToChar.put(0xF4, 0x64E); // 0xF4 #ARABIC FATHA
        byteToChar.put(0xF5, 0x64F); // 0xF5 #ARABIC DAMMA
        byteToChar.put(0xF6, 0x650); // 0xF6 #ARABIC KASRA
        byteToChar.put(0xF7, 0x2248); // 0xF7 #ALMOST EQUAL TO
        byteToChar.put(0xF8, 0xB0); // 0xF8 #DEGREE SIGN
        byteToChar.put(0xF9, 0x2219); // 0xF9 #BULLET OPERATOR
        byteToChar.put(0xFA, 0xB7); // 0xFA #MIDDLE DOT
        byteToChar.put(0xFB, 0x221A); // 0xFB #SQUARE ROOT
        byteToChar.put(0xFC, 0x207F); // 0xFC #SUPERSCRIPT LATIN SMALL LETTER N
        byteToChar.put(0xFD, 0xB2); // 0xFD #SUPERSCRIPT TWO
        byteToChar.put(0xFE, 0x25A0); // 0xFE #BLACK SQUARE
        // U+00FF has no byte in this table, so encodeChar turns it into '?'.
        byteToChar.put(0xFF, 0xA0); // 0xFF #NO-BREAK SPACE

        // build up our reverse mapping
        for (Map.Entry<Integer, Integer> e : byteToChar.entrySet())
        {
            // HashMap iteration order is unspecified. The result is still fixed because every
            // value is distinct, so each code point gets exactly one byte.
            charToByte.put(e.getValue(), e.getKey());
        }
    }

    public Cp720Codec()
    {
        // 720 is the code page number named in the class documentation.
        super(720);
    }
    
    /**
     * Turns one UTF-16 unit into one byte by trying the table first, then the folding cases, then
     * '?'. Every char value yields a byte, so this method throws for none.
     */
    @Override
    public byte encodeChar(char ch)
    {
        // The (int) cast is required. The map keys are Integer, and a plain char would box to
        // Character, which never equals an Integer key, so every lookup would miss.
        if (charToByte.containsKey((int) ch))
        {
            // byteValue keeps the low eight bits, so a stored 130 (0x82) comes back as the signed
            // byte -126. decodeByte masks it back to 130.
            return charToByte.get((int)ch).byteValue();
        }
        else
        {
            // Reached only for characters the table cannot encode directly. Arabic presentation
            // forms fold to the byte of their base letter. U+FE91 encodes to 0xA0, and 0xA0 then
            // decodes to U+0628, not to the original form.
            switch(ch)
            {
                // Arabic presentation forms
                case '\uFE70':  // ARABIC FATHATAN ISOLATED FORM
                // U+FE71 joins tatweel and fathatan but encodes only as fathatan, 0xF1; the
                // tatweel is not written.
                case '\uFE71':  // ARABIC TATWEEL WITH FATHATAN ABOVE
                    // The char cast keeps the value at 241, and the byte cast wraps it to -15,
                    // which has the same bit pattern as 0xF1.
                    return (byte)(char)0xF1;

                case '\uFE72':  // ARABIC DAMMATAN ISOLATED FORM
                    return (byte)(char)0xF2;

                case '\uFE74':  // ARABIC KASRATAN ISOLATED FORM
                    return (byte)(char)0xF3;

                case '\uFE76':  // ARABIC FATHA ISOLATED FORM
                case '\uFE77':  // ARABIC FATHA MEDIAL FORM
                    return (byte)(char)0xF4;

                case '\uFE78':  // ARABIC DAMMA ISOLATED FORM
                case '\uFE79':  // ARABIC DAMMA MEDIAL FORM
                    return (byte)(char)0xF5;

                case '\uFE7A':  // ARABIC KASRA ISOLATED FORM
                case '\uFE7B':  // ARABIC KASRA MEDIAL FORM
                    return (byte)(char)0xF6;

                case '\uFE7C':  // ARABIC SHADDA ISOLATED FORM
                case '\uFE7D':  // ARABIC SHADDA MEDIAL FORM
                    // Shadda and sukun are not in the 0xF1 to 0xF6 run of marks; they sit at 0x91
                    // and 0x92, as in byteToChar.
                    return (byte)(char)0x91;

                case '\uFE7E':  // ARABIC SUKUN ISOLATED FORM
                case '\uFE7F':  // ARABIC SUKUN MEDIAL FORM
                    return (byte)(char)0x92;

                case '\uFE80':  // ARABIC HAMZA ISOLATED FORM
                    return (byte)(char)0x98;

                case '\uFE81':  // ARABIC ALEF WITH MADDA ABOVE ISOLATED FORM
                case '\uFE82':  // ARABIC ALEF WITH MADDA ABOVE FINAL FORM
                    return (byte)(char)0x99;

                case '\uFE83':  // ARABIC ALEF WITH HAMZA ABOVE ISOLATED FORM
                case '\uFE84':  // ARABIC ALEF WITH HAMZA ABOVE FINAL FORM
                    return (byte)(char)0x9A;

                case '\uFE85':  // ARABIC WAW WITH HAMZA ABOVE ISOLATED FORM
                case '\uFE86':  // ARABIC WAW WITH HAMZA ABOVE FINAL FORM
                    return (byte)(char)0x9B;

                case '\uFE87':  // ARABIC ALEF WITH HAMZA BELOW ISOLATED FORM
                case '\uFE88':  // ARABIC ALEF WITH HAMZA BELOW FINAL FORM
                    return (byte)(char)0x9D;

                case '\uFE89':  // ARABIC YEH WITH HAMZA ABOVE ISOLATED FORM
                case '\uFE8A':  // ARABIC YEH WITH HAMZA ABOVE FINAL FORM
                case '\uFE8B':  // ARABIC YEH WITH HAMZA ABOVE INITIAL FORM
                case '\uFE8C':  // ARABIC YEH WITH HAMZA ABOVE MEDIAL FORM
                    // Letters that join on both sides list four forms here. Letters that join only
                    // to the right, such as alef, dal and reh, list just isolated and final forms.
                    return (byte)(char)0x9E;

                case '\uFE8D':  // ARABIC ALEF ISOLATED FORM
                case '\uFE8E':  // ARABIC ALEF FINAL FORM
                    return (byte)(char)0x9F;

                case '\uFE8F':  // ARABIC BEH ISOLATED FORM
                case '\uFE90':  // ARABIC BEH FINAL FORM
                case '\uFE91':  // ARABIC BEH INITIAL FORM
                case '\uFE92':  // ARABIC BEH MEDIAL FORM
                    return (byte)(char)0xA0;

                case '\uFE93':  // ARABIC TEH MARBUTA ISOLATED FORM
                case '\uFE94':  // ARABIC TEH MARBUTA FINAL FORM
                    return (byte)(char)0xA1;

                case '\uFE95':  // ARABIC TEH ISOLATED FORM
                case '\uFE96':  // ARABIC TEH FINAL FORM
                case '\uFE97':  // ARABIC TEH INITIAL FORM
                case '\uFE98':  // ARABIC TEH MEDIAL FORM
                    return (byte)(char)0xA2;

                case '\uFE99':  // ARABIC THEH ISOLATED FORM
                case '\uFE9A':  // ARABIC THEH FINAL FORM
                case '\uFE9B':  // ARABIC THEH INITIAL FORM
                case '\uFE9C':  // ARABIC THEH MEDIAL FORM
                    return (byte)(char)0xA3;

                case '\uFE9D':  // ARABIC JEEM ISOLATED FORM
                case '\uFE9E':  // ARABIC JEEM FINAL FORM
                case '\uFE9F':  // ARABIC JEEM INITIAL FORM
                case '\uFEA0':  // ARABIC JEEM MEDIAL FORM
                    return (byte)(char)0xA4;

                case '\uFEA1':  // ARABIC HAH ISOLATED FORM
                case '\uFEA2':  // ARABIC HAH FINAL FORM
                case '\uFEA3':  // ARABIC HAH INITIAL FORM
                case '\uFEA4':  // ARABIC HAH MEDIAL FORM
                    return (byte)(char)0xA5;

                case '\uFEA5':  // ARABIC KHAH ISOLATED FORM
                case '\uFEA6':  // ARABIC KHAH FINAL FORM
                case '\uFEA7':  // ARABIC KHAH INITIAL FORM
                case '\uFEA8':  // ARABIC KHAH MEDIAL FORM
                    return (byte)(char)0xA6;

                case '\uFEA9':  // ARABIC DAL ISOLATED FORM
                case '\uFEAA':  // ARABIC DAL FINAL FORM
                    return (byte)(char)0xA7;

                case '\uFEAB':  // ARABIC THAL ISOLATED FORM
                case '\uFEAC':  // ARABIC THAL FINAL FORM
                    return (byte)(char)0xA8;

                case '\uFEAD':  // ARABIC REH ISOLATED FORM
                case '\uFEAE':  // ARABIC REH FINAL FORM
                    return (byte)(char)0xA9;

                case '\uFEAF':  // ARABIC ZAIN ISOLATED FORM
                case '\uFEB0':  // ARABIC ZAIN FINAL FORM
                    return (byte)(char)0xAA;

                case '\uFEB1':  // ARABIC SEEN ISOLATED FORM
                case '\uFEB2':  // ARABIC SEEN FINAL FORM
                case '\uFEB3':  // ARABIC SEEN INITIAL FORM
                case '\uFEB4':  // ARABIC SEEN MEDIAL FORM
                    return (byte)(char)0xAB;

                case '\uFEB5':  // ARABIC SHEEN ISOLATED FORM
                case '\uFEB6':  // ARABIC SHEEN FINAL FORM
                case '\uFEB7':  // ARABIC SHEEN INITIAL FORM
                case '\uFEB8':  // ARABIC SHEEN MEDIAL FORM
                    return (byte)(char)0xAC;

                case '\uFEB9':  // ARABIC SAD ISOLATED FORM
                case '\uFEBA':  // ARABIC SAD FINAL FORM
                case '\uFEBB':  // ARABIC SAD INITIAL FORM
                case '\uFEBC':  // ARABIC SAD MEDIAL FORM
                    return (byte)(char)0xAD;

                case '\uFEBD':  // ARABIC DAD ISOLATED FORM
                case '\uFEBE':  // ARABIC DAD FINAL FORM
                case '\uFEBF':  // ARABIC DAD INITIAL FORM
                case '\uFEC0':  // ARABIC DAD MEDIAL FORM
                    return (byte)(char)0xE0;

                case '\uFEC1':  // ARABIC TAH ISOLATED FORM
                case '\uFEC2':  // ARABIC TAH FINAL FORM
                case '\uFEC3':  // ARABIC TAH INITIAL FORM
                case '\uFEC4':  // ARABIC TAH MEDIAL FORM
                    return (byte)(char)0xE1;

                case '\uFEC5':  // ARABIC ZAH ISOLATED FORM
                case '\uFEC6':  // ARABIC ZAH FINAL FORM
                case '\uFEC7':  // ARABIC ZAH INITIAL FORM
                case '\uFEC8':  // ARABIC ZAH MEDIAL FORM
                    return (byte)(char)0xE2;

                case '\uFEC9':  // ARABIC AIN ISOLATED FORM
                case '\uFECA':  // ARABIC AIN FINAL FORM
                case '\uFECB':  // ARABIC AIN INITIAL FORM
                case '\uFECC':  // ARABIC AIN MEDIAL FORM
                    return (byte)(char)0xE3;

                case '\uFECD':  // ARABIC GHAIN ISOLATED FORM
                case '\uFECE':  // ARABIC GHAIN FINAL FORM
                case '\uFECF':  // ARABIC GHAIN INITIAL FORM
                case '\uFED0':  // ARABIC GHAIN MEDIAL FORM
                    return (byte)(char)0xE4;

                case '\uFED1':  // ARABIC FEH ISOLATED FORM
                case '\uFED2':  // ARABIC FEH FINAL FORM
                case '\uFED3':  // ARABIC FEH INITIAL FORM
                case '\uFED4':  // ARABIC FEH MEDIAL FORM
                    return (byte)(char)0xE5;

                case '\uFED5':  // ARABIC QAF ISOLATED FORM
                case '\uFED6':  // ARABIC QAF FINAL FORM
                case '\uFED7':  // ARABIC QAF INITIAL FORM
                case '\uFED8':  // ARABIC QAF MEDIAL FORM
                    // QAF maps to 0xE7, not 0xE6, because byteToChar gives 0xE6 to the micro sign.
                    return (byte)(char)0xE7;

                case '\uFED9':  // ARABIC KAF ISOLATED FORM
                case '\uFEDA':  // ARABIC KAF FINAL FORM
                case '\uFEDB':  // ARABIC KAF INITIAL FORM
                case '\uFEDC':  // ARABIC KAF MEDIAL FORM
                    return (byte)(char)0xE8;

                case '\uFEDD':  // ARABIC LAM ISOLATED FORM
                case '\uFEDE':  // ARABIC LAM FINAL FORM
                case '\uFEDF':  // ARABIC LAM INITIAL FORM
                case '\uFEE0':  // ARABIC LAM MEDIAL FORM
                    return (byte)(char)0xE9;

                case '\uFEE1':  // ARABIC MEEM ISOLATED FORM
                case '\uFEE2':  // ARABIC MEEM FINAL FORM
                case '\uFEE3':  // ARABIC MEEM INITIAL FORM
                case '\uFEE4':  // ARABIC MEEM MEDIAL FORM
                    return (byte)(char)0xEA;

                case '\uFEE5':  // ARABIC NOON ISOLATED FORM
                case '\uFEE6':  // ARABIC NOON FINAL FORM
                case '\uFEE7':  // ARABIC NOON INITIAL FORM
                case '\uFEE8':  // ARABIC NOON MEDIAL FORM
                    return (byte)(char)0xEB;

                case '\uFEE9':  // ARABIC HEH ISOLATED FORM
                case '\uFEEA':  // ARABIC HEH FINAL FORM
                case '\uFEEB':  // ARABIC HEH INITIAL FORM
                case '\uFEEC':  // ARABIC HEH MEDIAL FORM
                    return (byte)(char)0xEC;

                case '\uFEED':  // ARABIC WAW ISOLATED FORM
                case '\uFEEE':  // ARABIC WAW FINAL FORM
                    return (byte)(char)0xED;

                case '\uFEEF':  // ARABIC ALEF MAKSURA ISOLATED FORM
                case '\uFEF0':  // ARABIC ALEF MAKSURA FINAL FORM
                    return (byte)(char)0xEE;

                case '\uFEF1':  // ARABIC YEH ISOLATED FORM
                case '\uFEF2':  // ARABIC YEH FINAL FORM
                case '\uFEF3':  // ARABIC YEH INITIAL FORM
                case '\uFEF4':  // ARABIC YEH MEDIAL FORM
                    return (byte)(char)0xEF;

                // fullwidth forms map to their ASCII counterparts
                case '\uFF01':  // EXCLAMATION MARK
                    // Each fullwidth case sits 0xFEE0 above its ASCII byte: U+FF01 minus 0xFEE0 is
                    // 0x21. Decoding returns the plain ASCII character, so U+FF21 encodes to 0x41
                    // and decodes as 'A'.
                    return (byte)0x21;
                case '\uFF02':  // QUOTATION MARK
                    return (byte)0x22;
                case '\uFF03':  // NUMBER SIGN
                    return (byte)0x23;
                case '\uFF04':  // DOLLAR SIGN
                    return (byte)0x24;
                case '\uFF05':  // PERCENT SIGN
                    return (byte)0x25;
                case '\uFF06':  // AMPERSAND
                    return (byte)0x26;
                case '\uFF07':  // APOSTROPHE
                    return (byte)0x27;
                case '\uFF08':  // LEFT PARENTHESIS
                    return (byte)0x28;
                case '\uFF09':  // RIGHT PARENTHESIS
                    return (byte)0x29;
                case '\uFF0A':  // ASTERISK
                    return (byte)0x2A;
                case '\uFF0B':  // PLUS SIGN
                    return (byte)0x2B;
                case '\uFF0C':  // COMMA
                    return (byte)0x2C;
                case '\uFF0D':  // HYPHEN-MINUS
                    return (byte)0x2D;
                case '\uFF0E':  // FULL STOP
                    return (byte)0x2E;
                case '\uFF0F':  // SOLIDUS
                    return (byte)0x2F;
                case '\uFF10':  // DIGIT ZERO
                    return (byte)0x30;
                case '\uFF11':  // DIGIT ONE
                    return (byte)0x31;
                case '\uFF12':  // DIGIT TWO
                    return (byte)0x32;
                case '\uFF13':  // DIGIT THREE
                    return (byte)0x33;
                case '\uFF14':  // DIGIT FOUR
                    return (byte)0x34;
                case '\uFF15':  // DIGIT FIVE
                    return (byte)0x35;
                case '\uFF16':  // DIGIT SIX
                    return (byte)0x36;
                case '\uFF17':  // DIGIT SEVEN
                    return (byte)0x37;
                case '\uFF18':  // DIGIT EIGHT
                    return (byte)0x38;
                case '\uFF19':  // DIGIT NINE
                    return (byte)0x39;
                case '\uFF1A':  // COLON
                    return (byte)0x3A;
                case '\uFF1B':  // SEMICOLON
                    return (byte)0x3B;
                case '\uFF1C':  // LESS-THAN SIGN
                    return (byte)0x3C;
                case '\uFF1D':  // EQUALS SIGN
                    return (byte)0x3D;
                case '\uFF1E':  // GREATER-THAN SIGN
                    return (byte)0x3E;

                // U+FF1F has no case of its own. It reaches the fallback below and still comes out
                // as 0x3F, the same byte as a plain question mark.
                case '\uFF20':  // COMMERCIAL AT
                    return (byte)0x40;
                case '\uFF21':  // LATIN CAPITAL LETTER A
                    return (byte)0x41;
                case '\uFF22':  // LATIN CAPITAL LETTER B
                    return (byte)0x42;
                case '\uFF23':  // LATIN CAPITAL LETTER C
                    return (byte)0x43;
                case '\uFF24':  // LATIN CAPITAL LETTER D
                    return (byte)0x44;
                case '\uFF25':  // LATIN CAPITAL LETTER E
                    return (byte)0x45;
                case '\uFF26':  // LATIN CAPITAL LETTER F
                    return (byte)0x46;
                case '\uFF27':  // LATIN CAPITAL LETTER G
                    return (byte)0x47;
                case '\uFF28':  // LATIN CAPITAL LETTER H
                    return (byte)0x48;
                case '\uFF29':  // LATIN CAPITAL LETTER I
                    return (byte)0x49;
                case '\uFF2A':  // LATIN CAPITAL LETTER J
                    return (byte)0x4A;
                case '\uFF2B':  // LATIN CAPITAL LETTER K
                    return (byte)0x4B;
                case '\uFF2C':  // LATIN CAPITAL LETTER L
                    return (byte)0x4C;
                case '\uFF2D':  // LATIN CAPITAL LETTER M
                    return (byte)0x4D;
                case '\uFF2E':  // LATIN CAPITAL LETTER N
                    return (byte)0x4E;
                case '\uFF2F':  // LATIN CAPITAL LETTER O
                    return (byte)0x4F;
                case '\uFF30':  // LATIN CAPITAL LETTER P
                    return (byte)0x50;
                case '\uFF31':  // LATIN CAPITAL LETTER Q
                    return (byte)0x51;
                case '\uFF32':  // LATIN CAPITAL LETTER R
                    return (byte)0x52;
                case '\uFF33':  // LATIN CAPITAL LETTER S
                    return (byte)0x53;
                case '\uFF34':  // LATIN CAPITAL LETTER T
                    return (byte)0x54;
                case '\uFF35':  // LATIN CAPITAL LETTER U
                    return (byte)0x55;
                case '\uFF36':  // LATIN CAPITAL LETTER V
                    return (byte)0x56;
                case '\uFF37':  // LATIN CAPITAL LETTER W
                    return (byte)0x57;
                case '\uFF38':  // LATIN CAPITAL LETTER X
                    return (byte)0x58;
                case '\uFF39':  // LATIN CAPITAL LETTER Y
                    return (byte)0x59;
                case '\uFF3A':  // LATIN CAPITAL LETTER Z
                    return (byte)0x5A;
                case '\uFF3B':  // LEFT SQUARE BRACKET
                    return (byte)0x5B;
                case '\uFF3C':  // REVERSE SOLIDUS
                    return (byte)0x5C;
                case '\uFF3D':  // RIGHT SQUARE BRACKET
                    return (byte)0x5D;
                case '\uFF3E':  // CIRCUMFLEX ACCENT
                    return (byte)0x5E;
                case '\uFF3F':  // LOW LINE
                    return (byte)0x5F;
                case '\uFF40':  // GRAVE ACCENT
                    return (byte)0x60;
                case '\uFF41':  // LATIN SMALL LETTER A
                    return (byte)0x61;
                case '\uFF42':  // LATIN SMALL LETTER B
                    return (byte)0x62;
                case '\uFF43':  // LATIN SMALL LETTER C
                    return (byte)0x63;
                case '\uFF44':  // LATIN SMALL LETTER D
                    return (byte)0x64;
                case '\uFF45':  // LATIN SMALL LETTER E
                    return (byte)0x65;
                case '\uFF46':  // LATIN SMALL LETTER F
                    return (byte)0x66;
                case '\uFF47':  // LATIN SMALL LETTER G
                    return (byte)0x67;
                case '\uFF48':  // LATIN SMALL LETTER H
                    return (byte)0x68;
                case '\uFF49':  // LATIN SMALL LETTER I
                    return (byte)0x69;
                case '\uFF4A':  // LATIN SMALL LETTER J
                    return (byte)0x6A;
                case '\uFF4B':  // LATIN SMALL LETTER K
                    return (byte)0x6B;
                case '\uFF4C':  // LATIN SMALL LETTER L
                    return (byte)0x6C;
                case '\uFF4D':  // LATIN SMALL LETTER M
                    return (byte)0x6D;
                case '\uFF4E':  // LATIN SMALL LETTER N
                    return (byte)0x6E;
                case '\uFF4F':  // LATIN SMALL LETTER O
                    return (byte)0x6F;
                case '\uFF50':  // LATIN SMALL LETTER P
                    return (byte)0x70;
                case '\uFF51':  // LATIN SMALL LETTER Q
                    return (byte)0x71;
                case '\uFF52':  // LATIN SMALL LETTER R
                    return (byte)0x72;
                case '\uFF53':  // LATIN SMALL LETTER S
                    return (byte)0x73;
                case '\uFF54':  // LATIN SMALL LETTER T
                    return (byte)0x74;
                case '\uFF55':  // LATIN SMALL LETTER U
                    return (byte)0x75;
                case '\uFF56':  // LATIN SMALL LETTER V
                    return (byte)0x76;
                case '\uFF57':  // LATIN SMALL LETTER W
                    return (byte)0x77;
                case '\uFF58':  // LATIN SMALL LETTER X
                    return (byte)0x78;
                case '\uFF59':  // LATIN SMALL LETTER Y
                    return (byte)0x79;
                case '\uFF5A':  // LATIN SMALL LETTER Z
                    return (byte)0x7A;
                case '\uFF5B':  // LEFT CURLY BRACKET
                    return (byte)0x7B;
                case '\uFF5C':  // VERTICAL LINE
                    return (byte)0x7C;
                case '\uFF5D':  // RIGHT CURLY BRACKET
                    return (byte)0x7D;
                case '\uFF5E':  // TILDE
                    return (byte)0x7E;
            }

            // Any char with neither a table entry nor a case above becomes 0x3F, including U+00FF
            // and each surrogate unit. Decoding cannot tell this byte from a real '?', so the loss
            // goes unreported.
            return (byte)'?';
        }
    }

    /**
     * Uses only the table, so decoding never yields a presentation form or a fullwidth character.
     */
    @Override
    public char decodeByte(byte b)
    {
        // Java bytes are signed, so the mask is needed to form the map key. (byte)0xA0 is -96, and
        // -96 & 0xFF is 160, the key for U+0628.
        int u = b & 0xFF;
        // Unboxing a missing entry would throw NullPointerException. The mask keeps u within 0 to
        // 255, and all of those keys are present, so this holds only while byteToChar covers all
        // 256 bytes.
        int uc = byteToChar.get(u);
        // Every stored value is at most 0x25A0, so narrowing to char never drops bits.
        return (char)uc;
    }
}
