package app.layout;

import app.codec2.PropertyBag;

/**
 * Name tables of Word enumerations (each name registered in both directions) and small number
 * helpers.
 */
public final class NumberUtils {

    /** Math run scripts (m:scr); 0, roman, is the default. */
    public static final PropertyBag MATH_SCRIPTS = table("roman", "script", "fraktur", "double-struck", "sans-serif", "monospace");

    public static final PropertyBag scriptNames = MATH_SCRIPTS;

    /** Math run styles (m:sty); 2, italic, is the default. */
    public static final PropertyBag MATH_STYLES = table("p", "b", "i", "bi");

    public static final PropertyBag styleNames = MATH_STYLES;

    /** Note types (w:type of w:footnote and w:endnote); 0, normal, is the default. */
    public static final PropertyBag footnoteTypes = table("normal", "separator", "continuationSeparator", "continuationNotice");

    public static final PropertyBag endnoteTypes = footnoteTypes;

    public static final PropertyBag footnoteIds = footnoteTypes;

    public static final PropertyBag endnoteIds = footnoteTypes;

    /** Font families in the order of the font kind: 0 auto (RTF \fnil) up to 5 decorative. */
    public static final PropertyBag familyNames = table("auto", "roman", "swiss", "modern", "script", "decorative");

    public static final PropertyBag fontFamilies = familyNames;

    /** Font pitches (w:pitch) in the order of the font pitch value: 0 default, 1 fixed, 2 variable. */
    public static final PropertyBag pitchNames = table("default", "fixed", "variable");

    /** m:pos and m:vertJc (ST_TopBot). */
    public static final PropertyBag positions = table("top", "bot");
    public static final PropertyBag VERT_JC_VALUES = positions;
    public static final PropertyBag verticalJustifications = positions;
    public static final PropertyBag LIMIT_LOCATIONS = positions;

    /**
     * m:baseJc of an equation array, in the codes OmmlReader.readAlignment switches on: 30 top,
     * 31 bottom (the spec spelling, which raises the parse level), 32 bot.
     */
    public static final PropertyBag ALIGNMENTS = new PropertyBag(true);

    static {
        ALIGNMENTS.setInt("top", 30);
        ALIGNMENTS.setInt("bottom", 31);
        ALIGNMENTS.setInt("bot", 32);
    }

    /** An m:pos or \\mpos value; bot (1) by default. */
    public static int parsePosition(String value) {
        return positions.parse(value, 1);
    }

    /** m:shp of a delimiter; centered by default. */
    public static final PropertyBag SEP_VALUES = table("centered", "match");
    public static final PropertyBag shapes = SEP_VALUES;
    public static final PropertyBag SHAPES = SEP_VALUES;

    /** m:type of a fraction; bar by default. */
    public static final PropertyBag FRAC_VALUES = table("bar", "skw", "lin", "noBar");
    public static final PropertyBag fractionTypes = FRAC_VALUES;
    public static final PropertyBag JUSTIFICATIONS = FRAC_VALUES;

    /** w:docPartPr gallery, behavior and type (the glossary building blocks), in schema order. */
    public static final PropertyBag galleryNames = table("placeholder", "any", "default", "docParts", "coverPg", "eq", "ftrs", "hdrs", "pgNum", "tbls", "watermarks", "autoTxt", "txtBox", "pgNumT", "pgNumB", "pgNumMargins", "tblOfContents", "bib", "custQuickParts", "custCoverPg", "custEq", "custFtrs", "custHdrs", "custPgNum", "custTbls", "custWatermarks", "custAutoTxt", "custTxtBox", "custPgNumT", "custPgNumB", "custPgNumMargins", "custTblOfContents", "custBib", "custom1", "custom2", "custom3", "custom4", "custom5");
    public static final PropertyBag GALLERY = galleryNames;
    public static final PropertyBag behaviorNames = table("content", "p", "pg");
    public static final PropertyBag BEHAVIOR = behaviorNames;
    /** Type 7 is "all", which the writer puts as an attribute. */
    public static final PropertyBag typeNames = table("none", "normal", "autoExp", "toolbar", "speller", "formFld", "bbPlcHdr");
    public static final PropertyBag TYPE = typeNames;

    /** Web extension store types (lower case, as the reader matches them), in the writer's codes. */
    public static final PropertyBag TYPE_PARSER = table("omex", "spcatalog", "spapp", "exchange", "filesystem", "registry", "excatalog");

    /** Web extension binding types; matrix by default. */
    public static final PropertyBag bindingTypes = table("matrix", "table", "text");
    public static final PropertyBag KIND_PARSER = bindingTypes;

    /** Task pane dock states; right by default. */
    public static final PropertyBag dockStates = table("right", "left", "floating");
    public static final PropertyBag parser = dockStates;

    /** m:limLoc: 0 subSup, 1 undOvr. */
    public static String limitLocation(Integer location) {
        return location == 1 ? "undOvr" : "subSup";
    }

    /** A value written as a plain decimal number. */
    public static int toInt(String value) {
        return Integer.parseInt(value.trim());
    }

    public static int parseLimLoc(String value) {
        return "undOvr".equals(value) ? 1 : 0;
    }

    private NumberUtils() {
    }

