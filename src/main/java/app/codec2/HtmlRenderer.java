/*
 * Turns visitor callbacks for page content into absolutely positioned HTML, written through the
 * inherited writer. Text runs become styled spans, and straight lines or right-angled boxes become
 * bordered divs. Any other vector path is buffered in pendingBlock until a later call flushes it;
 * flushPendingBlock then renders it to SVG and emits it through writeSvgBlock. visitPen opens a
 * block div and pushes it on blockStack, and visitBrush closes and pops it. The top of that stack
 * decides suppression, text direction and whether bounds go through a parent transform. end
 * flushes buffered paths and closes the writer, so it must be called last.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.layout.StyleBuilder;

public final class HtmlRenderer extends XpsElementWriter
{
    /**
     * Paths that could not be drawn as CSS boxes, collected in visit order; null when nothing is
     * buffered.
     */
    public Brush pendingBlock;
    /**
     * Created lazily by getMeasurer; use that method rather than reading the field directly.
     */
    public BoundsCalculator measurer;
    public HtmlDocumentContext pageContext;
    /**
     * Blocks opened by visitPen and not yet closed by visitBrush; the top entry is the innermost
     * open div.
     */
    public ReverseStack<Brush> blockStack = new ReverseStack<Brush>();

    public HtmlRenderer(HtmlDocumentContext pageContext) throws Exception
    {
        super(pageContext);
        this.pageContext = pageContext;
    }

    @Override
    public final void begin()
    {
    }

    @Override
    public final void end() throws Exception
    {
        // Buffered paths are emitted before the closing tag so they stay inside the last open
        // element.
        flushPendingBlock();
        // Closes the one element still open, such as the page div that visitLine leaves open.
        writer.endElement(true);
        writer.close();
    }

    @Override
    public final void visitText(TextRun2 tt) throws Exception
    {
        // Inside a rasterized block the text is already part of that block's picture, so nothing
        // is written.
        if (isSuppressed())
            return;

        if (!StringUtil.hasText(tt.text))
            return;

        // Earlier buffered paths are written first so they keep their place in the stacking order
        // below this text.
        flushPendingBlock();

        String symbolText = null;
        // A non-identity transform gets a wrapper div carrying the CSS transform; the span inside
        // stays untransformed.
        boolean transformed = tt.transform != null && !tt.transform.isIdentity();
        if (transformed)
        {
            writer.startElement("div");
            writer.writeAttributeValue("class", pageContext.className());

            StyleBuilder divStyle = new StyleBuilder();
            divStyle.setTransform(tt.transform);
            writeStyle(divStyle);
        }
        writeLink(tt.pathEffect, false);

        TextMeasurer font = tt.font;
        writer.startElement("span");

        // Look up the CSS class of the font, creating one on first use
        FontKey fontKey = HtmlDocumentContext.createFontKey(tt.font.font.family, tt.font.flags);
        // The font-to-class map lives on the shared page context, so every run with the same
        // family and flags reuses one class.
        String fontClass = FieldOps2.getValue(pageContext.fontClasses, fontKey);
        if (fontClass == null)
        {
            // New class names join the encoding prefix and a fresh id from the context, so they
            // stay unique within the document.
            fontClass = StringUtils2.format("{0}{1}", pageContext.settings.encoding, pageContext.nextId(2));
            ByteUtil.putValue(pageContext.fontClasses, fontKey, fontClass);
        }
        writer.writeAttributeValue("class", StringUtils2.format("{0} {1}",
            StringUtils2.format("{0}span", pageContext.settings.encoding), fontClass));

        StyleBuilder style = new StyleBuilder();
        float desiredFontSize = font.fontSize;
        // Font size is written only when it differs from 12pt.
        if (!MathUtil2.nearlyEqual(desiredFontSize, 12.0))
            style.setLength("font-size", desiredFontSize, "pt");

        // The fill colour is used unless it is unset while an outline colour is set. An
        // outline-only run therefore shows in its outline colour.
        String hexColor = ByteUtil.colorToHex(tt.fillColor.isUnset() && !tt.outlineColor.isUnset() ? tt.outlineColor : tt.fillColor);
        // Black is the default, so it is left out of the style.
        if (!StringUtils2.equalsNullSafe(hexColor, "#000000"))
            style.setProperty("color", hexColor);

        if (!MathUtil2.isNearZero(tt.spacing))
            style.setLength("letter-spacing", tt.spacing, "pt");

        style.setPosition(tt.getOriginPoint());

        String safeText = tt.text;
        String fontFamily = font.font.family;
        // Fonts in safeFontNames get an explicit line-height equal to their size.
        if (ArrayUtils2.contains(safeFontNames, fontFamily))
            style.setLength("line-height", font.fontSize, "pt");

        // Direction is written only when it differs from the enclosing block's direction, as
        // reported by isRtl.
        if (tt.complex != isRtl())
            style.setProperty("direction", tt.complex ? "rtl" : "ltr");

        // Complex-script text is reversed before output.
        if (tt.complex)
            safeText = StreamUtil.reverse(safeText);

        // Map Symbol and Wingdings characters to Unicode
        SymbolMap symbolMap = StringUtil.hasText(safeText) && safeText.length() <= 1 ?
            "Symbol".equals(fontFamily) ? SymbolMap.SYMBOL : "Wingdings".equals(fontFamily) ? SymbolMap.WINGDINGS : null : null;

        if (symbolMap != null && StringUtil.hasText(safeText))
        {
            StringBuilder output = new StringBuilder(safeText.length());
            for (int i = 0; i < safeText.length(); i++)
            {
                char value = safeText.charAt(i);
                int maskedValue = 0;
                // A character below the table base, or past its end, maps to 0. A 0 entry abandons
                // the mapping and keeps the original text.
                if (value >= symbolMap.base && (value - symbolMap.base) < symbolMap.table.length)
                    maskedValue = symbolMap.table[(value - symbolMap.base)];

                if (maskedValue == 0)
                {
                    symbolText = null;
                    break;
                }
                else
                {
                    symbolText = output.append(StreamUtil.toChar(maskedValue)).toString();
                }
            }
        }

        if (symbolText != null)
        {
            safeText = symbolText;
            // Mapped characters are no longer in the symbol font, so a generic serif family is
            // requested.
            style.setProperty("font-family", "serif");
        }

        if (app.codec2.ArrayUtil.hasValue(tt.paint))
            style.setRect(getMeasurer().measure(tt.paint));

        // Text outside every block is lifted above the page's other positioned content.
        if (blockStack.size() == 0)
            style.setProperty("z-index", "1");

        this.writeStyle(style);

        writer.writeContent(StringUtil.escapeXml(safeText), false /*preserveSpaces*/);
        writer.endElement(false);

        popLink(tt.pathEffect);
        if (transformed)
            writer.endElement(false);

        // Only text still drawn in its own font is registered with the owner as a resource.
        if (symbolText == null)
            owner.addResource(safeText, font.font, tt.complex);
    }

    @Override
    public final void visitClip(GeometryTile grPath) throws Exception
    {
        if (isSuppressed())
            return;

        flushPendingBlock();

        // The tile's stored position is mapped back through the inverse of its transform.
        // transformBox then applies a parent plain-image block's transform, which visitPen left
        // out of that block's CSS.
        FloatRect position = grPath.getPosition();
        if (grPath.transform != null)
            position = grPath.transform.inverseTransformRect(position);

        FloatRect size = transformBox(position.packPosition(), position.packSize());
        writer.startElement("img");
        writer.writeAttributeValue("class", StringUtils2.format("{0}img", pageContext.settings.encoding));

        StyleBuilder imgStyle = new StyleBuilder();
        imgStyle.setPosition(size.packPosition());
        imgStyle.setSize(size.packSize());
        writeStyle(imgStyle);

        // The owner turns the raw image bytes and transform into the src value.
        writer.writeAttributeValue("src", owner.transform(grPath.data, grPath.transform));
        // Consumes any pending alt text, so only this image receives it.
        writeAltOrTitle(true);

        writer.endElement(false);
    }

    @Override
    public final void visitPath(Bitmap2 image) throws Exception
    {
        if (isSuppressed())
            return;

        // Only a parentless path with no fill flags, no compound stroke and no stroke graphics
        // flags can be a CSS box candidate.
        boolean renderImage = image.parent == null && (image.fill == null || image.fill.flags == 0) && (image.stroke == null || (image.stroke.compoundArray == null || image.stroke.compoundArray.length == 0) && (image.stroke.graphics == null || image.stroke.graphics.flags == 0));
        if (renderImage)
        {
            Bitmap2 candidate = image.copy();
            // Work on a copy so the transform can be baked into the points without changing the
            // original path.
            if (candidate.transform != null && !candidate.transform.isIdentity())
                candidate.applyTransform(candidate.transform);

            Polyline polygonObject = extractImageNode(candidate);
            renderImage = polygonObject != null;
            if (renderImage)
            {
                // Each packed point holds X as float bits in the low 32 bits and Y in the high
                // half.
                LongArray points = polygonObject.points;
                if (points.count == 2)
                {
                    long pt1 = points.get(0);
                    long pt2 = points.get(1);

                    // A two-point line qualifies only when its ends share an X or a Y, that is,
                    // when it is horizontal or vertical.
                    boolean vertical = MathUtil2.nearlyEqual(Float.intBitsToFloat((int)pt1), Float.intBitsToFloat((int)pt2)) || MathUtil2.nearlyEqual(ChartElement.getY(pt1), ChartElement.getY(pt2));
                    renderImage = vertical;
                }
                else if (points.count == 4)
                {
                    PathBuilder path = (PathBuilder)polygonObject.parent;
                    long pt1 = points.get(0);
                    long pt2 = points.get(1);
                    long pt3 = points.get(2);
                    long pt4 = points.get(3);

                    // A four-point path qualifies only if it is closed and every edge, including
                    // the closing one, is horizontal or vertical.
                    boolean rightAngles = path.closed &&
                        (MathUtil2.nearlyEqual(Float.intBitsToFloat((int)pt1), Float.intBitsToFloat((int)pt2)) || MathUtil2.nearlyEqual(ChartElement.getY(pt1), ChartElement.getY(pt2))) &&
                        (MathUtil2.nearlyEqual(Float.intBitsToFloat((int)pt2), Float.intBitsToFloat((int)pt3)) || MathUtil2.nearlyEqual(ChartElement.getY(pt2), ChartElement.getY(pt3))) &&
                        (MathUtil2.nearlyEqual(Float.intBitsToFloat((int)pt3), Float.intBitsToFloat((int)pt4)) || MathUtil2.nearlyEqual(ChartElement.getY(pt3), ChartElement.getY(pt4))) &&
                        (MathUtil2.nearlyEqual(Float.intBitsToFloat((int)pt4), Float.intBitsToFloat((int)pt1)) || MathUtil2.nearlyEqual(ChartElement.getY(pt4), ChartElement.getY(pt1)));

                    renderImage = rightAngles;
                }
                else
                {
                    renderImage = false;
                }
            }
        }

        if (renderImage)
        {
            // The copy is rebuilt here because the candidate above was only a local test.
            image = image.copy();
            if (image.transform != null && !image.transform.isIdentity())
                image.applyTransform(image.transform);

            Polyline polygonObject = extractImageNode(image);

            // The flush happens only once the path is known to be a box; otherwise the path joins
            // the buffer unflushed.
            flushPendingBlock();

            FloatRect imgBoundingBox = ChartElement.boundsOfPoints(polygonObject.points, null);
            ValueExpression imgColor = image.fill instanceof ValueExpression ? (ValueExpression)image.fill : null;

            ByteSource imgSource = image.stroke;
            // A filled box with no stroke and non-zero area gets a thin border in its fill colour,
            // width 0.10.
            if (imgSource == null && imgColor != null && !MathUtil2.isNearZero(imgBoundingBox.height) && !MathUtil2.isNearZero(imgBoundingBox.width))
                imgSource = new ByteSource(imgColor.value, 0.10f);

            float borderWidth = imgSource != null ? imgSource.width : 0;
            // A real positive stroke is widened to at least 0.75pt so it remains visible.
            if (image.stroke != null && imgSource.width > 0)
                borderWidth = Math.max(imgSource.width, 0.75f);

            if (imgSource != null)
            {
                // Shift the box so the border is drawn inside it
                float offset = -imgSource.width / 2.f;
                // A horizontal line moves up by half the stroke width, and a vertical line moves
                // left by half of it. For a box of 100x50 at (10,10) with a 0.5 stroke,
                // borderWidth is 0.75. x stays 10 (10-0.25+0.25) and width becomes 99 (100-1.0).
                if (MathUtil2.isNearZero(imgBoundingBox.height))
                    imgBoundingBox = new FloatRect(imgBoundingBox.x, imgBoundingBox.y + offset, imgBoundingBox.width, imgBoundingBox.height);
                else if (MathUtil2.isNearZero(imgBoundingBox.width))
                    imgBoundingBox = new FloatRect(imgBoundingBox.x + offset, imgBoundingBox.y, imgBoundingBox.width, imgBoundingBox.height);
                else
                    imgBoundingBox = new FloatRect(imgBoundingBox.x + offset + (borderWidth - imgSource.width),
                        imgBoundingBox.y + offset + (borderWidth - imgSource.width),
                        imgBoundingBox.width - (borderWidth + (borderWidth - imgSource.width)),
                        imgBoundingBox.height - (borderWidth + (borderWidth - imgSource.width)));
            }

            writer.startElement("div");
            writer.writeAttributeValue("class", pageContext.className());
            StyleBuilder style = new StyleBuilder();
            style.setPosition(imgBoundingBox.packPosition());
            style.setSize(imgBoundingBox.packSize());
            if (imgColor != null)
                style.setProperty("background-color", ByteUtil.colorToHex(imgColor.value));

            if (imgSource != null)
            {
                // The border colour is read from the stroke's graphics, cast to ValueExpression.
                ValueExpression matrix = (ValueExpression)imgSource.graphics;

                // Get sides
                String side = "border";
                // A flat line uses only the top or left border; a box uses all four sides.
                if (MathUtil2.isNearZero(imgBoundingBox.height))
                    side = "border-top";
                if (MathUtil2.isNearZero(imgBoundingBox.width))
                    side = "border-left";

                // Add resolved border value
                style.setProperty(side, StringUtils2.format("solid {0} {1}",
                    StyleBuilder.formatLength(borderWidth, "pt"), ByteUtil.colorToHex(matrix.value)));
            }
            writeStyle(style);

            writer.endElement(true);
            return;
        }

        // Paths that are not boxes are copied into the buffer and rendered together by the next
        // flushPendingBlock.
        if (pendingBlock == null)
            pendingBlock = new Brush();

        pendingBlock.add(image.copy());
    }

    @Override
    public final void visitLine(FloatPoint line)
    {
        // The page div is left open here; end closes it.
        writer.startElement("div");
        writer.writeAttributeValue("class",
            StringUtils2.format("{0} {1}", pageContext.className(), StringUtils2.format("{0}page", pageContext.settings.encoding)));

        StyleBuilder style = new StyleBuilder();
        style.setSize(line.bits);
        writeStyle(style);
    }

    @Override
    public final void visitStroke(SanitizedName anchor) throws Exception
    {
        // Earlier buffered paths are written first so the anchor follows them in document order.
        flushPendingBlock();

        writer.startElement("a");
        writer.writeAttributeValue("name", anchor.safeName);

        StyleBuilder anchorStyle = new StyleBuilder();
        anchorStyle.setPosition(anchor.offset);
        writeStyle(anchorStyle);

        writer.endElement(true /*minimize*/);
    }

    @Override
    public final void visitTransform(FontDescriptorEntry listSelector)
    {
        writer.startElement("select");

        StyleBuilder listStyle = new StyleBuilder();
        listStyle.setProperty("position", "absolute");
        if (listSelector.embedded != isRtl())
            listStyle.setProperty("direction", listSelector.embedded ? "rtl" : "ltr");

        listStyle.setPosition(listSelector.sequence);
        writeStyle(listStyle);

        writer.writeAttributeValue("name", listSelector.name);

        for (int i = 0; i < listSelector.names.size(); i++)
        {
            writer.startElement("option");
            // The option whose index equals the selector's flags value is marked as selected.
            if (i == listSelector.flags)
                writer.writeAttributeValue("selected", "selected");
            writer.writeText(listSelector.names.get(i));
            writer.endElement(true);
        }

        writer.endElement(true);
    }

    @Override
    public final void visitBrush(Brush objectNode) throws Exception
    {
        // This mirrors visitPen, which opens no div for an empty block, so there is nothing to
        // close.
        if (objectNode.childCount() == 0)
            return;

        // A rasterized block is on top of the stack while it closes, so isSuppressed reports true.
        // The rasterize check lets that block still close its own div.
        boolean isSuppressed = this.isSuppressed() && !objectNode.rasterize;
        if (isSuppressed)
            return;

        flushPendingBlock();

        writer.endElement(true);
        blockStack.pop();

        popLink(objectNode.link);
    }

    @Override
    public final void visitImage(TimedAnnotation objectNode)
    {
        writer.startElement("input");

        StyleBuilder style = new StyleBuilder();
        style.setProperty("position", "absolute");
        style.setPosition(objectNode.creationTime);
        writeStyle(style);

        writer.writeAttributeValue("type", "checkbox");
        writer.writeAttributeValue("name", objectNode.name);
        if (objectNode.marked)
            writer.writeAttributeValue("checked", "checked");
        writer.endElement(false);
    }

    @Override
    public final void visitPen(Brush objectNode) throws Exception
    {
        // Empty blocks and blocks inside a rasterized parent open no div and push nothing;
        // visitBrush skips them the same way.
        if (isSuppressed() || objectNode.childCount() == 0)
            return;

        flushPendingBlock();

        writeLink(objectNode.link, false);
        writer.startElement("div");
        writer.writeAttributeValue("class", pageContext.className());

        StyleBuilder style = new StyleBuilder();

        boolean isSimpleImage = isPlainImageBlock(objectNode);
        // A plain image block gets no CSS transform; transformBox applies its transform to the
        // child image's bounds instead.
        if (objectNode.transform != null && !isSimpleImage)
            style.setTransform(objectNode.transform);

        if (app.codec2.ArrayUtil.hasValue(objectNode.getLink()))
        {
            FloatRect rect = getMeasurer().measure(objectNode);
            if (objectNode.transform != null && isSimpleImage)
                rect = ChartElement.boundsAfterTransform(rect, objectNode.transform);

            // Linked blocks get an explicit rectangle one unit taller than their measured bounds.
            style.setRect(new FloatRect(rect.x, rect.y, rect.width, rect.height + 1));
        }

        if (objectNode.rtl)
            style.setProperty("direction", "rtl");
        writeStyle(style);
        writeAltOrTitle(false);

        // A rasterized block is drawn as one picture here. The block is pushed onto the stack only
        // afterwards, so visitClip is not suppressed while emitting it, while the block's children
        // are suppressed.
        if (objectNode.rasterize)
        {
            FloatRect rect = getMeasurer().measure(objectNode);
            if (pageContext.settings.metafileOptions.enabled)
            {
                // The SVG canvas is at least 11 by 11 in each dimension.
                FloatPoint userBounds = new FloatPoint(Math.max(11.0F, rect.width), Math.max(11.0F, rect.height));
                userBounds.addChild(objectNode);
                renderToImage(rect, userBounds);
            }
            else
            {
                ByteBuffer2 stream = new ByteBuffer2(0);
                // The size is converted to device pixels at 96 dpi. The low 32 bits give the
                // bitmap width and the high 32 bits its height.
                long size = ChartElement.toDevicePoint(rect.packSize(), 1.0f, 96.0, 96.0);
                RasterImage bitmap = new RasterImage((int)size, (int)(size >>> 32), 96.0F, 96.0F, 2498570);

                GlyphCanvas bmpCanvas = new GlyphCanvas(bitmap);
                try
                {
                    paintBlock(bmpCanvas, objectNode);
                }
                finally
                {
                    bmpCanvas.releaseCanvas();
                }

                bitmap.saveAsJpeg(stream, pageContext.settings.jpegQuality);
                byte[] bytes = StreamUtil.toByteArray(stream);
                // The JPEG goes through visitClip, which writes it as a positioned img element.
                visitClip(new GeometryTile(rect.packPosition(), rect.packSize(), bytes));
            }
        }
        blockStack.push(objectNode);
    }

    public final BoundsCalculator getMeasurer()
    {
        if (measurer == null)
            measurer = new BoundsCalculator();
        return measurer;
    }

    public final boolean isSuppressed()
    {
        // True only when the innermost open block is rasterized; an empty stack never suppresses.
        return blockStack.size() > 0 && blockStack.peek().rasterize;
    }

    public final void flushPendingBlock() throws Exception
    {
        if (pendingBlock == null)
            return;

        // The buffered paths are measured together. The translation below moves their top-left
        // corner to the origin, and the rect's position places the SVG back on the page.
        FloatRect rect = getMeasurer().measure(pendingBlock);
        FloatPoint userBounds = new FloatPoint(Math.max(11.0F, rect.width), Math.max(11.0F, rect.height));

        pendingBlock.transform = new Matrix2();
        pendingBlock.transform.translate(-rect.x, -rect.y);
        userBounds.addChild(pendingBlock);
        // The buffer is cleared before rendering, so a later call never emits the same paths
        // again.
        pendingBlock = null;
        renderToImage(rect, userBounds);
    }

    public final void renderToImage(FloatRect rect, FloatPoint userBounds) throws Exception
    {
        ByteBuffer2 tempBuffer = new ByteBuffer2(0);
        SvgWriter page = pageContext.createSection(tempBuffer);
        // The section's context is finished before the content is visited and reset afterwards;
        // the SVG markup collects in tempBuffer.
        page.pageContext.finish();

        userBounds.accept(page);
        page.pageContext.reset();

        // The buffer is rewound so writeSvgBlock reads the SVG from its first byte.
        tempBuffer.setPosition(0L);
        writeSvgBlock(tempBuffer, rect.packPosition(), userBounds.bits, false);
    }

    public final boolean isRtl()
    {
        return blockStack.size() > 0 && blockStack.peek().rtl;
    }

    public final FloatRect transformBox(long position, long size) throws Exception
    {
        // Only a plain image block on top of the stack changes the box; otherwise the position and
        // size pass through unchanged.
        Brush parent = blockStack.size() > 0 ? blockStack.peek() : null;
        FloatRect size2 = new FloatRect(position, size);
        return isPlainImageBlock(parent) ?
            ChartElement.boundsAfterTransform(size2, parent.transform) : size2;
    }

    public final void writeStyle(StyleBuilder style)
    {
        // An empty style produces no attribute at all.
        String styleText = style.toString();
        if (StringUtil.hasText(styleText))
            writer.writeAttributeValue("style", styleText);
    }

    /**
     * True when the block holds exactly one GeometryTile whose type is neither 2 nor 3. Its
     * transform must be present and have near-zero b and c terms, so only scale and translation
     * remain.
     */
    public static boolean isPlainImageBlock(Brush block) throws Exception
    {
        if (block == null)
            return false;

        if (block.childCount() != 1)
            return false;

        Object child = block.getChild(0);
        GeometryTile grpath = child instanceof GeometryTile ? (GeometryTile)child : null;
        if (grpath == null)
            return false;

        if (block.transform == null)
            return false;

        if (!MathUtil2.isNearZero(block.transform.c) || !MathUtil2.isNearZero(block.transform.b))
            return false;

        return grpath.getType() != 2 && grpath.getType() != 3;
    }

    /**
     * Returns the single Polyline inside the single child path, or null when either level has zero
     * or several children. The only child of the image is cast to PathBuilder.
     */
    public static Polyline extractImageNode(Bitmap2 image) {
        if (image.childCount() == 0 || image.childCount() > 1) return null;
        PathBuilder path = (PathBuilder) image.getChild(0);
        if (path.childCount() == 0 || path.childCount() > 1) return null;
        Object child = path.getChild(0);
        return child instanceof Polyline ? (Polyline) child : null;
    }

    public final void writeSvgBlock(ByteStream2 stream, long position, long size, boolean flushBlock) throws Exception
    {
        // Callers pass false when they have just flushed, or are flushing, the buffered paths
        // themselves.
        if (flushBlock)
            flushPendingBlock();

        FloatRect imageBounds = transformBox(position, size);

        writer.startElement("div");
        writer.writeAttributeValue("class", pageContext.className());

        StyleBuilder style = new StyleBuilder();
        style.setPosition(imageBounds.packPosition());

        // With external SVG files, the div's width and height are set in whole pixels converted
        // from points.
        if (!pageContext.settings.embedImages)
        {
            size = imageBounds.packSize();
            style.setLengthUnit("width", MathUtil2.roundToPixels(FontUtils.pointsToPixels(Float.intBitsToFloat((int)size))), "px");
            style.setLengthUnit("height", MathUtil2.roundToPixels(FontUtils.pointsToPixels(ByteUtil.highFloat(size))), "px");
        }

        // Inside an rtl block, direction is reset to ltr for the image.
        if (isRtl())
            style.setProperty("direction", "ltr");
        writeStyle(style);

        HtmlDocumentContext pageContext = this.pageContext;

        if (!pageContext.settings.embedImages)
        {
            // Store the SVG once per content and reference it from an <object> element
            byte[] temp = StreamUtil.toByteArray(stream);
            // The cache is keyed by the SVG bytes, so identical pictures share one saved file.
            String svgPath = pageContext.imageCache.get(temp, null);
            if (svgPath == null)
            {
                svgPath = pageContext.saveResource(StringUtils2.format("{0}.svg", pageContext.nextId(3)), temp, false);
                pageContext.imageCache.put(temp, null, svgPath);
            }

            ByteBuffer2 buffer = new ByteBuffer2(0);
            // The stream is replaced by markup for an object element that points at the saved
            // file. In either case the stream's content is copied into the div as UTF-8.
            stream = buffer;
            XmlWriter xmlWriter = new XmlWriter(stream, false);
            xmlWriter.startElement("object");
            xmlWriter.writeAttributeValue("type", "image/svg+xml");
            xmlWriter.writeAttributeValue("data", svgPath);
            xmlWriter.endElement(true);
            xmlWriter.close();
            buffer.setPosition(0L);
        }

        writer.writeReader(new XpsPartWriter(stream, TextCodec.getUtf8(), true), true);
        writer.endElement(false);
    }

    public final void writeAltOrTitle(boolean isImage)
    {
        if (StringUtil.hasText(pageContext.altText))
        {
            String name = isImage ? "alt" : "title";
            writer.writeAttributeValue(name, pageContext.altText);
            // The alt text is cleared after use, so only the next image or block receives it.
            pageContext.altText = "";
        }
    }

    public final void paintBlock(GlyphCanvas canvas, Brush handler) throws Exception
    {
        GlyphCanvas.init();
        // Antialiasing is turned off before drawing; the renderer is disposed even when drawing
        // fails.
        canvas.disableAntialias();
        PaintDefaults renderer = new PaintDefaults(pageContext.settings.createLogger(), pageContext.settings.metafileOptions);
        try
        {
            renderer.draw(handler, canvas.syncCanvas());
        }
        finally
        {
            renderer.dispose();
        }
    }
    /**
     * Fonts that receive an explicit line-height equal to their font size in visitText.
     */
    public static String[] safeFontNames = new String[]
    {
        "Aldhabi", "Cambria Math", "DokChampa", "Gabriola", "Sitka Banner", "Sitka Display", "Sitka Heading", "Sitka Small", "Sitka Subheading", "Sitka Text"
    };
}
