/*
 * Maps parsed CSS rule values onto a ParagraphFormat. applyBlock runs the steps in a fixed order:
 * insets and text-align from UnplacedHelpers, then padding, page-break, orphans and widows,
 * writing-mode and text-indent. After that come the background colour into the drop-cap style, the
 * heading outline level, and finally the subclass's applyRules hook. getValue returns the first
 * value recorded for a property name, or null when the rule lacks that property.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.MathUtil2;
import app.codec2.StringUtil;

public abstract class BlockStyleHelper {

    public abstract void applyTo(ParagraphFormat paragraphStyle, HtmlRenderer paraBuilder) throws Exception;

    public abstract void applyRules(ParagraphFormat style, StyleProperties rule) throws Exception;

    public static CssValue getValue(StyleProperties rule, String property) {
        PositionedElement item = rule.properties.get(property);
        if(item == null) {
            return (null);
        }
        item.origin.size();
        return (item.origin.first());
    }


    public static void applyTextDirection(ParagraphFormat style) {
        // The built-in style identifiers 1..6 (Heading 1 to Heading 6) give outline levels 0..5.
        // Any other style leaves the property unset.
        int cssDir = style.getStyle().getStyleIdentifier() - 1;
        // For example, style identifier 3 gives cssDir 2, which is stored as property 1280.
        if(cssDir >= 0 && cssDir < 6) {
            int dir = cssDir + 0;
            if(dir < 0 || dir > 9) {
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
            }
            style.properties.set(1280, dir);
        }
    }

    public static void applyParagraphStyle(ParagraphFormat paragraphStyle, StyleProperties rule) throws Exception {
        // The ids 3, 2, 0 and 1 pick the border whose distance from text receives each side's
        // padding.
        applyPadding("padding-top", 3, paragraphStyle, rule);
        applyPadding("padding-right", 2, paragraphStyle, rule);
        applyPadding("padding-bottom", 0, paragraphStyle, rule);
        applyPadding("padding-left", 1, paragraphStyle, rule);
        CssValue pageBreakInside = getValue(rule, "page-break-inside");
        if(pageBreakInside != null) {
            // Only the keyword avoid yields true. Any other value stores false rather than leaving
            // the property unset.
            boolean keepParaTogether = pageBreakInside.isEqualTo(CssValue.AVOID);
            paragraphStyle.properties.set(1040, keepParaTogether);
        }
        CssValue pageBreakBeforValue = getValue(rule, "page-break-before");
        if(pageBreakBeforValue != null) {
            // This test is for always, unlike the avoid tests on either side of it.
            boolean pageBreakBefore = pageBreakBeforValue.isEqualTo(CssValue.ALWAYS);
            paragraphStyle.properties.set(1060, pageBreakBefore);
        }
        CssValue pageBreakAfterValue = getValue(rule, "page-break-after");
        if(pageBreakAfterValue != null) {
            boolean pageBreakAfter = pageBreakAfterValue.isEqualTo(CssValue.AVOID);
            paragraphStyle.properties.set(1050, pageBreakAfter);
        }
        CssValue orphans = getValue(rule, "orphans");
        // Only values of type 3 are used, and any positive number stores true in 1470. The widows
        // step below writes the same property, so when both are present, widows decides.
        if(orphans != null && orphans.type == 3) {
            double orphansValue = orphans.toPoints();
            boolean mirrorIndents = orphansValue > 0.0;
            paragraphStyle.properties.set(1470, mirrorIndents);
        }
        CssValue widows = getValue(rule, "widows");
        if(widows != null && widows.type == 3) {
            double widowsValue = widows.toPoints();
            boolean mirrorIndents = widowsValue > 0.0;
            paragraphStyle.properties.set(1470, mirrorIndents);
        }
        CssValue writingMode = getValue(rule, "writing-mode");
        // Only a type-0 keyword is used. tb-rl, in any case, stores 5, and every other keyword
        // stores 0.
        if(writingMode != null && writingMode.type == 0) {
            int value = 0;
            if(StringUtil.equalsIgnoreCase(((KeywordValue) writingMode).text, "tb-rl")) {
                value = 5;
            }
            paragraphStyle.properties.set(1480, value);
        }
        // text-indent is skipped for hidden styles, and an unset length leaves the indent alone. A
        // set value goes to setRightIndent.
        if(!paragraphStyle.isHidden()) {
            double textIndent = rule.getLengthValue("text-indent");
            if(!MathUtil2.isUnset(textIndent)) {
                paragraphStyle.setRightIndent(textIndent);
            }
        }
    }

    /**
     * borderId selects the side whose border gets the padding as its distance from text. An absent
     * property, or a length that resolves to -Double.MAX_VALUE, changes nothing.
     */
    public static void applyPadding(String property, int borderId, ParagraphFormat paragraphStyle, StyleProperties rule) throws Exception {
        CssValue cssValue = getValue(rule, property);
        if(cssValue == null) {
            return;
        }
        double paddingTop = CssUtil2.resolveLength(cssValue);
        if(!MathUtil2.isEqualTo(paddingTop, -Double.MAX_VALUE)) {
            paragraphStyle.getHelper().getBorder(borderId).setDistanceFromText(paddingTop, false);
        }
    }

    public final void applyBlock(ParagraphFormat paragraphStyle, StyleProperties rule) throws Exception {
        app.codec2.UnplacedHelpers.applyInsets(rule, paragraphStyle);
        app.codec2.UnplacedHelpers.applyTextAlign(rule, false, paragraphStyle);
        applyParagraphStyle(paragraphStyle, rule);
        Color2 bgColor = null;
        boolean hasBgColor = false;
        PositionedElement bgColorRule = rule.properties.get("background-color");
        if(bgColorRule != null) {
            bgColorRule.origin.size();
            CssValue colorExpr = bgColorRule.origin.first();
            // Only a type-2 value counts as a colour. Other background-color values leave the
            // drop-cap style untouched.
            if(colorExpr.type == 2) {
                hasBgColor = true;
                bgColor = ((ColorValue) colorExpr).color;
            }
        }
        InheritableStyle dropCapStyle = paragraphStyle.getDropCap();
        if(hasBgColor) {
            // When a colour was found, level is set to 0 and charProps to the colour, with
            // resolveInherited called before each assignment.
            dropCapStyle.resolveInherited();
            dropCapStyle.level = 0;
            dropCapStyle.resolveInherited();
            dropCapStyle.charProps = (bgColor);
        }
        applyTextDirection(paragraphStyle);
        // The subclass hook runs last, so it can overwrite anything the common steps above have
        // set.
        this.applyRules(paragraphStyle, rule);
    }
}
