/*
 * Lays out a string as positioned glyph outlines. The text is split into runs, and special runs
 * get a face derived from their first character. Each character is mapped to a glyph through
 * CharacterMapper and placed with a matrix that combines optional rotation, pen position, letter
 * spacing, justification stretch and a synthetic italic shear. Each glyph is given the stroke and
 * fill passed to the constructor. The result lists the transformed glyph copies in text order.
 */
package app.layout;

import java.util.ArrayList;

import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.ErrorLogger;
import app.codec2.FloatRect;
import app.codec2.FontFace;
import app.codec2.FontFactory;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.IndexedPaintProvider;
import app.codec2.Matrix2;
import app.codec2.TextMeasurer;
import app.helpers.Calculations;

public final class TextLayout2 {
    /**
     * Shared by every instance; used only to measure glyphs for the italic shear.
     */
    public static BoundsCalculator glyphMetrics = new BoundsCalculator();
    public TextMeasurer fontInfo;
    /**
     * Derives substitute faces for special runs.
     */
    public FontFactory transform;
    /**
     * Passed to each CharacterMapper.
     */
    public ErrorLogger paint;
    /**
     * Set as each glyph's stroke.
     */
    public ByteSource baseColor;
    /**
     * Set as each glyph's fill.
     */
    public GraphicsObject textStyle;

    public TextLayout2(TextMeasurer textmeasurer, ByteSource color, GraphicsObject graphicsobject, FontFactory faceprovider, ErrorLogger errorlogger) {
        fontInfo = textmeasurer;
        transform = faceprovider;
        paint = errorlogger;
        baseColor = color;
        textStyle = graphicsobject;
    }

    /**
     * xy packs the starting pen point, f scales letter spacing, i selects the alignment mode, and
     * textWidth and targetWidth give the stretch to spread.
     */
    public final Bitmap2[] layoutText(String string, long xy, float f, int i, float textWidth, float targetWidth, boolean bSmallCaps, boolean pShift, boolean rotate) throws Exception {
        float xy0 = Float.intBitsToFloat((int)xy);
        int spaceCount = string.length() - string.replace(" ", "").length();
        int textLength = string.length();
        // Gaps that share the extra width: the spaces in mode 5, every character gap in mode 4 or when there are no spaces
        int nAlignmentHelper = (i == 5) ? spaceCount : 0;
        if (i == 4 || ((i == 5) && nAlignmentHelper == 0)) {
            nAlignmentHelper = textLength - 1;
        }
        // For example, in mode 5 "a b c" has 2 spaces, so widths 80 and 100 give 10 per space; in
        // mode 4 "abcd" has 3 gaps, giving 20/3 each.
        float fStretchFactor = (nAlignmentHelper > 0) ? ((targetWidth - textWidth) / nAlignmentHelper) : 0.0f;

        ArrayList<Bitmap2> glyphRuns = new ArrayList<>();
        IndexedPaintProvider nPnts = new IndexedPaintProvider(string, fontInfo);
        // nPnt counts placed positions from 1; it grows for every character except those skipped
        // for having no outline.
        for (int nPnt = 1; nPnts.advance(); ) {
            TextMeasurer tInfo = this.fontInfo;
            // A null derived face leaves the run on the base measurer.
            if (nPnts.special) {
                FontFace ca = transform.deriveFont(this.fontInfo.font, nPnts.current().charAt(0), true);
                if (ca != null)
                    tInfo = new TextMeasurer(this.fontInfo.fontSize, this.fontInfo.flags, ca);
            }
            CharacterMapper cm = new CharacterMapper(tInfo, nPnts.current(), pShift,
                    bSmallCaps, paint);

            // For example, f = 1.2 gives 3.0 of extra spacing per position; f = 1 gives none.
            float fLetterSpacing = (f - 1.0f) * 15.0f;
            for (int i2 = 0; i2 < nPnts.current().length(); i2++) {
                char cSymbol = nPnts.current().charAt(i2);
                float fAdvance = tInfo.getGlyphAdvance(cSymbol);
                // Characters outside these classes get no glyph but still advance the pen and the
                // position count.
                if (Character.isLetterOrDigit(cSymbol) || ChartXmlWriter.isSpecialChar(cSymbol)
                        || Character.getType(cSymbol) == Character.NON_SPACING_MARK
                        || Character.getType(cSymbol) == Character.OTHER_NUMBER) {
                    Bitmap2 cn = cm.glyphs.getGlyph(cSymbol);
                    // Transforms are applied to a copy of the mapped glyph, not to the one
                    // getGlyph returns.
                    Bitmap2 glyph = cn == null ? null : cn.getCopy();
                    if (glyph == null) {
                        // A character without an outline neither moves the pen nor counts
                        continue;
                    }
                    Matrix2 matrix2 = new Matrix2();
                    // Rotates the glyph -90 degrees about the centre of its advance-by-font-size
                    // box.
                    if (rotate) {
                        matrix2.translate(-fAdvance / 2.0f, -tInfo.fontSize / 2.0f, 1);
                        matrix2.rotate(-90.0f, 1);
                        matrix2.translate(fAdvance / 2.0f, tInfo.fontSize / 2.0f, 1);
                    }
                    // Built from the position's letter spacing, the pen x and, when rotated, half
                    // the gap between font size and advance.
                    float xOffset = Calculations.productSumTwo(nPnt - 1, fLetterSpacing, xy0, rotate
                            ? (tInfo.fontSize - fAdvance) / 2.0f
                            : 0.0f);
                    // Shifts the glyph down by font size minus descent from the pen y.
                    float yOffset = tInfo.fontSize - tInfo.getDescent();
                    matrix2.translate(xOffset, FontUtils.getY(xy) + yOffset, 1);

                    // The shear is applied about the glyph's measured centre and combined with the
                    // placement matrix.
                    if (tInfo.isSyntheticItalic()) {
                        FloatRect nLength = glyphMetrics.measure(glyph);
                        Matrix2 m2 = new Matrix2();
                        m2.translate(-nLength.width / 2.0f, -nLength.height / 2.0f, 1);
                        m2.multiply(new Matrix2(1.0f, 0.0f, -0.34906584f, 1.0f, 0.0f, 0.0f), 1);
                        m2.translate(nLength.width / 2.0f, nLength.height / 2.0f, 1);
                        matrix2.concat(m2);
                    }

                    glyph.applyMatrix(matrix2);
                    glyph.stroke = baseColor;
                    glyph.fill = textStyle;
                    glyphRuns.add(glyph);
                }
                nPnt++;
                // Rotated glyphs advance by the font size instead of their own advance.
                xy0 += rotate ? tInfo.fontSize : fAdvance;
                // Stretch is added after each space in mode 5 (after every character when there
                // are none) and after every character in mode 4, the last one included.
                if ((i == 5) && (spaceCount == 0 || (cSymbol == ' ')) || (i == 4))
                    xy0 += fStretchFactor;
            }
        }
        return glyphRuns.toArray(new Bitmap2[0]);
    }
}
