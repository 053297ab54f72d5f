/*
 * Holds fixed tables that pair short diagram-layout keywords with integer codes, and helpers that
 * convert between those codes, space-separated keyword lists and parsed values. Every table is a
 * static PropertyBag filled once by the static initializer, so each helper relies on class
 * initialization having run first. Code-to-name lookups fall back to "" and name-to-code lookups
 * fall back to a fixed default, so unknown input never throws here. parseValue and formatValue
 * form a pair: a numeric string becomes an IntKey and any other text becomes a ValueWrapper, which
 * formatValue writes back as upper-cased text in braces.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.NumberFormats;
import app.codec2.PropertyBag;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.ValueToken;

/**
 * Only static state and static methods; each table is a public mutable field, so a reassignment
 * anywhere changes every later lookup.
 */
public final class ColorModeEnum {
   public static PropertyBag relationshipTypes;
   public static PropertyBag nodeTypes;
   public static PropertyBag textTypes;
   public static PropertyBag nodeOrders;
   public static PropertyBag axisTypes;
   public static PropertyBag nodeFilters;
   public static PropertyBag compareOps;
   public static PropertyBag childRelations;
   public static PropertyBag flowDirections;
   public static PropertyBag layoutAlgorithms;
   public static PropertyBag branchTypes;
   public static PropertyBag sortModes;
   public static PropertyBag matchModes;
   public static PropertyBag countVariables;
   public static PropertyBag presetOptions;
   public static PropertyBag comparators;
   public static PropertyBag cycleModes;
   public static PropertyBag rotationDirections;
   public static PropertyBag alignments;
   public static PropertyBag verticalAlignments;
   public static PropertyBag dimensionModes;
   public static PropertyBag edgeAlignments;
   public static PropertyBag bottomAlignments;
   public static PropertyBag balanceModes;
   public static PropertyBag centerModes;
   public static PropertyBag directionModes;
   public static PropertyBag pyramidModes;
   public static PropertyBag leftCenterRight;
   public static PropertyBag centerOrNone;
   public static PropertyBag bottomMidTop;
   public static PropertyBag orientations;
   public static PropertyBag shapeParamNames;
   public static PropertyBag dimensionKinds;
   public static PropertyBag textAnchors;
   public static PropertyBag arrowModes;
   public static PropertyBag connectorTypes;
   static {
        relationshipTypes = ChartXmlWriter.createIntMap(new String[]{"parOf", "presOf", "presParOf", "unknownRelationship"}, new int[]{0, 1, 2, 3});
        // The codes do not follow the listed order: "node" is paired with 2 while "asst" is paired
        // with 0.
        nodeTypes = ChartXmlWriter.createIntMap(new String[]{"node", "asst", "doc", "pres", "parTrans", "sibTrans"}, new int[]{2, 0, 1, 4, 3, 5});
        textTypes = ChartXmlWriter.createIntMap(new String[]{"b", "t"}, new int[]{0, 1});
        nodeOrders = ChartXmlWriter.createIntMap(new String[]{"composite", "conn", "cycle", "hierChild", "hierRoot", "lin", "pyra", "snake", "sp", "tx"}, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        // joinEnumNames and parseEnumArray both read this table. In parseEnumArray, code 7 (paired
        // here with "none") is also the fallback for unknown tokens.
        axisTypes = ChartXmlWriter.createIntMap(new String[]{"ancst", "ancstOrSelf", "ch", "des", "desOrSelf", "follow", "followSib", "none", "par", "preced", "precedSib", "root", "self"}, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
        nodeFilters = ChartXmlWriter.createIntMap(new String[]{"all", "asst", "doc", "node", "nonAsst", "nonNorm", "norm", "parTrans", "pres", "sibTrans"}, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        // "none" is paired with code 0 even though it is listed last.
        compareOps = ChartXmlWriter.createIntMap(new String[]{"equ", "gte", "lte", "none"}, new int[]{1, 2, 3, 0});
        childRelations = ChartXmlWriter.createIntMap(new String[]{"ch", "des", "self"}, new int[]{0, 1, 2});
        flowDirections = ChartXmlWriter.createIntMap(new String[]{"norm", "rev"}, new int[]{0, 1});
        // The codes are out of listed order: "l" is 0, "r" is 1, "hang" is 2, "std" is 3 and
        // "init" is 4.
        layoutAlgorithms = ChartXmlWriter.createIntMap(new String[]{"hang", "init", "l", "r", "std"}, new int[]{2, 4, 0, 1, 3});
        branchTypes = ChartXmlWriter.createIntMap(new String[]{"branch", "none", "one"}, new int[]{2, 0, 1});
        sortModes = ChartXmlWriter.createIntMap(new String[]{"ctr", "lvl", "none"}, new int[]{2, 1, 0});
        matchModes = ChartXmlWriter.createIntMap(new String[]{"exact", "rel"}, new int[]{0, 1});
        countVariables = ChartXmlWriter.createIntMap(new String[]{"cnt", "depth", "maxDepth", "pos", "posEven", "posOdd", "revPos", "var"}, new int[]{0, 1, 2, 3, 4, 5, 6, 7});
        // "none" is paired with 0 and the other keywords shift up by one, so "animLvl" is 1.
        presetOptions = ChartXmlWriter.createIntMap(new String[]{"animLvl", "animOne", "bulEnabled", "chMax", "chPref", "dir", "hierBranch", "none", "orgChart", "resizeHandles"}, new int[]{1, 2, 3, 4, 5, 6, 7, 0, 8, 9});
        comparators = ChartXmlWriter.createIntMap(new String[]{"equ", "gt", "gte", "lt", "lte", "neq"}, new int[]{0, 1, 2, 3, 4, 5});
        cycleModes = ChartXmlWriter.createIntMap(new String[]{"cycle", "repeat", "span"}, new int[]{0, 1, 2});
        // "ccw" is paired with 0 and "cw" with 1, the reverse of the listed order.
        rotationDirections = ChartXmlWriter.createIntMap(new String[]{"cw", "ccw"}, new int[]{1, 0});
        alignments = ChartXmlWriter.createIntMap(new String[]{"ctr", "l", "r"}, new int[]{0, 1, 2});
        verticalAlignments = ChartXmlWriter.createIntMap(new String[]{"b", "mid", "t"}, new int[]{0, 1, 2});
        dimensionModes = ChartXmlWriter.createIntMap(new String[]{"1D", "2D"}, new int[]{0, 1});
        edgeAlignments = ChartXmlWriter.createIntMap(new String[]{"ctr", "l", "none", "r"}, new int[]{0, 1, 2, 3});
        bottomAlignments = ChartXmlWriter.createIntMap(new String[]{"b", "mid", "none", "t"}, new int[]{0, 1, 2, 3});
        balanceModes = ChartXmlWriter.createIntMap(new String[]{"bal", "endCnv", "fixed"}, new int[]{0, 1, 2});
        centerModes = ChartXmlWriter.createIntMap(new String[]{"ctr", "off"}, new int[]{0, 1});
        directionModes = ChartXmlWriter.createIntMap(new String[]{"revDir", "sameDir"}, new int[]{0, 1});
        // "grav" is paired with 1 and "upr" with 2, the reverse of their listed order.
        pyramidModes = ChartXmlWriter.createIntMap(new String[]{"none", "upr", "grav"}, new int[]{0, 2, 1});
        leftCenterRight = ChartXmlWriter.createIntMap(new String[]{"l", "ctr", "r"}, new int[]{0, 1, 2});
        centerOrNone = ChartXmlWriter.createIntMap(new String[]{"ctr", "none"}, new int[]{0, 1});
        bottomMidTop = ChartXmlWriter.createIntMap(new String[]{"b", "mid", "t"}, new int[]{0, 1, 2});
        orientations = ChartXmlWriter.createIntMap(new String[]{"horz", "vert"}, new int[]{0, 1});
        // These codes are not in listed order. For example "b" is 2, "begMarg" is 3, "begPad" is 4
        // and "bendDist" is 5, so any code-based lookup must use this pairing and not the position
        // in the list.
        shapeParamNames = ChartXmlWriter.createIntMap(new String[]{"none", "alignOff", "begMarg", "bendDist", "begPad", "b", "bMarg", "bOff", "ctrX", "ctrXOff", "ctrY", "ctrYOff", "connDist", "diam", "endMarg", "endPad", "h", "hArH", "hOff", "l", "lMarg", "lOff", "r", "rMarg", "rOff", "primFontSz", "pyraAcctRatio", "secFontSz", "sibSp", "secSibSp", "sp", "stemThick", "t", "tMarg", "tOff", "userA", "userB", "userC", "userD", "userE", "userF", "userG", "userH", "userI", "userJ", "userK", "userL", "userM", "userN", "userO", "userP", "userQ", "userR", "userS", "userT", "userU", "userV", "userW", "userX", "userY", "userZ", "w", "wArH", "wOff"}, new int[]{0, 1, 3, 5, 4, 2, 6, 7, 9, 10, 11, 12, 8, 13, 14, 15, 16, 17, 18, 19, 20, 21, 24, 25, 26, 22, 23, 27, 29, 28, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63});
        dimensionKinds = ChartXmlWriter.createIntMap(new String[]{"1D", "2D", "cust"}, new int[]{0, 1, 2});
        textAnchors = ChartXmlWriter.createIntMap(new String[]{"auto", "bCtr", "bL", "bR", "ctr", "midL", "midR", "radial", "tCtr", "tL", "tR"}, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        arrowModes = ChartXmlWriter.createIntMap(new String[]{"arr", "auto", "noArr"}, new int[]{0, 1, 2});
        connectorTypes = ChartXmlWriter.createIntMap(new String[]{"bend", "curve", "longCurve", "stra"}, new int[]{0, 1, 2, 3});
    }

    /**
     * Turns each code into its axisTypes keyword and joins them with single spaces. For example
     * {2, 12} gives "ch self". A code with no entry adds an empty name plus a space.
     */
    public static String joinEnumNames(int[] values) {
        StringBuilder builder = new StringBuilder();
        int[] items = values;
        int count = values.length;

        for(int index = 0; index < count; ++index) {
            int value = items[index];
            builder.append(axisTypes.getStringOr(value, ""));
            builder.append(' ');
        }

        // The loop leaves a trailing space after the last item, which the trim call is there to
        // drop. An empty array gives an empty builder.
        return StringUtils2.trimWhitespace(builder.toString());
    }

    /**
     * Joins the numbers with single spaces, so {3, 10} becomes "3 10". It is the numeric
     * counterpart of joinEnumNames, and parseIntArray reads this form back.
     */
    public static String joinInts(int[] values) {
        StringBuilder builder = new StringBuilder();
        int[] items = values;
        int count = values.length;

        for(int index = 0; index < count; ++index) {
            int value = items[index];
            builder.append(value);
            builder.append(' ');
        }

        return StringUtils2.trimWhitespace(builder.toString());
    }

    /**
     * A code with no entry in shapeParamNames gives "".
     */
    public static String shapeParamName(int value) {
        return shapeParamNames.getStringOr(value, "");
    }

    /**
     * Reads the childRelations table, so 0 gives "ch", 1 gives "des" and 2 gives "self".
     */
    public static String hierarchyName(int value) {
        return childRelations.getStringOr(value, "");
    }

    /**
     * Reads the nodeFilters table. For example 3 gives "node" and an unmapped code gives "".
     */
    public static String relationshipName(int value) {
        return nodeFilters.getStringOr(value, "");
    }

    /**
     * An IntKey is shown as its text and a ValueWrapper as upper-cased text in braces. Any other value,
     * including null, gives "".
     */
    public static String formatValue(AbstractElement element) {
        // The instance check makes the cast yield null for any other type, so a null or foreign
        // element falls through to the ValueWrapper branch and then to "".
        IntKey intKey = (IntKey)(IntKey.class.isInstance(element) ? element : null);
        if (intKey != null) {
            return intKey.toString();
        } else {
            ValueWrapper textKey = (ValueWrapper)(!ValueWrapper.class.isInstance(element) ? null : element);
            // For example a ValueWrapper parsed from "abc" is written as "{ABC}".
            return textKey != null ? "{" + textKey.toString().toUpperCase() + "}" : "";
        }
    }

    /**
     * Looks the text up in nodeFilters. An unknown keyword gives 0, the code that table pairs with
     * "all".
     */
    public static int parseEnum(String text) {
        return nodeFilters.getIntOr(text, 0);
    }

    /**
     * Splits on single spaces and maps each token through axisTypes; the output array has exactly
     * one entry per split part.
     */
    public static int[] parseEnumArray(String text) {
        String[] parts = StringUtils2.splitByChar(text, ' ');
        int[] values = new int[parts.length];

        for(int index = 0; index < parts.length; ++index) {
            String part = parts[index];
            // Any token not in axisTypes becomes 7, so "ch foo" yields {2, 7}.
            values[index] = axisTypes.getIntOr(part, 7);
        }

        return values;
    }

    /**
     * Blank text gives null. Integer.MIN_VALUE is the parse-failure marker, so the literal
     * "-2147483648" becomes a ValueWrapper rather than an IntKey.
     */
    public static AbstractElement parseValue(String text) {
        if (!StringUtil.hasText(text)) {
            return null;
        } else {
            // For example "42" becomes IntKey(42), while "abc" fails to parse and becomes a
            // ValueWrapper around the original text.
            int number = NumberFormats.tryParseInt(text);
            return number == Integer.MIN_VALUE ? new ValueWrapper(new ValueToken(text)) : new IntKey(number);
        }
    }

    /** The forms the diagram readers and writers use for model ids: parseValue and formatValue. */
    public static AbstractElement parseId(String text) {
        return parseValue(text);
    }

    /**
     * A plain alias of parseValue, with the same blank-gives-null result.
     */
    public static AbstractElement parse(String text) {
        return parseValue(text);
    }

    /**
     * Alias of formatValue, the inverse of parseId for the forms that method produces.
     */
    public static String formatId(AbstractElement element) {
        return formatValue(element);
    }

    /**
     * Inverse of joinInts. How each token is parsed, and what happens on a non-numeric token, is
     * left to NumberFormats.parseIntValue.
     */
    public static int[] parseIntArray(String text) {
        String[] parts = StringUtils2.splitByChar(text, ' ');
        int[] values = new int[parts.length];

        for(int index = 0; index < parts.length; ++index) {
            values[index] = NumberFormats.parseIntValue(parts[index]);
        }

        return values;
    }
}
