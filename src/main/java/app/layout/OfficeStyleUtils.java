package app.layout;


import app.codec2.ByteBuffer2;
import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.ItemList;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.UriUtil;
import app.codec2.RegexMatcher;
import app.codec2.StorageDirectory;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.io.File;
import java.util.ArrayList;

public final class OfficeStyleUtils {

    public static CompObjRecord parseIfWidthSet(StorageDirectory dir) throws Exception {
        ByteBuffer2 stream = dir.openStream("");
        if (stream != null && stream.getSize() >= 32L) {
            return CompObjRecord.readFrom(dir);
        }
        return null;
    }

    public static String toCssColor(Color2 color, boolean blackAsAuto) {
        String str = "";
        if (blackAsAuto && color.isTransparent()) {
            color = Color2.Black;
        } else if (Color2.sameColor(color, Color2.SilverWhite)) {
            return "transparent";
        } else {
            if (color.isTransparent()) {
                return str;
            }
        }
        if (Color2.sameColor(color, new Color2(239, 240, 2, 0))) {
            return str;
        }
        return StringUtils2.format("#{0}{1}{2}{3}", new Object[]{
                (color.alpha() == 255 || color.alpha() == 0) ? str : NumberFormats.formatHex2Unpadded(color.alpha()),
                NumberFormats.formatHex2Unpadded(color.red()),
                NumberFormats.formatHex2Unpadded(color.green()),
                NumberFormats.formatHex2Unpadded(color.blue())});
    }

    /** An ODF colour, #rrggbb; the alpha channel is left out. */
    public static String toHexColor(Color2 color) {
        return StringUtils2.format("#{0}{1}{2}", new Object[]{NumberFormats.formatHex2Unpadded(color.red()),
                NumberFormats.formatHex2Unpadded(color.green()), NumberFormats.formatHex2Unpadded(color.blue())});
    }

    /** A 16.16 fixed-point fraction as a percentage; with invert, 100% minus it. */
    public static String toTransparency(Integer fixedPercent, boolean invert) {
        return toPercentFromFixed(fixedPercent, invert);
    }

    public static String toOpacity(Integer fixedPercent) {
        return toPercentFromFixed(fixedPercent, false);
    }

    public static String toPercent(double v) {
        return NumberFormats.formatAdaptive(MathUtil.roundHalfEven(v * 100.0)) + "%";
    }

