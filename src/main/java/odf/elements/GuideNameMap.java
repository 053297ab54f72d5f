package odf.elements;

import app.text.EnumBase;

/**
 * Maps guide names to fixed numbers. The numbers are the stored values, so renumbering or
 * reordering entries changes what existing data means.
 */
public final class GuideNameMap extends EnumBase {

    static {
        // The enum is registered with Integer as its underlying type, though the values are put as
        // longs.
        register(new PlainEnumInfo(GuideNameMap.class, Integer.class) {
            {
                // NotDefined takes -1, outside the run of real guides.
                nameValues.put("NotDefined", -1L);
                cache = null;
                // Real guides run contiguously from 0 to 63 with no gaps. Each put is followed by
                // clearing cache, so a lookup built from nameValues is rebuilt after every change.
                nameValues.put("AlignmentOffset", 0L);
                cache = null;
                nameValues.put("Bottom", 1L);
                cache = null;
                nameValues.put("BeginningMargin", 2L);
                cache = null;
                nameValues.put("BeginningPadding", 3L);
                cache = null;
                nameValues.put("BendingDistance", 4L);
                cache = null;
                nameValues.put("BottomMargin", 5L);
                cache = null;
                nameValues.put("BottomOffset", 6L);
                cache = null;
                nameValues.put("ConnectionDistance", 7L);
                cache = null;
                nameValues.put("CenterX", 8L);
                cache = null;
                nameValues.put("CenterXOffset", 9L);
                cache = null;
                nameValues.put("CenterY", 10L);
                cache = null;
                nameValues.put("CenterYOffset", 11L);
                cache = null;
                nameValues.put("Diameter", 12L);
                cache = null;
                nameValues.put("EndMargin", 13L);
                cache = null;
                nameValues.put("EndPadding", 14L);
                cache = null;
                nameValues.put("Height", 15L);
                cache = null;
                nameValues.put("ArrowheadHeight", 16L);
                cache = null;
                nameValues.put("HeightOffset", 17L);
                cache = null;
                nameValues.put("Left", 18L);
                cache = null;
                nameValues.put("LeftMargin", 19L);
                cache = null;
                nameValues.put("LeftOffset", 20L);
                cache = null;
                // Unknown is an ordinary entry at 21, not a fallback value, so it sits between
                // LeftOffset and PrimaryFontSize.
                nameValues.put("Unknown", 21L);
                cache = null;
                nameValues.put("PrimaryFontSize", 22L);
                cache = null;
                nameValues.put("PyramidAccentRatio", 23L);
                cache = null;
                nameValues.put("Right", 24L);
                cache = null;
                nameValues.put("RightMargin", 25L);
                cache = null;
                nameValues.put("RightOffset", 26L);
                cache = null;
                nameValues.put("SecondaryFontSize", 27L);
                cache = null;
                nameValues.put("SecondarySiblingSpacing", 28L);
                cache = null;
                nameValues.put("SiblingSpacing", 29L);
                cache = null;
                nameValues.put("Spacing", 30L);
                cache = null;
                nameValues.put("StemThickness", 31L);
                cache = null;
                nameValues.put("Top", 32L);
                cache = null;
                nameValues.put("TopMargin", 33L);
                cache = null;
                nameValues.put("TopOffset", 34L);
                cache = null;
                // UserDefinedA to UserDefinedZ take the 26 consecutive values 35 to 60.
                nameValues.put("UserDefinedA", 35L);
                cache = null;
                nameValues.put("UserDefinedB", 36L);
                cache = null;
                nameValues.put("UserDefinedC", 37L);
                cache = null;
                nameValues.put("UserDefinedD", 38L);
                cache = null;
                nameValues.put("UserDefinedE", 39L);
                cache = null;
                nameValues.put("UserDefinedF", 40L);
                cache = null;
                nameValues.put("UserDefinedG", 41L);
                cache = null;
                nameValues.put("UserDefinedH", 42L);
                cache = null;
                nameValues.put("UserDefinedI", 43L);
                cache = null;
                nameValues.put("UserDefinedJ", 44L);
                cache = null;
                nameValues.put("UserDefinedK", 45L);
                cache = null;
                nameValues.put("UserDefinedL", 46L);
                cache = null;
                nameValues.put("UserDefinedM", 47L);
                cache = null;
                nameValues.put("UserDefinedN", 48L);
                cache = null;
                nameValues.put("UserDefinedO", 49L);
                cache = null;
                nameValues.put("UserDefinedP", 50L);
                cache = null;
                nameValues.put("UserDefinedQ", 51L);
                cache = null;
                nameValues.put("UserDefinedR", 52L);
                cache = null;
                nameValues.put("UserDefinedS", 53L);
                cache = null;
                nameValues.put("UserDefinedT", 54L);
                cache = null;
                nameValues.put("UserDefinedU", 55L);
                cache = null;
                nameValues.put("UserDefinedV", 56L);
                cache = null;
                nameValues.put("UserDefinedW", 57L);
                cache = null;
                nameValues.put("UserDefinedX", 58L);
                cache = null;
                nameValues.put("UserDefinedY", 59L);
                cache = null;
                nameValues.put("UserDefinedZ", 60L);
                cache = null;
                // The last three entries, 61 to 63, follow the user-defined block. A new guide
                // would take 64.
                nameValues.put("Width", 61L);
                cache = null;
                nameValues.put("ArrowheadWidth", 62L);
                cache = null;
                nameValues.put("WidthOffset", 63L);
                cache = null;
            }
        });
    }

}
