package app.codec2;

import java.io.InputStream;
import app.helpers.Calculations;
import app.layout.AbstractDocxWriter;
import app.layout.ChartEnums;
import app.layout.ChartUtil;
import app.layout.ClonablePart;
import app.layout.CodeTable;
import app.layout.ColorModeEnum;
import app.layout.CopyableDictionary;
import app.layout.DiagramProperties;
import app.layout.DmlShape;
import app.layout.DocumentContext;
import app.layout.DocxWriter;
import app.layout.ExtLstWriter;
import app.layout.LabelPlacer;
import app.layout.LayoutContext2;
import app.layout.LevelIndex;
import app.layout.PathState;
import app.layout.PresetGeometryReader;
import app.layout.Settings;
import app.layout.ShapeProps;
import app.layout.StateHolder;
import app.layout.StyleCopy2;
import app.layout.StyleRule;

public abstract class ArrayUtil {
    /**
     * Builds the marker figure for one data point. The figure is a square of side extent centred
     * on the packed point, then gets a stroke and, for closed shapes, a fill. Marker kind 5
     * returns null.
     */
    public static Bitmap2 buildShapePath(final long point, final StateHolder labelTemplate, final int seriesIndex, final float maxExtent, final LayoutContext2 context) throws Exception {
        final int mode = labelTemplate.getMode();
        int n;
        // Mode 0 picks the kind from the series index. Series 0 to 8 get the nine entries of
        // ZIGZAG_ORDER in turn, and series 9 starts over.
        if (mode == 0) {
            n = CodeTable.ZIGZAG_ORDER[seriesIndex % 9];
        }
        else {
            n = labelTemplate.getMode();
        }
        final int n2 = n;
        if (n2 == 5) {
            return null;
        }
        double extent = maxExtent;
        // An undefined size falls back to the integer stored at key 1 of values.
        if (MathUtil2.isUndefined(maxExtent)) {
            extent = ((Integer) labelTemplate.values.get(1)).intValue();
        }
        final float emu = FontUtils.toEmu(extent);
        final float y = emu / 2.0f;
        // The low 32 bits of point hold the float bits of x. If toEmu gives 10, a point at (100,
        // 40) yields bounds (95, 35, 10, 10).
        final FloatRect bounds = new FloatRect(Float.intBitsToFloat((int)point) - y, FontUtils.getY(point) - y, emu, emu);
        final Bitmap2 result = new Bitmap2();
        switch (n2) {
            case 1: {
                final PathBuilder pathBuilder = new PathBuilder();
                pathBuilder.addArc(new ArcBuilder(bounds, 0.0, 360.0));
                result.addFigure(pathBuilder);
                break;
            }
            case 2: {
                final long packRatioLong = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x + bounds.width / 2.0f);
                final float width = bounds.width;
                final float n3 = bounds.height / 4.0f;
                // Full width and a quarter of the height, centred on the point from packRatioLong.
                addRect(new FloatRect(Float.intBitsToFloat((int)packRatioLong) - width / 2.0f, FontUtils.getY(packRatioLong) - n3 / 2.0f, width, n3), result);
                break;
            }
            case 3: {
                // Four vertices in order: top middle, right, bottom middle, left.
                final long[] array = new long[4];
                array[0] = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y);
                array[1] = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x + bounds.width);
                array[2] = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y + bounds.height);
                array[3] = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x);
                result.addFigure(PathBuilder.fromPoints(array, false, true));
                break;
            }
            case 4: {
                final long packRatioLong2 = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x + bounds.width / 2.0f);
                final float n4 = bounds.width / 4.0f;
                final float n5 = bounds.height / 4.0f;
                // A quarter of the width and a quarter of the height, centred the same way as case
                // 2.
                addRect(new FloatRect(Float.intBitsToFloat((int)packRatioLong2) - n4 / 2.0f, FontUtils.getY(packRatioLong2) - n5 / 2.0f, n4, n5), result);
                break;
            }
            case 6:
            case 8: {
                addRect(bounds, result);
                break;
            }
            case 7: {
                // Two separate open lines across the bounds, one vertical and one horizontal.
                final long packPoint = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y);
                final long packPoint2 = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y + bounds.height);
                final long packRatioLong3 = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x);
                final long packRatioLong4 = Calculations.packRatioLong(bounds.height, 2.0f, bounds.y, bounds.x + bounds.width);
                result.addFigure(PathBuilder.line(packPoint, packPoint2));
                result.addFigure(PathBuilder.line(packRatioLong3, packRatioLong4));
                break;
            }
            case 9: {
                // An outline plus a vertical line through the middle.
                addRectOutline(bounds, result);
                final long packPoint3 = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y);
                result.addFigure(PathBuilder.line(packPoint3, FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y + bounds.height)));
                break;
            }
            case 10: {
                // Apex at the top middle, with the base along the bottom edge.
                final long[] array2 = new long[3];
                array2[0] = FontUtils.packPoint(bounds.x + bounds.width / 2.0f, bounds.y);
                array2[1] = FontUtils.packPoint(bounds.x + bounds.width, bounds.y + bounds.height);
                array2[2] = FontUtils.packPoint(bounds.x, bounds.y + bounds.height);
                result.addFigure(PathBuilder.fromPoints(array2, false, true));
                break;
            }
            case 11: {
                addRectOutline(bounds, result);
                break;
            }
            // Unlisted kinds give a result with no figure that still gets a stroke and a fill.
            default: {
                break;
            }
        }
        final StyleRule rule = labelTemplate.getRule();
        final PathState pathState = context.pathState;
        // The code table is built on first use and kept on the shared path state for later
        // markers.
        if (pathState.codeTable == null) {
            pathState.codeTable = new CodeTable(pathState.data);
        }
        // The fill is computed for every kind, even those that discard it below.
        final FillStyle fill = ChartUtil.createFill(rule, pathState.codeTable, seriesIndex, result);
        final StyleRule rule2 = labelTemplate.getRule();
        final PathState pathState2 = context.pathState;
        if (pathState2.codeTable == null) {
            pathState2.codeTable = new CodeTable(pathState2.data);
        }
        result.stroke = ChartUtil.createStroke(rule2, pathState2.codeTable, seriesIndex);
        // markers made only of lines get no fill
        if (n2 != 7 && n2 != 11 && n2 != 9) {
            result.fill = fill;
        }
        return result;
    }
    
    /**
     * Takes every trailing zero bit out of the first n words of p, then halves p2 that many times
     * modulo value. It returns the updated sign-and-carry word. p must hold a nonzero word among
     * its first n, or the word-dropping loop never ends.
     */
    public static int montgomeryReduce(final int[] value, final int[] p, int n, final int[] p2, int n2) {
        final int length = value.length;
        int j = 0;
        // drop whole zero words from the low end
        while (p[0] == 0) {
            // Each pass moves every word one slot lower and zeros the top one, which is a right
            // shift by 32 bits.
            int k = n;
            int carry = 0;
            while (--k >= 0) {
                final int word = p[k];
                p[k] = carry;
                carry = word;
            }
            j += 32;
        }
        final int n3 = p[0];
        int n4 = 0;
        int n5 = n3;
        // Counts the trailing zero bits of the now nonzero low word, so n4 ends between 0 and 31.
        while ((n5 & 0x1) == 0x0) {
            n5 >>>= 1;
            ++n4;
        }
        int value2 = j;
        if (n4 > 0) {
            // shift out the remaining trailing zero bits
            int carry = 0;
            while (--n >= 0) {
                final int word = p[n];
                // In Java a shift count of -n4 acts as 32 - n4. For n4 = 3 the carry moves left 29
                // bits, bringing the three low bits of the higher word into the top of this one.
                // This loop counts n down, so n is used up after it.
                p[n] = (carry << -n4 | word >>> n4);
                carry = word;
            }
            value2 = j + n4;
        }
        // value2 is the total shift. One dropped zero word plus n4 = 3 gives 35 halvings of p2.
        for (int k = 0; k < value2; ++k) {
            // An odd p2 is first made even by adding or subtracting value, which needs value to be
            // odd. The sign of n2 picks the direction, and n2 collects the carry or borrow.
            if ((p2[0] & 0x1) != 0x0) {
                int n6;
                if (n2 < 0) {
                    n6 = addUnsigned(length, value, p2);
                }
                else {
                    n6 = subtractUnsigned(length, value, p2);
                }
                n2 += n6;
            }
            // Shifts p2 right one bit across length words, feeding the low bit of n2 into the top
            // bit so the carry is kept.
            int n7 = n2;
            int l = length;
            while (--l >= 0) {
                final int n8 = p2[l];
                p2[l] = (n7 << 31 | (n8 >>> 1));
                n7 = n8;
            }
        }
        return n2;
    }
    
    /**
     * Writes one lock flag as an attribute. A key with no entry writes nothing and returns before
     * the key is checked, so an unknown key throws only when it has a value.
     */
    public static void writeLockAttribute(final int n, final CopyableDictionary copyableDictionary, final DocxWriter docxWriter) {
        final Object c = copyableDictionary.entries.get(n);
        if (c == null) {
            return;
        }
        String s = null;
        switch (n) {
            default: {
                throw new IllegalArgumentException("Unexpected lock type.");
            }
            case 12: {
                s = "noCrop";
                break;
            }
            case 11: {
                s = "noUngrp";
                break;
            }
            case 10: {
                s = "noDrilldown";
                break;
            }
            case 9: {
                s = "noChangeShapeType";
                break;
            }
            case 8: {
                s = "noChangeArrowheads";
                break;
            }
            case 7: {
                s = "noAdjustHandles";
                break;
            }
            case 6: {
                s = "noEditPoints";
                break;
            }
            case 5: {
                s = "noResize";
                break;
            }
            case 4: {
                s = "noMove";
                break;
            }
            case 3: {
                s = "noChangeAspect";
                break;
            }
            case 2: {
                s = "noRot";
                break;
            }
            case 1: {
                s = "noSelect";
                break;
            }
            case 0: {
                s = "noGrp";
                break;
            }
            case 13: {
                s = "noTextEdit";
                break;
            }
        }
        docxWriter.writeAttribute(s, c);
    }
    
    public static void writeNonVisualLocks(final ClonablePart clonablePart, final AbstractDocxWriter abstractDocxWriter) throws Exception {
        // With no lock entries at all, neither the element nor its extension list is written.
        if (clonablePart.properties.entries.size() == 0) {
            return;
        }
        final DocxWriter currentPart = abstractDocxWriter.currentPart;
        Object o;
        // An unknown holder kind throws before anything is written.
        switch (clonablePart.getKind()) {
            default: {
                throw new IllegalArgumentException("Unexpected non-visual properties holder.");
            }
            case 5: {
                o = "cpLocks";
                break;
            }
            case 4: {
                o = "spLocks";
                break;
            }
            case 3: {
                o = "picLocks";
                break;
            }
            case 2: {
                o = "grpSpLocks";
                break;
            }
            case 1: {
                o = "graphicFrameLocks";
                break;
            }
            case 0: {
                o = "cxnSpLocks";
                break;
            }
        }
        currentPart.startElement(StringUtils2.format("{0}:{1}", "a", o));
        // Attributes go out in key order 0 to 13, so the extension list, a child element, comes
        // after all of them.
        writeLockAttribute(0, clonablePart.properties, currentPart);
        writeLockAttribute(1, clonablePart.properties, currentPart);
        writeLockAttribute(2, clonablePart.properties, currentPart);
        writeLockAttribute(3, clonablePart.properties, currentPart);
        writeLockAttribute(4, clonablePart.properties, currentPart);
        writeLockAttribute(5, clonablePart.properties, currentPart);
        writeLockAttribute(6, clonablePart.properties, currentPart);
        writeLockAttribute(7, clonablePart.properties, currentPart);
        writeLockAttribute(8, clonablePart.properties, currentPart);
        writeLockAttribute(9, clonablePart.properties, currentPart);
        writeLockAttribute(10, clonablePart.properties, currentPart);
        writeLockAttribute(11, clonablePart.properties, currentPart);
        writeLockAttribute(12, clonablePart.properties, currentPart);
        writeLockAttribute(13, clonablePart.properties, currentPart);
        ExtLstWriter.writeExtLstWithNamespace("a", null, clonablePart.properties.extLst, abstractDocxWriter);
        currentPart.endElement(false);
    }
    
    /**
     * Copies until read returns zero or less, so a zero-byte read also ends the copy. It then
     * calls reset on the target.
     */
    public static void copyStream(final InputStream inputStream, final ByteStream2 byteStream2) throws Exception {
        final byte[] buffer = new byte[4096];
        int n;
        do {
            n = inputStream.read(buffer, 0, 4096);
            if (n > 0) {
                byteStream2.write(buffer, 0, n);
            }
        } while (n > 0);
        byteStream2.reset();
    }
    
    /**
     * A single set never matches a multiple one. Two multiple sets match only with equal length
     * and pairwise equal items in the same order. Two single sets compare their first items.
     */
    public static boolean equalsGroupSet(final SequenceWrapper2 sequenceWrapper2, final SequenceWrapper2 sequenceWrapper3) {
        if (sequenceWrapper2.hasMultiple()) {
            if (sequenceWrapper3.hasMultiple()) {
                final Item[] array = sequenceWrapper2.toArray();
                final Item[] array2 = sequenceWrapper3.toArray();
                if (array.length != array2.length) {
                    return false;
                }
                for (int i = 0; i != array.length; ++i) {
                    if (!equalsNamedValue(array[i], array2[i])) {
                        return false;
                    }
                }
                return true;
            }
        }
        else if (!sequenceWrapper3.hasMultiple()) {
            return equalsNamedValue(sequenceWrapper2.first(), sequenceWrapper3.first());
        }
        return false;
    }
    
    /**
     * Bit n lives in word n >> 5 at position n & 31, so bit 37 is bit 5 of word 1. Out-of-range
     * and negative n give 0. Bit 0, however, reads array[0] directly and throws on an empty array.
     */
    public static int getBit(final int[] array, final int n) {
        int n2;
        if (n == 0) {
            n2 = array[0];
        }
        else {
            final int n3 = n >> 5;
            if (n3 < 0 || n3 >= array.length) {
                return 0;
            }
            n2 = array[n3] >>> (n & 0x1F);
        }
        return n2 & 0x1;
    }
    
    /**
     * Maps a charset alias to a canonical name and returns any unmatched name as given. Null and
     * names shorter than three characters come back unchanged.
     */
    public static String canonicalCharsetName(String substring) {
        if (substring == null || substring.length() < 3) {
            return substring;
        }
        boolean b = false;
        char char1 = substring.charAt(0);
        // a leading "cs" prefix is dropped before matching
        if (char1 == 'c' || char1 == 'C') {
            final char char2 = substring.charAt(1);
            if (char2 == 's' || char2 == 'S') {
                substring = substring.substring(2);
                char1 = substring.charAt(0);
                b = true;
            }
        }
        // Dispatch is on the first character after any "cs" prefix has been dropped.
        switch (char1) {
            case 'e':
            case 'E': {
                if (substring.startsWith("EBCDIC-CP-") || substring.startsWith("ebcdic-cp-")) {
                    substring = StringUtils.toCamelCase(substring).substring(8);
                    if (substring.equals("US") || substring.equals("CA") || substring.equals("WT") || substring.equals("NL")) {
                        return "IBM037";
                    }
                    if (substring.equals("DK") || substring.equals("NO")) {
                        return "IBM277";
                    }
                    if (substring.equals("FI") || substring.equals("SE")) {
                        return "IBM278";
                    }
                    if (substring.equals("ROECE") || substring.equals("YU")) {
                        return "IBM870";
                    }
                    if (substring.equals("IT")) {
                        return "IBM280";
                    }
                    if (substring.equals("ES")) {
                        return "IBM284";
                    }
                    if (substring.equals("GB")) {
                        return "IBM285";
                    }
                    if (substring.equals("FR")) {
                        return "IBM297";
                    }
                    if (substring.equals("AR1")) {
                        return "IBM420";
                    }
                    if (substring.equals("AR2")) {
                        return "IBM918";
                    }
                    if (substring.equals("HE")) {
                        return "IBM424";
                    }
                    if (substring.equals("CH")) {
                        return "IBM500";
                    }
                    if (substring.equals("IS")) {
                        return "IBM871";
                    }
                    // Any other EBCDIC-CP- suffix falls back to IBM037.
                    return "IBM037";
                }
                return substring;
            }
            case 'S':
            case 's': {
                if (StringUtils.equalsIgnoreCaseSeparators(substring, "Shift_JIS")) {
                    return "Shift_JIS";
                }
                return substring;
            }
            case 'U':
            case 'u': {
                if (substring.length() < 2) {
                    return substring;
                }
                switch (substring.charAt(1)) {
                    default: {
                        return substring;
                    }
                    case 'S':
                    case 's': {
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "US-ASCII")) {
                            return "US-ASCII";
                        }
                        return substring;
                    }
                    case 'N':
                    case 'n': {
                        // The Unicode names map only when a "cs" prefix was dropped.
                        if (b) {
                            if (StringUtils.equalsIgnoreCaseSeparators(substring, "Unicode")) {
                                return "UTF-16";
                            }
                            if (StringUtils.equalsIgnoreCaseSeparators(substring, "UnicodeAscii")) {
                                return "ISO-8859-1";
                            }
                            if (StringUtils.equalsIgnoreCaseSeparators(substring, "UnicodeAscii")) {
                                return "US-ASCII";
                            }
                        }
                        return substring;
                    }
                    case 'C':
                    case 'c': {
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UCS-2")) {
                            return "UTF-16";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UCS-4")) {
                            return "UTF-32";
                        }
                        return substring;
                    }
                    case 'T':
                    case 't': {
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-8")) {
                            return "UTF-8";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-16BE")) {
                            return "UTF-16BE";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-16LE")) {
                            return "UTF-16LE";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-16")) {
                            return "UTF-16";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-32BE")) {
                            return "UTF-32BE";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-32LE")) {
                            return "UTF-32LE";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF-32")) {
                            return "UTF-32";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring, "UTF")) {
                            return "UTF-16";
                        }
                        return substring;
                    }
                }
            }
            case 'J':
            case 'j': {
                if (StringUtils.equalsIgnoreCaseSeparators(substring, "JIS_Encoding")) {
                    return "Shift_JIS";
                }
                return substring;
            }
            case 'I':
            case 'i': {
                if (!StringUtils.equalsIgnoreCaseSeparators(substring, "ISO-8859-1") && !StringUtils.equalsIgnoreCaseSeparators(substring, "ISO-Latin1")) {
                    if (StringUtils.equalsIgnoreSeparators(substring, "ISO-10646")) {
                        final String substring2 = substring.substring(substring.indexOf("10646") + 5);
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "UCS-Basic")) {
                            return "US-ASCII";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "Unicode-Latin1")) {
                            return "ISO-8859-1";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "UCS-2")) {
                            return "UTF-16";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "UCS-4")) {
                            return "UTF-32";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "UTF-1")) {
                            return "US-ASCII";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "J-1")) {
                            return "US-ASCII";
                        }
                        if (StringUtils.equalsIgnoreCaseSeparators(substring2, "US-ASCII")) {
                            return "US-ASCII";
                        }
                        return substring;
                    }
                    if (StringUtils.equalsIgnoreSeparators(substring, "IBM")) {
                        return substring;
                    }
                    return substring;
                }
                return "ISO-8859-1";
            }
            case 'C':
            case 'c': {
                if (StringUtils.equalsIgnoreSeparators(substring, "cp")) {
                    return "IBM" + StringUtils.toCamelCase(substring).substring(2);
                }
                if (StringUtils.equalsIgnoreSeparators(substring, "cs")) {
                    if (StringUtils.equalsIgnoreSeparators(substring, "csIBM")) {
                        return StringUtils.toCamelCase(substring).substring(2);
                    }
                    return substring;
                }
                else {
                    return substring;
                }
            }
            case 'A':
            case 'a': {
                if (StringUtils.equalsIgnoreCaseSeparators(substring, "ASCII")) {
                    return "US-ASCII";
                }
                return substring;
            }
            default: {
                return substring;
            }
        }
    }
    
    /**
     * Builds a rectangle covering the whole source length. A transparent background is added
     * first, then a preset "rect" shape with the document's default fill and line, placed by
     * LabelPlacer.
     */
    public static RenderElement createRectangleShape(final DocumentContext documentContext) throws Exception {
        final CompositeElement compositeElement = new Brush();
        final FloatRect bounds = new FloatRect(0L, documentContext.sourceLength());
        final Bitmap2 background = Bitmap2.fromRect(bounds);
        background.fill = new ValueExpression(Color2.Transparent);
        compositeElement.addChild(background);
        final DmlShape dmlShape = new DmlShape(0);
        dmlShape.fill = documentContext.document.defaultStyle.fill.copy();
        dmlShape.line = documentContext.document.defaultStyle.line.copy();
        dmlShape.geometry = PresetGeometryReader.loadPreset("rect");
        dmlShape.setTransform(convertBounds(bounds));
        dmlShape.frame = documentContext.frame;
        compositeElement.addChild(new LabelPlacer(dmlShape).create(documentContext.source));
        return compositeElement;
    }
    
    /**
     * Searches only the first count elements from index 0 and returns -1 when the value is absent,
     * including for count 0. A null o matches the first null element; otherwise o.equals decides.
     * A count beyond the array length throws.
     */
    public static int indexOfObject(final Object[] array, final Object o, final int count) {
        if (array == null) {
            throw new NullPointerException("array");
        }
        if (array.length < 0) {
            throw new IllegalArgumentException("startIndex");
        }
        final int end = 0 + count;
        if (count < 0 || end > array.length) {
            throw new IllegalArgumentException("count");
        }
        int i = 0;
        if (o == null) {
            while (i < end) {
                if (array[i] == null) {
                    return i;
                }
                ++i;
            }
            return -1;
        }
        while (i < end) {
            if (o.equals(array[i])) {
                return i;
            }
            ++i;
        }
        return -1;
    }
    
    /**
     * The same reference, including both null, counts as equal, while a single null does not.
     * Names must match exactly, but values are compared after escaping and name normalization.
     */
    public static boolean equalsNamedValue(final Item item, final Item item2) {
        return item == item2 || (item != null && item2 != null && item.name.equals(item2.name) && normalizeFormulaName(toEscapedString(item.value)).equals(normalizeFormulaName(toEscapedString(item2.value))));
    }
    
    /**
     * Writes one diagram property as an empty element under prefix s. A missing or unknown key
     * writes nothing. Keys 4 to 8 are written as enum names, with an empty name for unmapped
     * values. Keys 1 and 2 write their level value.
     */
    public static void writeDiagramProperties(final int n, final Settings settings, final DocxWriter docxWriter, final String s) {
        final Object c = ((DiagramProperties) settings.data).store.get(n);
        if (c == null) {
            return;
        }
        switch (n) {
            case 8: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:resizeHandles", s), "val", ColorModeEnum.resizeHandles.nameOf((int)c, ""));
                break;
            }
            case 7: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:animLvl", s), "val", ColorModeEnum.animLvl.nameOf((int)c, ""));
                return;
            }
            case 6: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:animOne", s), "val", ColorModeEnum.animOne.nameOf((int)c, ""));
                return;
            }
            case 5: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:hierBranch", s), "val", ColorModeEnum.hierBranch.nameOf((int)c, ""));
                return;
            }
            case 4: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:dir", s), "val", ColorModeEnum.direction.nameOf((int)c, ""));
                return;
            }
            case 3: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:bulletEnabled", s), "val", c);
                return;
            }
            case 2: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:chPref", s), "val", ((LevelIndex)c).value);
                return;
            }
            case 1: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:chMax", s), "val", ((LevelIndex)c).value);
                return;
            }
            case 0: {
                docxWriter.writeEmptyElement(StringUtils2.format("{0}:orgChart", s), "val", c);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Depth 1 to 4 picks the element name. Depth 4 is accepted only in the extended form. Depth 3
     * writes strDim in the extended form and multiLvlStrRef otherwise. Any other depth throws
     * before anything is written.
     */
    public static void writeChartValueRef(final ShapeProps shapeProps, final AbstractDocxWriter abstractDocxWriter, final boolean b) throws Exception {
        final DocxWriter currentPart = abstractDocxWriter.currentPart;
        final int depth = shapeProps.depth;
        String s = null;
        switch (depth) {
            default: {
                throw new IllegalArgumentException("Unexpected Dml Chart Value Reference Type");
            }
            case 1: {
                s = qualifyName("strRef", b);
                break;
            }
            case 2: {
                s = qualifyName("numRef", b);
                break;
            }
            case 3: {
                s = qualifyName(b ? "strDim" : "multiLvlStrRef", b);
                break;
            }
            case 4: {
                if (!b) {
                    throw new IllegalArgumentException("Unexpected Dml Chart Value Reference Type");
                }
                s = qualifyName("numDim", b);
                break;
            }
        }
        currentPart.startElement(s);
        if (b) {
            currentPart.writeStringAttribute("type", ChartEnums.dataSource.nameOf(shapeProps.flags, ""));
            writeDirectionAttr(qualifyName("f", b), shapeProps.attributes, currentPart);
            final String formatName = qualifyName("nf", b);
            StyleCopy2 extra;
            // extra is created on demand, so the nf element always has a source in the extended
            // form.
            if ((extra = shapeProps.extra) == null) {
                extra = (shapeProps.extra = new StyleCopy2());
            }
            writeDirectionAttr(formatName, extra, currentPart);
            writeSpecCacheExtended(shapeProps.spec, currentPart, b);
        }
        else {
            currentPart.writeTextElement(qualifyName("f", b), shapeProps.attributes.value);
            writeSpecCache(shapeProps.spec, abstractDocxWriter, b);
            ExtLstWriter.writeExtLstWithNamespace(suffixFor(b), null, shapeProps.extLst, abstractDocxWriter);
        }
        currentPart.endElement(false);
    }
    
    /**
     * Copies n bytes, or the whole input when n is negative. When n is zero it returns at once
     * without calling reset. Fewer bytes are copied if the input ends early.
     */
    public static void readFully(final InputStream inputStream, final ByteStream2 byteStream2, int n) throws Exception {
        if (n == 0) {
            return;
        }
        if (n < 0) {
            copyStream(inputStream, byteStream2);
            return;
        }
        if (byteStream2 instanceof ByteBuffer2) {
            final int n2 = (int)byteStream2.getLength();
            final int n3 = (int)byteStream2.getPosition();
            // The stream is grown before the backing array is fetched, so the array has room for
            // all n bytes. With length and position both 100 and n 50, the stream is sought to 150
            // and bytes go to indices 100 to 149.
            final int n4 = Math.min(n3, n2) + n;
            if (n4 > n3) {
                byteStream2.seek(n4);
            }
            // read straight into the backing buffer
            final byte[] data = ((ByteBuffer2)byteStream2).getBuffer();
            int n5 = n2;
            int n6 = n;
            while (true) {
                // Only end of input or a full count stops this loop; a read of zero bytes loops
                // again.
                final int read = inputStream.read(data, n5, n6);
                if (read < 0) {
                    break;
                }
                n6 -= read;
                n5 += read;
                if (n6 <= 0) {
                    break;
                }
            }
            // Position ends just past the last byte read, which can fall short of the sought
            // position when the input ends early.
            byteStream2.setPosition(n5);
        }
        else {
            final byte[] buffer = new byte[4096];
            do {
                // Reads in chunks of at most 4096 bytes and never asks for more than remain.
                final int read2 = inputStream.read(buffer, 0, Math.min(4096, n));
                if (read2 <= 0) {
                    break;
                }
                n -= read2;
                byteStream2.write(buffer, 0, read2);
            } while (n > 0);
        }
        byteStream2.reset();
    }
}
