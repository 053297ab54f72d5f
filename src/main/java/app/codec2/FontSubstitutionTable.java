/*
 * Builds a map from a font name to an ordered list of substitute font names by reading a
 * substitution XML stream, and answers lookups against a font registry. parse walks the nested
 * elements, keeps Item entries found inside the substitutes section and splits each
 * SubstituteFonts value on commas. The three loaders each feed one bundled resource to parse, and
 * findSubstituteFont then tries the stored substitutes in their listed order.
 */
package app.codec2;

import java.util.ArrayList;

public final class FontSubstitutionTable {
    public static final NameTable SUBSTITUTES_TAG = new NameTable("SubstitutesTable");

    /**
     * Only parse fills this: it builds a fresh dictionary and puts it on a new instance, so a
     * table made with the plain constructor stays empty.
     */
    public StringDictionary<ArrayList<String>> substitutesByFont = new StringDictionary<>(false);

    public static FontSubstitutionTable parse(ByteStream2 stream) throws Exception {
        AttributeReader reader = new AttributeReader(stream);
        StringDictionary<ArrayList<String>> result = new StringDictionary<>(false);
        while (reader.hasElement("TableSubstitutionSettings", 0)) {
            // Only an element whose name is at index 0 of SUBSTITUTES_TAG has its children read;
            // other elements under the root are passed over by the outer loop.
            if (SUBSTITUTES_TAG.indexOfName(reader.getName()) == 0) {
                while (reader.hasElement("SubstitutesTable", 0)) {
                    if ("Item".equals(reader.getName())) {
                        String originalFont = reader.getString("OriginalFont", "");
                        String substitutesStr = reader.getString("SubstituteFonts", "");
                        ArrayList<String> substitutes = new ArrayList<>();
                        // Example: a SubstituteFonts value of "Arial, Tahoma" splits into "Arial"
                        // and " Tahoma", and trimming stores ["Arial", "Tahoma"].
                        String[] items = StringUtils2.splitByChar(substitutesStr, ',');
                        for (String item : items) {
                            substitutes.add(StringUtils2.trimWhitespace(item));
                        }
                        // An item with a blank OriginalFont is dropped whatever its substitutes;
                        // any other item is inserted under its original name.
                        if (StringUtil.isNotBlank(originalFont) && substitutes.size() >= 0) {
                            result.insert(originalFont, substitutes, true);
                        }
                    }
                }
            }
        }
        FontSubstitutionTable substitutionTable = new FontSubstitutionTable();
        substitutionTable.substitutesByFont = result;
        return substitutionTable;
    }

    public static FontSubstitutionTable loadWindowsTable() throws Exception {
        ByteStream2 resource = FontLoader.loadDefaultResource("Aspose.Resources.TableSubstitutionWin.xml");
        try {
            return parse(resource);
        } finally {
            // The finally block runs whether parse returns or throws, so the resource stream is
            // flushed in both cases.
            resource.flush();
        }
    }

    public static FontSubstitutionTable loadAndroidTable() throws Exception {
        ByteStream2 resource = FontLoader.loadDefaultResource("Aspose.Resources.TableSubstitutionAndroid.xml");
        try {
            return parse(resource);
        } finally {
            resource.flush();
        }
    }

    /**
     * Returns the first substitute the registry resolves, passing i through unchanged; gives null
     * for a blank name, for a name with no entry, or when none of the listed substitutes resolves.
     */
    public final FontFace findSubstituteFont(String fontName, int i, FontRegistry editorCache) {
        if (StringUtil.isNotBlank(fontName)) {
            ArrayList<String> list = substitutesByFont.get(fontName);
            if (list != null) {
                for (String str2 : list) {
                    FontFace fontFace = editorCache.findFontWithFallback(str2, i);
                    if (fontFace != null) {
                        return fontFace;
                    }
                }
            }
        }
        return null;
    }

    public static FontSubstitutionTable loadLinuxTable() throws Exception {
        ByteStream2 resource = FontLoader.loadDefaultResource("Aspose.Resources.TableSubstitutionLinux.xml");
        try {
            return parse(resource);
        } finally {
            resource.flush();
        }
    }
}
