package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * A single-byte codec whose bytes 0 to 127 decode as ASCII except at eight positions (0x23, 0x5b
 * to 0x5d and 0x7b to 0x7e), and whose bytes 128 to 255 all decode to '?'.
 */
public class FullWidthCodec3 extends SingleByteCodec {

    /**
     * Despite the name, the keys here are byte values 0 to 255 and the values are the chars those
     * bytes decode to, because decodeByte looks up b & 0xff in this map. Every byte value gets an
     * entry, so that lookup never returns null.
     */
    public static HashMap<Integer, Integer> charToByte = new HashMap<>();
    /**
     * This is the reverse table, mapping a char value to its byte, and encodeChar uses it. The
     * static block below fills it once from charToByte. Entries put into charToByte later are not
     * copied here, so the two maps would disagree.
     */
    public static HashMap<Integer, Integer> byteToChar = new HashMap<>();
    static {
        charToByte.put(0, 0); //0x00
        charToByte.put(1, 1); //0x01
        charToByte.put(2, 2); //0x02
        charToByte.put(3, 3); //0x03
        charToByte.put(4, 4); //0x04
        charToByte.put(5, 5); //0x05
        charToByte.put(6, 6); //0x06
        charToByte.put(7, 7); //0x07
        charToByte.put(8, 8); //0x08
        charToByte.put(9, 9); //0x09
        charToByte.put(10,10);//0x0a
        charToByte.put(11,11);//0x0b
        charToByte.put(12,12);//0x0c
        charToByte.put(13,13);//0x0d
        charToByte.put(14,14);//0x0e
        charToByte.put(15,15);//0x0f
        charToByte.put(16,16);//0x10
        charToByte.put(17,17);//0x11
        charToByte.put(18,18);//0x12
        charToByte.put(19,19);//0x13
        charToByte.put(20,20);//0x14
        charToByte.put(21,21);//0x15
        charToByte.put(22,22);//0x16
        charToByte.put(23,23);//0x17
        charToByte.put(24,24);//0x18
        charToByte.put(25,25);//0x19
        charToByte.put(26,26);//0x1a
        charToByte.put(27,27);//0x1b
        charToByte.put(28,28);//0x1c
        charToByte.put(29,29);//0x1d
        charToByte.put(30,30);//0x1e
        charToByte.put(31,31);//0x1f
        charToByte.put(32,32);//0x20
        charToByte.put(33,33);//0x21
        charToByte.put(34,34);//0x22
        charToByte.put(35,167);//0x23 (35) -> 0xa7 167
        charToByte.put(36,36);//0x24
        charToByte.put(37,37);//0x25
        charToByte.put(38,38);//0x26
        charToByte.put(39,39);//0x27
        charToByte.put(40,40);//0x28
        charToByte.put(41,41);//0x29
        charToByte.put(42,42);//0x2a
        charToByte.put(43,43);//0x2b
        charToByte.put(44,44);//0x2c
        charToByte.put(45,45);//0x2d
        charToByte.put(46,46);//0x2e
        charToByte.put(47,47);//0x2f
        charToByte.put(48,48);//0x30
        charToByte.put(49,49);//0x31
        charToByte.put(50,50);//0x32
        charToByte.put(51,51);//0x33
        charToByte.put(52,52);//0x34
        charToByte.put(53,53);//0x35
        charToByte.put(54,54);//0x36
        charToByte.put(55,55);//0x37
        charToByte.put(56,56);//0x38
        charToByte.put(57,57);//0x39
        charToByte.put(58,58);//0x3a
        charToByte.put(59,59);//0x3b
        charToByte.put(60,60);//0x3c
        charToByte.put(61,61);//0x3d
        charToByte.put(62,62);//0x3e
        charToByte.put(63,63);//0x3f
        charToByte.put(64,64);//0x40
        charToByte.put(65,65);//0x41
        charToByte.put(66,66);//0x42
        charToByte.put(67,67);//0x43
        charToByte.put(68,68);//0x44
        charToByte.put(69,69);//0x45
        charToByte.put(70,70);//0x46
        charToByte.put(71,71);//0x47
        charToByte.put(72,72);//0x48
        charToByte.put(73,73);//0x49
        charToByte.put(74,74);//0x4a
        charToByte.put(75,75);//0x4b
        charToByte.put(76,76);//0x4c
        charToByte.put(77,77);//0x4d
        charToByte.put(78,78);//0x4e
        charToByte.put(79,79);//0x4f
        charToByte.put(80,80);//0x50
        charToByte.put(81,81);//0x51
        charToByte.put(82,82);//0x52
        charToByte.put(83,83);//0x53
        charToByte.put(84,84);//0x54
        charToByte.put(85,85);//0x55
        charToByte.put(86,86);//0x56
        charToByte.put(87,87);//0x57
        charToByte.put(88,88);//0x58
        charToByte.put(89,89);//0x59
        charToByte.put(90,90);//0x5a
        charToByte.put(91,198);//0x5b (91) -> 0xc6 198
        charToByte.put(92,216);//0x5c (92) -> 0xd8 216
        charToByte.put(93,197);//0x5d (93) -> 0xc5 197
        charToByte.put(94,94);//0x5e
        charToByte.put(95,95);//0x5f
        charToByte.put(96,96);//0x60
        charToByte.put(97,97);//0x61
        charToByte.put(98,98);//0x62
        charToByte.put(99,99);//0x63
        charToByte.put(100,100);//0x64
        charToByte.put(101,101);//0x65
        charToByte.put(102,102);//0x66
        charToByte.put(103,103);//0x67
        charToByte.put(104,104);//0x68
        charToByte.put(105,105);//0x69
        charToByte.put(106,106);//0x6a
        charToByte.put(107,107);//0x6b
        charToByte.put(108,108);//0x6c
        charToByte.put(109,109);//0x6d
        charToByte.put(110,110);//0x6e
        charToByte.put(111,111);//0x6f
        charToByte.put(112,112);//0x70
        charToByte.put(113,113);//0x71
        charToByte.put(114,114);//0x72
        charToByte.put(115,115);//0x73
        charToByte.put(116,116);//0x74
        charToByte.put(117,117);//0x75
        charToByte.put(118,118);//0x76
        charToByte.put(119,119);//0x77
        charToByte.put(120,120);//0x78
        charToByte.put(121,121);//0x79
        charToByte.put(122,122);//0x7a
        charToByte.put(123,230);//0x7b (123) -> 0xe6 230
        charToByte.put(124,248);//0x7c (124) -> 0xf8 248
        charToByte.put(125,229);//0x7d (125) -> 0xe5 229
        // Byte 0x7e decodes to '|' (124), while byte 0x7c decodes to U+00F8. So '|' encodes to
        // 0x7e, and '~' has no byte at all.
        charToByte.put(126,124);//0x7e
        charToByte.put(127,127);//0x7f

        // The whole upper half decodes to '?', so any byte from 0x80 to 0xff that is read back
        // becomes '?'. For example, (byte) 0xc8 is -56, which the mask turns into 200, and that
        // decodes to 63.
        for (int i = 128; i < 256 ; i++) {
            charToByte.put(i, 63);
        }

//        byteToCharの作成
        for (Map.Entry<Integer, Integer> x : charToByte.entrySet()) {
            // The values 63 are skipped because 129 keys share them: 63 itself and every key from
            // 128 to 255. Without this skip, byteToChar.get(63) would be whichever of those keys
            // HashMap iteration reached last, and encoding '?' could produce a byte from the upper
            // half. With the skip, '?' has no table entry, so it falls through to the switch
            // default, which yields 63.
            if (x.getValue().intValue() == 63) {
                continue;
            }
            // Apart from 63, the values are all distinct, so no entry is overwritten and the
            // result does not depend on iteration order. Every value that lands here is below 128,
            // so table hits in encodeChar always give a byte from 0 to 127.
            byteToChar.put(x.getValue(), x.getKey());
        }
    }


