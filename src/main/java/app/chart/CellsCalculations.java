package app.chart;

import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

import app.helpers.Calculations;
import app.chart.Annotation4;
import app.chart.CellFormatter;
import app.chart.CellValue3;
import app.chart.Color2;
import app.chart.FormulaParser;
import app.chart.ItemList;
import app.chart.LabelStyle;
import app.chart.ViewElement;
import app.chart.XmlWriter;
import f.g.a.mc.draw.ByteUtil;
import app.render.emf.emfplus.CompressedStringRecord;
import app.chart.IntMap;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.codec2.ByteBuffer2;
import app.codec2.UriUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/** The spreadsheet engine's helpers of {@link Calculations}: they work on its types. */
public class CellsCalculations extends Calculations {

    public static float scaleWidthOffset(Bounds bounds, float divisor, float offset) {
        return bounds.width / divisor + offset;
    }

    public static float scaleHeightOffset(Bounds bounds, float divisor, float offset) {
        return bounds.height / divisor + offset;
    }

    public static float sumOffset(ViewElement style, float a, float b_val) {
        return style.getLeft() + a + b_val;
    }

    public static float scaledFieldOffset(ViewElement style, float factor, float offset) {
        return style.getLine().getWidth() * factor + offset;
    }

    public static float subtractScaledField(ViewElement style, float factor, float base_) {
        return base_ - style.getLine().getWidth() * factor;
    }

    public static float divideFieldOffset(ViewElement style, float divisor, float offset) {
        return style.getLine().getWidth() / divisor + offset;
    }

    public static float scaleAttributeValue(Annotation4 ann, int index, float factor) {
        return ByteUtil.toFloat(ann.getStyle().valueOf(ann.getStyle().getEntry(index).name)) * factor;
    }

    public static void addAttributePair(String key, String value, ArrayList list) {
        list.add(new XmlAttribute(key, value));
    }

    public static void configureFlagsState(Style style, TableStyleElement element, int type) {
        style.setColor(Color2.white());
        element.type = type;
        element.setModified(true);
        // The OR sets bit 11 (0x800) and keeps every other bit of flags as it was.
        element.flags |= 0x800;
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
        writer.startElement(tag, sb.toString());
    }

    public static void writeTwoPairs(XmlWriter writer, String k1, String v1, String k2, String v2_str) throws Exception {
        writer.writeAttribute(k1, v1);
        writer.writeAttribute(k2, v2_str);
        // Both attributes must be written before endElement(), because attributes cannot be added
        // after that.
        writer.endElement();
    }

    public static void writeMixedPairs(XmlWriter writer, String k1, String v1, String k2, String v2_str) throws Exception {
        writer.startElement(k1, v1);
        writer.writeAttribute(k2, v2_str);
        writer.endElement();
    }

    public static double scaledLookupOffset(String key, double scale, double offset) {
        return XmlValues.parseDouble(key) * scale + offset;
    }

    public static Color2 applyPackedValue(int packed1, int packed2, int value, TableStyleElement element) {
        element.setFillColor(Color2.fromRgb(packed1, packed2, value));
        // The new color fills element, and the caller receives Color2.none(), not that color.
        return Color2.none();
    }

    public static Color2 setFlagReturnNone(TableStyleElement element, boolean flag) {
        element.getStyle().setEnabled(flag);
        return Color2.none();
    }

    public static Color2 lookupConcatKey(String prefix, int id, ColorTransformer ct) {
        return ct.lookup(prefix + id);
    }

    public static float computeAndPlace(float v1, float v2, float base_, Path2 path, float a, float b_val, float c) {
        float result = v1 / v2 + base_;
        path.setBounds(a, b_val, c, result);
        return result;
    }

    public static Style setFlagAndGet(TableStyleElement element, boolean flag) {
        element.getStyle().setEnabled(flag);
        return element.getStyle();
    }

    public static Style setFlagAndSize(TableStyleElement element, boolean flag, int size) {
        element.getStyle().setEnabled(flag);
        element.getStyle().setSize(size);
        return element.getStyle();
    }

