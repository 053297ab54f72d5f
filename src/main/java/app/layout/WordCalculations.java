package app.layout;

import app.helpers.Calculations;
import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldElement2;
import app.codec2.FloatRect;
import app.codec2.Md5Digest;
import app.codec2.PropertyBag;
import app.codec2.StringDictionary;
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

    public static int modSumBase(int a, int b_val, int c, int divisor, int base_) {
        return Md5Digest.rotateLeft(a + b_val + c, divisor) + base_;
    }

    public static String buildCharSuffix(FormatSnapshot snap, int level, int id, String tag, boolean flag, String prefix, char c) {
        DocumentSupport.configureListLevelOnDemand(snap, level, id, tag, flag);
        return new StringBuilder(prefix).append(c).toString();
    }

    /** The DOC reader's form: the modifier's 2-byte operand, widened to int. */
    public static void writeLongAsInt(app.codec2.BinaryReader2 reader, AttributeCollection properties, int key) throws Exception {
        properties.setAttribute(key, (int) reader.readInt16());
    }

    public static void configureStrings(DocxWriter writer, String elementName, String text, boolean flag) {
        writer.startElement(elementName);
        writer.writeText(text);
        writer.endElement(flag);
    }

    /** The RTF reader's form: the control word's integer argument. */
    public static void writeCursorValue(TextCursor2 cursor, LayoutSettings2 settings, int key) throws Exception {
        settings.setValueAt(key, cursor.parseInt());
    }

    /** The DOC reader's form: the value is the modifier's 2-byte operand. */
    public static void writeCursorValue(app.codec2.BinaryReader2 reader, AttributeCollection properties, int key) throws Exception {
        properties.setAttribute(key, (int) reader.readInt16());
    }

    public static void configureStringsAlt(OdfRootWriter writer, String elementName, String text, boolean flag) {
        writer.startElement(elementName);
        writer.writeText(text);
        writer.endElement(flag);
    }

    public static FloatRect computeBounds(Brush data) throws Exception {
        return new BoundsCalculator().calculate(data);
    }

    public static Brush createBrush(Bitmap2 bitmap) {
        Brush brush = new Brush();
        brush.add(bitmap);
        return brush;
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

    public static void queueEntry(String key, CssValue value, byte type, NamedItemCollection group) {
        group.add(new StyleDeclaration(key, value, type));
    }

    public static void writeConfigPair(String prefix, String namespace, StringDictionary dict, AbstractDocxWriter writer, String name, boolean flag, DocxWriter docxWriter, boolean flag2) throws Exception {
        ExtLstWriter.writeExtLstWithNamespace(prefix, namespace, dict, writer);
        ChartXmlWriter.formatFlag(name, flag);
        docxWriter.endElement(flag2);
    }

    public static void putRangeEntry(int width, int height, HashMap<IntPair2, Size> map, IntPair2 key) {
        map.put(key, new Size(width, height));
    }

    public static String configureTwoFlags(String s1, boolean flag1, DocxWriter docxWriter, String s2, boolean flag2) {
        docxWriter.startElement(ChartXmlWriter.formatFlag(s1, flag1));
        // Only the first formatted name opens an element. The second is returned for the
        // caller to place.
        return ChartXmlWriter.formatFlag(s2, flag2);
    }
}
