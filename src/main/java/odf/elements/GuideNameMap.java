/*
 * Registers a name-to-number table for guide names with the shared enum registry, through a
 * PlainEnumInfo built with this class and Integer.class. All entries go into nameValues inside the
 * anonymous class's instance initializer, so the table is filled once, when this class is first
 * initialized.
 */
package odf.elements;

import app.text.EnumBase;

public final class GuideNameMap extends EnumBase {

    static {
        register(new PlainEnumInfo(GuideNameMap.class, Integer.class) {
            {
                // NotDefined is the only negative value and lies outside the 0 to 63 range, so it
                // never collides with a real guide's value.
                nameValues.put("NotDefined", -1L);
                names = null;
                // Real guides run contiguously from 0 to 63 with no gaps. Each put is followed by
                // clearing names, so a lookup built from nameValues is rebuilt after every change.
                nameValues.put("AlignmentOffset", 0L);
                names = null;
                // Values follow this listing order, not alphabetical order: Bottom takes 1 before
                // BeginningMargin takes 2. A value therefore cannot be worked out by sorting the
                // names.
                nameValues.put("Bottom", 1L);
                names = null;
                nameValues.put("BeginningMargin", 2L);
                names = null;
                nameValues.put("BeginningPadding", 3L);
                names = null;
                nameValues.put("BendingDistance", 4L);
                names = null;
                nameValues.put("BottomMargin", 5L);
                names = null;
                nameValues.put("BottomOffset", 6L);
                names = null;
                nameValues.put("ConnectionDistance", 7L);
                names = null;
                nameValues.put("CenterX", 8L);
                names = null;
                nameValues.put("CenterXOffset", 9L);
                names = null;
                nameValues.put("CenterY", 10L);
                names = null;
                nameValues.put("CenterYOffset", 11L);
                names = null;
                nameValues.put("Diameter", 12L);
                names = null;
                nameValues.put("EndMargin", 13L);
                names = null;
                nameValues.put("EndPadding", 14L);
                names = null;
                nameValues.put("Height", 15L);
                names = null;
                // ArrowheadHeight sits at 16, between Height and HeightOffset. ArrowheadWidth
                // likewise sits at 62, between Width and WidthOffset.
                nameValues.put("ArrowheadHeight", 16L);
                names = null;
                nameValues.put("HeightOffset", 17L);
                names = null;
                nameValues.put("Left", 18L);
                names = null;
                nameValues.put("LeftMargin", 19L);
                names = null;
                nameValues.put("LeftOffset", 20L);
                names = null;
                // Unknown is an ordinary entry in the middle of the range, at 21, not a negative
                // sentinel like NotDefined.
                nameValues.put("Unknown", 21L);
                names = null;
                // PrimaryFontSize at 22 and SecondaryFontSize at 27 are not adjacent: the pyramid
                // and Right entries fall between them.
                nameValues.put("PrimaryFontSize", 22L);
                names = null;
                nameValues.put("PyramidAccentRatio", 23L);
                names = null;
                nameValues.put("Right", 24L);
                names = null;
                nameValues.put("RightMargin", 25L);
                names = null;
                nameValues.put("RightOffset", 26L);
                names = null;
                nameValues.put("SecondaryFontSize", 27L);
                names = null;
                nameValues.put("SecondarySiblingSpacing", 28L);
                names = null;
                nameValues.put("SiblingSpacing", 29L);
                names = null;
                nameValues.put("Spacing", 30L);
                names = null;
                nameValues.put("StemThickness", 31L);
                names = null;
                nameValues.put("Top", 32L);
                names = null;
                nameValues.put("TopMargin", 33L);
                names = null;
                nameValues.put("TopOffset", 34L);
                names = null;
                // UserDefinedA through UserDefinedZ take 35 to 60, so each value is 35 plus the
                // letter's zero-based position in the alphabet. For example, UserDefinedF is 35 +
                // 5 = 40 and UserDefinedZ is 35 + 25 = 60.
                nameValues.put("UserDefinedA", 35L);
                names = null;
                nameValues.put("UserDefinedB", 36L);
                names = null;
                nameValues.put("UserDefinedC", 37L);
                names = null;
                nameValues.put("UserDefinedD", 38L);
                names = null;
                nameValues.put("UserDefinedE", 39L);
                names = null;
                nameValues.put("UserDefinedF", 40L);
                names = null;
                nameValues.put("UserDefinedG", 41L);
                names = null;
                nameValues.put("UserDefinedH", 42L);
                names = null;
                nameValues.put("UserDefinedI", 43L);
                names = null;
                nameValues.put("UserDefinedJ", 44L);
                names = null;
                nameValues.put("UserDefinedK", 45L);
                names = null;
                nameValues.put("UserDefinedL", 46L);
                names = null;
                nameValues.put("UserDefinedM", 47L);
                names = null;
                nameValues.put("UserDefinedN", 48L);
                names = null;
                nameValues.put("UserDefinedO", 49L);
                names = null;
                nameValues.put("UserDefinedP", 50L);
                names = null;
                nameValues.put("UserDefinedQ", 51L);
                names = null;
                nameValues.put("UserDefinedR", 52L);
                names = null;
                nameValues.put("UserDefinedS", 53L);
                names = null;
                nameValues.put("UserDefinedT", 54L);
                names = null;
                nameValues.put("UserDefinedU", 55L);
                names = null;
                nameValues.put("UserDefinedV", 56L);
                names = null;
                nameValues.put("UserDefinedW", 57L);
                names = null;
                nameValues.put("UserDefinedX", 58L);
                names = null;
                nameValues.put("UserDefinedY", 59L);
                names = null;
                nameValues.put("UserDefinedZ", 60L);
                names = null;
                nameValues.put("Width", 61L);
                names = null;
                nameValues.put("ArrowheadWidth", 62L);
                names = null;
                // WidthOffset closes the table at 63, giving 64 real guides plus NotDefined, 65
                // names in all.
                nameValues.put("WidthOffset", 63L);
                names = null;
            }
        });
    }

}
