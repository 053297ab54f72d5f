package app.helpers;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.u;
import com.applovin.impl.sdk.b$f;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.umeng.commonsdk.debug.UMLogUtils;

import app.chart.AbstractGraphicsContext;
import app.doc.chart.Annotation4;
import app.layout.AttributeCollection;
import app.chart.BaseRecord;
import app.doc.chart.BooleanFormatter;
import app.chart.BorderCollapser;
import app.chart.Cell7;
import app.chart.CellFormatState;
import app.doc.chart.CellFormatter;
import app.doc.chart.CellValue3;
import app.doc.chart.Color2;
import app.chart.ColorTransformer;
import app.chart.DataSet;
import app.chart.DrawingLayer;
import app.chart.FixedHeaderRecord;
import app.doc.chart.FormulaParser;
import app.doc.chart.HashMixer;
import app.chart.HashUtil;
import app.chart.HeaderPacket;
import app.doc.chart.IndexedEntry;
import app.chart.InputSource;
import app.doc.chart.ItemList;
import app.doc.chart.LabelStyle;
import app.chart.MarkupWriter;
import app.chart.MathUtil2;
import app.doc.chart.NumberParser;
import app.chart.RecordParser3;
import app.doc.chart.ShapeStyle;
import app.chart.SignatureTable;
import app.chart.Style;
import app.chart.TableStyle;
import app.chart.TableStyleElement;
import app.chart.TextCodec;
import app.chart.TextLayoutUtil;
import app.doc.chart.ValueEntry;
import app.chart.WorksheetCollection;
import app.chart.XmlAttribute;
import app.doc.chart.XmlWriter;
import app.doc.chart.media.draw.ByteUtil;
import app.render.emf.emfplus.CompressedStringRecord;
import app.doc.chart.ooxml.model.TextSplitter;
import app.doc.chart.ooxml.model.collections.IntMap;
import app.doc.chart.ooxml.model.geom.Bounds;
import app.doc.chart.ooxml.model.geom.PathPoint;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import app.doc.chart.ooxml.model.io.OutputBuffer;
import app.doc.chart.ooxml.model.io.UrlEncoder;
import app.layout.AbstractDocxWriter;
import app.doc.codec.AttributeReader;
import app.layout.BitHelper;
import app.layout.BoxStyle;
import app.doc.codec.CellData;
import app.layout.CssValue;
import app.layout.DefaultProperties;
import app.layout.DefaultStyles;
import app.layout.DocxWriter;
import app.layout.ExtLstWriter;
import app.layout.FontDescriptor2;
import app.layout.FormatSnapshot;
import app.doc.codec.IntPropertyWriter;
import app.layout.LengthUnits;
import app.doc.codec.ListUtil;
import app.doc.codec.LookupContext;
import app.layout.OdfRootWriter;
import app.layout.OfficeStyleUtils;
import app.doc.codec.PropertySink;
import app.doc.codec.PropertyTable;
import app.doc.codec.PropertyWriter;
import app.doc.codec.RangeKey;
import app.doc.codec.RecordValue;
import app.layout.Size;
import app.layout.StyleDeclaration;
import app.doc.codec.StyleDeclarationGroup;
import app.doc.codec.StyleNode;
import app.doc.codec.StyleNodeList;
import app.layout.TabStopInfo;
import app.doc.codec.TextCursor;
import app.doc.codec.TextFormatter;
import app.layout.Visitor3;
import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.Brush;
import app.doc.codec.shapes.ByteCounter;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldElement2;
import app.codec2.FloatRect;
import app.doc.codec.shapes.FloatSink;
import app.codec2.FontUtils;
import app.codec2.LongArray;
import app.codec2.Md5Digest;
import app.doc.codec.shapes.ModMath;
import app.doc.codec.shapes.ModMathAlt;
import app.codec2.NamePair;
import app.codec2.ObjectIdentifier;
import app.doc.codec.shapes.PathBuilder;
import app.codec2.PropertyBag;
import app.codec2.RegexGroups;
import app.codec2.RegexMatcher;
import app.codec2.StringDictionary;
import app.doc.codec.shapes.StyleNames;
import app.chart2.CssValues;
import app.doc.layout.ElementList;
import app.chart2.LayoutNode3;
import app.doc.layout.MapUtil;
import app.doc.layout.MathUtil;
import app.doc.layout.MediaCache;
import app.chart2.Position;
import app.chart2.ShapeProxy;
import app.doc.layout.SizedElement;
import app.chart2.ThreeDEffectSettings;
import app.chart2.TimeValue;
import app.chart2.EffectPreset;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.doc.layout.model.arrays.ArrayUtil;
import color.icc.TagReader;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import globalization.TypedGregorianCalendar;
import app.table.Win32ErrorMessages;
import app.doc.layout.model.geometry.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RasterImage;
import app.doc.layout.model.glyphs.GlyphByteReader;
import app.doc.layout.model.glyphs.GlyphRun;
import font.opentype.layout.GlyphState;
import app.wmf.math.ValueConverter;
import odf.elements.IntValueElement3;
import app.doc.layout.model.output.ByteFlagSet;
import app.media.chunks.OoxmlRelationshipWriter;
import ppt.records.LongValueRecord;
import ppt.records.PlaceholderAtom;
import ppt.records.RecordCollection;
import app.compound.storage.SectorStream;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import f.g.b.yf0.jpegext.TagTable;
import app.wmf.lookup.TypeCache;
import app.text.StringUtils;
import app.text.SystemArray;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import f.m.b.a.d.a.ep;
import f.p.b.p0.n1;
import o.a.d.j.g.c_2;
import o.a.d.k.a.m.h_2;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class Calculations extends BasicCalculations {

    public static void recordBuilderLength(StringBuilder builder, ArrayList list) {
        list.add(Integer.valueOf(builder.length()));
        list.size();
    }

    public static int addIntAndSum(int value, ArrayList list, int base, int offset) {
        list.add(Integer.valueOf(value));
        list.size();
        return base + offset;
    }

    public static void storeLookupInt(PropertyBag bag, String key, int default_, DefaultStyles styles, int propId) {
        Integer val = bag.getIntOr(key, default_);
        ((PropertyTable) styles.values).put(propId, val);
    }

    public static void appendFlagChar(o.a.d.n.a flags, int mask, StringBuffer sb, char c1, String str) {
        sb.append((flags.a & mask) != 0);
        sb.append(c1);
        sb.append(str);
    }

    public static float scaleWidthOffset(Bounds bounds, float divisor, float offset) {
        return bounds.width / divisor + offset;
    }

    public static int getChildValue(ElementList stream, int idx) {
        return stream.children.get(idx).getProperties().getIntValue();
    }

    public static void appendFlagStrings(o.a.d.n.a flags, int mask, StringBuffer sb, String s1, String s2) {
        sb.append((flags.a & mask) != 0);
        sb.append(s1);
        sb.append(s2);
    }

    public static float scaleHeightOffset(Bounds bounds, float divisor, float offset) {
        return bounds.height / divisor + offset;
    }

    public static LabelStyle lookupFieldValue(Integer key, ItemList list) {
        return list.getItemAt(key).linked;
    }

    public static void appendFlagCharBuilder(o.a.d.n.a flags, int mask, StringBuilder sb, char c1, String str) {
        sb.append((flags.a & mask) != 0);
        sb.append(c1);
        sb.append(str);
    }

    public static float sumOffset(ShapeStyle style, float a, float b_val) {
        return style.offset + a + b_val;
    }

    public static float scaledFieldOffset(ShapeStyle style, float factor, float offset) {
        return style.size.value * factor + offset;
    }

    public static void setBooleanAt(AttributeReader reader, DefaultProperties props, int index) {
        Boolean val = reader.readBoolean();
        props.values.set(index, val, false);
    }

    public static float subtractScaledField(ShapeStyle style, float factor, float base_) {
        return base_ - style.size.value * factor;
    }

    public static float divideFieldOffset(ShapeStyle style, float divisor, float offset) {
        return style.size.value / divisor + offset;
    }

    public static float scaleAttributeValue(Annotation4 ann, int index, float factor) {
        return ByteUtil.toFloat(((ValueEntry) ann.getStyle().entries.get(index)).getValue()) * factor;
    }

    public static void storeIntPref(FontDescriptor2 pref, String key, int default_, DefaultStyles styles, int propId) {
        Integer val = pref.getInt(key, default_);
        ((PropertyTable) styles.values).put(propId, val);
    }

    public static void storeBoolPref(FontDescriptor2 pref, String key, boolean default_, DefaultStyles styles, int propId) {
        Boolean val = pref.getBoolean(key, default_);
        ((PropertyTable) styles.values).put(propId, val);
    }

    public static n1 makeSecondName(String a, String b) {
        new n1(a, true);
        // Each constructor call runs, in order, but only the last instance is returned.
        return new n1(b, true);
    }

    public static n1 makeThirdName(String a, String b, String c) {
        new n1(a, true);
        new n1(b, true);
        return new n1(c, true);
    }

    public static n1 makeFourthName(String a, String b, String c, String d) {
        new n1(a, true);
        new n1(b, true);
        new n1(c, true);
        return new n1(d, true);
    }

    public static void addIndexedEntry(int v1, int v2, String extType, int data, ArrayList list) {
        list.add(new IndexedEntry(v1, v2, extType, data));
        list.size();
    }

    public static void addAttributePair(String key, String value, ArrayList list) {
        list.add(new XmlAttribute(key, value));
        list.size();
    }

    public static void addNamePair(String key, String value, ArrayList list) {
        list.add(new NamePair(key, value));
        list.size();
    }

    public static void sendTimedEvent(int eventType, long detail, RecordCollection records, int timeTag) {
        records.put(new LongValueRecord(eventType, detail));
        // The record is stored before the tag changes, so the tag set here applies only after the
        // put.
        records.owner.setTag(timeTag);
    }

    public static void configureFlagsState(Style style, TableStyleElement element, int type) {
        style.setColor(Color2.white());
        element.type = type;
        element.setModified(true);
        // The OR sets bit 11 (0x800) and keeps every other bit of flags as it was.
        element.flags |= 0x800;
    }

    public static double diffQuotientPlus(double value, double subtract, double divisor, double base_) {
        return (value - subtract) / divisor + base_;
    }

    public static String appendHexString(int value, StringBuffer sb) {
        // toHexString treats the value as unsigned, writes lowercase and drops leading zeros. For
        // example, 255 gives "ff" and -1 gives "ffffffff".
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    public static StringBuilder newBuilderWithCapacity(int capacity, String prefix) {
        // capacity only presizes the buffer, so it does not limit how long the text can grow. A
        // negative value throws NegativeArraySizeException.
        return new StringBuilder(capacity).append(prefix);
    }

    public static void writeFourStrings(MarkupWriter writer, String a, String b, String c, String d) throws Exception {
        writer.write(a);
        writer.write(b);
        writer.write(c);
        writer.newLine();
        // The line break comes before d, so d starts a new line. writeFourAll writes the same four
        // strings without it.
        writer.write(d);
    }

    public static void sendBuilderText(StringBuilder sb, String prefix, String value, XmlWriter writer, String tag) throws Exception {
        sb.append(prefix);
        sb.append(value);
        writer.writeElement(tag, sb.toString());
    }

    public static float clampScale(float a, float min, float max, float factor) {
        return Math.max(max, Math.min(a, min)) * factor;
    }

    public static int moduloOffset(int a, int divisor, int base_, int offset) {
        // Java's % keeps the sign of a. So (-7, 3, 10, 0) gives 10 - (-1) = 11, while (7, 3, 10,
        // 0) gives 9.
        return base_ - a % divisor + offset;
    }

    public static u.a buildPair(String a, String b) {
        return new u.a().a(a).a(b);
    }

    public static String appendHexBuilder(int value, StringBuilder sb) {
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    public static StringBuilder chainAppendMixed(TableStyleElement element, int card, StringBuilder sb, String label1, StringBuilder formatted, String label2) {
        sb.append(CellFormatter.format(element, card));
        sb.append(label1);
        formatted.append(sb.toString());
        return new StringBuilder().append(label2);
    }

    public static void writeTwoPairs(XmlWriter writer, String k1, String v1, String k2, String v2_str) throws Exception {
        writer.writeAttribute(k1, v1);
        writer.writeAttribute(k2, v2_str);
        // Both attributes must be written before endElement(), because attributes cannot be added
        // after that.
        writer.endElement();
    }

    public static void appendThreeStrings(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static float clampedAffine(float a, float b_val, float factor, float offset) {
        return ThreeDEffectSettings.gammaEncode((a - b_val) * factor + offset);
    }

    public static int modSumOffset(int a, int b_val, int c, int divisor, int base_) {
        return ModMath.mod(a + b_val + c, divisor) + base_;
    }

    public static b$f makeTimedKey(TimeUnit unit, long value, String key) {
        return b$f.a(key, unit.toMillis(value));
    }

    public static String appendViewLabel(RecyclerView view, StringBuilder sb) {
        sb.append(view.exceptionLabel());
        return sb.toString();
    }

    public static void writeMixedPairs(XmlWriter writer, String k1, String v1, String k2, String v2_str) throws Exception {
        writer.writeElement(k1, v1);
        writer.writeAttribute(k2, v2_str);
        writer.endElement();
    }

    public static double scaledLookupOffset(String key, double scale, double offset) {
        return HashUtil.evaluate(key) * scale + offset;
    }

    public static float absScaleSum(float val, float scale, float offset, float base_) {
        return Math.abs(val) * scale + offset + base_;
    }

    public static int modSumShift(int a, int b_val, int c, int divisor, int base_) {
        return ModMathAlt.mod(a + b_val + c, divisor) + base_;
    }

    public static Color2 applyPackedValue(int packed1, int packed2, int value, TableStyleElement element) {
        element.setColor(Color2.fromRgb(packed1, packed2, value));
        // The new color goes onto element, and the caller receives Color2.none(), not that color.
        return Color2.none();
    }

    public static double multiplyAddThree(double a, double b_val, double c, double d) {
        return a * b_val * c + d;
    }

    public static StringBuilder concatStringIntString(String s1, int num, String s2) {
        return new StringBuilder().append(s1).append(num).append(s2);
    }

    public static void applySizeValues(ShapeProxy proxy, float s1, LayoutNode3 node, float s2, float s3) {
        proxy.setScale(s1);
        node.setWidth(s2);
        node.setHeight(s3);
    }

    public static void appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static float affineQuotient(float a, float b_val, float scale, float divisor, float base_) {
        // For example, (5, 1, 3, 2, 10) gives 4 * 3 / 2 + 10 = 16.
        return (a - b_val) * scale / divisor + base_;
    }

    public static int modSumBase(int a, int b_val, int c, int divisor, int base_) {
        return Md5Digest.rotateLeft(a + b_val + c, divisor) + base_;
    }

    public static Color2 setFlagReturnNone(TableStyleElement element, boolean flag) {
        element.getStyle().setEnabled(flag);
        return Color2.none();
    }

    public static String formatWidthScaled(SizedElement element, double scale) {
        return CssValues.formatCentimeters(element.getWidth() * scale);
    }

    public static StringBuilder concatFiveParts(String s1, int num, String s2, int num2, String s3) {
        return new StringBuilder().append(s1).append(num).append(s2).append(num2).append(s3);
    }

    public static void addDefaultHandler(ResizableArray arr) {
        arr.appendItem(new IntValueElement3());
    }

    public static float affineDivSum(float a, float b_val, float divisor, float base_, float offset) {
        return (a - b_val) / divisor + base_ + offset;
    }

    public static int scaledAffine(int a, int b_val, int factor, int base_, int scale) {
        return ((a + b_val) * factor + base_) * scale;
    }

    public static Color2 lookupConcatKey(String prefix, int id, ColorTransformer ct) {
        return ct.lookup(prefix + id);
    }

    public static String appendIdentityHash(MediaCache mc, StringBuilder sb, String suffix) {
        // identityHashCode ignores any hashCode override and is not guaranteed unique, so two
        // caches can produce the same text. A null mc gives 0.
        sb.append(System.identityHashCode(mc));
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder concatTwoBuilder(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static void shiftPosX(FloatPoint src, float delta, FloatPoint dst) {
        dst.setY(src.getY() + delta);
    }

    public static void trackBuilderLength(StringBuilder sb, ArrayList list) {
        list.add(Integer.valueOf(sb.length()));
        list.size();
    }

    public static float computeAndPlace(float v1, float v2, float base_, Path2 path, float a, float b_val, float c) {
        float result = v1 / v2 + base_;
        path.setBounds(a, b_val, c, result);
        return result;
    }

    public static int productPlus(int a, int b_val, int c, int d, int base_) {
        return a * b_val * c * d + base_;
    }

    public static Style setFlagAndGet(TableStyleElement element, boolean flag) {
        element.getStyle().setEnabled(flag);
        return element.getStyle();
    }

    public static String buildCharSuffix(FormatSnapshot snap, int level, int id, String tag, boolean flag, String prefix, char c) {
        ListUtil.configureListLevelOnDemand(snap, level, id, tag, flag);
        return new StringBuilder(prefix).append(c).toString();
    }

    public static double nestedProductSum(double a, double b_val, double c, double d) {
        return ValueConverter.minDouble(d, ValueConverter.maxDouble(c, a * b_val));
    }

    public static void shiftPosXNeg(FloatPoint src, float delta, FloatPoint dst) {
        dst.setY(src.getY() - delta);
    }

    public static void appendObjectStrings(StringBuilder sb, c_2 flags, String s1, String s2, String s3) {
        sb.append(flags);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static float bitsToFloatScaled(int bits, float scale, float divisor) {
        // The int is reinterpreted as IEEE-754 bits, not converted. For example, 0x3F800000 is
        // 1.0f, so with scale 1 and divisor 4 this gives 0.5.
        return (Float.intBitsToFloat(bits) + scale) / divisor;
    }

    public static int readByteAt(int idx, int width, int x, byte[] data) {
        // The byte offset is idx * width + x, the same layout as the LongArray helpers.
        return h_2.D(data, idx * width + x);
    }

    public static Style setFlagAndSize(TableStyleElement element, boolean flag, int size) {
        element.getStyle().setEnabled(flag);
        element.getStyle().setSize(size);
        return element.getStyle();
    }

    public static String appendClassName(Class cls, StringBuilder sb, char c1) {
        sb.append(cls.getName());
        sb.append(c1);
        return sb.toString();
    }

    public static StringBuilder concatThreeBuilder(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    public static void shiftPosY(FloatPoint src, float delta, FloatPoint dst) {
        dst.setX(src.getX() + delta);
    }

    public static void appendBoolThreeStrings(StringBuilder sb, boolean b_val, String s1, String s2, String s3) {
        sb.append(b_val);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static float subtractBitsScaled(int bits, float scale, float base_) {
        // The bits are reinterpreted as a float. For example, 0x40000000 is 2.0f, so scale 3 with
        // base_ 10 gives 4.
        return base_ - Float.intBitsToFloat(bits) * scale;
    }

    public static double subtractSinScaled(double val, double scale, double base_) {
        return base_ - Math.sin(val) * scale;
    }

    public static TableStyleElement dispatchNewState(AttributeCollection coll, int v1, int v2, TableStyleElement element, WorksheetCollection collection) {
        coll.addItem(v1, v2, element);
        // The element passed in is the one that gets registered. The return value is a fresh
        // element for the same collection, so later edits to it do not touch the registered one.
        return new TableStyleElement(collection);
    }

    public static String appendExceptionMessage(Exception ex, StringBuilder sb) {
        // getMessage() may return null, and then the text "null" is appended.
        sb.append(ex.getMessage());
        return sb.toString();
    }

    public static StringBuilder concatObjectBuilder(String s1, o.f.a.u.e_2 obj, String s2) {
        return new StringBuilder().append(s1).append(obj).append(s2);
    }

    public static void shiftPosYNeg(FloatPoint src, float delta, FloatPoint dst) {
        dst.setX(src.getX() - delta);
    }

    public static void appendBytesStrings(StringBuilder sb, byte[] data, String s1, String s2, String s3) {
        sb.append(data);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static float scaleDivideGroup(int val, float scale, float divisor) {
        return ByteUtil.toFloat(val) * scale / divisor;
    }

    public static int copyBytesSum(int v1, int v2, byte[] src, int srcPos, int dstPos, int base_, int offset) {
        // Going by System.arraycopy's argument order, the four bytes of v1 are the source and v2
        // is the index into them. src is the destination, srcPos the index in the destination, and
        // dstPos the number of bytes copied. If any range is out of bounds, it throws
        // IndexOutOfBoundsException and copies nothing.
        System.arraycopy(ByteUtil.toBytes(v1), v2, src, srcPos, dstPos);
        return base_ + offset;
    }

    public static TableStyleElement notifyNewState(TableStyle table, int v1, TableStyleElement element, WorksheetCollection collection) {
        table.apply(v1, element);
        // The element passed in is the one applied to the table, and a new, separate element is
        // returned.
        return new TableStyleElement(collection);
    }

    public static StringBuilder putClassPairs(TreeMap map, String k1, Class v1, String k2, Class v2) {
        // If k2 equals k1, v2 replaces v1. A null key makes TreeMap throw NullPointerException
        // under natural ordering. The builder returned is new and empty.
        map.put(k1, v1);
        map.put(k2, v2);
        return new StringBuilder();
    }

    public static void copyPosition(FloatPoint src, FloatPoint dst) {
        dst.setX(src.getX());
        dst.setY(src.getY());
    }

    public static void removeFromEnd(ArrayList list, int offset) {
        // An int argument selects List.remove(int index), so this removes by position, not by
        // value. offset 1 drops the last element.
        list.remove(list.size() - offset);
    }

    public static float scaleGroupRatio(int val, float divisor, float scale) {
        return ByteUtil.toFloat(val) / divisor * scale;
    }

    public static int copyBytesOffset(int v1, int v2, byte[] src, int srcPos, byte[] dst, int dstPos, int base_, int offset) {
        // The destination index is v1 + v2, and dstPos is the copy length. For example, v1 = 4, v2
        // = 2 and dstPos = 3 copy src[srcPos..srcPos+2] into dst[6..8].
        System.arraycopy(src, srcPos, dst, v1 + v2, dstPos);
        return base_ + offset;
    }

    public static Path2 createFromArray(PathPoint[] points) {
        Path2 path = new Path2();
        path.setPoints(points);
        return path;
    }

    public static String joinCharString(String prefix, char sep, String suffix) {
        return prefix + sep + suffix;
    }

    public static Throwable wrapClassNotFound(ClassNotFoundException ex) {
        return new NoClassDefFoundError().initCause(ex);
    }

    public static double absFieldPlus(ItemList list, int index, double base_) {
        return Math.abs(list.getItem(index).getAmount()) + base_;
    }

    public static void replaceWithThree(ArrayList list, PathPoint p1, PathPoint p2, PathPoint p3) {
        list.clear();
        list.add(p1);
        list.size();
        list.add(p2);
        list.size();
        list.add(p3);
        list.size();
    }

    public static double sinRatio(double a, double b_val, double c) {
        return Math.sin(a * b_val / c);
    }

    public static double reciprocalDiffPlus(double a, double b_val, double c, double d) {
        // With doubles, a equal to b_val gives an infinite or NaN quotient rather than an
        // exception.
        return c / (a - b_val) + d;
    }

    public static String concatStringInt(String prefix, int num) {
        return new StringBuilder(prefix).append(num).toString();
    }

    public static ArrayList collectList(InputSource source) throws Exception {
        ArrayList list = new ArrayList();
        source.read();
        return list;
    }

    public static void dispatchAndReset(XmlReader reader, AttributeNames names) {
        names.accept(reader.currentNode());
        // The current node is handed over before skip() moves the reader, so names sees this node
        // and not the next.
        reader.skip();
    }

    public static void addObjectAndFlag(ArrayList list, Bounds bounds, boolean flag) {
        list.add(bounds);
        list.size();
        list.add(Boolean.valueOf(flag));
        list.size();
    }

    public static float subtractLongScaled(long data, float scale, float base_) {
        return base_ - FontUtils.getY(data) * scale;
    }

    public static int putAndSum(int value, HashMap map, Integer key, int base_, int offset) {
        map.put(key, Integer.valueOf(value));
        return base_ + offset;
    }

    public static HeaderPacket createHeaderPacket(int v1, int v2, int v3, int v4) {
        HeaderPacket packet = new HeaderPacket();
        packet.init(v1, v2, v3, v4);
        return packet;
    }

    public static o.e.e.c_2 createTimedObject() {
        o.e.e.c_2 obj = new o.e.e.c_2();
        // the current time is read but not stored
        System.currentTimeMillis();
        return obj;
    }

    public static float storeAndReadFloat(long data, float scale, FloatSink sink, float divisor, int bits) {
        sink.write(FontUtils.packPoint(scale, FontUtils.getY(data)), divisor);
        return Float.intBitsToFloat(bits);
    }

    public static int writeLongSum(long data, int shift, GlyphState state, char type, int offset, int base_, int inc) {
        state.appendEntry(type, offset, ObjectConverter.toUInt64(data, shift));
        return base_ + inc;
    }

    public static FixedHeaderRecord createFixedHeaderRecord(int v1, int v2, int v3, int v4) {
        FixedHeaderRecord record = new FixedHeaderRecord();
        record.init(v1, v2, v3, v4);
        return record;
    }

    public static String substringLength(String s, int padTotal, int padSuffix, int start) {
        // The end index is s.length() + padTotal + padSuffix, so the two pads must add up to zero
        // or less. For example, "abcdef" with padTotal -2, padSuffix 0 and start 1 gives "bcd".
        return s.substring(start, s.length() + padTotal + padSuffix);
    }

    public static void pushCharInt(char c1, int value, o.f.a.s.c_2 stack) {
        stack.b(new o.f.a.s.c_2.q_2(c1, value));
    }

    public static void writeLongAsInt(ByteCounter counter, IntPropertyWriter writer, int v1) throws Exception {
        writer.setInt(v1, (int) counter.getCount());
    }

    public static double parseSubstringOffset(String s1, int padTotal, int padSuffix, String s2, int startIdx) {
        // The end index is taken from the length of s1, but the text is cut from s2, so s2 must be
        // at least that long.
        return NumberParser.parseDouble(s2.substring(startIdx, s1.length() - padTotal + padSuffix));
    }

    public static CellValue3 readAndCreateCellValue(RecordParser3 parser) throws Exception {
        parser.read();
        return new CellValue3();
    }

    public static double subtractProduct(double a, double b_val, double c, double base_) {
        return base_ - a * b_val * c;
    }

    public static void addCharToken(char c1, LinkedList list) {
        list.addLast(new f.p.b.p0.e_2.p_2(c1));
    }

    public static void configureStrings(DocxWriter writer, String s1, String s2, boolean flag) {
        writer.setStyleName(s1);
        writer.setDefaultValue(s2);
        writer.setHidden(flag);
    }

    public static int scaleAndOffset(RasterImage img, int factor, int base_) {
        return img.getStride() * factor + base_;
    }

    public static String substringOffsetEnd(String s1, int padTotal, int padSuffix, int startIdx) {
        // The end index is length - padTotal + padSuffix. For example, "abcdef" with padTotal 2,
        // padSuffix 0 and startIdx 1 gives "bcde".
        return s1.substring(startIdx, s1.length() - padTotal + padSuffix);
    }

    public static void storeRatioValue(double a, double b_val, double c, int version, TimeValue value) {
        value.setTicks(ObjectConverter.toInt64(ValueConverter.round(a * b_val / c), version));
    }

    public static void writeCursorValue(TextCursor cursor, PropertyWriter writer, int v1) throws Exception {
        writer.setValue(v1, cursor.read());
    }

    public static float evaluateScaled(DrawingLayer drawingLayer, double[] data, byte[] key, long offset, float scale, float base_) {
        return drawingLayer.readFloat(data, key, offset) * scale + base_;
    }

    public static int decodeTagValue(TagReader reader, int version) {
        return ObjectConverter.toInt32(reader.readValue(), version);
    }

    public static Annotation4 lookupMethodResult(Integer key, DataSet set) {
        return set.getEntry(key).getAnnotation();
    }

    public static String concatStringNumberString(String prefix, int num, String suffix) {
        return new StringBuilder(prefix).append(num).append(suffix).toString();
    }

    public static void storeSimpleRatio(double a, double b_val, int version, TimeValue value) {
        value.setTicks(ObjectConverter.toInt64(ValueConverter.round(a / b_val), version));
    }

    public static void writeRecordStart(RecordValue value, PropertySink sink, int v1) {
        sink.setProperty(v1, value.getStart());
    }

    public static void writeBooleanField(boolean flag, XmlWriter writer, String tag) throws Exception {
        writer.writeAttribute(tag, BooleanFormatter.format(flag));
        writer.endElement();
    }

    public static int decodeRunCount(GlyphRun run, int version) {
        return ObjectConverter.toInt32(run.getCount(), version);
    }

    public static SortedDictionary bindNewObject(int end, SortedDictionary dict, SortedDictionary value) {
        dict.put(end, value);
        // end is boxed to an Integer key. The caller gets a new empty dictionary, not value.
        return new SortedDictionary<>();
    }

    public static String concatThreeMixed(String s1, int num, String s2) {
        return s1 + num + s2;
    }

    public static double ratioProduct(double a, double b_val, double c, double d) {
        return a / b_val * c / d;
    }

    public static void writeRecordEnd(RecordValue value, PropertySink sink, int v1) {
        sink.setProperty(v1, value.getEnd());
    }

    public static void writeEncodedBytes(byte[] src, int idx, int padTotal, int padSuffix, OutputBuffer buffer, byte[] tmp, int bufIdx) throws IOException {
        buffer.write(tmp, bufIdx, BaseRecord.readInt(src, idx, padTotal) + padSuffix);
    }

    public static int decodeReadValue(GlyphByteReader reader, int index, int version) {
        return ObjectConverter.toInt32(reader.read(index), version);
    }

    public static TimeValue createTimeValueWithSum(int v1, int v2, LookupMap map, String s1, String s2, String s3) {
        map.setInt(s1, v1 + v2);
        return new TimeValue(s2, s3);
    }

    public static String substringAfterLength(String s, int v1, String suffix, int offset) {
        // The end index comes from the length of s minus v1, but the text is cut from suffix.
        return StringUtils.substring(suffix, offset, s.length() - v1);
    }

    public static void storeProductEncoded(double a, double b_val, int version, OoxmlRelationshipWriter writer, String name) {
        writer.writeAttribute(name, XmlValues.formatLong(ObjectConverter.toInt64(ValueConverter.round(a * b_val), version)));
    }

    public static void writeEncodedBytesAlt(byte[] src, int idx, int padTotal, int padSuffix, OutputBuffer buffer, byte[] tmp, int bufIdx) throws IOException {
        buffer.write(tmp, bufIdx, BaseRecord.readInt(src, idx, padTotal) + padSuffix);
    }

    public static double nestedDiffQuotient(double a, double b_val, double c, double d) {
        return (c - (a - b_val)) / d;
    }

    public static MemoryStream addHandlerReturn(ResizableArray arr, SectorStream stream, int capacity) {
        arr.appendItem(stream);
        return new MemoryStream(capacity);
    }

    public static String concatFourMixed(String s1, int num1, String s2, int num2) {
        return s1 + num1 + s2 + num2;
    }

    public static void storeEncodedValue(double a, int version, OoxmlRelationshipWriter writer, String name) {
        writer.writeAttribute(name, XmlValues.formatInt(ObjectConverter.toInt32(ValueConverter.round(a), version)));
    }

    public static void configureStringsAlt(OdfRootWriter writer, String s1, String s2, boolean flag) {
        writer.setStyleName(s1);
        writer.setDefaultValue(s2);
        writer.setHidden(flag);
    }

    public static void writeNestedEncoded(byte[] src, int idx1, int len1, byte[] mid, int idx2, OutputBuffer buffer, byte[] tmp, int bufIdx) throws IOException {
        buffer.write(tmp, bufIdx, BaseRecord.readInt(mid, BaseRecord.readInt(src, idx1, len1), idx2));
    }

    public static int sumVersionLookup(Integer key, int version, int base_) {
        return ep.v(version, key) + base_;
    }

    public static FloatRect computeBounds(Brush data) throws Exception {
        return new BoundsCalculator().compute(data);
    }

    public static String concatFiveMixed(String s1, int n1, String s2, int n2, String s3) {
        return s1 + n1 + s2 + n2 + s3;
    }

    public static void setPosYFromRatio(float numerator, float divisor, float scale, float base_, FloatPoint pt) {
        pt.setX(base_ - (numerator + divisor) / scale);
    }

    public static void writeCellValue(CellData cell, PropertySink sink, int v1) {
        sink.setProperty(v1, cell.readValue());
    }

    public static void appendEncodedAndSend(byte[] src, StringBuilder sb, String suffix, FormulaParser parser) {
        sb.append(CompressedStringRecord.decode(src));
        sb.append(suffix);
        parser.parse(sb.toString());
    }

    public static int copyIntBytesSum(Integer key, int v1, byte[] src, int srcPos, int dstPos, int base_, int offset) {
        // Same argument order as copyBytesSum: src is the target array, srcPos the target index
        // and dstPos the length. v1 indexes into the bytes of key.
        System.arraycopy(ByteUtil.toBytes(key), v1, src, srcPos, dstPos);
        return base_ + offset;
    }

    public static Brush createBrush(Bitmap2 bitmap) {
        Brush brush = new Brush();
        brush.setBitmap(bitmap);
        return brush;
    }

    public static String appendSubstringFrom(String s, int start, StringBuilder sb) {
        sb.append(s.substring(start));
        return sb.toString();
    }

    public static void setRatioOffset(float numerator, float divisor, float base_, AbstractGraphicsContext ctx, float offset, int v1) {
        ctx.translateTo(offset, numerator / divisor + base_, v1);
    }

    public static double absDataSetAmountPlus(DataSet set, int index, double base_) {
        return Math.abs(set.getItem(index).getAmount()) + base_;
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static double atanScaled(double a, double scale, double divisor) {
        return Math.atan(a) * scale / divisor;
    }

    public static int sumLongLookup(Long key, int team, int points) {
        return ep.k(team, key) + points;
    }

    public static double productSumThree(double a, double b_val, double c, double d) {
        return a * b_val + c + d;
    }

    public static String concatUri(String s, Uri uri) {
        return s + uri;
    }

    public static void setPosXFromRatio(float numerator, float denominator, float base_, FloatPoint pt) {
        pt.setY(base_ - numerator / denominator);
    }

    public static void writeCellLookup(CellData cell, LookupContext context, PropertyWriter writer, int v1) {
        writer.setValue(v1, cell.lookup(context));
    }

    public static byte[] makeByteArrayFromSum(int a, int b_val, int c, int d) {
        // For example, (10, 3, 1, 1) gives the bytes of 9.
        return ByteUtil.toBytes(a - b_val + c + d);
    }

    public static float scaleAndOffsetPos(FloatPoint pt, float scale, float offset) {
        return pt.getY() * scale + offset;
    }

    public static int lengthPlusInt(String s, int offset) {
        // This resolves to String.valueOf(Object), so a null s counts as "null" (4 characters) and
        // does not throw. For example, "ab" with offset 3 gives 5.
        return String.valueOf(s).length() + offset;
    }

    public static FieldElement2 chainOperations(FieldElement2 f1, FieldElement2 f2, FieldElement2 f3) {
        return f1.copy().multiply(f2).multiply(f3);
    }

    public static String concatFragment(String s, Fragment frag, String suffix) {
        return s + frag + suffix;
    }

    public static void storeVectorValue(float a, float b_val, LookupMap map, String key) {
        map.put(key, new FloatSize(a, b_val));
    }

    public static byte[] copyBytesReturn(int v1, int v2, byte[] src, int srcPos, int dstPos, int offset) {
        // Same copy layout as copyBytesSum. The returned array is built fresh from offset and is
        // independent of the copy.
        System.arraycopy(ByteUtil.toBytes(v1), v2, src, srcPos, dstPos);
        return ByteUtil.toBytes(offset);
    }

    public static float divideListValue(ArrayList list, int index, float divisor) {
        return ByteUtil.toFloat(list.get(index)) / divisor;
    }

    public static int hashStringSum(String s, int base_, int offset) {
        return TextLayoutUtil.stringFieldSize(s) + base_ + offset;
    }

    public static PathBuilder createPathBuilder(Bitmap2 bitmap) {
        PathBuilder builder = new PathBuilder();
        bitmap.drawTo(builder);
        return builder;
    }

    public static String concatObjectMixed(String s1, Object obj, String s2) {
        return s1 + obj + s2;
    }

    public static void putVectorPair(float a, float b_val, HashMap map, String key) {
        map.put(key, new Vector2F(a, b_val));
    }

    public static double absListCombined(ArrayList list, int index, double shift) {
        return Math.abs(MathUtil2.combine(shift, ByteUtil.toDouble(list.get(index))));
    }

    public static float scaleListValue(ArrayList list, int index, float scale, float divisor) {
        return ByteUtil.toFloat(list.get(index)) * scale / divisor;
    }

    public static int lengthSumTwo(String s, int v1, int v2) {
        // Unlike lengthPlusInt, a null s throws NullPointerException here.
        return s.length() + v1 + v2;
    }

    public static ObjectIdentifier createIdentifier(String s) {
        return new ObjectIdentifier(s).normalize();
    }

    public static double scaleAddPlus(double a, double scale, double divisor, double base_) {
        return a * scale / divisor + base_;
    }

    public static void applyPackedState(int packed1, int packed2, int value, Style style, TableStyleElement element, int flags) {
        style.setColor(Color2.fromRgb(packed1, packed2, value));
        element.setState(flags);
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

    public static byte[] encodeStringBytes(TextCodec codec, String s) {
        // encode runs on the codec's own charset, not the platform default.
        return codec.toBytes(codec.getCharset().encode(s));
    }

    public static float scaleListRatio(ArrayList list, int index, float divisor, float scale) {
        return ByteUtil.toFloat(list.get(index)) / divisor * scale;
    }

    public static byte packScaledByte(float a, float scale, float base_, int version) {
        return ObjectConverter.toByte(a * scale + base_, version);
    }

    public static int lengthProductOffset(String s, int multiplier, int offset) {
        return s.length() * multiplier + offset;
    }

    public static RegexGroups formatAndGetToken(String s1, TextFormatter formatter, String s2, boolean flag1, boolean flag2, RegexMatcher matcher) {
        formatter.format(s2, flag1, StyleNames.lookup(s1), flag2);
        return matcher.getToken();
    }

    public static String concatPair(String s1, String s2) {
        // The StringBuilder(String) constructor throws NullPointerException on a null s1.
        // concatSimple would give "null" instead.
        return new StringBuilder(s1).append(s2).toString();
    }

    public static void storeTripleValue(int v1, int v2, int v3, LookupMap map, String key) {
        map.put(key, new Position(v1, v2, v3));
    }

    public static void copyStringLengthBytes(String s, int length, byte[] src, int srcPos, byte[] dst, int dstPos) {
        // The number of bytes copied is s.length() * length. For example, "abc" with length 2
        // copies 6 bytes, which fits a two-bytes-per-char layout. Only the length of s is used,
        // never its characters.
        System.arraycopy(src, srcPos, dst, dstPos, s.length() * length);
    }

    public static byte[] bytesFromLength(String s, int offset) {
        return ByteUtil.toBytes(s.length() + offset);
    }

    public static byte packRatioByte(float a, float divisor, int version) {
        return ObjectConverter.toByte(a / divisor, version);
    }

    public static int lengthProductSum(String s, int multiplier, int base_, int offset) {
        return s.length() * multiplier + base_ + offset;
    }

    public static StyleNode writeThreeFields(StyleNode node, String s1, AbstractDocxWriter writer, StyleNodeList nodes, int idx, String s2, AbstractDocxWriter writer2, int idx2, String s3, AbstractDocxWriter writer3, int idx3) throws Exception {
        ChartXmlWriter.writeShapeStyle(node, s1, writer);
        ChartXmlWriter.writeShapeStyle(nodes.getStyle(idx), s2, writer2);
        ChartXmlWriter.writeShapeStyle(nodes.getStyle(idx2), s3, writer3);
        // Three styles are written in order. The fourth, at idx3, is only returned, not written.
        return nodes.getStyle(idx3);
    }

    public static void storeLongAt(int idx, int width, int x, LongArray array, long value) {
        // The index is row-major, idx * width + x. For example, idx 2, width 10 and x 3 give slot
        // 23. The same layout is used by readLongAt and readByteAt.
        array.set(idx * width + x, value);
    }

    public static void queueEntry(String key, CssValue value, byte type, StyleDeclarationGroup group) {
        group.add(new StyleDeclaration(key, value, type));
    }

    public static int[] splitSubstringArray(String s, int start, char delimiter, BorderCollapser collapser) {
        return collapser.collapse(TextSplitter.split(s.substring(start), delimiter));
    }

    public static int decodeAffine(double a, double scale, double base_, int version) {
        return ObjectConverter.toInt32(a * scale + base_, version);
    }

    public static double subtractCosScaled(double val, double scale, double base_) {
        return base_ - Math.cos(val) * scale;
    }

    public static int insertAndMeasure(StringBuilder sb, int pos, String value, ArrayList list, int offset) {
        sb.insert(pos, value);
        // The list is only measured, not changed. For example, a size of 5 with offset 2 returns
        // 3.
        return list.size() - offset;
    }

    public static IObjectWrapper readWrapperFromParcel(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The strong binder has to be read before recycle(). After this call the parcel belongs to
        // the pool again, so the caller must not read from it or recycle it a second time.
        parcel.recycle();
        return wrapper;
    }

    public static String concatTripleMixedBuilder(String s1, String s2, String s3) {
        return new StringBuilder(s1).append(s2).append(s3).toString();
    }

    public static double divideBySinRatio(double a, double scale, double divisor, double result) {
        // When the sine is 0, the result is infinite or NaN; no exception is thrown.
        return result / Math.sin(a * scale / divisor);
    }

    public static void writeHashed(String input, PropertySink sink, int v1) {
        sink.setProperty(v1, OfficeStyleUtils.parse(input));
    }

    public static double absCombinedRatio(ArrayList list, int index, double shift, double scale, double divisor) {
        return Math.abs(MathUtil2.combine(scale, Math.abs(MathUtil2.combine(shift, ByteUtil.toDouble(list.get(index)))))) / divisor;
    }

    public static int decodeSumValue(double a, double b_val, int version) {
        return ObjectConverter.toInt32(a + b_val, version);
    }

    public static int insertAndTrim(StringBuilder sb, int pos, String value, ArrayList list, int offset) {
        sb.insert(pos, value);
        // The insert happens before the removal, so if remove throws, sb has already changed. The
        // size returned is taken after the removal.
        list.remove(list.size() - offset);
        return list.size();
    }

    public static String concatTripleBuffer(String s1, String s2, String s3) {
        return new StringBuffer().append(s1).append(s2).append(s3).toString();
    }

    public static void copyLengthBytes(int v1, int v2, int srcIdx, byte[] dst, int dstIdx, int length) {
        // The source is the byte form of the sum v1 + v2, so srcIdx + length must stay within that
        // array.
        System.arraycopy(ByteUtil.toBytes(v1 + v2), srcIdx, dst, dstIdx, length);
    }

    public static void writeTwipsValue(String s, PropertySink sink, int v1) {
        sink.setProperty(v1, LengthUnits.parseTwipsInt(s));
    }

    public static char charFromEnd(String s, int offset) {
        // The index counts back from the end: offset 1 is the last char. Zero, or an offset
        // greater than the length, throws StringIndexOutOfBoundsException.
        return s.charAt(s.length() - offset);
    }

    public static int decodeRatioValue(double a, double divisor, int version) {
        return ObjectConverter.toInt32(a / divisor, version);
    }

    public static int linearCombo(int a, int b_val, int c, int d) {
        return a + b_val - c + d;
    }

    public static double diffProductPlus(double a, double b_val, double c, double d) {
        return (a - b_val) * c + d;
    }

    public static void storeRangeKey(int v1, int v2, LookupMap map, Integer key) {
        map.put(key, new TagTable.TagInfo(v1, v2));
    }

    public static void logExceptionMessage(String msg, Exception ex, String tag) {
        // Concatenating the exception uses its toString(), so only the class and message are
        // logged, never the stack trace. A null ex logs "null".
        Log.e(tag, msg + ex);
    }

    public static float clampScaleAdd(float a, float scale, float base_) {
        return ThreeDEffectSettings.gammaEncode(a * scale + base_);
    }

    public static int decodeDiffValue(double a, double b_val, int version) {
        return ObjectConverter.toInt32(ValueConverter.round(a - b_val), version);
    }

    public static int quotientOfDiff(int a, int b_val, int shift, int divisor) {
        // The result truncates toward zero. For example, (5, 4, 1, 3) gives 8 / 3 = 2. A divisor
        // of 0 throws.
        return (a + b_val - shift) / divisor;
    }

    public static int recordLengthAndSum(StringBuilder sb, ArrayList list, int base_, int offset) {
        list.add(Integer.valueOf(sb.length()));
        list.size();
        return base_ + offset;
    }

    public static String concatFourStrings(String s1, String s2, String s3, String s4) {
        return s1 + s2 + s3 + s4;
    }

    public static void writeConfigPair(String v1, String v2, StringDictionary dict, AbstractDocxWriter writer, String v3, boolean flag, DocxWriter docxWriter, boolean flag2) throws Exception {
        ExtLstWriter.write(v1, v2, dict, writer);
        ChartXmlWriter.formatFlag(v3, flag);
        docxWriter.setHidden(flag2);
    }

    public static float absScaleOffset(float val, float scale, float offset) {
        return Math.abs(val) * scale + offset;
    }

    public static int decodeProductValue(double a, double b_val, int version) {
        return ObjectConverter.toInt32(ValueConverter.round(a * b_val), version);
    }

    public static int getListIntValue(ArrayList list, int index) {
        return ByteUtil.toInt(ByteUtil.asInteger(list.get(index)));
    }

    public static char charFromFieldEnd(XmlReader reader, int offset, String s) {
        // The index comes from the reader's text length, but the char is taken from s, so s must
        // be at least that long.
        return s.charAt(reader.getText().length() - offset);
    }

    public static String appendEncodedString(String s, StringBuilder sb) {
        sb.append(UrlEncoder.encode(s));
        return sb.toString();
    }

    public static void dispatchTabStopEntry(int start, int end, String type, Visitor3 visitor) {
        visitor.visit(new TabStopInfo(start, end, type));
    }

    public static double divideEncodedField(XmlReader reader, double divisor) {
        return XmlValues.parseDouble(reader.getText()) / divisor;
    }

    public static float sumFourFloats(float a, float b_val, float c, float d) {
        return a + b_val + c + d;
    }

    public static double cosScaleOffset(double val, double scale, double offset) {
        return Math.cos(val) * scale + offset;
    }

    public static int clampedSumOffset(int v1, int v2, int scale, int offset) {
        return HashMixer.mix(v1 + v2, scale) + offset;
    }

    public static int sizeOffsetDiff(ArrayList list, int base_, int offset) {
        return list.size() + base_ - offset;
    }

    public static double affineScaled(double a, double scale, double base_, double factor) {
        return (a * scale + base_) * factor;
    }

    public static String appendUrl(String url, StringBuilder sb) {
        sb.append(UMLogUtils.makeUrl(url));
        return sb.toString();
    }

    public static void putRangeEntry(int v1, int v2, HashMap map, RangeKey key) {
        MapUtil.putRange(map, key, new Size(v1, v2));
    }

    public static void writeJoinedString(String s1, String s2, String s3, MarkupWriter writer) throws Exception {
        writer.write(s1 + s2 + s3);
    }

    /**
     * For example, 2 and 4 with divisor 2 subtract 3 from base_.
     */
    public static float subtractAveraged(float a, float b_val, float divisor, float base_) {
        return base_ - (a + b_val) / divisor;
    }

    public static int clampedOffsetSum(int v1, int v2, int scale, int offset) {
        return ArrayUtil.mix(v1 + v2, scale) + offset;
    }

    public static int sizeMinusTwo(ArrayList list, int base_, int offset) {
        return list.size() - base_ - offset;
    }

    public static Byte storeByteValue(int value, ByteFlagSet set, Byte key, byte defaultVal) {
        set.add(key, value);
        // The value is always defaultVal, whatever add does.
        return defaultVal;
    }

    public static String concatWithObject(String prefix, o.f.a.u.i_2 obj) {
        return prefix + obj;
    }

    public static void copyBytesPair(int v1, int v2, byte[] src1, int pos1, int len1, int v3, int v4, byte[] src2, int pos2, int len2) {
        // Each copy reads from the byte form of its own int, v1 or v3, starting at v2 or v4. The
        // copies run in order, so if the second one throws, the first has already been written.
        System.arraycopy(ByteUtil.toBytes(v1), v2, src1, pos1, len1);
        System.arraycopy(ByteUtil.toBytes(v3), v4, src2, pos2, len2);
    }

    public static float affineProduct(float a, float b_val, float scale, float base_) {
        return (a - b_val) * scale + base_;
    }

    public static int subtractDecoded(double a, int version, int base_) {
        return base_ - ObjectConverter.toInt32(ValueConverter.round(a), version);
    }

    public static int modOffsetSum(int a, int b_val, int divisor, int base_) {
        return ModMath.mod(a + b_val, divisor) + base_;
    }

    public static int sizeScaleOffset(ArrayList list, int scale, int offset) {
        return list.size() * scale + offset;
    }

    public static Integer storeIntegerValue(byte value, ByteFlagSet set, Integer key, int defaultVal) {
        set.add(key, value);
        return defaultVal;
    }

    public static String configureTwoFlags(String s1, boolean flag1, DocxWriter docxWriter, String s2, boolean flag2) {
        docxWriter.setStyleName(ChartXmlWriter.formatFlag(s1, flag1));
        // Only the first formatted flag becomes the style name. The second is returned for the
        // caller to place.
        return ChartXmlWriter.formatFlag(s2, flag2);
    }

    public static void sendEventOnly(int eventType, long detail, RecordCollection records) {
        records.put(new LongValueRecord(eventType, detail));
    }

    public static float subtractDiffScaled(float a, float b_val, float scale, float base_) {
        return base_ - (a - b_val) * scale;
    }

    public static int clampDecodedValue(double a, int version, int floor, int ceil) {
        return MathUtil.clamp(floor, ceil, ObjectConverter.toInt32(a, version));
    }

    public static int modSumDiff(int a, int b_val, int divisor, int base_) {
        return ModMathAlt.mod(a + b_val, divisor) + base_;
    }

    public static int writeBytesSum(byte[] src, int srcPos, int len, int base_, OutputBuffer buffer, byte[] dst, int startPos, int dstLen, int inc) throws IOException {
        buffer.write(dst, startPos, BaseRecord.readInt(src, srcPos, len) + base_);
        return dstLen + inc;
    }

    public static Integer storeFlaggedInt(int value, IntMap map, Integer key, int defaultVal) {
        map.put(key, value);
        // map.put's result is ignored, and defaultVal is always returned.
        return defaultVal;
    }

    public static double subtractRatioProduct(double a, double scale, double divisor, double base_) {
        return base_ - a * scale / divisor;
    }

    public static void logThrowableMessage(String msg, Throwable t, String tag) {
        // As in logExceptionMessage, only t.toString() is logged, never its stack trace.
        Log.e(tag, msg + t);
    }

    public static float affineQuotientPlus(float a, float b_val, float divisor, float base_) {
        return (a - b_val) / divisor + base_;
    }

    public static int decodeDiffBits(float a, float b_val, float scale, int version) {
        return ObjectConverter.toInt32(ValueConverter.scaleFloat(scale, a - b_val), version);
    }

    public static int linearOffsetSum(int v1, int v2, int scale, int offset) {
        return v1 - v2 + scale + offset;
    }

    public static int copyArraySum(byte[] src, SystemArray arr, int idx, int dstPos, int length, int base_, int offset) {
        SystemArray.copyRange(arr, idx, SystemArray.wrap(src), dstPos, length);
        return base_ + offset;
    }

    public static Object lookupDiffKey(int v1, int v2, HashMap map) {
        // The key is boxed to Integer, so it only matches maps keyed by Integer; Long keys never
        // match.
        return map.get(v1 - v2);
    }

    public static String appendIntString(StringBuffer sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static void storeHandlerKey(int version, SortedDictionary dict, Integer key) {
        dict.put(key, new EffectPreset(version));
    }

    public static void putShortWrapper(String str, HashMap map, Short key) {
        map.put(key, new o.a.d.g.s_2(str));
    }

    public static float subtractQuotient(float a, float b_val, float divisor, float base_) {
        return base_ - (a - b_val) / divisor;
    }

    public static int decodeAffineBits(float a, float scale, float base_, int version) {
        return ObjectConverter.toInt32(a * scale + base_, version);
    }

    public static int scaledDiffSum(int v1, int v2, int scale, int offset) {
        return (v1 - v2 + scale) * offset;
    }

    public static long packProductLong(double a, double b_val, int version) {
        return ObjectConverter.toInt64(a * b_val, version);
    }

    public static Object lookupByKey(Cell7 cell, HashMap map) {
        return map.get(cell.getKey());
    }

    public static String appendTwoStrings(StringBuffer sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static void addShortEntry(String name, short id, ResizableArray arr) {
        arr.appendItem(new PlaceholderAtom(name, id));
    }

    public static float productSumTwo(float a, float b_val, float c, float d) {
        return a * b_val + c + d;
    }

    public static int decodeProductBits(float a, float b_val, int version) {
        return ObjectConverter.toInt32(a * b_val, version);
    }

    public static double powerSqrtOffset(double base_, double exp, double offset) {
        // A negative radicand gives NaN. For example, base 2, exp 3 and offset 1 give 3.
        return Math.sqrt(Math.pow(base_, exp) + offset);
    }

    public static long packRatioLong(float a, float b_val, float scale, float base_) {
        return FontUtils.packPoint(base_, a / b_val + scale);
    }

    public static Object lookupClassValue(Class cls, int index) {
        return SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(cls), index));
    }

    public static String substringBuilderFrom(StringBuilder sb, int start, int end, int offset) {
        // The end index is length - start + end. For example, "abcdef" with start 2, end 0 and
        // offset 1 gives "bcd".
        return sb.substring(offset, sb.length() - start + end);
    }

    public static char charFromOffset(String s, int offset) {
        // offset has to be negative so the index stays below the length. For example, -1 gives the
        // last char and -length the first. Zero or any positive value throws
        // StringIndexOutOfBoundsException.
        return s.charAt(s.length() + offset);
    }

    public static void appendCodePoint(StringBuffer sb, char c1, int codePoint) {
        sb.append(c1);
        // A supplementary code point adds two chars (a surrogate pair), so 0x1F600 grows sb by 3
        // chars in all. An invalid code point throws IllegalArgumentException after c1 has already
        // been appended.
        sb.append(Character.toChars(codePoint));
    }

    public static float scaledProductSum(float a, float b_val, float scale, float base_) {
        return (a * b_val + scale) * base_;
    }

    public static int decodeFloatSum(float a, int version, int base_) {
        return ObjectConverter.toInt32(a, version) + base_;
    }

    public static int diffProductOffset(int a, int b_val, int scale, int offset) {
        return (a - b_val) * scale + offset;
    }

    public static long readLongAt(int idx, int width, int x, LongArray array) {
        // Uses the same row-major slot as storeLongAt, so values written there are read back with
        // the same idx, width and x.
        return array.get(idx * width + x);
    }

    public static Object insertAndGetFromEnd(StringBuilder sb, int pos, char c1, ArrayList list, int offset) {
        sb.insert(pos, c1);
        // The char is inserted before the lookup, so an out-of-range offset still leaves sb
        // modified.
        return list.get(list.size() - offset);
    }

    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static double cosRatioOffset(double val, double scale, double divisor, double base_) {
        return Math.cos(val) * scale / divisor + base_;
    }

    public static void appendIntTwoStrings(StringBuffer sb, int value, String s1, String s2) {
        sb.append(value);
        sb.append(s1);
        sb.append(s2);
    }

    public static double absDiffScaled(double a, double b_val, double scale) {
        return Math.abs(a - b_val) * scale;
    }

    public static int absDiffOffset(int a, int b_val, int offset) {
        // Math.abs(Integer.MIN_VALUE) stays negative, and a - b_val can itself wrap around.
        return Math.abs(a - b_val) + offset;
    }

    public static int diffScaledQuotient(int v1, int v2, int scale, int offset) {
        // Multiplying before dividing keeps precision: (7, 1, 3, 4) gives 18 / 4 = 4, whereas
        // dividing first would give 3. The product can overflow.
        return (v1 - v2) * scale / offset;
    }

    public static double diffProductQuotient(double a, double b_val, double scale, double offset) {
        return (a - b_val) * scale / offset;
    }

    public static Object getFromSizeOffset(ArrayList list, int index) {
        // index has to be negative: -1 is the last element and -size the first. An empty list
        // always throws.
        return list.get(list.size() + index);
    }

    public static String appendIntStringInt(StringBuilder sb, int v1, String s1, int v2) {
        sb.append(v1);
        sb.append(s1);
        sb.append(v2);
        return sb.toString();
    }

    public static void storeNamedKey(int type, String label, SortedDictionary dict, Integer key) {
        dict.put(key, new EffectPreset(type, label));
    }

    public static void logBuilderChar(StringBuilder sb, char c1, String s1, String s2) {
        // The appended char and s1 stay in sb after logging, and the whole builder content is
        // logged, not just the new part.
        sb.append(c1);
        sb.append(s1);
        Log.e(s2, sb.toString());
    }

    public static float subtractProductSum(float a, float b_val, float c, float d) {
        return c - a * b_val + d;
    }

    public static int scaleNormalized(int value, int scale, int base_) {
        return ValueConverter.normalize(value) * scale + base_;
    }

    public static long packLongOffset(long data, float shift, float base_) {
        return FontUtils.packPoint(base_, FontUtils.getY(data) + shift);
    }

    public static Object getFromSizeMinus(ArrayList list, int offset) {
        // offset 1 is the last element. An empty list or offset 0 throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    public static String appendIntPairStrings(StringBuilder sb, int value, String s1, String s2) {
        sb.append(value);
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static void appendHexTwoStrings(int value, StringBuffer sb, String s1, String s2) {
        // Uses the same unsigned lowercase hex as appendHexString, so -16 gives "fffffff0".
        sb.append(Integer.toHexString(value));
        sb.append(s1);
        sb.append(s2);
    }

    public static void appendIntCharString(StringBuilder sb, int value, char c1, String suffix) {
        sb.append(value);
        sb.append(c1);
        sb.append(suffix);
    }

    public static float quotientDiffProduct(float a, float b_val, float scale, float divisor) {
        return (scale - a * b_val) / divisor;
    }

    public static int sumFourInts(int a, int b_val, int c, int d) {
        return a + b_val + c + d;
    }

    public static int modDiffOffset(int a, int b_val, int divisor, int base_) {
        return SignatureTable.hash(a - b_val, divisor) + base_;
    }

    public static long packLongDiff(long data, float shift, float base_) {
        return FontUtils.packPoint(base_, shift - FontUtils.getY(data));
    }

    public static String formatEncodedValue(double a, int version) {
        return XmlValues.formatInt(ObjectConverter.toInt32(ValueConverter.round(a), version));
    }

    public static void appendEncodedIntStrings(int value, StringBuffer sb, String s1, String s2) {
        sb.append(o.a.d.n.f_2.h(value));
        sb.append(s1);
        sb.append(s2);
    }

    public static double decodeSubstringField(XmlReader reader, int offset, String s, int start) {
        // The end index comes from the reader's text length, while the characters come from s.
        return XmlValues.parseDouble(StringUtils.substring(s, start, reader.getText().length() - offset));
    }

    public static float subtractTripleProduct(float a, float b_val, float scale, float base_) {
        return base_ - a * b_val * scale;
    }

    public static int clampedDiffOffset(int a, int b_val, int scale, int offset) {
        return ArrayUtil.mix(a - b_val, scale) + offset;
    }

    public static long packLongRatio(long data, float shift, float divisor, float base_) {
        return FontUtils.packPoint(base_, (FontUtils.getY(data) + shift) / divisor);
    }

    public static double affineDivide(double a, double scale, double base_, double divisor) {
        return (a * scale + base_) / divisor;
    }

    public static String appendThreeBuilderStrings(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    public static void recordIntValue(int value, ArrayList list) {
        list.add(Integer.valueOf(value));
        list.size();
    }

    public static void appendIntCharTwo(StringBuilder sb, int value, char c1, String s1, String s2) {
        sb.append(value);
        sb.append(c1);
        sb.append(s1);
        sb.append(s2);
    }

    public static float scaleDivideOffset(float a, float scale, float divisor, float base_) {
        return a * scale / divisor + base_;
    }

    public static int productPlusSum(int a, int b_val, int c, int d) {
        return a * b_val + c + d;
    }

    public static String substringDiffRange(int v1, int v2, int start, int dec, String s, int offset) {
        // The end index is v1 - v2 - start + dec, and it must land between offset and s.length().
        return s.substring(offset, v1 - v2 - start + dec);
    }

    public static String appendFourBuilderStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }

    public static void putIntWrapper(int value, HashMap map, Integer key) {
        map.put(key, new TypedGregorianCalendar(value));
    }

    public static void deleteFromEnd(StringBuilder sb, int offset, int base_) {
        // StringBuilder.delete trims an end past the length, so any offset of zero or more deletes
        // to the end. For example, "abcdef" with base_ 2 and offset -1 leaves "abf". If base_ is
        // greater than the computed end, it throws.
        sb.delete(base_, sb.length() + offset);
    }

    public static float subtractQuotientProduct(float a, float b_val, float divisor, float base_) {
        return base_ - a * b_val / divisor;
    }

    public static int productOffsetDiff(int a, int b_val, int offset, int base_) {
        return a * b_val + offset - base_;
    }

    public static long productSumLongs(long a, long b_val, long c, long d) {
        // Long arithmetic wraps on overflow without any error.
        return a * b_val + c + d;
    }

    public static String substringSumRange(int v1, int v2, int num, String s, int offset) {
        // The end index is v1 + v2 + num, and it must land between offset and s.length().
        return s.substring(offset, v1 + v2 + num);
    }

    public static String appendUriPath(URI uri, StringBuilder sb) {
        // URI.getPath() is null for opaque URIs such as "mailto:x", and then "null" is appended.
        // The path is in decoded form.
        sb.append(uri.getPath());
        return sb.toString();
    }

    public static void putFourNamedInts(int v1, HashMap map, String k1, int v2, String k2, int v3, String k3, int v4, String k4) {
        // The values are boxed to Integer. If two keys are equal, the later value replaces the
        // earlier one.
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
    }

    public static void sendBuilderWithKeys(StringBuilder sb, int value, XmlWriter writer, String s1, String s2) throws Exception {
        sb.append(value);
        // value stays appended to sb after the write, so reusing sb carries it forward.
        writer.writeNamespacedElement(s1, s2, sb.toString());
    }

    public static float sumQuotientOffsets(float a, float divisor, float base_, float offset) {
        return a / divisor + base_ + offset;
    }

    public static int scaleProductSum(int a, int b_val, int c, int d) {
        return (a * b_val + c) * d;
    }

    public static long readStreamLong(ByteStream input) {
        return new BinaryReader(input).readLong();
    }

    public static String substringDiffStart(int padding, int padTotal, int padLeft, String s, int offset) {
        // The end index is padding - padTotal + padLeft, and it must land between offset and
        // s.length().
        return s.substring(offset, padding - padTotal + padLeft);
    }

    public static double productRatioScaled(double a, double scale, double divisor, double base_) {
        return a * scale / divisor * base_;
    }

    public static void writeLongChar(long data, int shift, GlyphState state, char type, int offset) {
        state.appendEntry(type, offset, ObjectConverter.toUInt64(data, shift));
    }

    public static void appendMixedValues(StringBuilder sb, int v1, String s1, int v2, String s2) {
        sb.append(v1);
        sb.append(s1);
        sb.append(v2);
        sb.append(s2);
    }

    public static float quotientSumDiff(float a, float divisor, float base_, float offset) {
        return a / divisor + base_ - offset;
    }

    public static int quotientProductSum(int a, int b_val, int c, int d) {
        // (2, 3, 1, 2) gives 7 / 2 = 3. A d of 0 throws ArithmeticException.
        return (a * b_val + c) / d;
    }

    public static Uri parseUriWithTag(String url, String suffix, String tag) {
        // Uri.parse does not validate its input, so a malformed url + suffix still produces a Uri.
        Uri uri = Uri.parse(url + suffix);
        l.e.b.a.b(uri, tag);
        return uri;
    }

    public static String concatIntStringInt(int v1, String s, int v2) {
        // The int passed to the StringBuilder constructor only sets its starting capacity, so v1
        // never appears in the text; the result is s followed by v2. A negative v1 throws
        // NegativeArraySizeException.
        return new StringBuilder(v1).append(s).append(v2).toString();
    }

    public static String appendClassNameOf(o.f.a.u.e_2 obj, StringBuilder sb) {
        sb.append(obj.getClass().getName());
        return sb.toString();
    }

    public static void appendIntTwo(StringBuilder sb, int value, String s1, String s2) {
        sb.append(value);
        sb.append(s1);
        sb.append(s2);
    }

    public static float scaledQuotientOffset(float a, float divisor, float scale, float base_) {
        return a / divisor * scale + base_;
    }

    public static int productOffset(int a, int b_val, int scale, int offset) {
        return a * b_val * scale + offset;
    }

    public static Bundle makeBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String concatMixedFive(int v1, String s1, int v2, String s2, int v3) {
        // v1 only sets the builder's capacity, as in concatIntStringInt. The text starts at s1, so
        // (3, "a", 4, "b", 5) gives "a4b5".
        return new StringBuilder(v1).append(s1).append(v2).append(s2).append(v3).toString();
    }

    public static StringBuffer newBufferFrom(String prefix) {
        return new StringBuffer().append(prefix);
    }

    public static void dispatchAndCount(TableStyleElement src, int v1, CellFormatState state, TableStyleElement dst, int v2) {
        state.copyFrom(src.getFormats().get(v1));
        // Formats are copied into state before dst is incremented.
        dst.increment(v2);
    }

    public static void appendIntThreeStrings(StringBuilder sb, int value, String s1, String s2, String s3) {
        sb.append(value);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static float subtractQuotientScaled(float a, float b_val, float scale, float base_) {
        return base_ - a / b_val * scale;
    }

    public static double sinScaleOffset(double val, double scale, double offset) {
        return Math.sin(val) * scale + offset;
    }

    public static RemoteException createRemoteException(String message, Throwable cause) {
        BitHelper.logError(message, cause);
        return new RemoteException();
    }

    public static String concatIntTwoStrings(int v1, String s1, String s2) {
        // v1 only sets the builder's capacity, so the result is just s1 + s2. A negative v1 throws
        // NegativeArraySizeException.
        return new StringBuilder(v1).append(s1).append(s2).toString();
    }

    public static StringBuffer concatTwoBuffer(String s1, String s2) {
        return new StringBuffer().append(s1).append(s2);
    }

    public static void writeFourAll(MarkupWriter writer, String a, String b, String c, String d) throws Exception {
        writer.write(a);
        writer.write(b);
        writer.write(c);
        writer.write(d);
    }

    public static void appendStringChar(StringBuilder sb, String s, char c1, String suffix) {
        sb.append(s);
        sb.append(c1);
        sb.append(suffix);
    }

    public static float scaleQuotientRatio(float a, float b_val, float scale, float divisor) {
        return a / b_val * scale / divisor;
    }

    public static u.a buildFromString(String input) {
        return new u.a().a(input);
    }

    public static StringBuilder newBuilderFromChar(char c1) {
        return new StringBuilder().append(c1);
    }

    public static double scaledDiffRatio(double a, double b_val, double base_, double c, double divisor) {
        return (base_ - a / b_val) * c / divisor;
    }

    public static void appendClassPair(StringBuilder sb, String s, Class cls, TreeMap map, Class v) {
        sb.append(s);
        sb.append(cls.getSimpleName());
        // The map key is the full builder content at this point, including anything sb held
        // before, and sb keeps the appended text.
        map.put(sb.toString(), v);
    }

    public static double sqrtScaleOffset(double a, double scale, double offset) {
        // A negative a * scale + offset gives NaN.
        return Math.sqrt(a * scale + offset);
    }
}
