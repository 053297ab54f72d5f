/*
 * Turns a stream of visit calls into SVG markup through the inherited writer, emitting elements
 * for text runs, groups, paths, image references and debug frames. The settings' scale value picks
 * the text style. Any value other than 2 writes text and tspan elements, while 2 writes a g of use
 * references to per-glyph definitions. In the first style, consecutive plain runs share one text
 * element tracked by textOpen, so every non-text visit calls closeTextIfOpen first. visitPen opens
 * a g that stays open for later output, and end closes pending text and flushes.
 */
package app.codec2;

import app.chart2.ByteUtil;

public final class SvgGraphicsRenderer extends XpsElementWriter {
    public SvgExporter context;

    /**
     * True while a text element is open for more tspan children; it is set only in the scale != 2
     * style.
     */
    public boolean textOpen = false;
    /**
     * Packed position from the last visitLine call.
     */
    public long lastPosition = 0;
    public PathDataWriter tempBuffer = new PathDataWriter((byte) 0);

    public SvgGraphicsRenderer(SvgExporter context) throws Exception {
        super(context);

        this.context = context;
    }

    @Override
    public final void begin() {
        writer.endElement(false);
    }

    @Override
    public final void end() {
        closeTextIfOpen();
        writer.writer.flush();
    }

    @Override
    public final void visitText(TextRun2 run) {
        // Paired with popLink at the end of the method, after either branch.
        writeLink(run.pathEffect, true);

        // Clip path reference
        String clipKey = context.getClipPathReference(run.paint);

        if (context.settings.scale != 2) {
            FontFace fontFamily = run.font.font;
            boolean useTransform = run.transform != null;
            boolean useClip = StringUtil.isNotEmpty(clipKey);

            // Register font
            context.addResource(run.text, fontFamily, run.complex);

            // Closes text if a complex run, a transformation or a clip path is used.
            if (run.complex || useTransform || useClip) {
                // Such runs put transform or clip-path on the text element itself, so they need a
                // fresh one. Closing it again after the run keeps later runs from sharing it.
                closeTextIfOpen();
            }

            if (!textOpen) {
                // Open element
                writer.startElement("text");
                textOpen = true;
            }

            // Transform
            if (useTransform) {
                // An identity matrix is skipped. The attribute lands on the text element because
                // no tspan has been started yet.
                if (!run.transform.isIdentity()) {
                    writer.writeAttributeValue("transform", StreamUtil.formatMatrix(run.transform));
                }
            }

            // Clip path
            if (useClip) {
                writer.writeAttributeValue("clip-path", StringUtils2.format("url(#{0})", clipKey));
            }

            // Write tag
            writer.startElement("tspan");

            // x is the float held in the low 32 bits of positionBits; y is taken from the same
            // packed value by FontUtils.getY.
            writer.writeAttributeValue("x", StreamUtil.formatNumber(Float.intBitsToFloat((int)run.positionBits), true));
            writer.writeAttributeValue("y", StreamUtil.formatNumber(FontUtils.getY(run.positionBits), true));
            writer.writeAttributeValue("font-family", run.font.font.family);
            writer.writeAttributeValue("font-weight", ByteUtil.fontWeight(run.font.flags));
            writer.writeAttributeValue("font-style", ByteUtil.fontStyle(run.font.flags));
            writer.writeAttributeValue("font-size", StreamUtil.formatNumber(run.font.fontSize, true));
            writer.writeAttributeValue("fill", ByteUtil.colorHex(run.fillColor));

            // Opacity
            float opacity = run.fillColor.alpha() / 255.0f;

            // Alpha 255 gives 1 and writes nothing; alpha 51 gives 0.2.
            if (opacity < 1) {
                writer.writeAttributeUnlessEqual("fill-opacity", StreamUtil.formatNumber(opacity, false), "1");
            }

            // Stroke color
            if (!Color2.sameColor(run.outlineColor, Color2.Transparent)) {
                // A transparent outline writes no stroke attribute.
                writer.writeAttributeValue("stroke", ByteUtil.colorHex(run.outlineColor));
            }

            // Write text
            writer.writeText(run.getDisplayText());

            // Close
            writer.endElement(false);

            // Closes text if a complex run, a transformation or a clip path is used
            if (run.complex || useTransform || useClip) {
                closeTextIfOpen();
            }
        } else {
            // Glyph units are scaled by fontSize/20480, e.g. a size of 10.24 gives 0.0005.
            float scale = run.font.fontSize / (float) 20480;

            // Register font
            context.addResource(run.text, run.font.font, run.complex);

            writer.startElement("g");
            writer.writeAttributeValue("fill", ByteUtil.colorHex(run.fillColor));

            // Clip path
            if (StringUtil.isNotEmpty(clipKey)) {
                writer.writeAttributeValue("clip-path", StringUtils2.format("url(#{0})", clipKey));
            }

            // Write text matrix
            Matrix2 matrix = run.transform;

            // Without a run transform, the identity matrix is the base for scale and translate.
            if (matrix == null) {
                matrix = new Matrix2();
            }

            matrix.scale(scale, scale, 1);
            matrix.translate(Float.intBitsToFloat((int)run.positionBits), FontUtils.getY(run.positionBits), 1);

            // Apply skew
            if (run.font.isSyntheticItalic()) {
                matrix.multiply(run.getSkewMatrix());
            }

            if (!matrix.isIdentity()) {
                writer.writeAttributeValue("transform", StreamUtil.formatMatrix(matrix));
            }

            // Outline with stroke
            if (run.font.isSyntheticBold()) {
                writer.writeAttributeValue("stroke", ByteUtil.colorHex(run.fillColor));
                // The width is given in unscaled units, because the group's transform attribute
                // also scales the stroke.
                writer.writeAttributeValue("stroke-width", StreamUtil.formatNumber(819.19995F, true));
            }

            // Get font key
            String fontKey = context.buildName(run.font.font);

            // Write glyphs reference
            CharSource characters = new CharSource(run.text);

            // Glyph x offsets are relative to the group; the group transform supplies the run's
            // position and scale.
            float xPosition = 0;

            while (characters.hasNext()) {
                int code = characters.nextCodePoint();

                writer.startElement("use");

                writer.writeAttributeValue("x", StreamUtil.formatNumber(xPosition, true));
                // References a glyph definition by font key and code point, e.g. key K and code
                // point 65 give #Kc65.
                writer.writeAttributeValue("xlink:href", StringUtils2.format("#{0}c{1}", fontKey, code));
                writer.endElement(false);

                LevelEntry glyph = run.font.font.glyphMap.lookup(code);

                // Advances by the glyph's advance from the font's glyph map, converted by
                // scaleAdvance.
                xPosition += (float) SvgGlyphWriter.scaleAdvance(glyph.advance, run.font.font);
            }

            // Close text
            writer.endElement(false);
        }

        popLink(run.pathEffect);
    }