    public static QualifiedName createArrowMarker(DefaultProperties2 props, int arrowType, boolean topSide) {
        String markerKey = OdtMappings.getArrowName(arrowType);
        int size = 1;
        if (topSide) {
            if (props.hasProperty(467)) {
                size = ((Integer) props.getProperty(467)).intValue();
            }
        } else if (props.hasProperty(469)) {
            size = ((Integer) props.getProperty(469)).intValue();
        }
        String key = StringUtils2.format("{0}{1}", new Object[]{markerKey, Integer.valueOf(size)});
        int idx = knownNames.indexOf(key);
        if (idx != -1) {
            switch (idx) {
                case 11:
                    return createArrowInfo("msArrowEnd_20_1", "msArrowEnd 1", "", "");
                case 12:
                    return createArrowInfo("msArrowEnd_20_2", "msArrowEnd 2", "", "");
                case 13:
                    return createArrowInfo("msArrowEnd_20_3", "msArrowEnd 3", "", "");
                case 14:
                    return createArrowInfo("msArrowEnd_20_4", "msArrowEnd 4", "", "");
                case 15:
                    return createArrowInfo("msArrowEnd_20_5", "msArrowEnd 5", "", "");
                case 16:
                    return createArrowInfo("msArrowEnd_20_6", "msArrowEnd 6", "", "");
                case 17:
                    return createArrowInfo("msArrowEnd_20_7", "msArrowEnd 7", "", "");
                case 18:
                    return createArrowInfo("msArrowEnd_20_8", "msArrowEnd 8", "", "");
                case 19:
                    return createArrowInfo("msArrowEnd_20_9", "msArrowEnd 9", "", "");
                case 20:
                    return createArrowInfo("msArrowDiamondEnd_20_1", "msArrowDiamondEnd 1", "", "");
                case 21:
                    return createArrowInfo("msArrowDiamondEnd_20_2", "msArrowDiamondEnd 2", "", "");
                case 22:
                    return createArrowInfo("msArrowDiamondEnd_20_3", "msArrowDiamondEnd 3", "", "");
                case 23:
                    return createArrowInfo("msArrowDiamondEnd_20_4", "msArrowDiamondEnd 4", "", "");
                case 24:
                    return createArrowInfo("msArrowDiamondEnd_20_5", "msArrowDiamondEnd 5", "", "");
                case 25:
                    return createArrowInfo("msArrowDiamondEnd_20_6", "msArrowDiamondEnd 6", "", "");
                case 26:
                    return createArrowInfo("msArrowDiamondEnd_20_7", "msArrowDiamondEnd 7", "", "");
                case 27:
                    return createArrowInfo("msArrowDiamondEnd_20_8", "msArrowDiamondEnd 8", "", "");
                case 28:
                    return createArrowInfo("msArrowDiamondEnd_20_9", "msArrowDiamondEnd 9", "", "");
                case 29:
                    return createArrowInfo("msArrowOpenEnd_20_1", "msArrowOpenEnd 1", "", "");
                case 30:
                    return createArrowInfo("msArrowOpenEnd_20_2", "msArrowOpenEnd 2", "", "");
                case 31:
                    return createArrowInfo("msArrowOpenEnd_20_3", "msArrowOpenEnd 3", "", "");
                case 32:
                    return createArrowInfo("msArrowOpenEnd_20_4", "msArrowOpenEnd 4", "", "");
                case 33:
                    return createArrowInfo("msArrowOpenEnd_20_5", "msArrowOpenEnd 5", "", "");
                case 34:
                    return createArrowInfo("msArrowOpenEnd_20_6", "msArrowOpenEnd 6", "", "");
                case 35:
                    return createArrowInfo("msArrowOpenEnd_20_7", "msArrowOpenEnd 7", "", "");
                case 36:
                    return createArrowInfo("msArrowOpenEnd_20_8", "msArrowOpenEnd 8", "", "");
                case 37:
                    return createArrowInfo("msArrowOpenEnd_20_9", "msArrowOpenEnd 9", "", "");
                case 38:
                    return createArrowInfo("msArrowOvalEnd_20_1", "msArrowOvalEnd 1", "", "");
                case 39:
                    return createArrowInfo("msArrowOvalEnd_20_2", "msArrowOvalEnd 2", "", "");
                case 40:
                    return createArrowInfo("msArrowOvalEnd_20_3", "msArrowOvalEnd 3", "", "");
                case 41:
                    return createArrowInfo("msArrowOvalEnd_20_4", "msArrowOvalEnd 4", "", "");
                case 42:
                    return createArrowInfo("msArrowOvalEnd_20_5", "msArrowOvalEnd 5", "", "");
                case 43:
                    return createArrowInfo("msArrowOvalEnd_20_6", "msArrowOvalEnd 6", "", "");
                case 44:
                    return createArrowInfo("msArrowOvalEnd_20_7", "msArrowOvalEnd 7", "", "");
                case 45:
                    return createArrowInfo("msArrowOvalEnd_20_8", "msArrowOvalEnd 8", "", "");
                case 46:
                    return createArrowInfo("msArrowOvalEnd_20_9", "msArrowOvalEnd 9", "", "");
                case 47:
                    return createArrowInfo("msArrowStealthEnd_20_1", "msArrowStealthEnd 1", "", "");
                case 48:
                    return createArrowInfo("msArrowStealthEnd_20_2", "msArrowStealthEnd 2", "", "");
                case 49:
                    return createArrowInfo("msArrowStealthEnd_20_3", "msArrowStealthEnd 3", "", "");
                case 50:
                    return createArrowInfo("msArrowStealthEnd_20_4", "msArrowStealthEnd 4", "", "");
                case 51:
                    return createArrowInfo("msArrowStealthEnd_20_5", "msArrowStealthEnd 5", "", "");
                case 52:
                    return createArrowInfo("msArrowStealthEnd_20_6", "msArrowStealthEnd 6", "", "");
                case 53:
                    return createArrowInfo("msArrowStealthEnd_20_7", "msArrowStealthEnd 7", "", "");
                case 54:
                    return createArrowInfo("msArrowStealthEnd_20_8", "msArrowStealthEnd 8", "", "");
                case 55:
                    return createArrowInfo("msArrowStealthEnd_20_9", "msArrowStealthEnd 9", "", "");
            }
        }
        return createArrowInfo("msArrowEnd_20_5", "msArrowEnd 5", "", "");
    }