    /** Registers names[i] under the value i. */
    /**
     * The part name extension of an embedded object's content type: .docx, .xlsx, .pptx or .sldx
     * for the Office document types, .bin for an OLE object and any other type.
     */
    public static String normalizeType(String contentType) {
        if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(contentType)) {
            return ".docx";
        }
        if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(contentType)) {
            return ".xlsx";
        }
        if ("application/vnd.openxmlformats-officedocument.presentationml.presentation".equals(contentType)) {
            return ".pptx";
        }
        if ("application/vnd.openxmlformats-officedocument.presentationml.slide".equals(contentType)) {
            return ".sldx";
        }
        return ".bin";
    }

    public static PropertyBag table(String... names) {
        PropertyBag bag = new PropertyBag(true);
        for (int i = 0; i < names.length; i++) {
            bag.setInt(names[i], i);
        }
        return bag;
    }

    public static boolean referenceEquals(Object first, Object second) {
        return first == second;
    }

    public static void arraycopy(byte[] source, int sourceIndex, byte[] target, int targetIndex, int count) {
        System.arraycopy(source, sourceIndex, target, targetIndex, count);
    }

    /**
     * The w:val names of the Word border line types 0 to 27 (the .doc border type numbering): 4
     * is unused and 5 (hairline) has no name of its own, both written as single.
     */
    private static final String[] LINE_TYPE_NAMES = {"none", "single", "thick", "double", "single", "single", "dotted", "dashed",
            "dotDash", "dotDotDash", "triple", "thinThickSmallGap", "thickThinSmallGap", "thinThickThinSmallGap",
            "thinThickMediumGap", "thickThinMediumGap", "thinThickThinMediumGap", "thinThickLargeGap", "thickThinLargeGap",
            "thinThickThinLargeGap", "wave", "doubleWave", "dashSmallGap", "dashDotStroked", "threeDEmboss", "threeDEngrave",
            "outset", "inset"};

    /** The border w:val of a line type; types outside 0 to 27 (art borders) give null. */
    public static String lineTypeName(int lineType) {
        return lineType >= 0 && lineType < LINE_TYPE_NAMES.length ? LINE_TYPE_NAMES[lineType] : null;
    }

    /** The line type of a border w:val: the first type written under that name; unknown names give 0. */
    public static int lineType(String name) {
        int index = java.util.Arrays.asList(LINE_TYPE_NAMES).indexOf(name);
        return index < 0 ? 0 : index;
    }

    /** A note number as plain decimal text. */
    public static String format(int number) {
        return Integer.toString(number);
    }

    /**
     * The w:numFmt names by list number style code (Font.getNumberStyle): the binary format's codes
     * 0 to 59 (40 has no name of its own), 255 none and 65280 custom.
     */
    public static final PropertyBag numberFormats = numberFormatTable();

    private static PropertyBag numberFormatTable() {
        String[] names = {"decimal", "upperRoman", "lowerRoman", "upperLetter", "lowerLetter", "ordinal",
                "cardinalText", "ordinalText", "hex", "chicago", "ideographDigital", "japaneseCounting", "aiueo",
                "iroha", "decimalFullWidth", "decimalHalfWidth", "japaneseLegal", "japaneseDigitalTenThousand",
                "decimalEnclosedCircle", "decimalFullWidth2", "aiueoFullWidth", "irohaFullWidth", "decimalZero",
                "bullet", "ganada", "chosung", "decimalEnclosedFullstop", "decimalEnclosedParen",
                "decimalEnclosedCircleChinese", "ideographEnclosedCircle", "ideographTraditional", "ideographZodiac",
                "ideographZodiacTraditional", "taiwaneseCounting", "ideographLegalTraditional",
                "taiwaneseCountingThousand", "taiwaneseDigital", "chineseCounting", "chineseLegalSimplified",
                "chineseCountingThousand", null, "koreanDigital", "koreanCounting", "koreanLegal", "koreanDigital2",
                "hebrew1", "arabicAlpha", "hebrew2", "arabicAbjad", "hindiVowels", "hindiConsonants", "hindiNumbers",
                "hindiCounting", "thaiLetters", "thaiNumbers", "thaiCounting", "vietnameseCounting", "numberInDash",
                "russianLower", "russianUpper"};
        PropertyBag bag = new PropertyBag(true);
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                bag.setInt(names[i], i);
            }
        }
        bag.setInt("none", 255);
        bag.setInt("custom", 65280);
        return bag;
    }

    /** The number style code of a w:numFmt value; 0 (decimal) for a missing or unknown name. */
    public static int parseNumberFormat(String value) {
        return value == null ? 0 : numberFormats.parse(value, 0);
    }

    /** The w:numFmt value of a number style code; decimal for a code with no name. */
    public static String toFormatName(int code) {
        String name = numberFormats.findString(code);
        return name != null ? name : "decimal";
    }

    /**
     * The w:textInput w:type name of a text form field's input type (the FFData text type): 0
     * regular, 1 number, 2 date, 3 currentDate, 4 currentTime, 5 calculated.
     */
    public static String toTextInputType(int type) {
        switch (type) {
            case 1: return "number";
            case 2: return "date";
            case 3: return "currentDate";
            case 4: return "currentTime";
            case 5: return "calculated";
            default: return "regular";
        }
    }

    /**
     * The m:baseJc name of an equation-array alignment as OmmlReader.readAlignment stores it: 0 top,
     * 1 bottom, 2 center. Bottom takes the spec spelling "bottom" when full is set, else "bot".
     */
    public static String baseJustification(Integer alignment, boolean full) {
        switch (alignment) {
            case 0: return "top";
            case 1: return full ? "bottom" : "bot";
            default: return "center";
        }
    }
}