    @Override
    public final void visitBrush(Brush brush) {
        // Ends the current open element, such as the g that visitPen leaves open, then pops
        // brush.link.
        closeTextIfOpen();

        writer.endElement(false);

        popLink(brush.link);
    }

    @Override
    public final void visitPen(Brush pen) {
        closeTextIfOpen();

        // Pushes pen.link. The g opened below is not closed here, so later output nests inside it.
        writeLink(pen.link, true);

        // Write tag
        writer.startElement("g");

        // Transform
        if (pen.transform != null) {
            if (!pen.transform.isIdentity()) {
                writer.writeAttributeValue("transform", StreamUtil.formatMatrix(pen.transform));
            }
        }

        // Clip path
        String clipKey = context.getClipPathReference(pen.clip);

        if (StringUtil.isNotEmpty(clipKey)) {
            writer.writeAttributeValue("clip-path", StringUtils2.format("url(#{0})", clipKey));
        }
    }

    @Override
    public final void visitPath(Bitmap2 path) throws Exception {
        closeTextIfOpen();

        // fillKey is written as the fill attribute at the end, after all stroke attributes.
        String fillKey = context.getPaintReference(path.fill);
        String penKey = null;

        if (path.stroke != null) {
            penKey = context.getPaintReference(path.stroke.graphics);
        } else {
            penKey = "none";
        }

        // Write tag
        writer.startElement("path");

        // Write data
        writer.writeAttributeValue("d", tempBuffer.buildPath(path, false));

        // Transform
        if (path.transform != null) {
            if (!path.transform.isIdentity()) {
                writer.writeAttributeValue("transform", StreamUtil.formatMatrix(path.transform));
            }
        }

        // Clip path
        String clipKey = context.getClipPathReference(path.clip);

        if (StringUtil.isNotEmpty(clipKey)) {
            writer.writeAttributeValue("clip-path", StringUtils2.format("url(#{0})", clipKey));
        }

        // Write pen data
        if (path.stroke != null) {
            ByteSource stroke2 = path.stroke.copy();

            // Adjust the dash lengths for these cap and dash combinations.
            float[] dashes = path.stroke.dashPattern;

            // With these cap pairs, each dash grows by one unit and each gap shrinks by one, e.g.
            // [3, 2] becomes [4, 1]. Cloning first leaves path.stroke.dashPattern unchanged.
            if (dashes != null && ((stroke2.startCap == 2 && stroke2.dashCap == 2) ||
                    (stroke2.dashCap == 0 && stroke2.startCap == 1))) {
                dashes = dashes.clone();

                for (int a = 0; a < dashes.length; a++) {
                    if (MathUtil2.isEven(a)) {
                        dashes[a] += 1;
                    } else {
                        dashes[a] -= 1;
                    }
                }
            }

            // Symmetric pattern is converted to single set.
            if (dashes != null && dashes.length > 1) {
                // Only odd lengths are checked: the first half is compared with the values that
                // follow it. For example, [4, 1, 4, 1, 9] matches (4=4, 1=1) and becomes [4, 1],
                // dropping the last value. Even lengths stay unchanged.
                if (!MathUtil2.isEven(dashes.length)) {
                    int newSize = dashes.length / 2;

                    float[] reduced = new float[newSize];
                    boolean symmetric = true;

                    // Check symmetric
                    for (int a = 0; a < newSize; a++) {
                        if (dashes[a] != dashes[a + newSize]) {
                            symmetric = false;
                            break;
                        }

                        reduced[a] = dashes[a];
                    }

                    if (symmetric) {
                        dashes = reduced;
                    }
                }
            }

            // A solid stroke has no dash pattern (null) and keeps it.
            if (dashes != null) {
                // The adjusted pattern goes to stroke2, which the attributes below read.
                stroke2.setDashes(dashes);
            }

            // Stroke-width
            if (!MathUtil2.isNearZero(path.stroke.width)) {
                writer.writeAttributeValue("stroke-width", StreamUtil.formatNumber(stroke2.width, true));
            }

            // Stroke line caps
            String lineCap;
            int cap = stroke2.startCap;

            // Caps 1 and 17 map to square, 2 and 18 to round, and all others to butt. butt is the
            // SVG default and is passed as the value to omit.
            if (cap == 1 || cap == 17) {
                lineCap = "square";
            } else if (cap == 2 || cap == 18) {
                lineCap = "round";
            } else {
                lineCap = "butt";
            }

            writer.writeAttributeUnlessEqual("stroke-linecap", lineCap, "butt");

            // Stroke line joins
            String lineJoin;
            int join = stroke2.lineJoin;

            // Join 1 is bevel and 2 is round; any other value is miter, the SVG default.
            if (join == 1) {
                lineJoin = "bevel";
            } else if (join == 2) {
                lineJoin = "round";
            } else {
                lineJoin = "miter";
            }

            writer.writeAttributeUnlessEqual("stroke-linejoin", lineJoin, "miter");

            // Miter limit
            writer.writeAttributeUnlessEqual("stroke-miterlimit", StreamUtil.formatNumber(stroke2.miterLimit, true), "4");

            // Stroke color
            if (stroke2.graphics != null) {
                writer.writeAttributeValue("stroke", penKey);

                // Stroke opacity comes from the stroke's paint, separately from the fill opacity
                // below.
                float opacity = SvgGradientWriter.opacityOf(stroke2.graphics);
                writer.writeAttributeUnlessEqual("stroke-opacity", StreamUtil.formatNumber(opacity, false), "1");
            }

            // Dash pattern
            if (stroke2.dashPattern != null) {
                float[] strokeDashes = stroke2.dashPattern;

                if (strokeDashes != null && strokeDashes.length > 0) {
                    // The offset and each dash length are in stroke-width units and are multiplied
                    // by the width, e.g. pattern [4, 1] at width 2 gives dash lengths 8 and 2.
                    writer.writeAttributeValue("stroke-dashoffset", StreamUtil.formatNumber(stroke2.dashOffset * stroke2.width, true));
                    writer.writeAttributeValue("stroke-dasharray", formatDashes2(stroke2.dashPattern, stroke2.width));
                }
            }
        }

        // Write fill data
        writer.writeAttributeValue("fill", fillKey);

        // Opacity
        float opacity = SvgGradientWriter.opacityOf(path.fill);
        writer.writeAttributeUnlessEqual("fill-opacity", StreamUtil.formatNumber(opacity, false), "1");

        // Fill rule
        String fillRule = path.fillMode == 0 ? "evenodd" : "nonzero";
        // fillMode 0 maps to evenodd and every other value to nonzero; the attribute is always
        // written.
        writer.writeAttributeValue("fill-rule", fillRule);
    }

