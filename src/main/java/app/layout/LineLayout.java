/*
 * Works out where a paragraph line's text starts and where the trailing run after it ends. measure
 * builds a StyleScope from the paragraph's property sets 3 and 19 at the given line, adds its
 * spacing and margin width, then places the text according to the border alignment. It then
 * extends the end to a tab stop or a space width, depending on the list number format's position.
 * The text width comes from the measuring shape's packed bounds when one exists, and otherwise
 * from font metrics through measureText. The valid flag records which of the two sources was used.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.MathUtil2;

public final class LineLayout {
    /**
     * Margin width from the style scope, copied unchanged into the result.
     */
    public double leftMargin;
    public double startOffset;
    /**
     * Absolute end of the trailing run: a tab stop, the start plus a space width, or the start
     * itself.
     */
    public double endOffset;
    public double trailingGap;
    public double textWidth;
    public boolean valid;
    public Paragraph owner;

    public LineLayout(Paragraph paragraph) {
        this.owner = paragraph;
    }

    public static LineLayout measure(Paragraph paragraph, int lineIndex) {
        ParaProps charProps = paragraph.computeParaProps(3);
        ParaProps indentProps = paragraph.computeParaProps(19);
        StyleScope styleScope = new StyleScope(paragraph, charProps, indentProps, lineIndex);
        styleScope.isMarked();
        double spacingBefore = styleScope.computeSpacing();
        double leftMarginWidth = styleScope.computeWidth();
        ShapeNode measureGrp = styleScope.getBorder().getFontFace();
        CharacterProperties box = styleScope.createBox();
        double contentWidth = box.getSize();
        double textWidth = 0.0;
        if (measureGrp != null && contentWidth > 0.0) {
            long l2 = measureGrp.getBoundsInParent().packSize();
            // The packed long supplies a scale decoded by ByteUtil and, in its low 32 bits, a
            // float factor; the content width is divided by the scale and multiplied by that
            // factor.
            float f = (float)contentWidth / ByteUtil.decodeScale(l2);
            textWidth = f * Float.intBitsToFloat((int)l2);
        }
        // When no width was derived from the shape bounds, the font family name itself is measured
        // with the paragraph font.
        double textWidthFinal = MathUtil2.isUnset(textWidth) ? measureText(paragraph, styleScope.getFontFamily()) : textWidth;
        double contentWidthCentered;
        // Alignment 0 adds the whole text width to the start, 1 adds half, and 2 adds nothing; for
        // example, a width of 40 with alignment 1 adds 20, and any other value throws.
        switch (styleScope.getBorder().getAlignment()) {
            case 0: {
                contentWidthCentered = textWidthFinal;
                break;
            }
            case 1: {
                contentWidthCentered = textWidthFinal / 2.0;
                break;
            }
            case 2: {
                contentWidthCentered = 0.0;
                break;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
        double startOffset = spacingBefore + leftMarginWidth + contentWidthCentered;
        boolean bl = styleScope.isRoot();
        ListParagraphWrapper listParagraphWrapper = styleScope.element.getIndentProps();
        // Root scopes read the alternate number format and other scopes read the main one; a
        // missing format yields type 2, which leaves the end at the start.
        int trailingType = bl ? (listParagraphWrapper.altNumberFormat != null ? listParagraphWrapper.altNumberFormat.currentFont().getPosition() : 2) : (listParagraphWrapper.numberFormat != null ? listParagraphWrapper.numberFormat.currentFont().getPosition() : 2);
        double trailingWidth = startOffset;
        // Type 0 snaps to the first tab stop at or beyond the start and falls back to the margin
        // width if none qualifies; type 1 adds one space width; any other type keeps the end equal
        // to the start.
        switch (trailingType) {
            case 0: {
                TwipValue[] tabStops;
                trailingWidth = leftMarginWidth;
                for (TwipValue tabStop : tabStops = DocumentSupport.computeTabPositions(paragraph, true, lineIndex)) {
                    if (!(tabStop.widthPoints >= startOffset)) continue;
                    trailingWidth = tabStop.widthPoints;
                    break;
                }
                break;
            }
            case 1: {
                trailingWidth += measureText(paragraph, " ");
            }
        }
        LineLayout result = new LineLayout(paragraph);
        result.leftMargin = leftMarginWidth;
        result.endOffset = trailingWidth;
        // Derived from the aligned position minus the text width, so with alignment 0 and spacing
        // 5, margin 10 and width 40, startOffset is 55 and this field is 15.
        result.startOffset = startOffset - textWidthFinal;
        // Can be negative when case 0 finds no tab stop and falls back to a margin width smaller
        // than the start.
        result.trailingGap = trailingWidth - startOffset;
        result.textWidth = textWidthFinal;
        result.valid = !MathUtil2.isUnset(textWidth);
        return result;
    }

    public static double measureText(Paragraph paragraph, String text) {
        paragraph.getIndentProps();
        CharacterProperties font = paragraph.getIndentProps().getFont();
        // A font size of zero or less falls back to 10 before font metrics are requested.
        double fontSize = font.getFontSize() > 0.0 ? font.getFontSize() : 10.0;
        return paragraph.getDocument().getSettings().createFontMetrics(font.getPreferredText(), (float)fontSize, font.getFlagBits()).measureWidth(text);
    }
}
