/*
 * Writes the PDF content-stream operators for one text label. These cover an optional line through
 * the text, a BT/ET text object, font selection, positioning, render mode and colour, text rise
 * and the encoded string. showText drives the work and calls writeTextState and closeString, and
 * closeString must run before any operator that cannot sit inside an open string literal. Fonts
 * come from the shared fontCache and are registered in resources. The current font, size, render
 * mode, colour and leading live in graphicsStack.state, so operators that would repeat it can be
 * skipped across calls.
 */
package f.g.a.mc.draw;

import app.chart.Color2;
import app.helpers.Calculations;
import app.layout.model.FloatPoint;
import app.util.sortedmap.SortedArrayMap;

public class TextShowWriter {

    public PdfDocument document;
    public ResourceRegistry fontCache;
    public ResourceDict resources;
    public OperatorWriter graphicsStack;
    public BaseStream output;
    /**
     * Start of the current text line and the running pen position. Both are reset whenever
     * positioning is written, and textPosition is advanced by each label's width.
     */
    public FloatPoint lineStart;
    public FloatPoint textPosition;
    public boolean inText;
    /**
     * Operator that closeString appends after the open string. It is Tj normally, or ' when the
     * text should begin on the next line at the current leading.
     */
    public String showOperator;
    public float charSpacing = 0f;
    /**
     * True while a "(" string literal has been written but not yet closed.
     */
    public boolean stringOpen;

    public TextShowWriter(PdfDocument document, ResourceRegistry fontCache, ResourceDict resources, OperatorWriter graphicsStack, BaseStream output) {
        this.document = document;
        this.fontCache = fontCache;
        this.resources = resources;
        this.graphicsStack = graphicsStack;
        this.output = output;
    }

    /**
     * Closes any open string first, because Tr and Tc cannot appear inside a string literal. Tr is
     * written only when the mode differs from the shared state, but Tc is written on every call.
     * In PDF, modes 0, 1 and 2 mean fill, stroke, and fill then stroke.
     */
    public final void writeTextState(int mode) throws Exception {
        closeString();
        PaintState state = this.graphicsStack.state;
        if (mode != state.renderMode) {
            state.renderMode = mode;
            output.writeLine(mode + " Tr");
        }
        StringBuilder b = new StringBuilder(16);
        ContentStreamWriter.appendNumber(this.charSpacing, b);
        output.writeLine(ByteUtil.toText(b.append(" Tc")));
    }