    /**
     * Formats the dash pattern, scaled by the stroke width, as a space separated list.
     */
    private static String formatDashes2(float[] dashes, float width) {
        StringBuilder result = new StringBuilder();

        for (int a = 0; a < dashes.length; a++) {
            String part = StreamUtil.formatNumber(dashes[a] * width, true);

            // A null part is skipped, but its separator is still appended.
            if (part != null) {
                result.append(part);
            }

            if (a < dashes.length - 1) {
                result.append(" ");
            }
        }

        return result.toString();
    }

    @Override
    public final void visitClip(GeometryTile clip) throws Exception {
        closeTextIfOpen();

        // Create transform
        Matrix2 imageTransform = new Matrix2();

        // Transform: read image size
        Rect2 containerRect = null;
        // The image's pixel size from clip.data sets the base rectangle, which clip.transform may
        // then expand.
        BitmapSize size = ImageProbe.readInfo(clip.data);

        containerRect = new Rect2(0, 0, size.width, size.height);

        // Adjust offset
        Padding2 source = clip.transform;

        if (source != null) {
            containerRect = source.expandRect(containerRect);
        }

        // Scale
        float unitsWidth = (float) FontUtils.pointsToPixels(Float.intBitsToFloat((int)clip.tileY) / containerRect.width);
        float unitsHeight = (float) FontUtils.pointsToPixels(ByteUtil.longToFloat(clip.tileY) / containerRect.height);

        // The scale maps the container rectangle to the target size. Width comes from the low 32
        // bits of tileY and height via ByteUtil.longToFloat, each divided by the matching
        // container side and passed through pointsToPixels.
        imageTransform.scale(unitsWidth, unitsHeight, 1);

        // Translate
        imageTransform.translate(Float.intBitsToFloat((int)clip.tileX), FontUtils.getY(clip.tileX), 1);

        // Write referent
        writer.startElement("use");
        // The href names the id that context.transform returns for the image data and
        // clip.transform.
        writer.writeAttributeValue("xlink:href", StringUtils2.format("#{0}", context.transform(clip.data, clip.transform)));

        // Write new size
        writer.writeAttributeValue("width", StreamUtil.formatNumber(Float.intBitsToFloat((int)clip.tileY), true));
        // width and height repeat the target size read from tileY.
        writer.writeAttributeValue("height", StreamUtil.formatNumber(ByteUtil.longToFloat(clip.tileY), true));

        // Write transform
        if (!imageTransform.isIdentity()) {
            writer.writeAttributeValue("transform", StreamUtil.formatMatrix(imageTransform));
        }

        // Close image
        writer.endElement(false);
    }

