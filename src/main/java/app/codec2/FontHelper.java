/*
 * Holds static lookup tables for fonts and character sets, with helpers that resolve a charset
 * number from a charset name or a font family. The static blocks fill codePages, charsetTable and
 * familyTable once, at class load. findCodePage goes through these tables in order and falls back
 * on findCharsetForName, which also uses batangFont. Other helpers rewrite legacy font names, test
 * for standard or symbol fonts, shift symbol-font characters into and out of the 0xF0xx range, and
 * load the embedded Fanwood font.
 */
package app.codec2;

public final class FontHelper {

    public static StringDictionary2 mainFontMap;
    public static StringDictionary2 altFontMap;
    /** Space widths of fonts, in thousandths of the em, filled when first asked for. */
    public static StringDictionary2 spaceFactors;
    public static StringDictionary2 compactSpaceFactors;
    public static String[] standardFontNames =
            new String[] {"Arial", "Times New Roman", "Courier New", "Symbol", "Wingdings"};
    public static String[] commonFontNames = new String[] {"Times New Roman", "Verdana", "Calibri", "Calibri Light", "Arial", "Arabic Typesetting", "Cambria"};
    
    public static Object lock = new Object();
    
    /**
     * Keys are Windows code page numbers and values are the charset numbers used across this
     * class; for example, 1251 maps to 204.
     */
    public static IntHashMap codePages = new IntHashMap();
    
    /**
     * Each entry goes in twice, name to number in settings and number to name in strings, so a
     * lookup works in either direction.
     */
    public static PropertyBag charsetTable = new PropertyBag(true);
    static {
        codePages.insert(1252, 0, true);
        codePages.insert(932, 128, true);
        codePages.insert(949, 129, true);
        codePages.insert(936, 134, true);        
        codePages.insert(950, 136, true);
        codePages.insert(1253, 161, true);
        codePages.insert(1254, 162, true);
        codePages.insert(1258, 163, true);        
        codePages.insert(1255, 177, true);
        codePages.insert(1256, 178, true);
        codePages.insert(1257, 186, true);
        codePages.insert(1251, 204, true);
        codePages.insert(874, 222, true);
        codePages.insert(1250, 238, true);
        charsetTable.settings.insert("iso-8859-1", 0, true);
        charsetTable.strings.insert(0, "iso-8859-1", true);        
        charsetTable.settings.insert("macintosh", 77, true);
        charsetTable.strings.insert(77, "macintosh", true);        
        charsetTable.settings.insert("shift_jis", 128, true);
        charsetTable.strings.insert(128, "shift_jis", true);
        charsetTable.settings.insert("ks_c-5601-1987", 129, true);
        charsetTable.strings.insert(129, "ks_c-5601-1987", true);        
        charsetTable.settings.insert("KS C-5601-1992", 130, true);
        charsetTable.strings.insert(130, "KS C-5601-1992", true);        
        charsetTable.settings.insert("GBK", 134, true);
        charsetTable.strings.insert(134, "GBK", true);        
        charsetTable.settings.insert("Big5", 136, true);
        charsetTable.strings.insert(136, "Big5", true);        
        charsetTable.settings.insert("windows-1253", 161, true);
        charsetTable.strings.insert(161, "windows-1253", true);        
        charsetTable.settings.insert("iso-8859-9", 162, true);
        charsetTable.strings.insert(162, "iso-8859-9", true);        
        charsetTable.settings.insert("windows-1258", 163, true);
        charsetTable.strings.insert(163, "windows-1258", true);        
        charsetTable.settings.insert("windows-1255", 177, true);
        charsetTable.strings.insert(177, "windows-1255", true);        
        charsetTable.settings.insert("windows-1256", 178, true);
        charsetTable.strings.insert(178, "windows-1256", true);        
        charsetTable.settings.insert("windows-1257", 186, true);
        charsetTable.strings.insert(186, "windows-1257", true);        
        charsetTable.settings.insert("windows-1251", 204, true);
        charsetTable.strings.insert(204, "windows-1251", true);        
        charsetTable.settings.insert("windows-874", 222, true);
        charsetTable.strings.insert(222, "windows-874", true);        
        charsetTable.settings.insert("windows-1250", 238, true);
        charsetTable.strings.insert(238, "windows-1250", true);
    }
    /**
     * Keys are the last word of a family name, as findCharsetForName splits it: "Arial Cyr" yields
     * "Cyr" and so 204.
     */
    public static StringDictionary2 familyTable = new StringDictionary2();
    
