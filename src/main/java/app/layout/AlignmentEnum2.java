package app.layout;

import app.codec2.PropertyBag;

/**
 * Value tables of the WordprocessingML enumerations the readers parse.
 */
public final class AlignmentEnum2 {
    private AlignmentEnum2() {
    }

    /**
     * The tblStylePr w:type names by conditional format code, the codes the RTF \tsc keywords
     * carry; 0 is the whole table.
     */
    public static final PropertyBag conditionTypes = NumberUtils.table("wholeTable", "firstRow", "firstCol",
            "lastRow", "lastCol", "band1Horz", "band1Vert", "band2Horz", "band2Vert", "nwCell", "neCell", "swCell",
            "seCell");

    /** The font table's w:pitch values: default, fixed, variable. */
    public static final PropertyBag map = NumberUtils.pitchNames;

    /**
     * Names a composed built-in style name is written under when a style id is made from it (built-in name →
     * name). No entries are bundled, so a name without an entry is used as it is.
     */
    public static final java.util.HashMap<String, String> localNames = new java.util.HashMap<String, String>();

    /** The w:type names of a preferred width by its kind: 0 nil, 1 auto, 2 pct (fiftieths of a percent), 3 dxa (twips). */
    public static final PropertyBag widthTypes = NumberUtils.table("nil", "auto", "pct", "dxa");

    /** The w:type of a preferred width kind; null for an unknown kind. */
    public static String toStringValue(int kind) {
        return widthTypes.findString(kind);
    }

    /** The conditional format code of a tblStylePr w:type; 0 (the whole table) for an unknown name. */
    public static int conditionOf(String value) {
        return conditionTypes.parse(value, 0);
    }

    /** The tblStylePr w:type of a conditional format code; null for an unknown code. */
    public static String getConditionType(int condition) {
        return conditionTypes.findString(condition);
    }