    @Override
    public final void visitStroke(SanitizedName stroke) {
        // Only logs a message; no element is written.
        this.context.logger.log(0, 6, "Bookmarks are not supported by SVG renderer yet.");
    }

    @Override
    public final void visitImage(TimedAnnotation image) {
        // Not used
    }

    @Override
    public final void visitLine(FloatPoint line) {
        // The packed position is kept in lastPosition even when no marker is drawn.
        lastPosition = line.bits;

        // When settings.enabled is on, a rectangle at the origin outlines the size carried by
        // line, with white fill and a black 1-unit stroke.
        if (context.settings.enabled) {
            // Debug Marker
            writer.startElement("rect");

            writer.writeAttributeValue("x", "0");
            writer.writeAttributeValue("y", "0");
            writer.writeAttributeValue("width", StreamUtil.formatNumber(line.getBitsAsFloat(), true));
            writer.writeAttributeValue("height", StreamUtil.formatNumber(line.getValue(), true));
            writer.writeAttributeValue("style", "fill: #ffffff; stroke: #000000; stroke-width: " + StreamUtil.formatNumber(1.0f, true));

            writer.endElement(false);
        }
    }

    @Override
    public final void visitTransform(FontDescriptorEntry transform) {
        // Not used
    }

    public final void closeTextIfOpen() {
        if (textOpen) {
            // Only the text and tspan style (scale != 2) closes the element; in the glyph style,
            // textOpen is left as it is.
            boolean mode = context.settings.scale != 2;

            // Write
            if (mode) {
                writer.endElement(false);
                textOpen = false;
            }
        }
    }
}