    public static String extractAfter(String source, String marker) {
        if (!StringUtil.isNonEmpty(source)) {
            return "";
        }
        String str = "";
        int i = source.indexOf(marker);
        if (i == -1) {
            return str;
        }
        int valueStart = marker.length() + i;
        int end = source.indexOf("\\", valueStart);
        if (end == -1) {
            end = source.length();
        }
        return StringUtils2.trimChar(source.substring(valueStart, valueStart + (end - valueStart)), ' ');
    }

    public static String prefixSlash(String name) {
        return Calculations.concatSimple("/", name);
    }

    public static boolean hasOnlyLineChildren(Paragraph g) {
        NodeList4 elements = g.getChildNodes();
        IterableAdapter<Node2> it = new IterableAdapter<>(elements);
        while (it.hasNext()) {
            Node2 element = (Node2) it.next();
            int nodeType = element.getNodeType();
            if (nodeType != 18 && nodeType != 17) {
                return false;
            }
        }
        return true;
    }

    public static double computeAlignOffset(Paragraph g, TabStopElement stop) {
        double offset = 0.0d;
        ParaProps props = g.paraProps;
        if (stop.tabAlignment == 0) {
            int width = ((IntSize) props.getValueOrDefault(1650)).width;
            if (props.getNumberFormat() > width) {
                offset = ((double) (props.getNumberFormat() - width)) / 20.0d;
            }
            if (Math.abs(props.getHeadingLevel()) > width) {
                offset = ((double) (Math.abs(props.getHeadingLevel()) - width)) / 20.0d;
            }
            if (stop.tabStop == 2) {
                offset += ((double) props.getStyleId()) / 20.0d;
            }
        }
        Section doc = g.getSectionProperties();
        int tabStop = stop.tabStop;
        if (tabStop != 0) {
            if (tabStop != 1) {
                if (tabStop != 2) {
                    throw new IllegalStateException("Unexpected alignment value.");
                }
                return offset + doc.getResolver().getWidth();
            } else if (!g.isSectionParagraph() || g.getOwnerSection() == null) {
                LayoutSettings2 store = doc.store;
                double width2 = doc.getResolver().getWidth();
                double height = ((double) store.getColumnHeight()) / 20.0d;
                int columnCount = store.getColumnCount();
                return (((width2 - (((double) (columnCount - 1)) * height)) / ((double) columnCount)) / 2.0d) + offset;
            } else {
                PropertySet3 props2 = g.getOwnerSection().getLayoutState();
                return offset + ((props2.getLeftMargin() - props2.getTopMargin()) - props2.getRightMargin()) / 2.0d;
            }
        } else {
            return 0.0d;
        }
    }

    public static int convertLineWidth(LineAttributes line, double value) {
        switch (line.getLineType()) {
            case 10:
            case 21:
                value /= 5.0d;
                break;
            case 11:
            case 12:
                value /= 2.5d;
                break;
            case 13:
                value /= 1.5d;
                break;
            case 14:
            case 15:
                value /= 2.0d;
                break;
            case 3:
            case 16:
            case 19:
            case 20:
                value /= 3.0d;
                break;
            case 17:
            case 18:
                value /= 3.25d;
                break;
            case 24:
            case 25:
                value /= 1.5d;
                break;
        }
        double value2 = value * 28.34645669291339d;
        int value4 = MathUtil2.roundToInt(8.0d * value2);
        if (value4 != 0 || value2 <= 0.0d) {
            return value4;
        }
        return 1;
    }