    public FullWidthCodec3() {
        super(20108);
    }

    /**
     * Maps one char to one byte, always in the range 0 to 127. Chars in the table use their table
     * byte; everything else goes through the approximation switch, and anything still unmatched
     * becomes '?'. No input throws and no char is dropped. Round trips are exact only for chars
     * that some byte decodes to.
     */
    @Override
    public byte encodeChar(char ch) {
        // The char is widened to int because the map keys are Integer. Passing the char itself
        // would box it to Character, and containsKey would never match.
        int newChar = ch;
        if (byteToChar.containsKey(newChar)) {
            // Only chars that some byte decodes to are found here. For example, U+00C6 gives byte
            // 0x5b, and 'A' gives 0x41.
            return (byte) byteToChar.get(newChar).intValue();
        }
        // characters outside the table are approximated by a similar ASCII character
        switch (ch) {
            // The cases that set newChar and then break send it out directly as the byte, with no
            // second table lookup. This only works because every target set in this switch (32,
            // 33, 36, 37, 38, 42, 60, 61, 62, 64) is a byte that decodes to the same char. A
            // target such as 35 would be written as 0x23 and decode back as U+00A7.
            case '\u00a0': // U+00A0 NO-BREAK SPACE
            case '\u2000': case '\u2001': case '\u2002': case '\u2003': case '\u2004': case '\u2005': case '\u2006':
                newChar = 32; // U+0020 SPACE
                break;
            case '\uff01': // U+FF01 FULLWIDTH EXCLAMATION MARK
            case '\u00a1': // U+00A1 INVERTED EXCLAMATION MARK
                newChar = 33;
                break;
            case '\uff05': // U+FF05 FULLWIDTH PERCENT SIGN → U+0025 PERCENT SIGN
                newChar = 37;
                break;
            case '\uff1c': // U+FF1C FULLWIDTH LESS-THAN SIGN → U+003C LESS-THAN SIGN
            case '\u2039':
                newChar = 60;
                break;
            case '\uff1e': // U+FF1E FULLWIDTH GREATER-THAN SIGN → U+003E GREATER-THAN SIGN
            case '\u203a':
                newChar = 62;
                break;
            case '\uff20': // U+FF20 FULLWIDTH COMMERCIAL AT
                newChar = 64;
                break;
            case '\uff1d': // U+FF1D FULLWIDTH EQUALS SIGN
                newChar = 61;
                break;
            // These ASCII chars reach the switch because no byte decodes to them. Their own byte
            // numbers decode to other chars, so they are written as '?'. '|' is not listed here
            // because the table already maps it to 0x7e.
            case '#':
            case '[':
            case '\\':
            case ']':
            case '{':
            case '}':
            case '~':
                return (byte) '?';
            // Accented letters, fullwidth forms and similar marks are folded to a plain ASCII base
            // char, so decoding gives back that base char rather than the original. A label that
            // repeats an existing one will not compile. A case for a char that the table already
            // holds is never reached, because the table is checked first.
            case '\u00a5': // U+00A5 YEN SIGN
            case '\u00dd':
            case '\u0176':
            case '\u0178':
            case '\uff39': // U+FF39 FULLWIDTH LATIN CAPITAL LETTER Y
                return (byte) 'Y';
            case '\u00fd':
            case '\u00ff':
            case '\u0177':
            case '\uff59': // U+FF59 FULLWIDTH LATIN SMALL LETTER Y
                return (byte) 'y';
            // Byte 126 decodes to '|', so the broken bar reads back as '|', not as '~'.
            case '\u00a6': // BROKEN BAR
                return 126; // 0x7e
            case '\u2122': // U+2122 TRADE MARK SIGN → U+0054 LATIN CAPITAL LETTER T
            case '\uff34': // U+FF34 FULLWIDTH LATIN CAPITAL LETTER T
            case '\u0162':
            case '\u0164':
            case '\u0166':
            case '\u01ae':
                return (byte) 'T';
            case '\u0163':
            case '\u0165':
            case '\u0167':
            case '\u01ab':
            case '\uff54':
                return (byte) 't';
            case '\uff06': // U+FF06 FULLWIDTH AMPERSAND
                newChar = 38;
                break;
            case '\uff04': // U+FF04 FULLWIDTH DOLLAR SIGN
            case '\u00a4': // CURRENCY SIGN → U+0024 DOLLAR SIGN
                newChar = 36;
                break;
            case '\uff0a': // U+FF0A FULLWIDTH ASTERISK
                newChar = 42;
                break;
            case '\u00ad': // U+00AD SOFT HYPHEN
            case '\u2014': // U+2014 EM DASH
            case '\uff0d': // U+FF0D FULLWIDTH HYPHEN-MINUS
            case '\u2010': // U+2010 HYPHEN
            case '\u2011': // U+2011 NON-BREAKING HYPHEN
            case '\u2013': // U+2013 EN DASH
                return (byte) '-';
            case '\u00ab': // U+00AB LEFT-POINTING DOUBLE ANGLE QUOTATION MARK
                return (byte) '<';
            case '\u00b2': // U+00B2 SUPERSCRIPT TWO
            case '\uff12': // U+FF12 FULLWIDTH DIGIT TWO → U+0032 DIGIT TWO
                return (byte) '2';
            case '\u00b9':
            case '\uff11': // U+FF11 FULLWIDTH DIGIT ONE → U+0031 DIGIT ONE
                return (byte) '1';
            case '\u00b3': // U+00B3 SUPERSCRIPT THREE
            case '\uff13': // U+FF13 FULLWIDTH DIGIT THREE
                return (byte) '3';
            case '\u00bb': // U+00BB RIGHT-POINTING DOUBLE ANGLE QUOTATION MARK
                return (byte) '>';
            case '\u00b8': // U+00B8 CEDILLA
            case '\u201a': // U+201A SINGLE LOW-9 QUOTATION MARK
            case '\uff0c': // U+FF0C FULLWIDTH COMMA
                return (byte) ',';
            case '\u00b7': // U+00B7 MIDDLE DOT
            case '\u2022': // U+2022 BULLET
            case '\u2026': // U+2026 HORIZONTAL ELLIPSIS
            case '\uff0e': // U+FF0E FULLWIDTH FULL STOP
                return (byte) '.';
            case '\u02ba': // U+02BA MODIFIER LETTER DOUBLE PRIME
            case '\uff02': // U+FF02 FULLWIDTH QUOTATION MARK → U+0022 QUOTATION MARK
            case '\u201c': // U+201C LEFT DOUBLE QUOTATION MARK
            case '\u201d': // U+201D RIGHT DOUBLE QUOTATION MARK
            case '\u201e': // U+201E DOUBLE LOW-9 QUOTATION MARK
            case '\u030e':
                return (byte) '\"';
            case '\u2018': // U+2018 LEFT SINGLE QUOTATION MARK → U+0027 APOSTROPHE
            case '\u2019': // U+2019 RIGHT SINGLE QUOTATION MARK → U+0027 APOSTROPHE
            case '\u02b9': // U+02B9 MODIFIER LETTER PRIME → U+0027 APOSTROPHE
            case '\u02bc': // U+02BC MODIFIER LETTER APOSTROPHE
            case '\u02c8': // U+02C8 MODIFIER LETTER VERTICAL LINE
            case '\u2032': // U+2032 PRIME
            case '\uff07': // U+FF07 FULLWIDTH APOSTROPHE
                return (byte) '\'';
            case '\u0300': // U+0300 COMBINING GRAVE ACCENT
            case '\uff40': // U+FF40 FULLWIDTH GRAVE ACCENT
            case '\u02cb': // U+02CB MODIFIER LETTER GRAVE ACCENT
            case '\u2035': // U+2035 REVERSED PRIME
                return 96; // 0x60
            case '\u0302': // U+0302 COMBINING CIRCUMFLEX ACCENT
            case '\uff3e': // U+FF3E FULLWIDTH CIRCUMFLEX ACCENT
            case '\u02c6': // U+02C6 MODIFIER LETTER CIRCUMFLEX ACCENT
            case '\u02c4': // U+02C4 MODIFIER LETTER UP ARROWHEAD
                return 94; // 0x5e
            case '\u0331': // U+0331 COMBINING MACRON BELOW
            case '\u0332': // U+0332 COMBINING LOW LINE
            case '\uff3f': // U+FF3F FULLWIDTH LOW LINE
            case '\u02cd': // U+02CD MODIFIER LETTER LOW MACRON
                return 95; // 0x5f
            case '\uff08':
                return (byte) '(';
            case '\uff09':
                return (byte) ')';
            case '\uff0b':
                return (byte) '+';
            case '\uff0f': // U+FF0F FULLWIDTH SOLIDUS
                return (byte) '/';
            case '\uff10':
                return (byte) '0';
            case '\uff14':
                return (byte) '4';
            case '\uff15':
                return (byte) '5';
            case '\uff16':
                return (byte) '6';
            case '\uff17':
                return (byte) '7';
            case '\uff18':
                return (byte) '8';
            case '\uff19':
                return (byte) '9';
            case '\uff1a':
                return (byte) ':';
            case '\uff1b':
                return (byte) ';';
            case '\u00d0': // U+00D0 LATIN CAPITAL LETTER ETH → U+0044 LATIN CAPITAL LETTER D
            case '\u0110': // U+0110 LATIN CAPITAL LETTER D WITH STROKE
            case '\u010e': // U+010E LATIN CAPITAL LETTER D WITH CARON
            case '\uff24': // U+FF24 FULLWIDTH LATIN CAPITAL LETTER D
            case '\u0189':
                return (byte) 'D';
            case '\u00d1': // U+00D1 LATIN CAPITAL LETTER N WITH TILDE
            case '\uff2e': // U+FF2E FULLWIDTH LATIN CAPITAL LETTER N
            case '\u0143': // U+0143 LATIN CAPITAL LETTER N WITH ACUTE
            case '\u0145': // U+0145 LATIN CAPITAL LETTER N WITH CEDILLA
            case '\u0147': // U+0147 LATIN CAPITAL LETTER N WITH CARON
                return (byte) 'N';
            case '\uff32': // U+FF32 FULLWIDTH LATIN CAPITAL LETTER R
            case '\u0154': // U+0154 LATIN CAPITAL LETTER R WITH ACUTE
            case '\u0156': // U+0156 LATIN CAPITAL LETTER R WITH CEDILLA
            case '\u0158': // U+0158 LATIN CAPITAL LETTER R WITH CARON
            case '\u00ae':
                return (byte) 'R';
            case '\u00d9': // U+00D9 LATIN CAPITAL LETTER U WITH GRAVE
            case '\u00da': // U+00DA LATIN CAPITAL LETTER U WITH ACUTE
            case '\u00db': // U+00DB LATIN CAPITAL LETTER U WITH CIRCUMFLEX
            case '\u00dc': // U+00DC LATIN CAPITAL LETTER U WITH DIAERESIS
            case '\u0168': // U+0168 LATIN CAPITAL LETTER U WITH TILDE
            case '\u016a': // U+016A LATIN CAPITAL LETTER U WITH MACRON
            case '\u016c': // U+016C LATIN CAPITAL LETTER U WITH BREVE
            case '\u016e': // U+016E LATIN CAPITAL LETTER U WITH RING ABOVE
            case '\u0170': // U+0170 LATIN CAPITAL LETTER U WITH DOUBLE ACUTE
            case '\u0172': // U+0172 LATIN CAPITAL LETTER U WITH OGONEK
            case '\uff35': // U+FF35 FULLWIDTH LATIN CAPITAL LETTER U
            case '\u01af':
            case '\u01d3':
            case '\u01d5':
            case '\u01d7':
            case '\u01d9':
            case '\u01db':
                return (byte) 'U';
            case '\u00e7': // U+00E7 LATIN SMALL LETTER C WITH CEDILLA
            case '\u0107': // U+0107 LATIN SMALL LETTER C WITH ACUTE
            case '\u0109': // U+0109 LATIN SMALL LETTER C WITH CIRCUMFLEX
            case '\u010b': // U+010B LATIN SMALL LETTER C WITH DOT ABOVE
            case '\u010d': // U+010D LATIN SMALL LETTER C WITH CARON
            case '\uff43': // U+FF43 FULLWIDTH LATIN SMALL LETTER C
            case '\u00a2': // U+00A2 CENT SIGN
                return (byte) 'c';
            case '\u00c7':
            case '\u0106':
            case '\u0108':
            case '\u010a':
            case '\u010c':
            case '\uff23':
            case '\u00a9':
                return (byte) 'C';
            case '\u0111': // U+0111 LATIN SMALL LETTER D WITH STROKE
            case '\u010f': // U+010F LATIN SMALL LETTER D WITH CARON
            case '\uff44': // U+FF44 FULLWIDTH LATIN SMALL LETTER D
                return (byte) 'd';
            case '\u00f1': // U+00F1 LATIN SMALL LETTER N WITH TILDE
            case '\u0148': // U+0148 LATIN SMALL LETTER N WITH CARON
            case '\u0144':
            case '\u0146':
            case '\uff4e': // U+FF4E FULLWIDTH LATIN SMALL LETTER N
                return (byte) 'n';
            case '\u00f2': // U+00F2 LATIN SMALL LETTER O WITH GRAVE
            case '\u00f3': // U+00F3 LATIN SMALL LETTER O WITH ACUTE
            case '\u00f4': // U+00F4 LATIN SMALL LETTER O WITH CIRCUMFLEX
            case '\u00f5': // U+00F5 LATIN SMALL LETTER O WITH TILDE
            case '\u00f6': // U+00F6 LATIN SMALL LETTER O WITH DIAERESIS
            case '\u014d': // U+014D LATIN SMALL LETTER O WITH MACRON
            case '\u014f': // U+014F LATIN SMALL LETTER O WITH BREVE
            case '\u0151': // U+0151 LATIN SMALL LETTER O WITH DOUBLE ACUTE
            case '\u0153': // U+0153 LATIN SMALL LIGATURE OE
            case '\u01d2': // U+01D2 LATIN SMALL LETTER O WITH CARON
            case '\u01eb': // U+01EB LATIN SMALL LETTER O WITH OGONEK
            case '\u01ed': // U+01ED LATIN SMALL LETTER O WITH OGONEK AND MACRON
            case '\u01a1': // U+01A1 LATIN SMALL LETTER O WITH HORN
            case '\u00ba':
            case '\uff4f': // U+FF4F FULLWIDTH LATIN SMALL LETTER O
                return (byte) 'o';
            case '\u00e0': // U+00E0 LATIN SMALL LETTER A WITH GRAVE
            case '\u00e1': // U+00E1 LATIN SMALL LETTER A WITH ACUTE
            case '\u00e2': // U+00E2 LATIN SMALL LETTER A WITH CIRCUMFLEX
            case '\u00e3': // U+00E3 LATIN SMALL LETTER A WITH TILDE
            case '\u00e4': // U+00E4 LATIN SMALL LETTER A WITH DIAERESIS
            case '\u0101': // U+0101 LATIN SMALL LETTER A WITH MACRON
            case '\u0103': // U+0103 LATIN SMALL LETTER A WITH BREVE
            case '\u0105': // U+0105 LATIN SMALL LETTER A WITH OGONEK
            case '\u01ce': // U+01CE LATIN SMALL LETTER A WITH CARON
            case '\u01df': // U+01DF LATIN SMALL LETTER A WITH DIAERESIS AND MACRON
            case '\uff41': // U+FF41 FULLWIDTH LATIN SMALL LETTER A
            case '\u00aa': // U+00AA FEMININE ORDINAL INDICATOR
                return (byte) 'a';
            case '\u0180':
            case '\uff42':
                return (byte) 'b';
            case '\uff22':
                return (byte) 'B';
            case '\u00c8':
            case '\u00c9':
            case '\u00ca':
            case '\u00cb':
            case '\u0112':
            case '\u0114':
            case '\u0116':
            case '\u0118':
            case '\u011a':
            case '\uff25':
                return (byte) 'E';
            case '\u00e8':
            case '\u00e9':
            case '\u00ea':
            case '\u00eb':
            case '\u0113':
            case '\u0115':
            case '\u0117':
            case '\u0119':
            case '\u011b':
            case '\uff45':
                return (byte) 'e';
            case '\uff26': // U+FF26 FULLWIDTH LATIN CAPITAL LETTER F
            case '\u0191':
                return (byte) 'F';
            case '\u011c':
            case '\u011e':
            case '\u0120':
            case '\u0122':
            case '\u01e4':
            case '\u01e6':
            case '\uff27':
                return (byte) 'G';
            case '\u011d':
            case '\u011f':
            case '\u0121':
            case '\u0123':
            case '\u01e5':
            case '\u01e7':
            case '\u0261':
            case '\uff47':
                return (byte) 'g';
            case '\uff28': // U+FF28 FULLWIDTH LATIN CAPITAL LETTER H
            case '\u0126':
            case '\u0124':
                return (byte) 'H';
            case '\u0192':
            case '\uff46': // U+FF46 FULLWIDTH LATIN SMALL LETTER F
                return (byte) 'f';
            case '\u0125':
            case '\uff48':
            case '\u0127':
                return (byte) 'h';
            case '\uff21': // U+FF21 FULLWIDTH LATIN CAPITAL LETTER A
            case '\u0100': // A WITH MACRON
            case '\u0102': // A WITH BREVE
            case '\u0104': // A WITH OGONEK
            case '\u01cd': // A WITH CARON
            case '\u01de': // A WITH DIAERESIS AND MACRON
            case '\u00c0':
            case '\u00c1':
            case '\u00c2':
            case '\u00c3':
            case '\u00c4':
                return (byte) 'A';
            case '\u0197':
            case '\uff29': // U+FF29 FULLWIDTH LATIN CAPITAL LETTER I
            case '\u00cc': // I WITH GRAVE
            case '\u00cd': // I WITH ACUTE
            case '\u00ce': // I WITH CIRCUMFLEX
            case '\u00cf': // I WITH DIAERESIS
            case '\u0128': // I WITH TILDE
            case '\u012a': // I WITH MACRON
            case '\u012c': // I WITH BREVE
            case '\u012e': // I WITH OGONEK
            case '\u0130': // LATIN CAPITAL LETTER I WITH DOT ABOVE
            case '\u01cf':
                return (byte) 'I';
            case '\u00ec':
            case '\u00ed':
            case '\u00ee':
            case '\u00ef':
            case '\u0129':
            case '\u012b':
            case '\u012d':
            case '\u012f':
            case '\u0131':
            case '\u01d0':
            case '\uff49':
                return (byte) 'i';
            case '\u0134':
            case '\uff2a':
                return (byte) 'J';
            case '\u0135':
            case '\uff4a':
            case '\u01f0':
                return (byte) 'j';
            case '\u0136':
            case '\uff2b':
            case '\u01e8':
                return (byte) 'K';
            case '\u0137':
            case '\u01e9':
            case '\uff4b':
                return (byte) 'k';
            case '\u0139':
            case '\u013b':
            case '\u013d':
            case '\u0141':
            case '\uff2c':
                return (byte) 'L';
            case '\u013a':
            case '\u013c':
            case '\u019a':
            case '\u013e':
            case '\u0142':
            case '\uff4c':
                return (byte) 'l';
            case '\uff2d':
                return (byte) 'M';
            case '\uff4d':
                return (byte) 'm';
            case '\u0150':
            case '\u0152': // U+0152 LATIN CAPITAL LIGATURE OE
            case '\u019f':
            case '\u00d2': // U+00D2 LATIN CAPITAL LETTER O WITH GRAVE
            case '\u00d3': // U+00D3 LATIN CAPITAL LETTER O WITH ACUTE
            case '\u00d4': // U+00D4 LATIN CAPITAL LETTER O WITH CIRCUMFLEX
            case '\u00d5': // U+00D5 LATIN CAPITAL LETTER O WITH TILDE
            case '\u00d6': // U+00D6 LATIN CAPITAL LETTER O WITH DIAERESIS
            case '\u014c': // U+014C LATIN CAPITAL LETTER O WITH MACRON
            case '\u014e': // U+014E LATIN CAPITAL LETTER O WITH BREVE
            case '\u01A0': // U+01A0 LATIN CAPITAL LETTER O WITH HORN
            case '\u01d1': // U+01D1 LATIN CAPITAL LETTER O WITH CARON
            case '\u01ea': // U+01EA LATIN CAPITAL LETTER O WITH OGONEK
            case '\u01ec': // U+01EC LATIN CAPITAL LETTER O WITH OGONEK AND MACRON
            case '\uff2f': // U+FF2F FULLWIDTH LATIN CAPITAL LETTER O
                return (byte) 'O';
            case '\uff30':
                return (byte) 'P';
            case '\uff50':
                return (byte) 'p';
            case '\uff31':
                return (byte) 'Q';
            case '\uff51':
                return (byte) 'q';
            case '\u0155':
            case '\u0157':
            case '\uff52':
            case '\u0159':
                return (byte) 'r';
            case '\u015a':
            case '\u015c':
            case '\u015e':
            case '\u0160':
            case '\uff33':
                return (byte) 'S';
            case '\u015B':
            case '\u015D':
            case '\u015F':
            case '\uff53':
            case '\u0161':
                return (byte) 's';
            case '\u0169':
            case '\u016b':
            case '\u016d':
            case '\u016f':
            case '\u0171':
            case '\u0173':
            case '\uff55':
            case '\u00f9':
            case '\u00fa':
            case '\u00fb':
            case '\u00fc':
            case '\u01b0':
            case '\u01d4':
            case '\u01d6':
            case '\u01d8':
            case '\u01da':
            case '\u01dc':
                return (byte) 'u';
            case '\uff36':
                return (byte) 'V';
            case '\uff56':
                return (byte) 'v';
            case '\u0174':
            case '\uff37':
                return (byte) 'W';
            case '\u0175':
            case '\uff57':
                return (byte) 'w';
            case '\uff38':
                return (byte) 'X';
            case '\uff58':
                return (byte) 'x';
            case '\u0179':
            case '\u017b':
            case '\u017d':
            case '\uff3a':
                return (byte) 'Z';
            case '\u017a':
            case '\u017c':
            case '\u017e':
            case '\u01b6':
            case '\uff5a':
                return (byte) 'z';
            default:
                // '?' itself also ends up here, since the table build leaves it out. 63 decodes
                // back to '?', so it still round-trips.
                newChar = 63; // '?'
                break;
        }
        return (byte) newChar;
    }

    @Override
    public char decodeByte(byte b) {
        // The mask turns the signed byte into 0 to 255 so that negative bytes find their key.
        // Without it, (byte) 0xa7 would look up -89, get null, and intValue would throw a
        // NullPointerException.
        return (char) charToByte.get(b & 0xff).intValue();
    }
}
