/*
 * Converts between single bytes and Unicode chars using two static lookup tables built once at
 * class initialization. byteToChar gives a code point for every byte value 0x00 to 0xFF, and
 * charToByte is its inverse, filled by walking byteToChar after the last entry is added. Decoding
 * is one lookup on the unsigned byte value. Encoding tries the inverse table first; a char with no
 * entry falls to a switch that picks a substitute byte, and anything the switch does not list
 * becomes '?'. Substitutes are not in the tables, so encoding one and decoding the result gives
 * back the table's char, not the input.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Both overrides read only the shared static maps, so instances hold no state of their own and
 * creating more of them never rebuilds or changes the tables.
 */
public class Cp866Encoding extends SingleByteCodec {

    /**
     * Passes 866 to SingleByteCodec and sets up nothing else, because the tables are filled by the
     * static block before any instance can exist.
     */
    public Cp866Encoding() {
        super(866);
    }

    /**
     * Maps each unsigned byte value (0 to 255) to the code point it decodes to. Keys and values
     * are Integer, so lookups must use int keys, not char or byte. It must stay above the static
     * block: Java runs static initializers in textual order, so both maps have to exist before the
     * block fills them.
     */
    public static HashMap<Integer, Integer> byteToChar = new HashMap<Integer, Integer>();
    /**
     * Inverse of byteToChar, keyed by code point. It starts empty and is filled only by the loop
     * at the end of the static block, so an entry put into byteToChar after that loop has run
     * would decode but not encode.
     */
    public static HashMap<Integer, Integer> charToByte = new HashMap<Integer, Integer>();
    static {
        // Bytes 0x00 to 0x7F map to the identical code point, so ASCII passes through unchanged
        // both ways: byte 0x41 decodes to U+0041, and U+0041 encodes back to 0x41.
        byteToChar.put(0,0);
        byteToChar.put(1,1);
        byteToChar.put(2,2);
        byteToChar.put(3,3);
        byteToChar.put(4,4);
        byteToChar.put(5,5);
        byteToChar.put(6,6);
        byteToChar.put(7,7);
        byteToChar.put(8,8);
        byteToChar.put(9,9);
        byteToChar.put(0xa,0xa);
        byteToChar.put(0xb,0xb);
        byteToChar.put(0xc,0xc);
        byteToChar.put(0xd,0xd);
        byteToChar.put(0xe,0xe);
        byteToChar.put(0xf,0xf);
        byteToChar.put(0x10,0x10);
        byteToChar.put(0x11,0x11);
        byteToChar.put(0x12,0x12);
        byteToChar.put(0x13,0x13);
        byteToChar.put(0x14,0x14);
        byteToChar.put(0x15,0x15);
        byteToChar.put(0x16,0x16);
        byteToChar.put(0x17,0x17);
        byteToChar.put(0x18,0x18);
        byteToChar.put(0x19,0x19);
        byteToChar.put(0x1a,0x1a);
        byteToChar.put(0x1b,0x1b);
        byteToChar.put(0x1c,0x1c);
        byteToChar.put(0x1d,0x1d);
        byteToChar.put(0x1e,0x1e);
        byteToChar.put(0x1f,0x1f);
        byteToChar.put(0x20,0x20);
        byteToChar.put(0x21,0x21);
        byteToChar.put(0x22,0x22);
        byteToChar.put(0x23,0x23);
        byteToChar.put(0x24,0x24);
        byteToChar.put(0x25,0x25);
        byteToChar.put(0x26,0x26);
        byteToChar.put(0x27,0x27);
        byteToChar.put(0x28,0x28);
        byteToChar.put(0x29,0x29);
        byteToChar.put(0x2a,0x2a);
        byteToChar.put(0x2b,0x2b);
        byteToChar.put(0x2c,0x2c);
        byteToChar.put(0x2d,0x2d);
        byteToChar.put(0x2e,0x2e);
        byteToChar.put(0x2f,0x2f);
        byteToChar.put(0x30,0x30);
        byteToChar.put(0x31,0x31);
        byteToChar.put(0x32,0x32);
        byteToChar.put(0x33,0x33);
        byteToChar.put(0x34,0x34);
        byteToChar.put(0x35,0x35);
        byteToChar.put(0x36,0x36);
        byteToChar.put(0x37,0x37);
        byteToChar.put(0x38,0x38);
        byteToChar.put(0x39,0x39);
        byteToChar.put(0x3a,0x3a);
        byteToChar.put(0x3b,0x3b);
        byteToChar.put(0x3c,0x3c);
        byteToChar.put(0x3d,0x3d);
        byteToChar.put(0x3e,0x3e);
        byteToChar.put(0x3f,0x3f);
        byteToChar.put(0x40,0x40);
        byteToChar.put(0x41,0x41);
        byteToChar.put(0x42,0x42);
        byteToChar.put(0x43,0x43);
        byteToChar.put(0x44,0x44);
        byteToChar.put(0x45,0x45);
        byteToChar.put(0x46,0x46);
        byteToChar.put(0x47,0x47);
        byteToChar.put(0x48,0x48);
        byteToChar.put(0x49,0x49);
        byteToChar.put(0x4a,0x4a);
        byteToChar.put(0x4b,0x4b);
        byteToChar.put(0x4c,0x4c);
        byteToChar.put(0x4d,0x4d);
        byteToChar.put(0x4e,0x4e);
        byteToChar.put(0x4f,0x4f);
        byteToChar.put(0x50,0x50);
        byteToChar.put(0x51,0x51);
        byteToChar.put(0x52,0x52);
        byteToChar.put(0x53,0x53);
        byteToChar.put(0x54,0x54);
        byteToChar.put(0x55,0x55);
        byteToChar.put(0x56,0x56);
        byteToChar.put(0x57,0x57);
        byteToChar.put(0x58,0x58);
        byteToChar.put(0x59,0x59);
        byteToChar.put(0x5a,0x5a);
        byteToChar.put(0x5b,0x5b);
        byteToChar.put(0x5c,0x5c);
        byteToChar.put(0x5d,0x5d);
        byteToChar.put(0x5e,0x5e);
        byteToChar.put(0x5f,0x5f);
        byteToChar.put(0x60,0x60);
        byteToChar.put(0x61,0x61);
        byteToChar.put(0x62,0x62);
        byteToChar.put(0x63,0x63);
        byteToChar.put(0x64,0x64);
        byteToChar.put(0x65,0x65);
        byteToChar.put(0x66,0x66);
        byteToChar.put(0x67,0x67);
        byteToChar.put(0x68,0x68);
        byteToChar.put(0x69,0x69);
        byteToChar.put(0x6a,0x6a);
        byteToChar.put(0x6b,0x6b);
        byteToChar.put(0x6c,0x6c);
        byteToChar.put(0x6d,0x6d);
        byteToChar.put(0x6e,0x6e);
        byteToChar.put(0x6f,0x6f);
        byteToChar.put(0x70,0x70);
        byteToChar.put(0x71,0x71);
        byteToChar.put(0x72,0x72);
        byteToChar.put(0x73,0x73);
        byteToChar.put(0x74,0x74);
        byteToChar.put(0x75,0x75);
        byteToChar.put(0x76,0x76);
        byteToChar.put(0x77,0x77);
        byteToChar.put(0x78,0x78);
        byteToChar.put(0x79,0x79);
        byteToChar.put(0x7a,0x7a);
        byteToChar.put(0x7b,0x7b);
        byteToChar.put(0x7c,0x7c);
        byteToChar.put(0x7d,0x7d);
        byteToChar.put(0x7e,0x7e);
        byteToChar.put(0x7f,0x7f);
        // Bytes 0x80 to 0xAF map to 48 consecutive code points starting at U+0410, so the value is
        // 0x0410 + (byte − 0x80); for example 0x85 gives 0x0410 + 5 = 0x0415.
        byteToChar.put(0x80,0x0410);
        byteToChar.put(0x81,0x0411);
        byteToChar.put(0x82,0x0412);
        byteToChar.put(0x83,0x0413);
        byteToChar.put(0x84,0x0414);
        byteToChar.put(0x85,0x0415);
        byteToChar.put(0x86,0x0416);
        byteToChar.put(0x87,0x0417);
        byteToChar.put(0x88,0x0418);
        byteToChar.put(0x89,0x0419);
        byteToChar.put(0x8a,0x041a);
        byteToChar.put(0x8b,0x041b);
        byteToChar.put(0x8c,0x041c);
        byteToChar.put(0x8d,0x041d);
        byteToChar.put(0x8e,0x041e);
        byteToChar.put(0x8f,0x041f);
        byteToChar.put(0x90,0x0420);
        byteToChar.put(0x91,0x0421);
        byteToChar.put(0x92,0x0422);
        byteToChar.put(0x93,0x0423);
        byteToChar.put(0x94,0x0424);
        byteToChar.put(0x95,0x0425);
        byteToChar.put(0x96,0x0426);
        byteToChar.put(0x97,0x0427);
        byteToChar.put(0x98,0x0428);
        byteToChar.put(0x99,0x0429);
        byteToChar.put(0x9a,0x042a);
        byteToChar.put(0x9b,0x042b);
        byteToChar.put(0x9c,0x042c);
        byteToChar.put(0x9d,0x042d);
        byteToChar.put(0x9e,0x042e);
        byteToChar.put(0x9f,0x042f);
        byteToChar.put(0xa0,0x0430);
        byteToChar.put(0xa1,0x0431);
        byteToChar.put(0xa2,0x0432);
        byteToChar.put(0xa3,0x0433);
        byteToChar.put(0xa4,0x0434);
        byteToChar.put(0xa5,0x0435);
        byteToChar.put(0xa6,0x0436);
        byteToChar.put(0xa7,0x0437);
        byteToChar.put(0xa8,0x0438);
        byteToChar.put(0xa9,0x0439);
        byteToChar.put(0xaa,0x043a);
        byteToChar.put(0xab,0x043b);
        byteToChar.put(0xac,0x043c);
        byteToChar.put(0xad,0x043d);
        byteToChar.put(0xae,0x043e);
        byteToChar.put(0xaf,0x043f);
        // From 0xB0 to 0xDF the targets do not form one run: they jump between several ranges of
        // code points, so each entry is kept individually rather than computed from the byte.
        byteToChar.put(0xb0,0x2591);
        byteToChar.put(0xb1,0x2592);
        byteToChar.put(0xb2,0x2593);
        byteToChar.put(0xb3,0x2502);
        byteToChar.put(0xb4,0x2524);
        byteToChar.put(0xb5,0x2561);
        byteToChar.put(0xb6,0x2562);
        byteToChar.put(0xb7,0x2556);
        byteToChar.put(0xb8,0x2555);
        byteToChar.put(0xb9,0x2563);
        byteToChar.put(0xba,0x2551);
        byteToChar.put(0xbb,0x2557);
        byteToChar.put(0xbc,0x255d);
        byteToChar.put(0xbd,0x255c);
        byteToChar.put(0xbe,0x255b);
        byteToChar.put(0xbf,0x2510);
        byteToChar.put(0xc0,0x2514);
        byteToChar.put(0xc1,0x2534);
        byteToChar.put(0xc2,0x252c);
        byteToChar.put(0xc3,0x251c);
        byteToChar.put(0xc4,0x2500);
        byteToChar.put(0xc5,0x253c);
        byteToChar.put(0xc6,0x255e);
        byteToChar.put(0xc7,0x255f);
        byteToChar.put(0xc8,0x255a);
        byteToChar.put(0xc9,0x2554);
        byteToChar.put(0xca,0x2569);
        byteToChar.put(0xcb,0x2566);
        byteToChar.put(0xcc,0x2560);
        byteToChar.put(0xcd,0x2550);
        byteToChar.put(0xce,0x256c);
        byteToChar.put(0xcf,0x2567);
        byteToChar.put(0xd0,0x2568);
        byteToChar.put(0xd1,0x2564);
        byteToChar.put(0xd2,0x2565);
        byteToChar.put(0xd3,0x2559);
        byteToChar.put(0xd4,0x2558);
        byteToChar.put(0xd5,0x2552);
        byteToChar.put(0xd6,0x2553);
        byteToChar.put(0xd7,0x256b);
        byteToChar.put(0xd8,0x256a);
        byteToChar.put(0xd9,0x2518);
        byteToChar.put(0xda,0x250c);
        byteToChar.put(0xdb,0x2588);
        byteToChar.put(0xdc,0x2584);
        byteToChar.put(0xdd,0x258c);
        byteToChar.put(0xde,0x2590);
        byteToChar.put(0xdf,0x2580);
        // Bytes 0xE0 to 0xEF resume the run that stopped at 0xAF. 0xAF gave 0x043F and 0xE0 gives
        // 0x0440, so here the value is 0x0440 + (byte − 0xE0); for example 0xEA gives 0x044A.
        byteToChar.put(0xe0,0x0440);
        byteToChar.put(0xe1,0x0441);
        byteToChar.put(0xe2,0x0442);
        byteToChar.put(0xe3,0x0443);
        byteToChar.put(0xe4,0x0444);
        byteToChar.put(0xe5,0x0445);
        byteToChar.put(0xe6,0x0446);
        byteToChar.put(0xe7,0x0447);
        byteToChar.put(0xe8,0x0448);
        byteToChar.put(0xe9,0x0449);
        byteToChar.put(0xea,0x044a);
        byteToChar.put(0xeb,0x044b);
        byteToChar.put(0xec,0x044c);
        byteToChar.put(0xed,0x044d);
        byteToChar.put(0xee,0x044e);
        byteToChar.put(0xef,0x044f);
        // The last sixteen bytes, 0xF0 to 0xFF, again follow no common formula. With them the keys
        // cover every value from 0 to 0xFF exactly once, which decodeByte relies on.
        byteToChar.put(0xf0,0x0401);
        byteToChar.put(0xf1,0x0451);
        byteToChar.put(0xf2,0x0404);
        byteToChar.put(0xf3,0x0454);
        byteToChar.put(0xf4,0x0407);
        byteToChar.put(0xf5,0x0457);
        byteToChar.put(0xf6,0x040e);
        byteToChar.put(0xf7,0x045e);
        byteToChar.put(0xf8,0x00b0);
        byteToChar.put(0xf9,0x2219);
        byteToChar.put(0xfa,0x00b7);
        byteToChar.put(0xfb,0x221a);
        byteToChar.put(0xfc,0x2116);
        byteToChar.put(0xfd,0x00a4);
        byteToChar.put(0xfe,0x25a0);
        byteToChar.put(0xff,0x00a0);
        // Builds the reverse table only after every put above has run. If a code point were listed
        // under two bytes, only the byte that HashMap iteration reached last would be kept, and
        // that order is unspecified.
        for(Map.Entry entry : byteToChar.entrySet()) {
            // The raw Map.Entry returns Object for both key and value, hence the Integer casts.
            // Key and value swap places so that the code point becomes the lookup key.
            charToByte.put((Integer)entry.getValue(), (Integer) entry.getKey());
        }
    }

