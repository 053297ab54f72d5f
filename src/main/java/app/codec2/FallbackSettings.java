/*
 * Reads fallback rules from XML, where each Rule inside a FallbackTable gives hex code point
 * ranges, fallback fonts and base fonts. findFallbackFont walks the rules in file order. A rule
 * applies when its ranges contain the code point and its base fonts match the family, and the
 * first listed fallback font that exists and has the glyph is returned.
 */
package app.codec2;

import app.chart2.ByteUtil;

import java.util.ArrayList;

public final class FallbackSettings {
    
    // Element name that marks a fallback table in the settings file.
    public static final NameTable FALLBACK_TABLE_NAME = new NameTable("FallbackTable");

    // Fallback rules read from the settings file.
    public ArrayList<NameLists> rules = new ArrayList<NameLists>();

    // Loads and parses the bundled fallback settings.
    public static FallbackSettings load() {
        try {
            final ByteStream2 stream = FontLoader.loadDefaultResource("Aspose.Resources.MsOfficeFallbackSetting.xml");
            try {
                return parse(stream);
            } finally {
                // Runs whether parsing succeeds or throws.
                stream.flush();
            }
        } catch (Exception e) {
            // Every failure, checked or not, is rethrown unchecked, so load never returns null.
            throw new RuntimeException(e);
        }
    }

    // Reads the xml and parses the code points defined in the xml.
    public static FallbackSettings parse(ByteStream2 stream) throws Exception {
        AttributeReader xmlReader = new AttributeReader(stream);
        FallbackSettings settings = new FallbackSettings();
        // Each FallbackTable replaces settings.rules at the end of its loop, so when there are
        // several tables only the last one's rules remain.
        while (xmlReader.readNextChild("FontFallbackSettings", 0)) {
            if (FALLBACK_TABLE_NAME.compare(xmlReader.getName()) == 0) {
                ArrayList<NameLists> fallbackDefinitions = new ArrayList<NameLists>();
                while (xmlReader.readNextChild("FallbackTable", 0)) {
                    if ("Rule".equals(xmlReader.getName())) {
                        NameLists fallbackDefinition = new NameLists();
                        // A missing attribute reads as "", which skips the ranges and leaves items
                        // empty; an empty list matches every code point.
                        final String rangesStr = xmlReader.getAttribute("Ranges", "");
                        if (StringUtil.isNotEmpty(StringUtils2.trimWhitespace(rangesStr))) {
                            // For "0041-005A,00C0", the first piece splits on '-' into
                            // Expression(0x41, 0x5A), and the second gives the single-point
                            // Expression(0xC0, 0xC0).
                            for (String rangeStr : StringUtils2.splitByChar(rangesStr, ',')) {
                                if (StringUtil.isNotEmpty(StringUtils2.trimWhitespace(rangeStr))) {
                                    String[] lima = StringUtils2.splitByChar(rangeStr, '-');
                                    switch (lima.length) {
                                        case 1:
                                            final int singleBound = NumberFormats.parseHex(lima[0]);
                                            ByteUtil.addItem(fallbackDefinition.items,
                                                    new Expression(singleBound, singleBound));
                                            break;
                                        case 2:
                                            final int lowerBound = NumberFormats.parseHex(lima[0]);
                                            final int upperBound = NumberFormats.parseHex(lima[1]);
                                            ByteUtil.addItem(fallbackDefinition.items,
                                                    new Expression(lowerBound, upperBound));
                                            break;
                                        default:
                                            // A piece such as "1-2-3" splits into three parts and
                                            // lands here; load wraps the exception.
                                            throw new IllegalStateException("Invalid fallback ranges format.");
                                    }
                                }
                            }
                        }
                        final String fallbackStr = xmlReader.getAttribute("FallbackFonts", "");
                        parseFontList(fallbackStr, fallbackDefinition.names);
                        final String baseFontsStr = xmlReader.getAttribute("BaseFonts", "");
                        parseFontList(baseFontsStr, fallbackDefinition.aliases);
                        fallbackDefinitions.add(fallbackDefinition);
                    }
                }
                settings.rules = fallbackDefinitions;
            }
        }
        return settings;
    }

    /**
     * Appends to l without clearing it. Blank input adds nothing, and each comma piece is trimmed
     * with blanks dropped, so "Arial, ,Tahoma" adds "Arial" and "Tahoma".
     */
    public static void parseFontList(String fonts, ArrayList<String> l) {
        if (!StringUtil.isNotEmpty(StringUtils2.trimWhitespace(fonts))) {
            return;
        }
        final String[] split = StringUtils2.splitByChar(fonts, ',');
        for (String cur : split) {
            if (StringUtil.isNotEmpty(StringUtils2.trimWhitespace(cur))) {
                l.add(StringUtils2.trimWhitespace(cur));
            }
        }
    }

    // Finds a fallback font for the character code from the first matching rule.
    public final FontFace findFallbackFont(FontFace fontFace, int charCode, boolean flag, FontFactory fontFactory) {
        for (NameLists fontDefinition : rules) {
            // Read once per rule, though fontFace does not change inside the loop.
            String familyName = fontFace.family;
            boolean rangeMatch = fontDefinition.items.size() == 0;
            for (Expression range : fontDefinition.items) {
                if (charCode >= range.start && charCode <= range.end) {
                    rangeMatch = true;
                    break;
                }
            }
            boolean baseNameMatch = false;
            if (rangeMatch) {
                // A rule with no base fonts matches every family.
                baseNameMatch = fontDefinition.aliases.size() == 0;
                for (String alias : fontDefinition.aliases) {
                    if (StringUtil.namesMatch(alias, familyName)) {
                        baseNameMatch = true;
                        break;
                    }
                }
            }

            if (!rangeMatch || !baseNameMatch)
                continue;

            for (String federationName : fontDefinition.names) {
                // A null result means the font is not available, so the next name is tried.
                FontFace fallbackFont = fontFactory.findFont(federationName, 0);
                if (fallbackFont == null)
                    continue;
                // The first font with the glyph wins, and a null return means no rule supplied
                // one.
                if (fallbackFont.glyphMap.hasGlyph(charCode, flag))
                    return fallbackFont;
            }
        }
        return null;
    }
}
