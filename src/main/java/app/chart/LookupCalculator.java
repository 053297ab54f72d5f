/*
 * Gives LineLayout its measurements from the font alone: one character or a whole string at a
 * given size, with spacing signed by multiplication.
 */
package app.chart;

import f.g.a.mc.draw.FontInfo;

public class LookupCalculator extends LineLayout {

    /**
     * Every setting passes unchanged to LineLayout.
     */
    public LookupCalculator(boolean reuseBuffer, boolean[] reuseFlags, float leading, float tail, ConstraintWidget layout, float tabWidth, double[] reuseAdvances) {
        super(reuseBuffer, reuseFlags, leading, tail, layout, tabWidth, reuseAdvances);
    }

    @Override
    public float measureCharacter(FontInfo font, int charCode, float fontSize) throws Exception {
        return font.measureChar(charCode, fontSize);
    }

    @Override
    public float measureGlyphs(FontInfo font, String text, float fontSize) throws Exception {
        return font.measureString(text, fontSize);
    }

    @Override
    public float computeSpacing(double spacing, float sign) {
        // A spacing of 2.5 with sign -1 gives -2.5.
        return (float)(spacing * sign);
    }

}
