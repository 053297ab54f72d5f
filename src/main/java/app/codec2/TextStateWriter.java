/*
 * Writes text operators to a page content stream and tracks how deeply the output is nested: text
 * block, TJ array and pending string. Each close method finishes the inner level first and clears
 * its flag, so repeated calls write nothing. State-changing operators close an open TJ array
 * before writing, since they cannot appear inside it.
 */
package app.codec2;

/**
 * Handles writing text-related state and operations to an output stream.
 */
public final class TextStateWriter {
    public RenderContext3 context;
    public ObjectWriter stream;
    public PdfResourceWriter graphicsState;

    public boolean inTextBlock;
    public Matrix2 textMatrix;
    public boolean inTJArray;
    public boolean arrayPending;

    public TextStateWriter(RenderContext3 context, ObjectWriter stream, PdfResourceWriter graphicsState) {
        this.context = context;
        this.stream = stream;
        this.graphicsState = graphicsState;
    }

    // Whether two scalar values are nearly the same,
    // meaning: within 1 in the 3rd decimal place
    public static boolean isNearlyEqual(float value1, float value2) {
        return MathUtil2.withinTolerance(value1, value2, 0.001f);
    }

    /**
     * The offset packs x as float bits in its low 32 bits, with y read through getY.
     */
    public static Matrix2 createTransform(TextMeasurer fontSettings, long offset) {
        // the text transform flips the y axis and, when requested, adds a horizontal skew
        return new Matrix2(
                /*scaleX*/1,
                /*skewY*/0,
                /*skewX*/fontSettings.isSyntheticItalic() ? 0.34906584f : 0f,
                /*scaleY*/-1,
                /*offsetX*/Float.intBitsToFloat((int) offset),
                ChartElement.getY(offset));
    }

    public final void setTextMatrix(Matrix2 textMatrix) throws Exception {
        closeTextArray();
        stream.writer.writeMatrix(textMatrix);
        stream.writer.write(" ");
        stream.writer.write("Tm");
        stream.writer.write(" ");
        this.textMatrix = textMatrix;
    }

    public final void setRenderMode(int renderMode) throws Exception {
        // Nothing is written when the mode already matches the tracked state. Otherwise the state
        // is updated and, for example, mode 3 is written as 3 Tr.
        if (renderMode == this.context.stream.state.renderingMode)
            return;
        closeTextArray();
        GraphicsStateWriter s = context.stream;
        ObjectWriter ps = this.stream;
        if (renderMode != s.state.renderingMode) {
            s.state.renderingMode = renderMode;
            String paramStr = NumberFormats.toDecimalString(renderMode);
            ps.writer.writeFormatted("{0} Tr", paramStr);
            ps.writer.write(" ");
        }
    }

    public final void setHorizontalScale(int width, float emSize) {
        // Only the tracked matrix changes and nothing is written: width 500 at emSize 12
        // translates it by 6 units. setTextMatrix must have run first, because textMatrix starts
        // out null.
        float scale = width / 1000.0f;
        float spacing = scale * emSize;
        Matrix2 newTm = new Matrix2(1.f, 0.0f, 0.0f, 1.0f, spacing, 0);
        textMatrix.concat(newTm);
    }

    public final void drawShape(Color2 color, boolean stroke) throws Exception {
        if (this.context.stream.matchesColor(color, stroke))
            return;
        closeTextArray();
        // A color that is not a ColorRef is rebuilt as one from its alpha, red, green and blue.
        context.stream.setColor(color instanceof ColorRef ? (ColorRef) color : new ColorRef(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue()), stroke, stream, graphicsState);
    }

    public final void endTextRun() throws Exception {
        if (!arrayPending)
            return;
        // The font encoding closes the pending string before the array can be closed.
        context.stream.state.font.encoding.writeStringEnd(stream.writer);
        arrayPending = false;
    }

    public final void closeTextArray() throws Exception {
        if (!inTJArray)
            return;
        endTextRun();
        PdfWriter ps = stream.writer;
        ps.write("] TJ");
        ps.write(" ");
        inTJArray = false;
    }

    public final void endText() throws Exception {
        if (!inTextBlock)
            return;
        closeTextArray();
        PdfWriter ps = stream.writer;
        ps.write("ET");
        ps.write(" ");
        inTextBlock = false;
    }
}