    public void showText(TextLabel label) throws Exception {
        StringBuilder b = new StringBuilder(64);
        boolean bgColor = (label.context.flags & 8) != 0;
        // The save/restore pair keeps this line's width and stroke colour from leaking into the
        // text. The line is drawn at baseline y minus half the label height, across the label
        // width. Its width is point size / 25.4, so 12pt gives about 0.47.
        if (bgColor) {
            // Horizontal line through the middle of the text
            graphicsStack.save(output);
            graphicsStack.setLineWidth(label.context.getFont().getPointSize() / 25.4f, output);
            b.setLength(0);
            ContentStreamWriter.appendColor(label.pen, b);
            b.append(" RG");
            output.writeLine(ByteUtil.toText(b));
            b.setLength(0);
            ContentStreamWriter.appendNumber(label.origin.x, b);
            b.append(' ');
            ContentStreamWriter.appendNumber(label.getBaseY() - label.getSize().y / 2, b);
            b.append(" m");
            output.writeLine(ByteUtil.toText(b));
            b.setLength(0);
            ContentStreamWriter.appendNumber(label.origin.x + label.getSize().x, b);
            b.append(' ');
            ContentStreamWriter.appendNumber(label.getBaseY() - label.getSize().y / 2, b);
            b.append(" l");
            output.writeLine(ByteUtil.toText(b));
            output.writer.write("S");
            output.writer.write(" ");
            graphicsStack.restore(output);
        }
        output.writer.write("BT");
        output.writer.write(" ");
        this.inText = true;
        this.showOperator = "Tj";
        FontMeasure measure = label.context;
        // Starts from the enabled option. With count 1, Arial or Times New Roman text whose
        // characters are all at most 255 switches to a simple font, and restricted metrics also
        // force a simple font. Compression is checked last and forces CID, overriding both.
        boolean useCid = this.document.settings.renderOptions.enabled;
        if (this.document.settings.renderOptions.count == 1 && useCid) {
            boolean latin = false;
            String fontName = measure.fontName;
            String text = label.text;
            if ("Arial".equals(fontName) || "Times New Roman".equals(fontName)) {
                latin = true;
                for (int i = 0; i < text.length(); i++) {
                    if (text.charAt(i) > 255) {
                        latin = false;
                        break;
                    }
                }
            }
            if (latin) {
                useCid = false;
            }
        }
        if (measure.metrics.restricted) {
            useCid = false;
        }
        if (this.document.settings.renderOptions.isCompressed()) {
            useCid = true;
        }
        // Fonts are cached by name, style and encoding kind
        String key = measure.fontName + measure.flags + useCid;
        // For example, Arial with flags 1 and CID gives the key "Arial1true". A miss creates a
        // CidFont or BaseStyle under that key, so the CID and simple variants of one font are
        // cached separately.
        SortedArrayMap fonts = fontCache.getTable(1);
        FontResource font = (FontResource) fonts.getValue(key);
        if (font == null) {
            if (useCid) {
                font = new CidFont(fontCache.document, measure.fontName, measure.flags);
            } else {
                font = new BaseStyle(fontCache.document, measure.fontName, measure.flags);
            }
            fonts.put(key, font);
        }
        this.resources.addResource(font, 1);
        this.charSpacing = label.width;
        if (!label.centered && !label.bordered) {
            output.writer.write(" 0 Ts");
            output.writer.write(" ");
        }
        float fontSize = measure.size;
        closeString();
        PaintState textState = graphicsStack.state;
        // Tf is written only when the font or size differs from the shared state, which persists
        // across labels through graphicsStack.
        if (font != textState.currentFont || fontSize != textState.currentFontSize) {
            textState.currentFont = font;
            textState.currentFontSize = fontSize;
            StringBuilder fontOp = new StringBuilder(64);
            fontOp.append('/');
            fontOp.append(font.getName());
            fontOp.append(' ');
            ContentStreamWriter.appendNumber(fontSize, fontOp);
            output.writeLine(ByteUtil.toText(fontOp.append(" Tf")));
        }
        // Relative positioning with y offsets negated. If the vertical step equals the leading, Td
        // moves the pen, or ' alone is enough when x is unchanged. Otherwise TD moves the pen and
        // sets leading to offsetY, matching PDF's rule that TD sets leading to minus its y
        // operand. When x is unchanged, TL sets the leading and ' starts the line instead.
        if (!this.inText && !font.needsBoldEmulation() && !graphicsStack.state.currentFont.needsBoldEmulation()) {
            if (!FloatPoint.equalPoints(label.origin, textPosition)) {
                closeString();
                float offsetX = label.origin.x - lineStart.x;
                float offsetY = label.origin.y - this.lineStart.y;
                PaintState state = graphicsStack.state;
                float leading = state.leading;
                if (offsetY == leading) {
                    if (label.origin.x != lineStart.x) {
                        b.setLength(0);
                        ContentStreamWriter.appendNumber(offsetX, b);
                        b.append(' ');
                        ContentStreamWriter.appendNumber(-offsetY, b);
                        b.append(" Td");
                        this.output.writeLine(ByteUtil.toText(b));
                    } else {
                        showOperator = "'";
                    }
                } else {
                    if (label.origin.x != lineStart.x) {
                        b.setLength(0);
                        ContentStreamWriter.appendNumber(offsetX, b);
                        b.append(' ');
                        ContentStreamWriter.appendNumber(-offsetY, b);
                        b.append(" TD");
                        this.output.writeLine(ByteUtil.toText(b));
                        graphicsStack.state.leading = offsetY;
                    } else {
                        if (offsetY != leading) {
                            state.leading = offsetY;
                            b.setLength(0);
                            ContentStreamWriter.appendNumber(offsetY, b);
                            b.append(" TL");
                            this.output.writeLine(ByteUtil.toText(b));
                        }
                        showOperator = "'";
                    }
                }
                // Reposition after new line
                this.lineStart = new FloatPoint(label.origin.x, label.origin.y);
                this.textPosition = new FloatPoint(label.origin.x, label.origin.y);
            }
        } else {
            closeString();

            // Absolute positioning with Tm. The -1 in the fourth slot mirrors the y axis, and the
            // nonzero third component used for bold emulation shears the glyphs horizontally in
            // proportion to y.
            float matrixComponent = font.needsBoldEmulation() ? 0.34906587f : 0;
            output.writeMatrix(1, 0, matrixComponent, -1, label.origin.x, label.origin.y, "Tm");

            this.lineStart = new FloatPoint(label.origin.x, label.origin.y);
            this.textPosition = new FloatPoint(label.origin.x, label.origin.y);
        }

        // Because && binds tighter than ||, this is true either for a non-automatic buffer colour
        // or for italic emulation.
        boolean blurred = label.buffer != null && label.buffer.automatic == false || font.needsItalicEmulation();
        if (!blurred) {
            if (this.inText || graphicsStack.state.strokeColor != label.pen || graphicsStack.state.renderMode != 0) {
                closeString();
            }
            writeTextState(0);
            graphicsStack.setColor(label.pen, false, output);
        } else {
            closeString();
            // A non-automatic pen gives mode 2 with the pen colour set first. An automatic pen
            // gives stroke-only mode 1.
            if (label.pen.automatic == false) {
                writeTextState(2);
                graphicsStack.setColor(label.pen, false, output);
            } else {
                writeTextState(1);
            }
            // Italic emulation strokes at width size / 35, so 14pt gives 0.4. It uses the pen
            // colour, or the buffer colour when the pen is automatic. Otherwise the buffer colour
            // is stroked at width 0.5.
            if (font.needsItalicEmulation()) {
                float loControl = label.context.size / 35f;
                b.setLength(0);
                ContentStreamWriter.appendNumber(loControl, b);
                b.append(" w");
                output.writeLine(ByteUtil.toText(b));
                Color2 strokePaint = label.pen;
                if (label.pen.automatic) {
                    strokePaint = label.buffer;
                }
                graphicsStack.setColor(strokePaint, true, output);
            } else {
                b.setLength(0);
                ContentStreamWriter.appendNumber(0.5f, b);
                b.append(" w");
                output.writeLine(ByteUtil.toText(b));
                graphicsStack.setColor(label.buffer, true, output);
            }
        }
        // Text rise: centered lowers the text by 10% of the point size and bordered raises it by
        // 60%, so 12pt gives -1.2 Ts and 7.2 Ts. If both are set, the later Ts wins.
        if (label.centered) {
            float shift = measure.getFont().getPointSize() * 0.1f;
            b.setLength(0);
            b.append('-');
            ContentStreamWriter.appendNumber(shift, b);
            b.append(" Ts");
            output.writeLine(ByteUtil.toText(b));
        }
        if (label.bordered) {
            float shift = measure.getFont().getPointSize() * 0.6f;
            b.setLength(0);
            ContentStreamWriter.appendNumber(shift, b);
            b.append(" Ts");
            output.writeLine(ByteUtil.toText(b));
        }
        if (this.stringOpen == false) {
            output.writer.write("(");
            this.stringOpen = true;
        }
        // Each code point becomes a two-byte big-endian CID. A code already mapped reuses its CID.
        // Otherwise its glyph id is looked up, and a glyph with no CID yet gets the next
        // sequential one, so code points that share a glyph share a CID. For example, CID 300 is
        // written as bytes 1 and 44.
        if (useCid) {
            CidFont cidFont = (CidFont) font;
            CodePoint[] codes = CodePoints.splitter.split(label.text);
            int length = codes.length * 2;
            byte[] bytes = new byte[length];
            int pos = 0;
            for (int i = 0; i < codes.length; i++) {
                int codePoint = codes[i].codePoint;
                // Direction marks are written as zero width spaces
                if (codePoint == 8206 || codePoint == 8207) {
                    codePoint = 8203;
                }
                Object cached = cidFont.codeToCid.get(codePoint);
                int cid;
                if (cached != null) {
                    cid = (Integer) cached;
                } else {
                    int glyphIndex = cidFont.font.glyphMetrics.getGlyphOrDefault(codePoint).glyphId;
                    Object known = cidFont.glyphToCid.get(glyphIndex);
                    if (known != null) {
                        cid = (Integer) known;
                        cidFont.codeToCid.put(codePoint, cid);
                    } else {
                        cid = cidFont.glyphToCid.size;
                        cidFont.glyphToCid.put(glyphIndex, cid);
                        cidFont.codeToCid.put(codePoint, cid);
                    }
                }
                bytes[pos++] = (byte) (cid >> 8 & 0xff);
                bytes[pos++] = (byte) (cid & 0xff);
            }
            ContentStreamWriter writer = output.writer;
            for (int i = 0; i < length; i++) {
                writer.writeEscaped(bytes[i]);
            }
        } else {
            // Marks each character up to 255 in usedChars and widens minChar and maxChar, so the
            // font object records which codes, and what range, the text used.
            BaseStyle fontSimple = (BaseStyle) font;
            String text = label.text;
            for (int i = 0; i < text.length(); i++) {
                char glyphIndex = text.charAt(i);
                if (glyphIndex <= 255) {
                    fontSimple.usedChars[glyphIndex] = true;
                    if (glyphIndex < fontSimple.minChar) {
                        fontSimple.minChar = glyphIndex;
                    }
                    if (glyphIndex > fontSimple.maxChar) {
                        fontSimple.maxChar = glyphIndex;
                    }
                }
            }
            ContentStreamWriter writer = output.writer;
            for (int i = 0; i < text.length(); i++) {
                writer.writeEscaped((byte) text.charAt(i));
            }
        }
        // Advances the pen by the label width, then closes the string with the pending operator
        // before ET ends the text object.
        this.textPosition.x += label.getSize().x;
        this.inText = false;
        closeString();
        output.writer.write("ET");
        output.writer.write(" ");
    }

    /**
     * Does nothing unless a string is open. Otherwise it writes ") " plus the pending operator and
     * resets it to Tj, so a ' applies to one string only.
     */
    public final void closeString() throws Exception {
        if (this.stringOpen == false) {
            return;
        }
        this.output.writeLine(Calculations.newBuilderFrom(") ").append(this.showOperator).toString());
        this.showOperator = "Tj";
        this.stringOpen = false;
    }
}
