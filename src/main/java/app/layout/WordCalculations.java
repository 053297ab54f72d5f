package app.layout;

import app.helpers.Calculations;
import android.os.RemoteException;
import app.doc.codec.CellData;
import app.doc.codec.LookupContext;
import app.doc.codec.PropertySink;
import app.doc.codec.PropertyWriter;
import app.doc.codec.RecordValue;
import app.doc.codec.StyleNodeList;
import app.doc.codec.TextFormatter;
import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldElement2;
import app.codec2.FloatRect;
import app.doc.codec.shapes.FloatSink;
import app.codec2.FontUtils;
import app.codec2.Md5Digest;
import app.doc.codec.shapes.ModMath;
import app.doc.codec.shapes.ModMathAlt;
import app.codec2.PropertyBag;
import app.codec2.RegexGroups;
import app.codec2.RegexMatcher;
import app.codec2.StringDictionary;
import app.doc.codec.shapes.StyleNames;
import java.util.HashMap;

/** The document engine's helpers of {@link Calculations}: they work on its types. */
public class WordCalculations extends Calculations {

    /** Stores the integer argument of the RTF control word under key in the section's properties. */
    public static void writeFvValue(TextCursor2 reader, LayoutSettings2 section, int key) throws Exception {
        section.setProperty(key, reader.parseInt());
    }

    /** Stores the current attribute's measure, in twips, under key in the section's properties. */
    public static void storeMeasure(AttributeReader reader, ParseState state, LayoutSettings2 section, int key) {
        section.setProperty(key, reader.readIntPoints(state));
    }

    public static void storeLookupInt(PropertyBag bag, String key, int default_, DefaultStyles styles, int propId) {
        Integer val = bag.getIntOr(key, default_);
        ((LayeredDictionary) styles.values).put(propId, val);
    }

    public static void setBooleanAt(app.codec2.AttributeReader reader, DefaultProperties props, int index) {
        Boolean val = reader.readBoolean();
        props.values.set(index, val, false);
    }

    /** The same for a shape's attribute store. */
    public static void setBooleanAt(app.codec2.AttributeReader reader, DefaultProperties2 props, int index) {
        props.put(index, reader.readBoolean());
    }

    public static void storeIntPref(FontDescriptor2 pref, String key, int default_, DefaultStyles styles, int propId) {
        Integer val = pref.getInt(key, default_);
        ((LayeredDictionary) styles.values).put(propId, val);
    }

    /** Stores the code bag gives value (defaultCode for an unknown value) in styles under propId, as storeIntPref does. */
    public static void putEnum(app.codec2.PropertyBag bag, String value, int defaultCode, DefaultStyles styles, int propId) {
        ((LayeredDictionary) styles.values).put(propId, bag.parse(value, defaultCode));
    }

    public static void storeBoolPref(FontDescriptor2 pref, String key, boolean default_, DefaultStyles styles, int propId) {
        Boolean val = pref.getBoolean(key, default_);
        ((LayeredDictionary) styles.values).put(propId, val);
    }

    public static int modSumOffset(int a, int b_val, int c, int divisor, int base_) {
        return ModMath.mod(a + b_val + c, divisor) + base_;
    }

    public static int modSumShift(int a, int b_val, int c, int divisor, int base_) {
        return ModMathAlt.mod(a + b_val + c, divisor) + base_;
    }

    public static int modSumBase(int a, int b_val, int c, int divisor, int base_) {
        return Md5Digest.rotateLeft(a + b_val + c, divisor) + base_;
    }

    public static String buildCharSuffix(FormatSnapshot snap, int level, int id, String tag, boolean flag, String prefix, char c) {
        DocumentSupport.configureListLevelOnDemand(snap, level, id, tag, flag);
        return new StringBuilder(prefix).append(c).toString();
    }

    public static float storeAndReadFloat(long data, float scale, FloatSink sink, float divisor, int bits) {
        sink.write(FontUtils.packPoint(scale, FontUtils.getY(data)), divisor);
        return Float.intBitsToFloat(bits);
    }

    /** The DOC reader's form: the modifier's 2-byte operand, widened to int. */
    public static void writeLongAsInt(app.codec2.BinaryReader2 reader, AttributeCollection properties, int v1) throws Exception {
        properties.setAttribute(v1, (int) reader.readInt16());
    }

    public static void configureStrings(DocxWriter writer, String s1, String s2, boolean flag) {
        writer.startElement(s1);
        writer.writeText(s2);
        writer.endElement(flag);
    }

    /** The RTF reader's form: the control word's integer argument. */
    public static void writeCursorValue(TextCursor2 cursor, LayoutSettings2 settings, int v1) throws Exception {
        settings.setValueAt(v1, cursor.parseInt());
    }

    /** The DOC reader's form: the value is the modifier's 2-byte operand. */
    public static void writeCursorValue(app.codec2.BinaryReader2 reader, AttributeCollection properties, int v1) throws Exception {
        properties.setAttribute(v1, (int) reader.readInt16());
    }

