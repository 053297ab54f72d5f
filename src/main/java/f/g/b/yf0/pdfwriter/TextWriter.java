/*
 * Turns pieces of text into PDF content-stream text operators, keeping the open text object, the
 * last placed position and the text matrix between calls. writeText opens a text object when
 * needed and emits font, spacing, rendering mode and colour only when they differ from the cached
 * GraphicsState. It then positions the piece with a relative move or an absolute matrix, writes
 * the glyph string and its show operator, and advances lastX when the viewer's own advance can be
 * relied on. Composite fonts get two bytes per glyph code, while simple fonts get one byte per
 * char and record which codes were used. endText closes the text object; writeText never does.
 */
package f.g.b.yf0.pdfwriter;

import app.wmf.math.ValueConverter;
import app.draw.text.Color2;
import app.draw.text.FontMetrics;
import app.drawing3.FloatPoint;
import pdf.cidfont.CompositeFont;
import pdf.cidfont.PdfFont;
import pdf.cidfont.SimpleFont;
import app.registry.ObjectConverter;
import f.g.b.yf0.pathwriter.GraphicsState;
import font.tables2.CmapEntry;
import font.tables2.GlyphMap;
import app.render.path.Sheet;
import app.graphics.Matrix2;
import app.text.StringUtils;

public class TextWriter {
    /**
     * True between the BT written by writeText and the ET written by endText.
     */
    public boolean inText;
    public Matrix2 textMatrix;

    /**
     * lastX and lastY hold where the last piece was placed, with lastX moved on by that piece's
     * width when the advance is reliable; a piece starting exactly there needs no move operator.
     */
    public float lastX;
    public float lastY;
    /**
     * This is the show operator for the next string: "'" right after a TL line move, otherwise
     * "Tj".
     */
    public String lastOperator;

    public final PdfContentStream writer;
    public final PdfContext contentState;

    public TextWriter(PdfContext state, PdfContentStream tstream) {
        contentState = state;
        writer = tstream;
    }

    /** Shows one piece of a text run: the run gives the font size, spacing and colours. */
    public final void showText(String text, PdfFont font, FloatPoint point, float size,
            boolean isCid, Sheet run) {
        // The TextState supplies the font size, character spacing, colours, line width and
        // measured width that writeText reads.
        writeText(text, font, point, size, isCid, new TextState(run, text, size));
    }