    static {
        familyTable.insert("(Arabic)", 178, true);
        familyTable.insert("CE", 238, true);
        familyTable.insert("Cyr", 204, true);
        familyTable.insert("(Vietnamese)", 163, true);
        familyTable.insert("Western", 0, true);
        familyTable.insert("(Hebrew)", 177, true);
        familyTable.insert("Tur", 162, true);
        familyTable.insert("Greek", 161, true);
        familyTable.insert("Baltic", 186, true);
        familyTable.insert("(Thai)", 222, true);
    }
    /**
     * findCharsetForName maps a match on the first name to 129 and a match on the second to 128.
     */
    public static final NameTable batangFont = new NameTable("BATANG", "\u660e\u671d");
    
    
    /**
     * Any failure while loading or parsing is rethrown unchecked. The resource stream is closed
     * in finally, whether or not parsing throws.
     */
    public static FontFace loadFanwoodFont()  {
        try {
            ByteStream2 resourceStream = FontLoader.loadDefaultResource("Aspose.Resources.Fanwood.ttf");
            try {
                // The whole resource is read into memory first, so parsing works on a byte array
                // rather than on the resource stream.
                byte[] data = StreamUtil.readAll(resourceStream);
                return new TrueTypeFont().parseFontFile(new ByteArrayStream(data), null);
            } finally {
                resourceStream.close();
            }
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }
    
    /**
     * Lookup order is the charsetTable name, then TextCodec.forName, then the family name. An
     * absent or empty charset goes straight to the family lookup, and -1 means nothing matched.
     */
    public static int findCodePage(String ctlCharSet, String family) {
        int result = -1;
        if (StringUtil.isPresent(ctlCharSet)) {
            result = charsetTable.findKey(ctlCharSet);
            if (PropertyBag.isMissingKey(result)) {
                TextCodec cp = null;
                try {
                    // A name the codec does not know throws IllegalArgumentException. It is
                    // caught, so the result becomes -1 and the family is tried instead.
                    cp = TextCodec.forName(ctlCharSet);                    
                } catch (IllegalArgumentException exc) {
                }
                if (cp != null) {
                    int n = cp.info.codePage;
                    result = codePages.get(n);
                    // A codec whose code page is missing from codePages yields 0 rather than -1,
                    // so the family is not consulted.
                    if (IntHashMap.isSentinel(result)) {
                        result = 0;
                    }
                } else {
                    result = -1;
                }
            }
        }
        // Any result other than -1 ends the lookup here, including 0 for "iso-8859-1".
        if (result != -1) {
            return result;
        }
        result = findCharsetForName(family);
        return result;
    }

    public static boolean readBooleanEntry(FontFactory dic, String name) throws Exception {
        // True when the factory finds a font by this name, with 0 passed as the second argument.
        return dic.findFont(name, 0) != null;
    }

    public static boolean isStandardFont(String name) {
        // Only the five names in standardFontNames count, and the whole array is searched.
        return ArrayUtil.indexOfObject(FontHelper.standardFontNames, name, standardFontNames.length) != -1;
    }
    
    public static int findCharsetForName(String family) {
        // Keeps the text after the last space. With no space, lastIndexOf returns -1 and the whole
        // name is kept; a null family throws NullPointerException.
        String name = family.substring(family.lastIndexOf(" ") + 1);
        if (familyTable.containsKey(name)) {
            return familyTable.getValue(name);
        } 
        // The word is upper-cased before the lookup, so "Batang" becomes "BATANG", the first name
        // given to batangFont, and yields 129.
        switch (batangFont.indexOf(name.toUpperCase())) {
            case 0:
                return 129;
            case 1:
                return 128;
        }
        return -1;
    }

    public static String decodeSymbols(String input) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            // For example, U+F041 becomes 'A' (0x41), while characters outside 0xF020 to 0xF0FF
            // pass through unchanged.
            sb.append(fromPrivateUse(input.charAt(i)));
        }
        return sb.toString();
    }

    public static String mapFontAlias(String name) {
        // The literal is on the left of each comparison, so a null name falls through and is
        // returned as null instead of throwing.
        if ("Helv".equals(name)) {
            return "Arial";
        }
        if ("Tms Rmn".equals(name)) {
            return "Times New Roman";
        }
        if ("MS Serif".equals(name)) {
            return "Times New Roman";
        }
        if ("MS Sans Serif".equals(name)) {
            return "Microsoft Sans Serif";
        }
        if ("Courier".equals(name)) {
            return "Courier New";
        }
        return name;
    }

    public static boolean isSymbolFont(String name) {
        // Matching is by substring and is case-sensitive, so "Wingdings 3" counts but "symbol"
        // does not.
        return name.indexOf("Symbol") >= 0 || name.indexOf("Webdings") >= 0 || name.indexOf("Wingdings") >= 0 || name.indexOf("Dingbats") >= 0;
    }
    
    public static char toPrivateUse(char c) {
        // Characters 0x20 to 0xFF move up by 0xF000, so 'A' (0x41) becomes 0xF041. Control
        // characters and anything above 0xFF come back unchanged, and fromPrivateUse undoes the
        // shift over exactly this range.
        if (c >= 0x20 && c <= 0xFF) {
            return (char) (c + 0xF000);
        }
        return c;
    }

    public static char fromPrivateUse(char c) {
        if (c >= 0xF020 && c <= 0xF0FF) {
            return (char) (c - 0xF000);
        }
        return c;
    }

    /** A symbol font's characters are kept in the 0xF0xx block. */
    public static boolean needsMapping(String fontName) {
        return isSymbolFont(fontName);
    }

    public static char mapChar(char c) {
        return toPrivateUse(c);
    }

    public static boolean isOutOfCodeRange(int code) {
        // Codes 2 through 0xCCC inclusive are in range; 1 and 0xCCD are out.
        return code < 0x2 || code > 0xCCC;
    }

}