    public static InheritableStyle applyColorTo(String str, InheritableStyle h) {
        InheritableStyle h2 = h == null ? new InheritableStyle() : h;
        Color2 color = "transparent".equals(str) ? Color2.Transparent : parseColor(str);
        h2.resolveInherited();
        h2.charProps = color;
        return h2;
    }

    public static String blendChannel(Color2 color1, Color2 color2, int channel1, int channel2, double ratio) {
        if (MathUtil2.approxEquals(ratio, 1.0d)) {
            return NumberFormats.formatHex2Unpadded(color1.isTransparent() ? channel2 : channel1);
        } else if (channel1 == 0 && channel2 == 0) {
            if (color1.isTransparent() && !color2.isTransparent()) {
                return NumberFormats.formatHex2Unpadded(((byte) ((int) (((double) channel2) - (((double) channel2) * ratio)))) & 255);
            }
            return NumberFormats.formatHex2Unpadded(((byte) ((int) (255.0d - (((double) 255) * ratio)))) & 255);
        } else if (channel1 == 255) {
            return NumberFormats.formatHex2Unpadded(channel2);
        } else {
            return NumberFormats.formatHex2Unpadded(((byte) ((int) (((double) Math.max(channel1, channel2)) - (((double) Math.abs(channel1 - channel2)) * ratio)))) & 255);
        }
    }

    public static String getStringOrNull(BoolExpression expression, PropertyStore store, int propertyKey, String trueValue) {
        return pickByFlag(expression, store, propertyKey, trueValue, null);
    }

    public static String pickByFlag(BoolExpression expression, PropertyStore store, int propertyKey, String trueValue, String falseValue) {
        Object obj = expression.resolve(store, propertyKey);
        if (obj != null) {
            return ((Boolean) obj).booleanValue() ? trueValue : falseValue;
        }
        return null;
    }

    public static boolean hasMatchingEntry(PackagePart part, ArrayList<EpubContainerEntry> entries) {
        if (entries != null) {
            for (EpubContainerEntry entry : entries) {
                if (StringUtils2.equalsNullSafe(entry.getPath(), part.name)) {
                    return entry.hasOwner();
                }
            }
        }
        return false;
    }

    public static String toCssColorAuto(Color2 color) {
        return toCssColor(color, true);
    }

    public static String toHalfValueString(Object o) {
        return StringUtils2.format("", new Object[]{NumberFormats.formatAdaptive(((double) ((Integer) o).intValue()) / 2.0d)});
    }

    public static String toPercentFromFixed(int fixedPercent, boolean invert) {
        double raw = MathUtil.roundHalfEven(((double) fixedPercent) / 65536.0d * 100.0d);
        if (invert) {
            raw = 100.0d - raw;
        }
        return StringUtils2.format("{0}%", new Object[]{NumberFormats.formatAdaptive(raw)});
    }

    public static int parsePercentToInt(String s, boolean inverted) {
        double value;
        if (s.endsWith("%")) {
            value = NumberFormats.parseDoubleSafe(s.replace("%", "")) / 100.0d;
        } else {
            value = NumberFormats.parseDoubleSafe(s);
        }
        if (inverted) {
            value = 1.0d - value;
        }
        return FontUtils.toFixed16(value);
    }

    public static boolean isSpecialKind(SizedElement f) {
        return f.level == 8 || f.level == 13;
    }

    public static String toPercentString(int fixedPercent) {
        return toPercentFromFixed(fixedPercent, false);
    }

    public static String toFixedPercent(int o) {
        return toPercent(((double) o) / 65536.0d);
    }

