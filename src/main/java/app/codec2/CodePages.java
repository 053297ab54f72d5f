/*
 * Static tables and lookups for character encodings: byte signatures, a map from charset numbers
 * to code pages, a set of code page numbers, and a fixed mapping from language numbers to code
 * pages. The field initializers create both collections before the static block runs, and the
 * block then fills them once at class load, so every lookup sees the full tables. encodingFor
 * passes straight through to the layout package's class of the same name.
 */
package app.codec2;

public final class CodePages {
    /**
     * Each signature is a single shared array instance, so callers must only read it, never write
     * into it.
     */
    public static byte[] MAC_PREFIX = new byte[] {43, 47, 118, 56, 45};
    public static byte[] UTF8_BOM = new byte[] {-17, -69, -65};
    public static byte[] UTF16_LE_BOM = new byte[] {-1, -2};
    public static byte[] UTF16_BE_BOM = new byte[] {-2, -1};
    public static byte[] UTF32_LE_BOM = new byte[] {-1, -2, 0, 0};
    public static byte[] UTF32_BE_BOM = new byte[] {0, 0, -2, -1};
    /**
     * Keyed by charset number and valued by code page; codePageOrDefault reads it.
     */
    public static GlyphList<Integer> codePageNames = new GlyphList<Integer>();
    /**
     * Code page numbers, added in ascending order by the static block.
     */
    public static IdentitySet<Integer> codePageSet = new IdentitySet<Integer>();

    static {
        codePageNames.put(0, 1252);
        codePageNames.put(77, 10000);
        codePageNames.put(78, 10001);
        codePageNames.put(79, 10003);
        codePageNames.put(80, 10008);
        codePageNames.put(81, 10002);
        codePageNames.put(83, 10005);
        codePageNames.put(84, 10004);
        codePageNames.put(85, 10006);
        codePageNames.put(86, 10081);
        codePageNames.put(87, 10021);
        codePageNames.put(88, 10029);
        codePageNames.put(89, 10007);
        codePageNames.put(128, 932);
        codePageNames.put(129, 949);
        codePageNames.put(130, 1361);
        codePageNames.put(134, 936);
        codePageNames.put(136, 950);
        codePageNames.put(161, 1253);
        codePageNames.put(162, 1254);
        codePageNames.put(163, 1258);
        codePageNames.put(177, 1255);
        codePageNames.put(178, 1256);
        codePageNames.put(186, 1257);
        codePageNames.put(204, 1251);
        codePageNames.put(222, 874);
        codePageNames.put(238, 1250);
        codePageNames.put(254, 437);
        codePageNames.put(255, 850);
        // The char literal widens to the int key 65535.
        codePageNames.put('\uffff', 1200);
        codePageSet.add(37);
        codePageSet.add(437);
        codePageSet.add(500);
        codePageSet.add(708);
        codePageSet.add(720);
        codePageSet.add(737);
        codePageSet.add(775);
        codePageSet.add(850);
        codePageSet.add(852);
        codePageSet.add(855);
        codePageSet.add(857);
        codePageSet.add(858);
        codePageSet.add(860);
        codePageSet.add(861);
        codePageSet.add(862);
        codePageSet.add(863);
        codePageSet.add(864);
        codePageSet.add(865);
        codePageSet.add(866);
        codePageSet.add(869);
        codePageSet.add(870);
        codePageSet.add(874);
        codePageSet.add(875);
        codePageSet.add(1026);
        codePageSet.add(1047);
        codePageSet.add(1140);
        codePageSet.add(1141);
        codePageSet.add(1142);
        codePageSet.add(1143);
        codePageSet.add(1144);
        codePageSet.add(1145);
        codePageSet.add(1146);
        codePageSet.add(1147);
        codePageSet.add(1148);
        codePageSet.add(1149);
        codePageSet.add(1250);
        codePageSet.add(1251);
        codePageSet.add(1252);
        codePageSet.add(1253);
        codePageSet.add(1254);
        codePageSet.add(1255);
        codePageSet.add(1256);
        codePageSet.add(1257);
        codePageSet.add(1258);
        codePageSet.add(10000);
        codePageSet.add(10004);
        codePageSet.add(10005);
        codePageSet.add(10006);
        codePageSet.add(10007);
        codePageSet.add(10010);
        codePageSet.add(10017);
        codePageSet.add(10021);
        codePageSet.add(10029);
        codePageSet.add(10079);
        codePageSet.add(10081);
        codePageSet.add(10082);
        codePageSet.add(20105);
        codePageSet.add(20106);
        codePageSet.add(20107);
        codePageSet.add(20108);
        codePageSet.add(20127);
        codePageSet.add(20269);
        codePageSet.add(20273);
        codePageSet.add(20277);
        codePageSet.add(20278);
        codePageSet.add(20280);
        codePageSet.add(20284);
        codePageSet.add(20285);
        codePageSet.add(20290);
        codePageSet.add(20297);
        codePageSet.add(20420);
        codePageSet.add(20423);
        codePageSet.add(20424);
        codePageSet.add(20833);
        codePageSet.add(20838);
        codePageSet.add(20866);
        codePageSet.add(20871);
        codePageSet.add(20880);
        codePageSet.add(20905);
        codePageSet.add(20924);
        codePageSet.add(21025);
        codePageSet.add(21866);
        codePageSet.add(28591);
        codePageSet.add(28592);
        codePageSet.add(28593);
        codePageSet.add(28594);
        codePageSet.add(28595);
        codePageSet.add(28596);
        codePageSet.add(28597);
        codePageSet.add(28598);
        codePageSet.add(28599);
        codePageSet.add(28603);
        codePageSet.add(28605);
        codePageSet.add(29001);
        codePageSet.add(38598);
    }

    /**
     * Tests membership with indexOf before calling get, so an unknown charset never reaches get.
     * Examples from the table: charset 204 gives 1251 and charset 0 gives 1252, while a charset
     * with no entry, such as 5, returns defaultCodePage unchanged.
     */
    public static int codePageOrDefault(int charset, int defaultCodePage) {
        if (codePageNames.indexOf(charset) >= 0) {
            return codePageNames.get(charset).intValue();
        } else {
            return defaultCodePage;
        }
    }

    /**
     * Traced through the nested tests: 13 and 1037 both fall through to 1255, 1032 gives 1253,
     * 1049 gives 1251, and every other value gives 1252.
     */
    public static int macToCodePage(int language) {
        if (language != 13) {
            if (language == 1032) {
                return 1253;
            }
            if (language != 1037) {
                return language != 1049 ? 1252 : 1251;
            }
        }
        return 1255;
    }

    public static TextCodec encodingFor(boolean unicode) {
        // The name is fully qualified because this class has the same simple name, CodePages, as
        // the class it delegates to.
        return app.layout.CodePages.encodingFor(unicode);
    }

    /**
     * True for exactly two charset numbers, 177 and 178; every other value gives false, including
     * keys present in codePageNames.
     */
    public static boolean isUtf16Code(int charset) {
        return charset == 177 || charset == 178;
    }
}