    @Override
    public byte encodeChar(char value) {
        // The char is widened to int before the lookup because the map's keys are Integer. Boxing
        // the char directly would produce a Character, which never equals an Integer key, so every
        // lookup would miss.
        if(charToByte.containsKey((int) value)) {
            // Stored values run from 0 to 255, and the narrowing cast wraps those above 127 into
            // negative bytes: 0xE0 (224) becomes −32. decodeByte undoes this with its 0xFF mask.
            return (byte)charToByte.get((int) value).intValue();
        } else {
            // characters outside the code page are replaced by a close substitute
            switch(value) {
                // Each fullwidth form from U+FF01 to U+FF5E returns the ASCII char 0xFEE0 lower;
                // for example U+FF0B − 0xFEE0 = 0x2B, which is '+'. A char literal can be returned
                // from this byte method because each such constant fits in a byte, and Java
                // narrows constant values implicitly.
                case '\uFF0B': return '+';
                case '\uFF0D': return '-';
                case '\uFF01': return '!';
                case '\uFF02':
                // Consecutive case labels with no statement between them fall through to one
                // return, so U+FF02, U+201C, U+201D and U+201E all give the same double-quote
                // byte.
                case '\u201C':
                case '\u201D':
                case '\u201E': return '"';
                case '\uFF03': return '#';
                case '\uFF04': return '$';
                case '\uFF05':
                case '\u2030': return '%';
                case '\uFF06': return '&';
                case '\uFF07':
                case '\u2019': return '\'';
                case '\uFF08': return '(';
                case '\uFF09': return ')';
                case '\uFF0A': return '*';
                case '\uFF0C': return ',';
                case '\uFF0E': return '.';
                case '\uFF0F': return '/';
                case '\uFF10': return '0';
                case '\uFF11': return '1';
                case '\uFF12': return '2';
                case '\uFF13': return '3';
                case '\uFF14': return '4';
                case '\uFF15': return '5';
                case '\uFF16': return '6';
                case '\uFF17': return '7';
                case '\uFF18': return '8';
                case '\uFF19': return '9';
                case '\uFF1A':
                case '\u2026': return ':';
                case '\uFF1B': return ';';
                case '\uFF1C':
                case '\u2039': return '<';
                case '\uFF1D': return '=';
                case '\uFF1E':
                case '\u203A':
                case '\u00BB': return '>';
                case '\uFF20': return '@';
                case '\uFF21':
                case '\u0100':
                case '\u0102':
                case '\u0104':
                case '\u01CD':
                case '\u01DE': return 'A';
                case '\uFF22': return 'B';
                case '\uFF23':
                case '\u0106':
                case '\u0108':
                case '\u010A':
                case '\u010C':
                case '\u00C7': return 'C';
                case '\uFF24':
                case '\u010E':
                case '\u0110': return 'D';
                case '\uFF25':
                case '\u0112':
                case '\u0114':
                case '\u0116':
                case '\u0118':
                case '\u011A': return 'E';
                case '\uFF26': return 'F';
                case '\uFF27':
                case '\u011C':
                case '\u011E':
                case '\u0120':
                case '\u0122':
                case '\u01E4':
                case '\u01E6': return 'G';
                case '\uFF28':
                case '\u0124':
                case '\u0126': return 'H';
                case '\uFF29':
                case '\u0128':
                case '\u012A':
                case '\u012C':
                case '\u012E':
                case '\u0130':
                case '\u0197':
                case '\u01CF': return 'I';
                case '\uFF2A':
                case '\u0134': return 'J';
                case '\uFF2B':
                case '\u0136':
                case '\u01E8': return 'K';
                case '\uFF2C':
                case '\u0139':
                case '\u013B':
                case '\u013D':
                case '\u0141': return 'L';
                case '\uFF2D': return 'M';
                case '\uFF2E':
                case '\u0143':
                case '\u0145':
                case '\u0147':
                case '\u00D1': return 'N';
                case '\uFF2F':
                case '\u014C':
                case '\u014E':
                case '\u0150':
                case '\u019F':
                case '\u01A0':
                case '\u01D1':
                case '\u01EA':
                case '\u01EC':
                case '\u00D2':
                case '\u00D3':
                case '\u00D4':
                case '\u00D5':
                case '\u00D6':
                case '\u00D8': return 'O';
                case '\uFF30': return 'P';
                case '\uFF31': return 'Q';
                case '\uFF32':
                case '\u0154':
                case '\u0156':
                case '\u0158':
                // Groups are not limited to letter variants: U+00AE is placed with the R forms
                // here, and U+2122 with the T forms below.
                case '\u00AE': return 'R';
                case '\uFF33':
                case '\u015A':
                case '\u015C':
                case '\u015E':
                case '\u0160': return 'S';
                case '\uFF34':
                case '\u0162':
                case '\u0164':
                case '\u0166':
                case '\u01AE':
                case '\u2122': return 'T';
                case '\uFF35':
                case '\u0168':
                case '\u016A':
                case '\u016C':
                case '\u016E':
                case '\u0170':
                case '\u0172':
                case '\u01AF':
                case '\u01D3':
                case '\u01D5':
                case '\u01D7':
                case '\u01D9':
                case '\u01DB':
                case '\u00D9':
                case '\u00DA':
                case '\u00DB':
                case '\u00DC': return 'U';
                case '\uFF36': return 'V';
                case '\uFF37':
                case '\u0174': return 'W';
                case '\uFF38': return 'X';
                case '\uFF39':
                case '\u0176':
                case '\u0178':
                case '\u00DD': return 'Y';
                case '\uFF3A':
                case '\u0179':
                case '\u017B':
                case '\u017D': return 'Z';
                case '\uFF3B': return '[';
                case '\uFF3C': return '\\';
                case '\uFF3D': return ']';
                case '\uFF3E': return '^';
                case '\uFF3F': return '_';
                case '\uFF40': return '`';
                case '\uFF41':
                case '\u0101':
                case '\u0103':
                case '\u0105':
                case '\u01CE':
                case '\u01DF':
                case '\u00E0':
                case '\u00E1':
                case '\u00E2':
                case '\u00E3':
                case '\u00E4':
                case '\u00E5': return 'a';
                case '\uFF42': return 'b';
                case '\uFF43':
                case '\u0107':
                case '\u0109':
                case '\u010B':
                case '\u010D': return 'c';
                case '\uFF44':
                case '\u010F':
                case '\u0111': return 'd';
                case '\uFF45':
                case '\u0113':
                case '\u0115':
                case '\u0117':
                case '\u0119':
                case '\u011B':
                case '\u00E8':
                case '\u00E9':
                case '\u00EA':
                case '\u00EB': return 'e';
                case '\uFF46': return 'f';
                case '\uFF47':
                case '\u011D':
                case '\u011F':
                case '\u0121':
                case '\u0123':
                case '\u01E5':
                case '\u01E7': return 'g';
                case '\uFF48':
                case '\u0125':
                case '\u0127': return 'h';
                case '\uFF49':
                case '\u0129':
                case '\u012B':
                case '\u012D':
                case '\u012F':
                case '\u01D0':
                case '\u00EC':
                case '\u00ED':
                case '\u00EE':
                case '\u00EF': return 'i';
                case '\uFF4A':
                case '\u0135':
                case '\u01F0': return 'j';
                case '\uFF4B':
                case '\u0137':
                case '\u01E9': return 'k';
                case '\uFF4C':
                case '\u013A':
                case '\u013C':
                case '\u013E':
                case '\u0142':
                case '\u019A': return 'l';
                case '\uFF4D': return 'm';
                case '\uFF4E':
                case '\u0144':
                case '\u0146':
                case '\u0148':
                case '\u00F1': return 'n';
                case '\uFF4F':
                case '\u014D':
                case '\u014F':
                case '\u0151':
                case '\u01A1':
                case '\u01D2':
                case '\u01EB':
                case '\u01ED':
                case '\u00F2':
                case '\u00F3':
                case '\u00F4':
                case '\u00F5':
                case '\u00F6':
                case '\u00F8': return 'o';
                case '\uFF50': return 'p';
                case '\uFF51': return 'q';
                case '\uFF52':
                case '\u0155':
                case '\u0157':
                case '\u0159': return 'r';
                case '\uFF53':
                case '\u015B':
                case '\u015D':
                case '\u015F':
                case '\u0161': return 's';
                case '\uFF54':
                case '\u0163':
                case '\u0165':
                case '\u0167':
                case '\u01AB': return 't';
                case '\uFF55':
                case '\u0169':
                case '\u016B':
                case '\u016D':
                case '\u016F':
                case '\u0171':
                case '\u0173':
                case '\u01B0':
                case '\u01D4':
                case '\u01D6':
                case '\u01D8':
                case '\u01DA':
                case '\u01DC':
                case '\u00F9':
                case '\u00FA':
                case '\u00FB':
                case '\u00FC': return 'u';
                case '\uFF56': return 'v';
                case '\uFF57':
                case '\u0175': return 'w';
                case '\uFF58': return 'x';
                case '\uFF59':
                case '\u0177':
                case '\u00FD':
                case '\u00FF': return 'y';
                case '\uFF5A':
                case '\u017A':
                case '\u017C':
                case '\u017E': return 'z';
                case '\uFF5B': return '{';
                case '\uFF5C': return '|';
                case '\uFF5D': return '}';
                case '\uFF5E': return '~';

                // These Latin-1 capitals reach the same 'A', 'E' and 'I' results as the groups
                // above. Keeping them in separate groups changes nothing, because Java rejects
                // duplicate case labels, so each char can match only one case wherever it sits.
                case '\u00C0':
                case '\u00C1':
                case '\u00C2':
                case '\u00C3':
                case '\u00C4':
                case '\u00C5': return 'A';

                case '\u00C8':
                case '\u00C9':
                case '\u00CA':
                case '\u00CB': return 'E';
                case '\u00CC':
                case '\u00CD':
                case '\u00CE':
                case '\u00CF': return 'I';

                case '\u00A9':
                case '\u00E7': return 'c';
                // Values above 127 need an explicit (byte) cast, and the stored byte is then
                // negative: 231 becomes −25. Decoding that byte masks it back to 231 (0xE7), which
                // returns the table's U+0447 rather than U+00B5, so these substitutions do not
                // round-trip.
                case '\u00B5': return (byte)231;
                // Targets below 0x20 decode through the identity range, so U+00B6 encodes to byte
                // 20, and byte 20 decodes to U+0014, not U+00B6. The same holds for the other
                // small targets that follow.
                case '\u00B6': return (byte)20;
                case '\u2020': return (byte)197;
                case '\u2021': return (byte)216;
                case '\u2022': return (byte)7;
                case '\u2190': return (byte)27;
                case '\u2192': return (byte)26;
                case '\u2191': return (byte)24;
                case '\u2193': return (byte)25;
                case '\u2194': return (byte)29;
                case '\u2195': return (byte)18;
                case '\u21A8': return (byte)23;
                case '\u221F': return (byte)28;
                case '\u2642': return (byte)11;
                case '\u2640': return (byte)12;
                case '\u25BA': return (byte)16;
                case '\u25C4': return (byte)17;
                case '\u25CB': return (byte)9;
                case '\u25D8': return (byte)8;
                case '\u25D9': return (byte)10;
                case '\u25AC': return (byte)22;
                case '\u25B2': return (byte)30;
                case '\u25BC': return (byte)31;
                case '\u203C': return (byte)19;
                case '\u263A': return (byte)1;
                case '\u263B': return (byte)2;
                case '\u2665': return (byte)3;
                case '\u2666': return (byte)4;
                case '\u2663': return (byte)5;
                case '\u2660': return (byte)6;
                case '\u266A': return (byte)13;
                case '\u266B': return (byte)14;
                case '\u263C': return (byte)15;
                // Char literals and (byte) casts are mixed in this list, but either way the result
                // is a byte: a literal stands for its ASCII value, so '+' here is 43.
                case '\u00B1': return '+';
                case '\u00AC': return (byte)191;
                case '\u00AB': return '<';
                case '\u00A7': return (byte)21;
                case '\u00A6': return (byte)179;
                // 127 still fits in a byte, so this cast keeps the value positive. Decoding byte
                // 127 yields U+007F through the identity range.
                case '\u2302': return (byte)127;
                case '\u0180': return 'b';
                case '\u00AD': return '-';
                // U+2013, U+2014, U+00AD and fullwidth U+FF0D all end up as the ASCII '-' byte.
                case '\u2013':
                case '\u2014': return '-';
                case '\u2018':
                case '\u201A': return '\'';
            }
        }
        // Reached by any char found in neither the table nor the switch, including each half of a
        // surrogate pair, since no case covers that range. The result is byte 0x3F, which decodes
        // to '?' just like a real question mark, so the two cannot be told apart afterwards.
        return '?';
    }

    /**
     * Needs no fallback: byteToChar has a key for every value from 0 to 255, so each of the 256
     * possible inputs yields a char.
     */
    @Override
    public char decodeByte(byte encoded) {
        // A Java byte is signed, so the int cast sign-extends 0xE0 to −32; masking with 0xFF
        // restores 224, the key stored for 0xE0. Without the mask, every byte from 0x80 up would
        // look up a negative key and get null, and intValue() would then throw
        // NullPointerException.
        return (char) byteToChar.get((int)encoded & 0xFF).intValue();
    }
}