    public static String toCenteredPercent(int fixed) {
        return toPercent((SignedDocument.halfPercent(((double) fixed) / 65536.0d) - 0.5d) * 2.0d);
    }

    public static String toFixedNumber(int o) {
        return NumberFormats.formatNineSignificant(((double) o) / 65536.0d);
    }

    public static boolean isMetadataPart(String c) {
        return "/content.xml".equals(c) || "/meta.xml".equals(c) || "/settings.xml".equals(c) || "/styles.xml".equals(c);
    }

    /**
     * draw:contrast from a picture contrast in 16.16 fixed point, where 0x10000 is normal (0%):
     * values below it scale linearly down to -100%, values above it reach +100% as they grow.
     */
    public static String toContrast(Integer fixed) {
        double level = fixed <= 0x10000 ? fixed * 50.0 / 0x10000 : 100.0 - 50.0 * 0x10000 / fixed;
        return toPercent((level - 50.0) / 50.0);
    }

    public static String toAngleString(int i) {
        return NumberFormats.formatNineSignificant((((((double) i) / 65536.0d) + ((double) (i < 0 ? 180 : 0))) % 360.0d) * 10.0d);
    }

    public static String afterLastSlash(String s) {
        return StringUtils2.stripLeadingChar(s, '/');
    }

    public static boolean isSymbolCode(int i) {
        int type = Checks.classify(i);
        if (type == 2 || (3584 <= i && i <= 3711)) {
            return true;
        }
        return false;
    }

    public static String toVerticalAlign(String str) {
        if (str.startsWith("super")) {
            return "super";
        }
        if (str.startsWith("sub")) {
            return "sub";
        }
        return "";
    }

    public static String toRatioPercent(Object w, Object format) {
        int i = MathUtil2.roundToInt((((double) ((Integer) w).intValue()) * 100.0d) / ((double) ((Integer) format).intValue()));
        String formatAdaptive = NumberFormats.formatAdaptive((double) (Math.abs(i) > 100 ? Integer.signum(i) * 100 : i));
        return StringUtils2.format("{0}% 100%", new Object[]{formatAdaptive});
    }

    public static String stripFileUrlPrefix(String url) {
        return url.replace("file:///", "");
    }

    public static boolean hasVisibleBorder(String s) {
        return (!"none".equals(s)) && LengthUnits.toTwipsInt(StringUtils2.splitByChar(s, ' ')[1]) > 0;
    }

    public static String toEscapedIdentifier(String raw) {
        if (!StringUtil.isNonEmpty(raw)) {
            return raw;
        }
        String firstChar = raw.substring(0, 1);
        String result = raw;
        ItemList firstCharMatches = firstCharRules.matchAll(firstChar);
        if (firstCharMatches.getCount() > 0) {
            String encoded = StringUtils2.format("_{0}_", new Object[]{NumberFormats.formatIntGrouped(firstCharMatches.getEntry(0).group().charAt(0))});
            result = StringUtils2.format("{0}{1}", new Object[]{encoded, raw.substring(1)});
        }
        String rest = raw.substring(1);
        for (RegexMatcher match : restCharRules.matchAll(rest)) {
            String encoded2 = StringUtils2.format("_{0}_", new Object[]{NumberFormats.formatIntGrouped(match.group().charAt(0))});
            result = result.replace(match.group(), encoded2);
        }
        return result;
    }

