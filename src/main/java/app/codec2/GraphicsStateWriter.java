package app.codec2;

import app.chart2.ByteUtil;

/**
 * Mirrors the current PDF graphics state so redundant operators are skipped. state must be
 * assigned before any method here is used.
 */
public final class GraphicsStateWriter {
        public GraphicsState state;
        public ReverseStack<GraphicsState> stateStack;
        
        public GraphicsStateWriter() {
            this.stateStack = new ReverseStack<GraphicsState>();
        }
        
        public final boolean matchesColor(final Color2 color, final boolean stroke) {
            // Matches only when the colour space is the one setColor would pick for this colour.
            final ColorSpace2 colorSpace = color.isGray() ? ColorSpace2.DEVICE_RGB : ColorSpace2.DEVICE_CMYK;
            return (stroke ? this.state.strokeColorSpace : this.state.fillColorSpace) == colorSpace && Color2.sameColor(stroke ? this.state.strokeColor : this.state.fillColor, color);
        }
        
        /**
         * Must pair with an earlier saveGraphicsState; pops the copy that call pushed.
         */
        public final void restoreGraphicsState(final ObjectWriter writer) throws Exception {
            writer.pdfWriter.write("Q");
            writer.pdfWriter.write(" ");
            this.state = this.stateStack.pop();
        }
        
        public final void writeExtGState(final float firstAlpha, final float secondAlpha, final ObjectWriter writer, final PdfResourceWriter pdfResourceWriter) throws Exception {
            final ResourceRegistry2 pdfDocument = pdfResourceWriter.context.document.resources;
            ExtGStateDict pdfExtGStateDict = null;
            // Reuses a dictionary with approximately equal alphas, so each alpha pair gets one
            // shared resource.
            for (final ExtGStateDict candidate : pdfDocument.annotationList) {
                if (MathUtil2.approxEqual(candidate.strokeAlpha, firstAlpha) && MathUtil2.approxEqual(candidate.fillAlpha, secondAlpha)) {
                    pdfExtGStateDict = candidate;
                    break;
                }
            }
            if (pdfExtGStateDict == null) {
                // New names come from "GS" and the list size plus one.
                final String generateName = ResourceRegistry2.formatName("GS", pdfDocument.annotationList.size() + 1);
                pdfExtGStateDict = new ExtGStateDict(pdfDocument.context, generateName, firstAlpha, secondAlpha);
                ByteUtil.getFromSizeMinus(pdfDocument.annotationList, pdfExtGStateDict);
            }
            pdfResourceWriter.extGStates.put(pdfExtGStateDict.name, pdfExtGStateDict);
            writer.pdfWriter.writeFormat("/{0} gs", pdfExtGStateDict.name);
            writer.pdfWriter.write(" ");
            this.state.fillAlpha = firstAlpha;
            this.state.strokeAlpha = secondAlpha;
        }
        
        public final void setLineWidth(final float width, final ObjectWriter writer) throws Exception {
            // A width within tolerance of the current one writes nothing.
            if (MathUtil2.approxEqual(width, this.state.lineWidth)) {
                return;
            }
            this.state.lineWidth = width;
            writer.pdfWriter.writeFormat("{0} w", PdfWriter.formatFloat(width));
            writer.pdfWriter.write(" ");
        }
        
        public final void setAlpha(final float alpha, final boolean stroke, final ObjectWriter writer, final PdfResourceWriter pdfResourceWriter) throws Exception {
            // Changes only one alpha; the other keeps its value from the current state.
            this.writeExtGState(stroke ? alpha : this.state.fillAlpha, stroke ? this.state.strokeAlpha : alpha, writer, pdfResourceWriter);
        }
        
        public final void saveGraphicsState(final ObjectWriter writer) throws Exception {
            writer.pdfWriter.write("q");
            writer.pdfWriter.write(" ");
            // A copy is pushed, so later edits to state leave the saved state unchanged.
            this.stateStack.push(this.state.copy());
        }
        
        public final void concatMatrix(final Matrix2 matrix2, final ObjectWriter writer) throws Exception {
            writer.pdfWriter.writeMatrix(matrix2);
            writer.pdfWriter.write(" ");
            writer.pdfWriter.write("cm");
            writer.pdfWriter.write(" ");
            // Records the cm in the tracked state, so it is dropped again on Q.
            this.state.extraData.multiply(matrix2, 0);
        }
        
        public final void setColor(final ColorRef color, final boolean stroke, final ObjectWriter writer, final PdfResourceWriter pdfResourceWriter) throws Exception {
            if (this.matchesColor(color, stroke)) {
                return;
            }
            ColorSpace2 colorSpace;
            if (color.isGray()) {
                colorSpace = ColorSpace2.DEVICE_RGB;
            }
            else {
                colorSpace = ColorSpace2.DEVICE_CMYK;
            }
            if (stroke) {
                this.state.strokeColorSpace = colorSpace;
            }
            else {
                this.state.fillColorSpace = colorSpace;
            }
            if (stroke) {
                this.state.strokeColor = color;
            }
            else {
                this.state.fillColor = color;
            }
            // Alpha 0..255 is scaled to 0..1, so 128 becomes about 0.502. An opaque colour resets
            // alpha to 1 only if some alpha is currently below 1.
            if (color.getAlpha() < 255) {
                this.setAlpha(color.getAlpha() / 255.0f, stroke, writer, pdfResourceWriter);
            }
            else if (this.hasAlpha()) {
                this.setAlpha(1.0f, stroke, writer, pdfResourceWriter);
            }
            final String value = colorSpace.convert(color);
            // Stroke and fill use different operator names from the colour space.
            final String format = stroke ? colorSpace.description() : colorSpace.typeName();
            writer.pdfWriter.writeFormatPair("{0} {1}", value, format);
            writer.pdfWriter.write(" ");
        }
        
        public final boolean matchesFont(final PdfFont pdfFontBase, final float size) {
            return pdfFontBase == this.state.font && MathUtil2.approxEqual(size, this.state.fontSize);
        }
        
        public final boolean hasAlpha() {
            return this.state.fillAlpha < 1.0f || this.state.strokeAlpha < 1.0f;
        }
    }
