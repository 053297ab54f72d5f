package app.chart2;

import app.registry.ObjectConverter;
import font.opentype.layout.GlyphState;
import app.wmf.math.ValueConverter;
import ppt.records.LongValueRecord;
import ppt.records.RecordCollection;

/** The helpers of {@link SlidesCalculations} that work on the presentation engine's own models. */
public class PresentationCalculations {

    public static float clampedAffine(float a, float b_val, float factor, float offset) {
        return ThreeDEffectSettings.gammaEncode((a - b_val) * factor + offset);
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

    public static void storeSimpleRatio(double a, double b_val, int version, TimeValue value) {
        value.setTicks(ObjectConverter.toInt64(ValueConverter.round(a / b_val), version));
    }

    public static float clampScaleAdd(float a, float scale, float base_) {
        return ThreeDEffectSettings.gammaEncode(a * scale + base_);
    }

    public static void sendEventOnly(int eventType, long detail, RecordCollection records) {
        records.put(new LongValueRecord(eventType, detail));
    }

    public static int clampDecodedValue(double a, int version, int floor, int ceil) {
        return MathUtil.clamp(floor, ceil, ObjectConverter.toInt32(a, version));
    }

    public static void writeLongChar(long data, int shift, GlyphState state, char type, int offset) {
        state.appendEntry(type, offset, ObjectConverter.toUInt64(data, shift));
    }
}