    public static TableStyleElement dispatchNewState(ConditionList coll, int v1, int v2, TableStyleElement element, WorksheetCollection collection) {
        coll.addItem(v1, v2, element);
        // The element passed in is the one that gets registered. The return value is a fresh
        // element for the same collection, so later edits to it do not touch the registered one.
        return new TableStyleElement(collection);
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

    public static float scaleGroupRatio(int val, float divisor, float scale) {
        return ByteUtil.toFloat(val) / divisor * scale;
    }

    public static Path2 createFromArray(FloatPoint[] points) {
        Path2 path = new Path2();
        path.setPoints(points);
        return path;
    }

    /** The series point's amount, without sign, added to base_. */
    public static double absFieldPlus(DataSet list, int index, double base_) {
        return Math.abs(list.getItem(index).getAmount()) + base_;
    }

    /** The data point's value, without sign, added to base_. */
    public static double absFieldPlus(DataPointList list, int index, double base_) {
        return Math.abs(list.getItem(index).numericValue) + base_;
    }

    /** The label of the data point at key. */
    public static LabelStyle lookupFieldValue(Integer key, DataPointList list) {
        return list.getItemAt(key).label;
    }

    public static void replaceWithThree(ArrayList list, FloatPoint p1, FloatPoint p2, FloatPoint p3) {
        list.clear();
        list.add(p1);
        list.add(p2);
        list.add(p3);
    }

    public static ArrayList collectList(XmlReader source) throws Exception {
        ArrayList list = new ArrayList();
        source.read();
        return list;
    }

    public static void addObjectAndFlag(ArrayList list, Bounds bounds, boolean flag) {
        list.add(bounds);
        list.add(Boolean.valueOf(flag));
    }

    public static HeaderPacket createHeaderPacket(int v1, int v2, int v3, int v4) {
        HeaderPacket packet = new HeaderPacket();
        packet.writeHeader(v1, v2, v3, v4);
        return packet;
    }

    public static FixedHeaderRecord createFixedHeaderRecord(int v1, int v2, int v3, int v4) {
        FixedHeaderRecord record = new FixedHeaderRecord();
        record.writeHeader(v1, v2, v3, v4);
        return record;
    }

    public static double parseSubstringOffset(String s1, int padTotal, int padSuffix, String s2, int startIdx) {
        // The end index is taken from the length of s1, but the text is cut from s2, so s2 must be
        // at least that long.
        return ByteUtil.parseDouble(s2.substring(startIdx, s1.length() - padTotal + padSuffix));
    }

    public static ValueHolder2 readAndCreateCellValue(RecordParser3 parser) throws Exception {
        parser.read();
        return new ValueHolder2();
    }

    public static float evaluateScaled(DrawingLayer drawingLayer, double[] data, byte[] key, long offset, float scale, float base_) {
        return drawingLayer.readFloat(data, key, offset) * scale + base_;
    }

    public static void writeEncodedBytes(byte[] src, int idx, int padTotal, int padSuffix, ByteBuffer2 buffer, byte[] tmp, int bufIdx) throws IOException {
        buffer.write(tmp, bufIdx, BiffRecord.readInt(src, idx, padTotal) + padSuffix);
    }

    public static void writeEncodedBytesAlt(byte[] src, int idx, int padTotal, int padSuffix, ByteBuffer2 buffer, byte[] tmp, int bufIdx) throws IOException {
        buffer.write(tmp, bufIdx, BiffRecord.readInt(src, idx, padTotal) + padSuffix);
    }

    public static void writeNestedEncoded(byte[] src, int idx1, int len1, byte[] mid, int idx2, ByteBuffer2 buffer, byte[] tmp, int bufIdx) throws IOException {
        buffer.write(tmp, bufIdx, BiffRecord.readInt(mid, BiffRecord.readInt(src, idx1, len1), idx2));
    }

    public static void appendEncodedAndSend(byte[] src, StringBuilder sb, String suffix, FormulaParser3 parser) {
        sb.append(CompressedStringRecord.decode(src));
        sb.append(suffix);
        parser.reportError(sb.toString());
    }

    public static int copyIntBytesSum(Integer key, int v1, byte[] src, int srcPos, int dstPos, int base_, int offset) {
        // Same argument order as copyBytesSum: src is the target array, srcPos the target index
        // and dstPos the length. v1 indexes into the bytes of key.
        System.arraycopy(ByteUtil.toBytes(key), v1, src, srcPos, dstPos);
        return base_ + offset;
    }

    public static void setRatioOffset(float numerator, float divisor, float base_, AbstractGraphicsContext ctx, float offset, int v1) {
        ctx.translateTo(offset, numerator / divisor + base_, v1);
    }

    public static double absDataSetAmountPlus(DataSet set, int index, double base_) {
        return Math.abs(set.getItem(index).getAmount()) + base_;
    }

    public static byte[] makeByteArrayFromSum(int a, int b_val, int c, int d) {
        // For example, (10, 3, 1, 1) gives the bytes of 9.
        return ByteUtil.toBytes(a - b_val + c + d);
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
        return AreaRenderer.stringFieldSize(s) + base_ + offset;
    }

    public static double absListCombined(ArrayList list, int index, double shift) {
        return Math.abs(MathUtil2.combine(shift, ByteUtil.toDouble(list.get(index))));
    }

    public static float scaleListValue(ArrayList list, int index, float scale, float divisor) {
        return ByteUtil.toFloat(list.get(index)) * scale / divisor;
    }

    public static void applyPackedState(int packed1, int packed2, int value, Style style, TableStyleElement element, int flags) {
        style.setColor(Color2.fromRgb(packed1, packed2, value));
        element.setAlignment(flags);
    }

    public static byte[] encodeStringBytes(TextCodec codec, String s) {
        // encode runs on the codec's own charset, not the platform default.
        return codec.toBytes(codec.getCharset().encode(s));
    }

    public static float scaleListRatio(ArrayList list, int index, float divisor, float scale) {
        return ByteUtil.toFloat(list.get(index)) / divisor * scale;
    }

    public static byte[] bytesFromLength(String s, int offset) {
        return ByteUtil.toBytes(s.length() + offset);
    }

    public static int[] splitSubstringArray(String s, int start, char delimiter, BorderCollapser collapser) {
        return collapser.collapse(StringUtil.split(s.substring(start), delimiter));
    }

    public static double absCombinedRatio(ArrayList list, int index, double shift, double scale, double divisor) {
        return Math.abs(MathUtil2.combine(scale, Math.abs(MathUtil2.combine(shift, ByteUtil.toDouble(list.get(index)))))) / divisor;
    }

    public static void copyLengthBytes(int v1, int v2, int srcIdx, byte[] dst, int dstIdx, int length) {
        // The source is the byte form of the sum v1 + v2, so srcIdx + length must stay within that
        // array.
        System.arraycopy(ByteUtil.toBytes(v1 + v2), srcIdx, dst, dstIdx, length);
    }

    public static int getListIntValue(ArrayList list, int index) {
        return ByteUtil.toInt(ByteUtil.asInteger(list.get(index)));
    }

    public static String appendEncodedString(String s, StringBuilder sb) {
        sb.append(UriUtil.encode(s));
        return sb.toString();
    }

    public static int clampedSumOffset(int v1, int v2, int scale, int offset) {
        // one MD5 step: the sum rotated left by scale bits, plus offset
        return Integer.rotateLeft(v1 + v2, scale) + offset;
    }

    public static void writeJoinedString(String s1, String s2, String s3, MarkupWriter writer) throws Exception {
        writer.write(s1 + s2 + s3);
    }

    public static void copyBytesPair(int v1, int v2, byte[] src1, int pos1, int len1, int v3, int v4, byte[] src2, int pos2, int len2) {
        // Each copy reads from the byte form of its own int, v1 or v3, starting at v2 or v4. The
        // copies run in order, so if the second one throws, the first has already been written.
        System.arraycopy(ByteUtil.toBytes(v1), v2, src1, pos1, len1);
        System.arraycopy(ByteUtil.toBytes(v3), v4, src2, pos2, len2);
    }

    public static int writeBytesSum(byte[] src, int srcPos, int len, int base_, ByteBuffer2 buffer, byte[] dst, int startPos, int dstLen, int inc) throws IOException {
        buffer.write(dst, startPos, BiffRecord.readInt(src, srcPos, len) + base_);
        return dstLen + inc;
    }

    public static Integer storeFlaggedInt(int value, app.util.sortedmap.SortedArrayMap map, Integer key, int defaultVal) {
        map.put(key, value);
        // map.put's result is ignored, and defaultVal is always returned.
        return defaultVal;
    }

    public static int modDiffOffset(int a, int b_val, int divisor, int base_) {
        return SignatureTable.hash(a - b_val, divisor) + base_;
    }

    public static void dispatchAndCount(TableStyleElement src, int v1, BorderFormat state, TableStyleElement dst, int v2) {
        state.copyFrom(src.getBorders().get(v1));
        // The border is copied into state before dst marks the side (property v2) as set.
        dst.markSet(v2);
    }

    public static void writeFourAll(MarkupWriter writer, String a, String b, String c, String d) throws Exception {
        writer.write(a);
        writer.write(b);
        writer.write(c);
        writer.write(d);
    }
}
