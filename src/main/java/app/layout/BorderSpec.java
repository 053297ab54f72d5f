/*
 * Turns the CSS border-style, border-width and border-color entries for one side of a
 * StyleProperties map into a style code, a width, a color and the hidden and unset flags. It can
 * then copy that result into LineAttributes. readAllBorders returns one shared spec only when all
 * four sides are set and have the same style. styleCode maps keyword names to a numeric set
 * different from the one readBorderSide assigns; for example, solid gives 9 in styleCode but 1 in
 * readBorderSide.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class BorderSpec
{
    /**
     * The order of the names fixes the index that styleCode switches on.
     */
    public static final NameTable STYLE_NAMES;
    /**
     * 0 means no style; isNone tests for it.
     */
    public int style;
    public String styleName;
    public double width;
    /**
     * computedWidth holds the resolved width, while width can later be divided by the style's dash
     * length.
     */
    public double computedWidth;
    public Color2 color;
    public boolean hidden;
    /**
     * Stays true unless a hidden or none keyword was read, or a styled side with a nonzero width
     * was read.
     */
    public boolean unset;
    
    public BorderSpec() {
        this.style = 0;
        this.styleName = "";
        this.width = 0.0;
        this.computedWidth = 0.0;
        this.color = Color2.Transparent;
        this.hidden = false;
        this.unset = true;
    }
    
    /**
     * Lower-cases the name before looking it up, so "Dotted" finds index 6 and returns 7. Any
     * index outside 0 to 7 returns 0.
     */
    public static int styleCode(final String s) {
        switch (BorderSpec.STYLE_NAMES.indexOf(StringUtils2.toLowerInvariant(s))) {
            default: {
                return 0;
            }
            case 0: {
                return 9;
            }
            case 1: {
                return 4;
            }
            case 2: {
                return 6;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 5;
            }
            case 5: {
                return 10;
            }
            case 6: {
                return 7;
            }
            case 7: {
                return 8;
            }
        }
    }
    
    /**
     * Sides 1, 2, 3 and 0 are read as left, right, top and bottom. When the styles agree, the top
     * spec is returned without comparing the other sides' widths or colors. Otherwise a fresh
     * unset spec is returned.
     */
    public static BorderSpec readAllBorders(final StyleProperties styleProperties) {
        final BorderSpec left = readBorder(styleProperties, 1);
        final BorderSpec right = readBorder(styleProperties, 2);
        final BorderSpec up = readBorder(styleProperties, 3);
        final BorderSpec down = readBorder(styleProperties, 0);
        if (!left.unset && !right.unset && !up.unset && !down.unset) {
            if (left.style == up.style && right.style == up.style && down.style == up.style) {
                return up;
            }
        }
        return new BorderSpec();
    }
    
    /**
     * Returns null for any n other than 0 to 3.
     */
    public static BorderSpec readBorder(final StyleProperties styleProperties, final int n) {
        switch (n) {
            case 1: {
                return readBorderSide(styleProperties, "border-left-style", "border-left-width", "border-left-color");
            }
            case 2: {
                return readBorderSide(styleProperties, "border-right-style", "border-right-width", "border-right-color");
            }
            case 3: {
                return readBorderSide(styleProperties, "border-top-style", "border-top-width", "border-top-color");
            }
            case 0: {
                return readBorderSide(styleProperties, "border-bottom-style", "border-bottom-width", "border-bottom-color");
            }
            default: {
                return null;
            }
        }
    }
    
    public static BorderSpec readBorderSide(final StyleProperties styleProperties, final String name, final String name2, final String name3) {
        final BorderSpec borderSpec = new BorderSpec();
        final PositionedElement e = styleProperties.properties.get(name);
        final PositionedElement e2 = styleProperties.properties.get(name2);
        final PositionedElement e3 = styleProperties.properties.get(name3);
        // Without a style entry, the default spec, which is still unset, is returned.
        if (e != null) {
            // A missing width falls back to MEDIUM and a missing color falls back to transparent.
            final ObjectSequence objectSequence = (e2 != null) ? e2.origin : new ObjectSequence(CssValue.MEDIUM);
            final ObjectSequence objectSequence2 = (e3 != null) ? e3.origin : new ObjectSequence(CssValueFactory.newColorValue(Color2.Transparent));
            final ObjectSequence origin = e.origin;
            // If any of the three entries holds more than one value, the default spec is kept.
            if (origin.size() == 1 && objectSequence.size() == 1 && objectSequence2.size() == 1) {
                // A hidden side is marked hidden and set, but keeps style 0 and width 0.
                if (origin.first().matches(CssValue.HIDDEN)) {
                    borderSpec.hidden = true;
                    borderSpec.unset = false;
                }
                else if (origin.first().matches(CssValue.NONE)) {
                    borderSpec.unset = false;
                }
                else {
                    final CssValue cssValue = origin.first();
                    if (!cssValue.matches(CssValue.NONE) && !cssValue.matches(CssValue.HIDDEN)) {
                        if (cssValue.matches(CssValue.DOTTED)) {
                            borderSpec.style = 6;
                        }
                        else if (cssValue.matches(CssValue.DASHED)) {
                            borderSpec.style = 22;
                        }
                        else if (cssValue.matches(CssValue.DOUBLE)) {
                            borderSpec.style = 3;
                        }
                        else if (cssValue.matches(CssValue.RIDGE)) {
                            borderSpec.style = 24;
                        }
                        else if (cssValue.matches(CssValue.GROOVE)) {
                            borderSpec.style = 25;
                        }
                        else if (cssValue.matches(CssValue.SOLID)) {
                            borderSpec.style = 1;
                        }
                        else if (cssValue.matches(CssValue.INSET)) {
                            borderSpec.style = 27;
                        }
                        else if (cssValue.matches(CssValue.OUTSET)) {
                            borderSpec.style = 26;
                        }
                        else {
                            borderSpec.style = 0;
                        }
                    }
                    else {
                        borderSpec.style = 0;
                    }
                    // styleName is the lower-cased keyword, or "none" when no style matched.
                    borderSpec.styleName = ((borderSpec.style != 0) ? StringUtils2.toLowerInvariant(((KeywordValue)cssValue).text) : "none");
                    final CssValue cssValue2 = objectSequence.first();
                    double computedWidth;
                    // The keywords thin, medium and thick map to 1.5, 3.0 and 4.5. Any other value
                    // is resolved as a length, and a NaN result becomes 0.
                    if (cssValue2.matches(CssValue.THIN)) {
                        computedWidth = 1.5;
                    }
                    else if (cssValue2.matches(CssValue.MEDIUM)) {
                        computedWidth = 3.0;
                    }
                    else if (cssValue2.matches(CssValue.THICK)) {
                        computedWidth = 4.5;
                    }
                    else {
                        computedWidth = CssUtil2.resolveLength(cssValue2);
                        if (MathUtil2.isNaN(computedWidth)) {
                            computedWidth = 0.0;
                        }
                    }
                    borderSpec.computedWidth = computedWidth;
                    borderSpec.width = computedWidth;
                    // Only a styled side with a nonzero width becomes set. Its width is divided by
                    // the dash length when that length is above 1; with a factor of 2, a
                    // computedWidth of 3.0 leaves width at 1.5.
                    if (borderSpec.style != 0 && !MathUtil2.isZero(computedWidth)) {
                        final float dashLengthFor = LineAttributes.dashLengthFor(borderSpec.style, 1.0f);
                        if (dashLengthFor > 1.0f) {
                            final BorderSpec borderSpec2 = borderSpec;
                            borderSpec2.width /= dashLengthFor;
                        }
                        borderSpec.unset = false;
                        // A value of kind 2 supplies its color, and INHERIT becomes SilverWhite;
                        // any other value leaves the color transparent.
                        if (objectSequence2.first().kind == 2) {
                            borderSpec.color = ((ColorValue)objectSequence2.first()).color;
                        }
                        else if (objectSequence2.first().matches(CssValue.INHERIT)) {
                            borderSpec.color = Color2.SilverWhite;
                        }
                    }
                    else {
                        // A zero width or a missing style clears style and width, and unset stays
                        // true.
                        borderSpec.style = 0;
                        borderSpec.width = 0.0;
                    }
                }
            }
        }
        return borderSpec;
    }
    
    public final boolean isVisible() {
        return !this.unset && !this.hidden && !this.isNone();
    }
    
    public final boolean isNone() {
        return this.style == 0;
    }
    
    /**
     * The color field is assigned directly, after prepareWrite.
     */
    public final void writeTo(final LineAttributes lineAttributes) {
        // The dash-adjusted width is written here, not computedWidth.
        lineAttributes.setLineType(this.style);
        lineAttributes.setLineWidth(this.width, false);
        final Color2 color = this.color;
        lineAttributes.prepareWrite();
        lineAttributes.color = color;
    }
    
    static {
        STYLE_NAMES = new NameTable(new String[] { "solid", "groove", "ridge", "inset", "outset", "double", "dotted", "dashed" });
    }
}