    /**
     * The inverse of unescapeIdentifier: the name as an ODF style name, each character an XML name
     * can't hold at its place written as '_', its hex code and '_' ("No List" gives "No_20_List",
     * a leading digit 2 gives "_32_").
     */
    public static String encodeStyleName(String name) {
        if (!StringUtil.isNonEmpty(name)) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            boolean valid = Character.isLetter(c) || c == '_'
                    || i > 0 && (Character.isDigit(c) || c == '-' || c == '.');
            if (valid) {
                sb.append(c);
            } else {
                sb.append('_').append(Integer.toHexString(c)).append('_');
            }
        }
        return sb.toString();
    }

    public static String unescapeIdentifier(String value) {
        if (!StringUtil.isNonEmpty(value)) {
            return value;
        }
        String escaped = value;
        for (RegexMatcher match : fullWordRules.matchAll(value)) {
            String group = match.group();
            if (StringUtil.isNonEmpty(group)) {
                escaped = escaped.replace(group, Character.toString((char) NumberFormats.parseHex(StringUtils2.trimChar(group, '_'))));
            }
        }
        return escaped;
    }

    public static int parsePercent(String c) {
        return parsePercentToInt(c, false);
    }

    public static Color2 parseColor(String s) {
        if ("transparent".equals(s)) {
            return Color2.SilverWhite;
        }
        if (s.charAt(0) != '#') {
            return Color2.Transparent;
        }
        String stripped = StringUtils2.stripLeadingChar(s, '#');
        if (stripped.length() == 6) {
            return new Color2(255, NumberFormats.parseHex(stripped.substring(0, 2)), NumberFormats.parseHex(stripped.substring(2, 4)), NumberFormats.parseHex(stripped.substring(4, 6)));
        } else if (stripped.length() == 8) {
            return new Color2(NumberFormats.parseHex(stripped.substring(0, 2)), NumberFormats.parseHex(stripped.substring(2, 4)), NumberFormats.parseHex(stripped.substring(4, 6)), NumberFormats.parseHex(stripped.substring(6, 8)));
        } else {
            return Color2.Transparent;
        }
    }

    public static BoolExpression parseFontStyle(String str) {
        return "italic".equals(str) ? BoolExpression.TRUE_VALUE : BoolExpression.FALSE_VALUE;
    }

    public static int parseFontSize(String s) {
        if (NumberFormats.isIntegerString(s)) {
            return FontUtils.toTwentieths(12.0d);
        }
        if (s.endsWith("%")) {
            return FontUtils.toTwentieths((NumberFormats.parseDoubleSafe(s.replace("%", "")) / 100.0d) * 12.0d);
        }
        return LengthUnits.toTwipsInt(s);
    }

    public static double parsePercentValue(String s) {
        return NumberFormats.parseDoubleSafe(s.replace("%", "")) / 100.0d;
    }

    public static int parsePercentAsInt(String s) {
        return FontUtils.toFixed16(parsePercentValue(s));
    }

    public static String buildFileNameField(String c) {
        String str = "";
        String str2 = ("path".equals(c) || "full".equals(c)) ? str : null;
        if (str2 == null) {
            return "FILENAME";
        }
        return StringUtils2.format("FILENAME \\* \\{0} \\*", new Object[]{str2});
    }

    public static String getFileNameFormat(String str) {
        if (str.indexOf("") != -1) {
            return "full";
        }
        return "name-and-extension";
    }

    public static String getNumberingFormat(String c) {
        if (c.indexOf("\\*") == -1) {
            return null;
        }
        String str = "";
        if (c.indexOf("ROMAN") != -1) {
            return str;
        }
        if (c.indexOf("roman") != -1) {
            return str;
        }
        if (c.indexOf("ALPHABETIC") != -1) {
            return str;
        }
        if (c.indexOf("alphabetic") != -1) {
            return str;
        }
        return null;
    }

    public static String extractSetValue(String field) {
        String result = "";
        if (!StringUtil.isNonEmpty(field)) {
            return result;
        }
        int idx = field.indexOf("SET ");
        if (idx == -1) {
            return result;
        }
        String remainder = StringUtils2.trimChar(field.substring(idx + 4), ' ');
        int quoteIdx = remainder.indexOf("\"");
        if (quoteIdx == -1) {
            quoteIdx = remainder.indexOf(" ");
        }
        if (quoteIdx == -1) {
            quoteIdx = remainder.length();
        }
        String value = remainder.substring(0, 0 + quoteIdx);
        return StringUtils2.trimChar(StringUtils2.trimChar(value, ' '), '\"');
    }

    public static String extractQuotedAfterMarker(String fieldCode) {
        int idx = fieldCode.indexOf("\\@");
        if (idx == -1) {
            return null;
        }
        int start = fieldCode.indexOf("\"", idx) + 1;
        int end = fieldCode.indexOf("\"", start);
        if (end != -1) {
            return Calculations.substringDiffStart(end, start, start, fieldCode, start);
        }
        return null;
    }

    public static int parseAngle(String str) {
        String stripped = str.replace("grad", "").replace("", "").replace("", "");
        double value = NumberFormats.parseDoubleSafe(stripped);
        return FontUtils.toFixed16(str.endsWith("grad") ? value * 0.9d : str.endsWith("") ? (value * 180.0d) / 3.141592653589793d : NumberFormats.parseDoubleSafe(stripped));
    }

    public static int parseToInt(String s) {
        return FontUtils.toFixed16(NumberFormats.parseDoubleSafe(s));
    }

    public static boolean isKnownIndexName(String c) {
        switch (knownNames.indexOf(c)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

    public static String resolveImagePath(String rawPath, String basePath, boolean preferRelative) {
        String path = rawPath;
        if (!preferRelative) {
            HyperlinkField field = HyperlinkField.parse(path);
            path = UriUtil.combineAddress(field.address, field.anchor);
        }
        if (UriUtil.isAbsolute(path)) {
            return path;
        }
        boolean hasPath = StringUtil.isNonEmpty(path);
        boolean sameFolder = true;
        if (!(hasPath && StringUtils2.indexOfAnyRange(path, emptyChars, 0, path.length() - 0) == -1)) {
            return "";
        }
        String resolved;
        if (!UriUtil.isUri(path)) {
            File srcFile = new File(path);
            if (!"/".equals(srcFile.getParent()) && basePath != null) {
                File baseFile = new File(basePath);
                if (srcFile.getParentFile() == null || !baseFile.getName().equals(srcFile.getParentFile().getName())) {
                    sameFolder = false;
                }
            } else {
                sameFolder = false;
            }
            resolved = UriUtil.toUriString(!sameFolder ? UriUtil.resolve(basePath, StringUtils2.stripLeadingChars(path, pathSeparators)) : path);
        } else {
            resolved = MathUtil2.toFilePath(path);
        }
        return resolved.replace("\\", "/");
    }

    public static BoolExpression parseFontWeight(OdfDocumentImporter c, String s) {
        if ("normal".equals(s)) {
            return BoolExpression.FALSE_VALUE;
        }
        if (!"bold".equals(s)) {
            c.warnUnsupportedValue("style:text-properties", "fo:font-weight", s);
        }
        return BoolExpression.TRUE_VALUE;
    }

    public static QualifiedName createArrowInfo(String prefix, String qualifier, String localName, String namespaceUri) {
        QualifiedName info = new QualifiedName();
        info.key = prefix;
        info.value = qualifier;
        info.mbstrLocalName = localName;
        info.mbstrPrefix = namespaceUri;
        return info;
    }

    public static String lookupStyleName(OdfDocumentImporter c, String what) {
        for (EpubContainerEntry entry : c.manifestEntries) {
            if (StringUtils2.equalsNullSafe(entry.path, what)) {
                return entry.mediaType;
            }
        }
        return null;
    }

    public static String toColorString(InheritableStyle style) {
        Color2 paraExpr = style.getParaProps();
        Color2 charExpr = style.getCharProps();
        int level = style.getLevel();
        if (level == 0 || level == 65535) {
            return (charExpr.isTransparent() || Color2.sameColor(charExpr, Color2.SilverWhite)) ? null : toCssColor(charExpr, true);
        }
        String R = "";
        double strength = OdtMappings.getShadingFraction(level);
        boolean opaque = paraExpr.alpha() == 255 || paraExpr.alpha() == 0;
        return StringUtils2.format("#{0}{1}{2}{3}", new Object[]{
                opaque ? R : blendChannel(paraExpr, charExpr, paraExpr.alpha(), charExpr.alpha(), strength),
                blendChannel(paraExpr, charExpr, paraExpr.red(), charExpr.red(), strength),
                blendChannel(paraExpr, charExpr, paraExpr.green(), charExpr.green(), strength),
                blendChannel(paraExpr, charExpr, paraExpr.blue(), charExpr.blue(), strength)});
    }

    public static int scaleInt(int w, double factor) {
        return (int) (((double) w) * factor);
    }

    public static double computeLineWidth(int lineType, int value) {
        double fraction = ((double) value) / 8.0d;
        switch (lineType) {
            case 10:
                return fraction * 5.0d;
            case 11:
            case 12:
                return fraction * 2.5d;
            case 13:
            case 24:
            case 25:
                return fraction * 1.5d;
            case 14:
            case 15:
                return fraction * 2.0d;
            case 3:
            case 16:
            case 19:
            case 20:
                return fraction * 3.0d;
            case 17:
            case 18:
                return fraction * 3.25d;
            case 21:
                return fraction * 5.0d;
            default:
                return fraction;
        }
    }

    public static double computeScaleFactor(int maxX, int maxY) {
        if (maxX > 0 && maxY > 0 && (maxX < 500000 || maxY < 500000)) {
            int threshold = maxX < maxY ? maxX : maxY;
            if (threshold == 0) {
                return 1.0d;
            }
            return ((double) 1000000) / ((double) threshold);
        }
        return 1.0d;
    }

    // Characters that make a path unusable; checked with indexOfAnyRange.
    public static char[] emptyChars = {};

    public static NameMatcher firstCharRules = new NameMatcher("", 32);
    public static NameMatcher restCharRules = new NameMatcher("", 32);
    public static NameMatcher fullWordRules = new NameMatcher("", 32);

    public static char[] pathSeparators = {'\\', '/'};

    public static final NameTable knownNames = new NameTable("table-of-content", "alphabetical-index", "illustration-index", "table-index", "object-index", "user-index", "bibliography", "", "", "", "", "ArrowShortNarrow", "ArrowMediumNarrow", "ArrowLongNarrow", "ArrowShortMedium", "ArrowMediumMedium", "ArrowLongMedium", "ArrowShortWide", "ArrowMediumWide", "ArrowLongWide", "DiamondShortMedium", "DiamondMediumMedium", "DiamondLongNarrow", "DiamondShortNarrow", "DiamondMediumNarrow", "DiamondMediumWide", "DiamondShortWide", "DiamondLongMedium", "DiamondLongWide", "OpenShortMedium", "OpenMediumMedium", "OpenLongNarrow", "OpenShortNarrow", "OpenMediumNarrow", "OpenMediumWide", "OpenShortWide", "OpenLongMedium", "OpenLongWide", "OvalShortMedium", "OvalMediumMedium", "OvalLongNarrow", "OvalShortNarrow", "OvalMediumNarrow", "OvalMediumWide", "OvalShortWide", "OvalLongMedium", "OvalLongWide", "BlockShortMedium", "BlockMediumMedium", "BlockLongNarrow", "BlockShortNarrow", "BlockMediumNarrow", "BlockMediumWide", "BlockShortWide", "BlockLongMedium", "BlockLongWide");

    public static String formatPercent(double v) {
        return toPercent(v);
    }

    /**
     * The media type the package manifest lists for an embedded object's href (made absolute as
     * ObjectPartWriter.readEmbeddedBytes does: "./" dropped, "/" in front); null when the manifest
     * lists no such part.
     */
    public static String getContentType(OdfDocumentImporter importer, String href) {
        if (importer.manifestEntries == null || href == null)
            return null;
        String path = "/" + href.replace("./", "");
        for (EpubContainerEntry entry : importer.manifestEntries) {
            if (entry.path != null && path.equals(entry.getPath()))
                return entry.mediaType;
        }
        return null;
    }
}