    /**
     * The w:shd w:val name of a shading pattern code (0 clear, 1 solid, 2-13 and 35-62 the
     * percentages, 14-25 the stripes and crosses, 65535 nil); the Word 2003 form is hyphenated.
     * Null for an unknown code.
     */
    public static String toOoxml(int pattern, boolean ooxml) {
        String name;
        switch (pattern) {
            case 65535: name = "nil"; break;
            case 0: name = "clear"; break;
            case 1: name = "solid"; break;
            case 2: name = "pct5"; break;
            case 3: name = "pct10"; break;
            case 4: name = "pct20"; break;
            case 5: name = "pct25"; break;
            case 6: name = "pct30"; break;
            case 7: name = "pct40"; break;
            case 8: name = "pct50"; break;
            case 9: name = "pct60"; break;
            case 10: name = "pct70"; break;
            case 11: name = "pct75"; break;
            case 12: name = "pct80"; break;
            case 13: name = "pct90"; break;
            case 14: name = "horzStripe"; break;
            case 15: name = "vertStripe"; break;
            case 16: name = "reverseDiagStripe"; break;
            case 17: name = "diagStripe"; break;
            case 18: name = "horzCross"; break;
            case 19: name = "diagCross"; break;
            case 20: name = "thinHorzStripe"; break;
            case 21: name = "thinVertStripe"; break;
            case 22: name = "thinReverseDiagStripe"; break;
            case 23: name = "thinDiagStripe"; break;
            case 24: name = "thinHorzCross"; break;
            case 25: name = "thinDiagCross"; break;
            case 37: name = "pct12"; break;
            case 38: name = "pct15"; break;
            case 43: name = "pct35"; break;
            case 44: name = "pct37"; break;
            case 46: name = "pct45"; break;
            case 49: name = "pct55"; break;
            case 51: name = "pct62"; break;
            case 52: name = "pct65"; break;
            case 57: name = "pct85"; break;
            case 58: name = "pct87"; break;
            case 60: name = "pct95"; break;
            default: return null;
        }
        if (ooxml) return name;
        if (name.startsWith("pct")) return "pct-" + name.substring(3);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) sb.append('-').append(Character.toLowerCase(c));
            else sb.append(c);
        }
        return sb.toString();
    }

    /**
     * The attribute value names AttributeReader matches by position: 17 pct, 18 dxa, 19 auto and
     * 20 nil (preferred width types), 21 clear and 22 solid, then every other w:shd pattern in the
     * ooxml and the hyphenated Word 2003 form (23 and 24 horzStripe ... 91 and 92 pct95). The
     * positions below 17 match no value.
     */
    public static final java.util.List<String> names = buildNames();

    private static java.util.List<String> buildNames() {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        for (int i = 0; i < 17; i++) {
            list.add(null);
        }
        java.util.Collections.addAll(list, "pct", "dxa", "auto", "nil", "clear", "solid");
        int[] patterns = {14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 2, 3, 37, 38, 4, 5, 6, 43, 44, 7, 46, 8,
                49, 9, 51, 52, 10, 11, 12, 57, 58, 13, 60};
        for (int pattern : patterns) {
            list.add(toOoxml(pattern, true));
            list.add(toOoxml(pattern, false));
        }
        return java.util.Collections.unmodifiableList(list);
    }

    /**
     * The text direction code of a w:textDirection/w:textFlow value, transitional or strict name:
     * 0 lrTb (tb), 1 tbRl (rl), 3 btLr (lr), 4 lrTbV (tbV), 5 tbRlV (rlV), the codes
     * the RTF cell text direction words carry, and 7 tbLrV (lrV) as OdtMappings.getWritingMode
     * reads it; 0 for a missing or unknown value.
     */
    public static int parse(String value, ParseState state) {
        if (value == null) {
            return 0;
        }
        switch (value) {
            case "tbRl": case "rl": return 1;
            case "tbLrV": case "lrV": return 7;
            case "btLr": case "lr": return 3;
            case "lrTbV": case "tbV": return 4;
            case "tbRlV": case "rlV": return 5;
            default: return 0;
        }
    }

    /**
     * The tblpPr w:vertAnchor names by code: 0 margin, 1 page, 2 text (the paragraph), the codes
     * the RTF \tpvmrg, \tpvpg and \tpvpara words carry.
     */
    public static final PropertyBag VERTICAL = anchorTable();

    /** The tblpPr w:horzAnchor names by code: 0 margin, 1 page, 2 text (the column), as \tphmrg, \tphpg, \tphcol. */
    public static final PropertyBag horizontalAnchors = anchorTable();

    /** The tblpPr w:tblpXSpec names by code: 1 left, 2 center, 3 right, 4 inside, 5 outside (\tposxl ... \tposxo). */
    public static final PropertyBag xSpecs = codeTable(1, "left", "center", "right", "inside", "outside");

    /** The tblpPr w:tblpYSpec names by code: 0 inline, 1 top, 2 center, 3 bottom, 4 inside, 5 outside (\tposyt ... \tposyout). */
    public static final PropertyBag labels = NumberUtils.table("inline", "top", "center", "bottom", "inside", "outside");

    private static PropertyBag anchorTable() {
        return NumberUtils.table("margin", "page", "text");
    }

    /** A two-way table of names coded from first on. */
    private static PropertyBag codeTable(int first, String... names) {
        PropertyBag bag = new PropertyBag(true);
        for (int i = 0; i < names.length; i++) {
            bag.setInt(names[i], first + i);
        }
        return bag;
    }

    /** The horzAnchor code of a name; 2 (text) for a missing or unknown name. */
    public static int parseLineRule(String value) {
        return value == null ? 2 : horizontalAnchors.parse(value, 2);
    }

    /** The tblpXSpec code of a name; 0 (none) for a missing or unknown name. */
    public static int parseAlignment(String value) {
        return value == null ? 0 : xSpecs.parse(value, 0);
    }

    /** The tblpYSpec code of a name; 0 (inline) for a missing or unknown name. */
    public static int parseVerticalAlign(String value) {
        return value == null ? 0 : labels.parse(value, 0);
    }

    /** The horzAnchor name of a code; null for an unknown code. */
    public static String toFooterId(int code) {
        return horizontalAnchors.findString(code);
    }

    /** The vertAnchor name of a code; null for an unknown code. */
    public static String toHeaderId(int code) {
        return VERTICAL.findString(code);
    }

    /** The tblpXSpec name of a code; null for an unknown code. */
    public static String toPrefix(int code) {
        return xSpecs.findString(code);
    }

    /**
     * The style pane sort method of a numeric code (the hex w:stylePaneSortMethod form and RTF
     * \stylesortmethod): 0 name, 1 priority, 2 default, 3 font, 4 basedOn, 5 type, the codes
     * SettingsConstants.styleAttributeOptions names; any other code is 2 (default).
     */
    public static int fromCode(int code) {
        return code >= 0 && code <= 5 ? code : 2;
    }
}
