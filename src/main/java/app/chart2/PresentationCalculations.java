package app.chart2;

import app.doc.layout.ElementList;
import app.collections2.LookupMap;
import app.collections2.SortedDictionary;
import app.doc.layout.model.arrays.ArrayUtil;
import color.icc.TagReader;
import app.registry.ObjectConverter;
import app.doc.layout.model.glyphs.GlyphByteReader;
import app.doc.layout.model.glyphs.GlyphRun;
import font.opentype.layout.GlyphState;
import app.wmf.math.ValueConverter;
import ppt.records.LongValueRecord;
import ppt.records.RecordCollection;

/** The helpers of {@link SlidesCalculations} that work on the presentation engine's own models. */
public class PresentationCalculations {

    public static int getChildValue(ElementList stream, int idx) {
        return stream.children.get(idx).getProperties().getIntValue();
    }

    public static void sendTimedEvent(int eventType, long detail, RecordCollection records, int timeTag) {
        records.put(new LongValueRecord(eventType, detail));
        // The record is stored before the tag changes, so the tag set here applies only after the
        // put.
        records.owner.setTag(timeTag);
    }

    public static float clampedAffine(float a, float b_val, float factor, float offset) {
        return ThreeDEffectSettings.gammaEncode((a - b_val) * factor + offset);
    }

    public static void applySizeValues(ShapeProxy proxy, float s1, LayoutNode3 node, float s2, float s3) {
        proxy.setScale(s1);
        node.setWidth(s2);
        node.setHeight(s3);
    }

    public static String formatWidthScaled(SizedElement element, double scale) {
        return CssValues.formatCentimeters(element.getWidth() * scale);
    }

    public static String appendIdentityHash(Object mc, StringBuilder sb, String suffix) {
        // identityHashCode ignores any hashCode override and is not guaranteed unique, so two
        // caches can produce the same text. A null mc gives 0.
        sb.append(System.identityHashCode(mc));
        sb.append(suffix);
        return sb.toString();
    }

    public static int writeLongSum(long data, int shift, GlyphState state, char type, int offset, int base_, int inc) {
        state.appendEntry(type, offset, ObjectConverter.toUInt64(data, shift));
        return base_ + inc;
    }

    public static void storeRatioValue(double a, double b_val, double c, int version, TimeValue value) {
        value.setTicks(ObjectConverter.toInt64(ValueConverter.round(a * b_val / c), version));
    }

    public static int decodeTagValue(TagReader reader, int version) {
        return ObjectConverter.toInt32(reader.readValue(), version);
    }

    public static void storeSimpleRatio(double a, double b_val, int version, TimeValue value) {
        value.setTicks(ObjectConverter.toInt64(ValueConverter.round(a / b_val), version));
    }

    public static int decodeRunCount(GlyphRun run, int version) {
        return ObjectConverter.toInt32(run.getCount(), version);
    }

    public static int decodeReadValue(GlyphByteReader reader, int index, int version) {
        return ObjectConverter.toInt32(reader.read(index), version);
    }

    public static TimeValue createTimeValueWithSum(int v1, int v2, LookupMap map, String s1, String s2, String s3) {
        map.setInt(s1, v1 + v2);
        return new TimeValue(s2, s3);
    }

    public static float clampScaleAdd(float a, float scale, float base_) {
        return ThreeDEffectSettings.gammaEncode(a * scale + base_);
    }

    public static int clampedOffsetSum(int v1, int v2, int scale, int offset) {
        return ArrayUtil.mix(v1 + v2, scale) + offset;
    }

    public static Byte storeByteValue(int value, ByteFlagSet set, Byte key, byte defaultVal) {
        set.add(key, value);
        // The value is always defaultVal, whatever add does.
        return defaultVal;
    }

    public static Integer storeIntegerValue(byte value, ByteFlagSet set, Integer key, int defaultVal) {
        set.add(key, value);
        return defaultVal;
    }

    public static void sendEventOnly(int eventType, long detail, RecordCollection records) {
        records.put(new LongValueRecord(eventType, detail));
    }

    public static int clampDecodedValue(double a, int version, int floor, int ceil) {
        return MathUtil.clamp(floor, ceil, ObjectConverter.toInt32(a, version));
    }

    public static void storeHandlerKey(int version, SortedDictionary dict, Integer key) {
        dict.put(key, new EffectPreset(version));
    }

    public static void storeNamedKey(int type, String label, SortedDictionary dict, Integer key) {
        dict.put(key, new EffectPreset(type, label));
    }

    public static int clampedDiffOffset(int a, int b_val, int scale, int offset) {
        return ArrayUtil.mix(a - b_val, scale) + offset;
    }

    public static void writeLongChar(long data, int shift, GlyphState state, char type, int offset) {
        state.appendEntry(type, offset, ObjectConverter.toUInt64(data, shift));
    }
}