    public static void writeRecordStart(RecordValue value, PropertySink sink, int v1) {
        sink.setProperty(v1, value.getStart());
    }

    public static void writeRecordEnd(RecordValue value, PropertySink sink, int v1) {
        sink.setProperty(v1, value.getEnd());
    }

    public static void configureStringsAlt(OdfRootWriter writer, String s1, String s2, boolean flag) {
        writer.startElement(s1);
        writer.writeText(s2);
        writer.endElement(flag);
    }

    public static FloatRect computeBounds(Brush data) throws Exception {
        return new BoundsCalculator().calculate(data);
    }

    public static void writeCellValue(CellData cell, PropertySink sink, int v1) {
        sink.setProperty(v1, cell.readValue());
    }

    public static Brush createBrush(Bitmap2 bitmap) {
        Brush brush = new Brush();
        brush.add(bitmap);
        return brush;
    }

    public static void writeCellLookup(CellData cell, LookupContext context, PropertyWriter writer, int v1) {
        writer.setValue(v1, cell.lookup(context));
    }

    public static FieldElement2 chainOperations(FieldElement2 f1, FieldElement2 f2, FieldElement2 f3) {
        return f1.multiply(f2).multiply(f3);
    }

    /** f1 squared, plus f2, plus f3: the x of a binary-curve sum, slope^2 + slope + x. */
    public static FieldElement2 squareAndAdd(FieldElement2 f1, FieldElement2 f2, FieldElement2 f3) {
        return f1.square().add(f2).add(f3);
    }

    public static app.codec2.PathBuilder createPathBuilder(Bitmap2 bitmap) {
        return Bitmap2.createPathBuilder(bitmap);
    }

    public static void writeBooleanState(Boolean val, BoxStyle style, int v1) {
        // Unboxing a null Boolean throws NullPointerException here, before reset(), so style is
        // left untouched in that case.
        boolean flag = val;
        // reset() runs before setFlag, so the flag is applied to a cleared style and not merged
        // with earlier state.
        style.reset();
        style.setFlag(flag, v1);
    }

    public static RegexGroups formatAndGetToken(String s1, TextFormatter formatter, String s2, boolean flag1, boolean flag2, RegexMatcher matcher) {
        formatter.format(s2, flag1, StyleNames.lookup(s1), flag2);
        return matcher.getToken();
    }

    public static StyleNode writeThreeFields(StyleNode node, String s1, AbstractDocxWriter writer, StyleNodeList nodes, int idx, String s2, AbstractDocxWriter writer2, int idx2, String s3, AbstractDocxWriter writer3, int idx3) throws Exception {
        ChartXmlWriter2.writeShapeStyle(node, s1, writer);
        ChartXmlWriter2.writeShapeStyle(nodes.getStyle(idx), s2, writer2);
        ChartXmlWriter2.writeShapeStyle(nodes.getStyle(idx2), s3, writer3);
        // Three styles are written in order. The fourth, at idx3, is only returned, not written.
        return nodes.getStyle(idx3);
    }

    public static void queueEntry(String key, CssValue value, byte type, NamedItemCollection group) {
        group.add(new StyleDeclaration(key, value, type));
    }

    public static void writeHashed(String input, PropertySink sink, int v1) {
        sink.setProperty(v1, OfficeStyleUtils.parse(input));
    }

    public static void writeTwipsValue(String s, PropertySink sink, int v1) {
        sink.setProperty(v1, LengthUnits.parseTwipsInt(s));
    }

    public static void writeConfigPair(String v1, String v2, StringDictionary dict, AbstractDocxWriter writer, String v3, boolean flag, DocxWriter docxWriter, boolean flag2) throws Exception {
        ExtLstWriter.writeExtLstWithNamespace(v1, v2, dict, writer);
        ChartXmlWriter.formatFlag(v3, flag);
        docxWriter.endElement(flag2);
    }

    public static void putRangeEntry(int v1, int v2, HashMap<IntPair2, Size> map, IntPair2 key) {
        map.put(key, new Size(v1, v2));
    }

    public static int modOffsetSum(int a, int b_val, int divisor, int base_) {
        return ModMath.mod(a + b_val, divisor) + base_;
    }

    public static String configureTwoFlags(String s1, boolean flag1, DocxWriter docxWriter, String s2, boolean flag2) {
        docxWriter.startElement(ChartXmlWriter.formatFlag(s1, flag1));
        // Only the first formatted name opens an element. The second is returned for the
        // caller to place.
        return ChartXmlWriter.formatFlag(s2, flag2);
    }

    public static int modSumDiff(int a, int b_val, int divisor, int base_) {
        return ModMathAlt.mod(a + b_val, divisor) + base_;
    }

    public static RemoteException createRemoteException(String message, Throwable cause) {
        BitHelper.logError(message, cause);
        return new RemoteException();
    }
}