    public final void writeText(String text, PdfFont font, FloatPoint point, float size,
            boolean isCid, TextState tstate) {
        String drawText = text;

        // Start text if not in one
        if (!inText) {
            PdfStreamWriter output = this.writer.output;
            output.writeRaw("BT");
            output.writeRaw(" ");

            // Now we're in text
            inText = true;
            // A new text object starts with Tj and a fresh matrix, since BT also resets the text
            // matrix in the viewer.
            lastOperator = "Tj";

            // Text matrix
            this.textMatrix = new Matrix2();
        }

        // Set font
        GraphicsState graphicsState = contentState.contentCache.current;
        float fontSize = tstate.fontInfo.size;

        // Font records are compared by reference, and the cached size is kept in the state's
        // textRise field. Both are updated before Tf is written so later calls see them; a font
        // named F1 at size 12 writes "/F1 12 Tf".
        if (font != graphicsState.font ||
                fontSize != graphicsState.textRise) {
            // Set current font record properties
            graphicsState.font = font;
            graphicsState.textRise = fontSize;

            writer.writeTriple("/{0} {1} Tf", font.getName(),
                    PdfStreamWriter.formatNumber(fontSize));
        }

        // Set spacing if it is different
        GraphicsState gstate = contentState.contentCache.current;
        float spacing = tstate.characterSpacing;
        // Tc is written only on change, so a spacing of 0.5 writes "0.5 Tc" once.
        if (spacing != gstate.characterSpacing) {
            gstate.characterSpacing = spacing;
            writer.writePair("{0} Tc", PdfStreamWriter.formatNumber(spacing));
        }

        // Set position: flipped y axis, italics skewed by 20 degrees, scaled to size
        FloatPoint pt = point.duplicate().duplicate();
        // The value 0.34906584 is 20 degrees in radians and goes into m21 only for italic fonts.
        Matrix2 m = new Matrix2(1f, 0f, font.isItalic() ? 0.34906584f : 0f, -1f, pt.getX(), pt.getY());

        // Scale m to size
        m.scale(size, size, 0);

        // Relative moves are used only when both the new and the current matrix have the plain
        // 1,0,0,-1 shape checked by isIdentity; any other shape, such as an italic skew, takes the
        // absolute Tm branch.
        if (isIdentity(m) &&
                isIdentity(textMatrix)) {
            // An unchanged position writes nothing, so the string follows the previous one at the
            // viewer's current point.
            if (m.dx != lastX || m.dy != lastY) {
                // Offsets are measured from textMatrix, the start of the last positioned line,
                // because Td, TD and ' move relative to that line start and not to the current
                // point.
                float dx = m.dx - textMatrix.dx;
                float dy = m.dy - textMatrix.dy;

                // A pure vertical move reuses the leading, whose cached value lives in the state's
                // fontSize field: moving from y 100 to 114 writes "14 TL" once and shows the
                // string with ', and a further 14-point step writes no TL.
                if (dx == 0) {
                    // Next line: set the leading and use the ' operator
                    GraphicsState current = contentState.contentCache.current;
                    if (dy != current.fontSize) {
                        current.fontSize = dy;
                        writer.writePair("{0} TL", PdfStreamWriter.formatNumber(dy));
                    }

                    lastOperator = "'";
                }
                else if (dy == contentState.contentCache.current.fontSize) {
                    // Same leading
                    writer.writeTriple("{0} {1} Td", PdfStreamWriter.formatNumber(dx),
                            PdfStreamWriter.formatNumber(-dy));
                }
                else {
                    // Move and set the leading
                    writer.writeTriple("{0} {1} TD", PdfStreamWriter.formatNumber(dx),
                            PdfStreamWriter.formatNumber(-dy));
                    // TD sets the viewer's leading to the negated y operand, which here equals dy,
                    // so the cache is brought in line; dy is negated in both Td and TD because y
                    // is flipped, so dx 30 and dy 14 give "30 -14 TD".
                    contentState.contentCache.current.fontSize = dy;
                }

                // Last X, last Y, text matrix
                lastX = m.dx;
                lastY = m.dy;
                // The placed matrix becomes the line start that later offsets are measured from.
                textMatrix = m;
            }
        }
        else {
            // Absolute placement writes all six matrix values followed by Tm.
            PdfStreamWriter output = this.writer.output;

            // Set matrix
            output.writeMatrix(m);
            output.writeRaw(" ");

            output.writeRaw("Tm");
            output.writeRaw(" ");

            // Last X, last Y, text matrix
            lastX = m.dx;
            lastY = m.dy;
            textMatrix = m;
        }

        // Mode 0, fill, is chosen when no stroke colour is set and the font is not bold; otherwise
        // mode 2, fill and stroke, is used when a fill colour exists, and mode 1, stroke, when it
        // does not.
        if (!Color2.notEquals(tstate.strokeColor, Color2.Empty) && !font.isBold()) {
            // Fill only
            setRenderingMode(0);
            contentState.contentCache.setColor(tstate.fillColor, false, writer);
        }
        else {
            if (Color2.notEquals(tstate.fillColor, Color2.Empty)) {
                // Fill and outline
                setRenderingMode(2);
                contentState.contentCache.setColor(tstate.fillColor, false, writer);
            }
            else {
                // Outline only
                setRenderingMode(1);
            }

            // Bold
            if (font.isBold() && tstate.strokeColor.isEmpty()) {
                // Bold text without a stroke colour is drawn with an outline one thirtieth of the
                // font size wide, so size 15 gives "0.5 w"; the outline uses the fill colour when
                // one is set.
                float penWidth = tstate.fontInfo.size / 30f;
                writer.writePair("{0} w", PdfStreamWriter.formatNumber(penWidth));

                // Set brush or pen color
                Color2 color = Color2.notEquals(tstate.fillColor, Color2.Empty) ? tstate.fillColor : tstate.strokeColor;
                contentState.contentCache.setColor(color, true, writer);
            }
            else if (!tstate.strokeColor.isEmpty() && font.isBold() || !tstate.strokeColor.isEmpty()) {
                // Line width and pen color
                writer.writePair("{0} w", PdfStreamWriter.formatNumber(tstate.lineWidth));
                // Any set stroke colour is drawn with the run's own line width, whatever the font
                // weight.
                contentState.contentCache.setColor(tstate.strokeColor, true, writer);
            }
        }

        // Composite fonts take two bytes per glyph code inside the literal; simple fonts take one
        // byte per char.
        if (isCid) {
            CompositeFont cidFont = (CompositeFont) font;
            int[] glyphIds = ObjectConverter.coerceToType(null, int[].class);

            // Start paren
            this.writer.output.writeRaw("(");

            // Add a dotted circle after New Tai Lue vowel signs
            if (StringUtils.indexOf(cidFont.getBaseFontName(), "MicrosoftNewTaiLue") != -1) {
                drawText = StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(text,
                        "\u19b5", "\u19b5\u25cc"), "\u19b6", "\u19b6\u25cc"), "\u19b7", "\u19b7\u25cc"),
                        "\u19ba", "\u19ba\u25cc");
            }

            PdfStreamWriter output = this.writer.output;

            // Has missing glyph
            boolean hasMissingGlyph;

            if (glyphIds == null) {
                hasMissingGlyph = false;

                // A surrogate pair is joined into one code point before lookup, so D83D DE00 is
                // looked up as U+1F600.
                for (int i = 0; i < drawText.length(); i++) {
                    int ch = drawText.charAt(i);

                    if (Character.isHighSurrogate(drawText.charAt(i))) {
                        char high = drawText.charAt(i);
                        i++;
                        ch = Character.toCodePoint(high, drawText.charAt(i));
                    }

                    int gid = cidFont.program.getCode(ch);

                    // A negative code is skipped entirely; code 0 is still written but, like a
                    // negative one, marks the piece as having a missing glyph.
                    if (gid >= 0)
                        output.writeUnicodeChar(gid);

                    // Add missing glyph
                    if (gid <= 0)
                        hasMissingGlyph = true;
                }
            }
            else {
                hasMissingGlyph = false;

                // Each glyph id is matched by a linear scan of the cmap entries, falling back to
                // the default glyph, and its code is written as two escaped bytes with the same
                // missing-glyph rule.
                for (int gid : glyphIds) {
                    GlyphMap glyphMap = cidFont.program.fontFile.glyphMap;

                    // Find the entry for this glyph
                    CmapEntry entry = null;
                    boolean found = false;
                    for (CmapEntry data : glyphMap.glyphs.getValues()) {
                        if (data.glyphId == (char) gid) {
                            entry = data;
                            found = true;
                            break;
                        }
                    }

                    // Fall back to the default entry
                    if (!found)
                        entry = glyphMap.getDefaultGlyph();

                    int code = cidFont.program.getGlyphId(entry, entry.code);

                    if (code >= 0) {
                        output.writeEscapedByte((byte)(code >> 8));
                        output.writeEscapedByte((byte)code);
                    }

                    // Add missing glyph
                    if (code <= 0)
                        hasMissingGlyph = true;
                }
            }

            // Close paren
            PdfStreamWriter closing = this.writer.output;
            closing.writeRaw(")");
            closing.writeRaw(" ");
            // The pending operator shows the string and then reverts to Tj, so ' applies to one
            // string only.
            this.writer.writeToken(lastOperator);

            lastOperator = "Tj";

            // Advance only when everything was drawn without extra spacing
            boolean hasSpacing = tstate.characterSpacing != 0f;
            // Skipping the advance leaves lastX behind, so a next piece placed at the real end
            // point gets an explicit move instead of relying on the viewer's advance.
            if (!hasMissingGlyph && !hasSpacing)
                lastX += tstate.textSize.width;
        }
        else {
            SimpleFont simpleFont = (SimpleFont) font;

            // Start paren
            this.writer.output.writeRaw("(");

            // Record characters for the subset encoding
            if (simpleFont.isSubset()) {
                // Subset fonts record every char in their encoding, including chars above 0xFF.
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);

                    simpleFont.encoding.add(ch);
                }
            }

            // Set ranges
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);

                // Only codes 0 to 255 mark usedChars and widen the minChar to maxChar range; "Hi"
                // makes the range include 72 and 105.
                if (ch > 0xFF) continue;

                simpleFont.usedChars[ch] = true;

                if (ch < simpleFont.minChar)
                    simpleFont.minChar = ch;
                if (ch > simpleFont.maxChar)
                    simpleFont.maxChar = ch;
            }

            // The text is written one byte per char with escaping, so only the low byte of each
            // char reaches the stream.
            this.writer.output.writeEscaped(text);

            // Close paren
            PdfStreamWriter output = this.writer.output;
            output.writeRaw(")");
            output.writeRaw(" ");

            // Text operator
            this.writer.writeToken(lastOperator);

            lastOperator = "Tj";

            // Advance only when drawn without extra spacing
            if (tstate.characterSpacing == 0f)
                lastX += tstate.textSize.width;
        }
    }

    public final void endText() {
        // Does nothing outside a text object, so repeated calls write a single ET.
        if (!inText) return;

        // Write ET
        PdfStreamWriter output = this.writer.output;
        output.writeRaw("ET");
        output.writeRaw(" ");

        // No longer in text
        inText = false;
    }

    public static boolean isEncodable(FontMetrics metrics, String text) {
        // Returns false at the first char that maps to the font's default glyph, and true for
        // empty text.
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (metrics.font.glyphMap.getGlyphOrDefault(ch).equals(metrics.font.glyphMap.defaultGlyph))
                return false;
        }

        return true;
    }

    // Unscaled, unrotated and flipped on the y axis
    public static boolean isIdentity(Matrix2 m) {
        // dx and dy are not checked, so any translation passes, while an italic matrix fails
        // through its nonzero m21.
        return
            m.m11 == 1.0f &&
            m.m12 == 0.0f &&
            m.m21 == 0.0f &&
            m.m22 == -1.0f;
    }

    public final void setRenderingMode(int mode) {
        GraphicsState gstate = contentState.contentCache.current;

        // Tr is written only when the cached mode differs, so mode 2 writes "2 Tr".
        if (mode != gstate.textMode) {
            gstate.textMode = mode;
            writer.writePair("{0} Tr", ValueConverter.formatIntInvariant(mode));
        }
    }
}
