/*
 * Registers the ThemeColorIndex names with EnumBase, with Integer given as the value type. There
 * are 38 names, valued 0 through 37. After eight general entries, the names come in groups of five
 * per accent, 1 through 6.
 */
package app.chart2;

import app.text.EnumBase;

public final class ThemeColorIndex extends EnumBase {

    /**
     * Initializes the <see cref="ThemeColorIndex"/> class.
     */
    static {
        // Registration happens in the static initializer, so it runs once, when the class is first
        // initialized.
        register(new EnumBase.PlainEnumInfo(ThemeColorIndex.class, Integer.class){{

                // The values are contiguous, with no gaps or duplicates; each is stored as a long.
                nameValues.put("Dark1Outline", 0L);
                // Each put is followed by names = null, so names is null once registration ends.
                names = null;
                nameValues.put("Dark2Outline", 1L);
                names = null;
                nameValues.put("DarkFill", 2L);
                names = null;
                nameValues.put("ColorfulAccentColors", 3L);
                names = null;
                nameValues.put("ColorfulAccentColors2to3", 4L);
                names = null;
                nameValues.put("ColorfulAccentColors3to4", 5L);
                names = null;
                nameValues.put("ColorfulAccentColors4to5", 6L);
                names = null;
                nameValues.put("ColorfulAccentColors5to6", 7L);
                names = null;
                // Each accent N starts at 8 + 5 * (N - 1); for accent 4 that is 8 + 15 = 23, its
                // ColoredOutline value.
                nameValues.put("ColoredOutlineAccent1", 8L);
                names = null;
                // Within a group, the order is outline, fill, gradient range, gradient loop and
                // transparent gradient range, at offsets 0 to 4.
                nameValues.put("ColoredFillAccent1", 9L);
                names = null;
                nameValues.put("GradientRangeAccent1", 10L);
                names = null;
                nameValues.put("GradientLoopAccent1", 11L);
                names = null;
                nameValues.put("TransparentGradientRangeAccent1", 12L);
                names = null;
                nameValues.put("ColoredOutlineAccent2", 13L);
                names = null;
                nameValues.put("ColoredFillAccent2", 14L);
                names = null;
                nameValues.put("GradientRangeAccent2", 15L);
                names = null;
                nameValues.put("GradientLoopAccent2", 16L);
                names = null;
                nameValues.put("TransparentGradientRangeAccent2", 17L);
                names = null;
                nameValues.put("ColoredOutlineAccent3", 18L);
                names = null;
                nameValues.put("ColoredFillAccent3", 19L);
                names = null;
                nameValues.put("GradientRangeAccent3", 20L);
                names = null;
                nameValues.put("GradientLoopAccent3", 21L);
                names = null;
                nameValues.put("TransparentGradientRangeAccent3", 22L);
                names = null;
                nameValues.put("ColoredOutlineAccent4", 23L);
                names = null;
                nameValues.put("ColoredFillAccent4", 24L);
                names = null;
                nameValues.put("GradientRangeAccent4", 25L);
                names = null;
                nameValues.put("GradientLoopAccent4", 26L);
                names = null;
                nameValues.put("TransparentGradientRangeAccent4", 27L);
                names = null;
                nameValues.put("ColoredOutlineAccent5", 28L);
                names = null;
                nameValues.put("ColoredFillAccent5", 29L);
                names = null;
                nameValues.put("GradientRangeAccent5", 30L);
                names = null;
                nameValues.put("GradientLoopAccent5", 31L);
                names = null;
                nameValues.put("TransparentGradientRangeAccent5", 32L);
                names = null;
                nameValues.put("ColoredOutlineAccent6", 33L);
                names = null;
                nameValues.put("ColoredFillAccent6", 34L);
                names = null;
                nameValues.put("GradientRangeAccent6", 35L);
                names = null;
                nameValues.put("GradientLoopAccent6", 36L);
                names = null;
                // The last entry, accent 6's transparent gradient range, takes the highest value:
                // 33 + 4 = 37.
                nameValues.put("TransparentGradientRangeAccent6", 37L);
                names = null;
            }});
    }

}
