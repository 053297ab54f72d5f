/*
 * Converts one run's character properties into CSS declarations and appends them to a caller's
 * style block. applyStyle builds a fresh local block from the properties and resolvers, then fills
 * every property kind still unset from the static defaultStyle. It then applies the option bits,
 * which override both computed and default values, and finally appends the whole local block to
 * the target. defaultStyle is public, static and mutable, and it is shared by every call.
 */
package app.layout;

import app.codec2.Color2;
import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;

/**
 * Converts character formatting into CSS style declarations.
 */
public final class CharacterStyles {
    /**
     * Built once in the static initializer. Every applyStyle call copies its entries for any kind
     * the run left unset, so changing it changes all later output.
     */
    public static StyleBlock defaultStyle;

    static {
        defaultStyle = new StyleBlock();
        defaultStyle.setColorProperty("color", Color2.Black);
        defaultStyle.setQuotedProperty("display", "inline");
        defaultStyle.setFontFamily("Times New Roman");
        defaultStyle.setMeasuredProperty("font-size", 10.0, 4);
        defaultStyle.setQuotedProperty("font-style", "normal");
        defaultStyle.setQuotedProperty("font-variant", "normal");
        defaultStyle.setQuotedProperty("font-weight", "normal");
        defaultStyle.setQuotedProperty("letter-spacing", "normal");
        defaultStyle.setQuotedProperty("text-transform", "none");
        defaultStyle.setQuotedProperty("vertical-align", "baseline");

        StyleBlock style = defaultStyle;
        // A one-item list holding only NONE, filled through the items field directly; applyStyle
        // builds the same list when options bit 4 is set.
        CssValue[] decorations = {CssValue.NONE};
        ElementList2 decorationList = new ElementList2();
        java.util.Collections.addAll(decorationList.items, decorations);
        style.setTextDecorationList(decorationList);

        // Border style none, medium width, current color; options bit 1 writes these same three
        // values.
        defaultStyle.setBorderValues(CssValue.NONE, CssValue.BorderWidthMedium, CssValue.CURRENT_COLOR);

        defaultStyle.setQuotedProperty("background-color", "transparent");
    }

