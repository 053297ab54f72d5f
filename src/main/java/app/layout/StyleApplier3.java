/*
 * Copies box values from CSS onto a paragraph. Line height comes from the current style. Margins
 * are then mapped to paragraph sides and become the left and right indents and the space before
 * and after.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class StyleApplier3 extends app.layout.BlockStyleHelper {

    @Override
    public final void applyTo(app.layout.ParagraphFormat paragraph, app.layout.HtmlRenderer renderer) {
        app.codec2.UnplacedHelpers.applyLineHeight(renderer.currentStyle(), paragraph);
        // The margins are mapped by writing mode and the paragraph's bidi flag, so the later
        // checks work on paragraph sides rather than raw CSS sides.
        app.layout.SideProperties z = renderer.boxModel.getMargins().swapSides(renderer.getWritingMode(), paragraph.isBidi());
        // A side is written when it is flagged or its value is set. Only the left side is also
        // skipped for hidden paragraphs.
        if (!paragraph.isHidden() && (z.hasLeft || !app.codec2.MathUtil2.isUnset(z.leftValue))) {
            paragraph.setLeftIndent(z.leftValue);
        }

        // The right value goes to the right indent, the top value to space before and the bottom value
        // to space after.
        if (z.hasRight || !app.codec2.MathUtil2.isUnset(z.rightValue)) {
            paragraph.setRightIndent(z.rightValue);
        }

        if (z.hasTop || !app.codec2.MathUtil2.isUnset(z.topValue)) {
            paragraph.setSpaceBefore(z.topValue);
        }

        if (z.hasBottom || !app.codec2.MathUtil2.isUnset(z.bottomValue)) {
            paragraph.setSpaceAfter(z.bottomValue);
        }

    }

    @Override
    public final void applyRules(app.layout.ParagraphFormat paragraph, app.layout.StyleProperties style2) {
        // Only line height is taken from style properties here; margins are handled only in
        // applyTo.
        app.codec2.UnplacedHelpers.applyLineHeight(style2, paragraph);
    }
}