    /**
     * Converts the character properties to style declarations and adds them to the passed-in style.
     * Bit 4 of options clears text decoration, bit 1 resets borders and bit 2 makes the background transparent.
     */
    public static void applyStyle(StyleBlock targetStyle, CharacterProperties props, int script, int options,
                                  FontResolver3 fontFamilyResolver, ColorResolver2 colorResolver) throws Exception {
        // Working in a local block means the default fill below sees only this call's
        // declarations, not whatever targetStyle already holds.
        StyleBlock style = new StyleBlock();

        // The resolver gets the run's text for the given script plus style flags from the
        // properties, and may return several families.
        String[] families = fontFamilyResolver.resolveFamilies(props.getTextByType(script), FontResolver3.styleFlags(props));
        style.setFontFamily(families);

        // Right-to-left or complex-script text (rtl 265, cs 268) takes its size, bold (250) and
        // italic (260) from the complex-script properties.
        boolean complexSide = props.isEmbossed() || props.isFlag268();
        // complexSide also picks which flag is tested for bold and for italic below.
        double fontSize = complexSide ? props.getScaling() : props.getFontSize();

        // Subscript and superscript text is made smaller.
        if (props.getVerticalAlignment() != 0) {
            // Example: a 12-point size becomes 8.0.
            fontSize = fontSize * 0.6666666666666666;
        }

        // Unit code 4, the same code the default uses for its 10.0 size.
        style.setMeasuredProperty("font-size", fontSize, 4);

        // Create font styles.
        if ((complexSide ? props.isFlag250() : props.isBoldComplex()) ||
                props.isSmallCaps() ||
                props.isCaps() ||
                props.isSmallCapsComplex()) {
            // Any one of the four checks is enough to make the text bold.
            style.setQuotedProperty("font-weight", "bold");
        }

        if (complexSide ? props.isFlag260() : props.isComplexScript()) {
            style.setQuotedProperty("font-style", "italic");
        }

        if (props.isUnderline()) {
            style.setQuotedProperty("font-variant", "small-caps");
        }

        if (props.isAllCaps()) {
            style.setQuotedProperty("text-transform", "uppercase");
        }

        ElementList2 textDecorationList = new ElementList2();
        if (props.isBold() || props.isDoubleStrike()) {
            textDecorationList.addItem(CssValue.LINE_THROUGH);
        }

        if (props.getFontIndex() != 0) {
            textDecorationList.addItem(CssValue.UNDERLINE);
        }

        // An empty list becomes [NONE], so text-decoration is always set here and the default
        // entry never fills it.
        if (textDecorationList.getCount() == 0) {
            textDecorationList.addItem(CssValue.NONE);
        }

        style.setTextDecorationList(textDecorationList);

        // Letter-spacing.
        double singleSpaceTwips = ((Integer)props.getProperty(150)).intValue() / 20.0;
        // Example: a stored value of 40 gives 2.0. Zero writes nothing, so the default "normal"
        // fills in.
        if (singleSpaceTwips != 0.0) {
            style.setMeasuredProperty("letter-spacing", ((Integer)props.getProperty(150)).intValue() / 20.0, 4);
        }

        // A non-zero kerning value takes priority over both flags, and at most one vertical-align
        // value is written.
        if (props.getKerning() != 0.0 || props.isSuperscript() || props.isSubscript()) {
            if (props.getKerning() != 0.0) {
                style.setMeasuredProperty("vertical-align", props.getKerning(), 4);
            }
            else if (props.isSuperscript()) {
                style.setQuotedProperty("vertical-align", "sub");
            }
            else if (props.isSubscript()) {
                style.setQuotedProperty("vertical-align", "super");
            }
        }

        // Set foreground color.
        if (colorResolver != null) {
            // With a null resolver no color is set, and the default Black fills in.
            style.setColorProperty("color", colorResolver.resolveAgainstDefault(props.getAltFont()));
        }

        // Hide the text.
        if (props.isRtl()) {
            style.setQuotedProperty("display", "none");
        }

        // Set background color.
        if (!props.getFontRun().isTransparent()) {
            // A run color that is not transparent wins. Otherwise the shading helper decides the
            // background.
            style.setColorProperty("background-color", props.getFontRun());
        }
        else {
            app.codec2.UnplacedHelpers.putBackgroundColor(props.getShading(), style);
        }

        // Borders are set before the default fill, so default border values only cover kinds left
        // unset here.
        BorderCss.applyBorders(props.getBorder(), style);

        // Add the default declarations for properties that are not set yet.
        for (PositionedElement property : defaultStyle) {
            // Only kinds still missing are taken. Example: with no letter-spacing set, the default
            // "normal" entry is added.
            if (style.getProperty(property.getKind()) == null) {
                style.declarations.add(property);
            }
        }

        // The option bits run after the default fill, so they replace computed and default values
        // alike. Example: options 5 clears decoration and resets borders.
        if ((options & 4) != 0) {
            CssValue[] decorations = {CssValue.NONE};
            ElementList2 decorationList = new ElementList2();
            java.util.Collections.addAll(decorationList.items, decorations);
            style.setTextDecorationList(decorationList);
        }

        if ((options & 1) != 0) {
            style.setBorderValues(CssValue.NONE, CssValue.BorderWidthMedium, CssValue.CURRENT_COLOR);
        }

        if ((options & 2) != 0) {
            style.declarations.remove("background-color");
            // Forces transparency whether the color came from the run, the shading helper or the
            // default.
            style.setQuotedProperty("background-color", "transparent");
        }

        // Nothing reaches targetStyle until every step above is done.
        targetStyle.declarations.addAll(style.declarations);
    }

}
