/*
 * Turns drawing shapes of a document tree into OpenDocument drawing markup, style entries and
 * package parts, with the work chosen by the context's export phase. writeShape is the per-shape
 * entry call: it writes a script element, graphic styles or line-style entries, or opens the
 * shape's elements and writes its body. writeShapeStart writes titles and the closing tags for the
 * same shape. Both walk the same chain of static predicates (group, line, connector, rectangle,
 * ellipse, custom shape, frame, text box, group wrap), so a start tag gets its end tag only while
 * those predicates answer the same on both calls. Points and sizes travel as longs that pack two
 * floats, with x or width held as float bits in the low 32 bits.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.ByteBuffer2;
import app.codec2.FontUtils;
import app.codec2.Guid;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NumberFormats;
import app.codec2.CompoundFile;
import app.codec2.StorageDirectory;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.XmlWriter;

/**
 * Holds the export context and four helper writers built over it; every element and attribute it
 * emits goes through context.xmlWriter or through those helpers.
 */
public final class Units {
    /**
     * Shared with all helper writers; it supplies the XML writer, the export phase flags, length
     * formatting and the style-name cache used below.
     */
    public OdtDocumentWriter context;
    public TextBoundaryWriter rectWriter;
    public StyleWriter styleWriter;
    public ImageWriter imageWriter;
    public EmbeddedObjectWriter oleWriter;

    /**
     * Each helper is built over the same context, so this class and its helpers write into one
     * stream and share that context's counters and caches.
     */
    public Units(OdtDocumentWriter context) {
        super();
        this.context = context;
        this.rectWriter = new TextBoundaryWriter(this.context);
        this.styleWriter = new StyleWriter(this.context);
        this.imageWriter = new ImageWriter(this.context);
        this.oleWriter = new EmbeddedObjectWriter(this.context);
    }

    /**
     * Inside the parentheses && binds tighter than ||, so this reads: not auto-sized, not
     * text-ready, and either type 202, or a shape with geometry that is not inline and has
     * children. isTextBox and shouldSkip depend on this result.
     */
    public static boolean isAnchoredShape(DrawingShape shape) throws Exception {
        return !shape.isAutoSized() && !shape.isTextReady() && (shape.getType() == 202 || shape.getGeometry() != null && !Units.isInlineShape(shape) && shape.hasChildren());
    }

    /**
     * True for pictures, shapes reporting isNotAutoSized, type codes 20 and 3 (which writeShape
     * emits as draw:line and draw:ellipse), and every shape isCustomShape accepts.
     */
    public static boolean isInlineShape(DrawingShape shape)
            throws Exception {
        return shape.isPicture() || shape.isNotAutoSized() || shape.getType() == 20 || shape.getType() == 3 || Units.isCustomShape(shape);
    }

    /**
     * Shapes that are neither pictures nor tables always count as having content, and for them the
     * cropping object is never read. Pictures and tables need cropping data with bytes or a
     * readable link, so for them getCropping must not return null.
     */
    public static boolean hasOwnContent(DrawingShape shape) throws Exception {
        SignedDocument cropping = shape.getCropping();
        return !shape.isPicture() && !shape.isTable() || cropping.hasBytes() || cropping.isReadable();
    }

    /**
     * Caps a length at 1584 only when the shape has a parent node: 2000 becomes 1584 for a nested
     * shape but stays 2000 for one without a parent; lengths up to 1584 pass through unchanged.
     * Callers use it for heights as well as widths.
     */
    public static double clampWidth(DrawingShape shape, double width) {
        return width > 1584.0 ? (shape.getParentNode() != null ? 1584.0 : width) : width;
    }

    /**
     * Needs a non-empty source path, and is false for shapes directly inside a GroupShape;
     * writeShape and writeShapeStart both call it so the draw:a wrapper opens and closes together.
     */
    public static boolean isHyperlinked(ShapeNode shape) {
        return StringUtil.hasText(shape.getSourcePath()) && !(shape.getParentNode() instanceof GroupShape);
    }

    /**
     * Casts to DrawingShape once the type is 1, so a type-1 shape of another class throws
     * ClassCastException; with geometry present it counts as a rectangle only when it has no
     * children.
     */
    public static boolean isRectangle(ShapeNode shape) {
        return shape.getType() == 1 && (((DrawingShape) shape).getGeometry() == null || !shape.hasChildren());
    }

    /**
     * Only anchored DrawingShapes can get a draw:text-box. writeShape opens the text box on true
     * and writeShapeStart closes it on true, so the answer must not change between those two
     * calls.
     */
    public static boolean isTextBox(ShapeNode shape) throws Exception {
        if (DrawingShape.class.isInstance(shape) && Units.isAnchoredShape((DrawingShape) shape)) {
            // A lone picture inside a single paragraph of a grouped shape gets no text box
            boolean pictureInGroup = false;
            // The lone-picture exception needs exactly one descendant here and exactly one inside
            // that paragraph; with two children or a non-paragraph first child the shape keeps its
            // text box.
            if (shape.descendantIterator().getCount() == 1) {
                Node2 firstElement = shape.descendantIterator().item(0);
                Paragraph paragraph = Paragraph.class.isInstance(firstElement) ? (Paragraph) firstElement : null;
                if (paragraph != null && paragraph.descendantIterator().getCount() == 1) {
                    Node2 firstElement2 = paragraph.descendantIterator().item(0);
                    DrawingShape inner = DrawingShape.class.isInstance(firstElement2) ? (DrawingShape) firstElement2 : null;
                    pictureInGroup = inner != null && inner.isPicture() && shape.getParentNode() instanceof GroupShape;
                }
            }
            if (!pictureInGroup) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires the shape to be both top level and root. Then it is wrapped either when it is
     * neither a picture, an OLE object nor a size-locked drawing, or when its parent frame's
     * parent has more than one descendant and sits directly inside a GroupShape. The result opens
     * and closes a span in the content phase and adds a second graphic style in the style phase.
     */
    public static boolean needsGroupWrap(ShapeNode shape) throws Exception {
        Node2 parentFrame = shape.getParentFrame();
        boolean standalone = !shape.isPicture() && !shape.isOleObject()
                && (!(shape instanceof DrawingShape) || !((DrawingShape) shape).isSizeLocked());
        boolean inline = shape.isTopLevel() && shape.isRoot();
        boolean hasGrandParent = parentFrame != null && parentFrame.getParentNode() != null;
        return inline && (standalone || hasGrandParent
                && parentFrame.getParentNode().descendantIterator().getCount() > 1
                && parentFrame.getParentNode().getParentNode() instanceof GroupShape);
    }

    /**
     * True only for a picture that is the single descendant of its parent paragraph, where that
     * paragraph belongs to an anchored DrawingShape with at most one descendant that sits inside a
     * GroupShape. Shapes matching this get neither a draw:frame nor its end tag.
     */
    public static boolean isOleFrame(ShapeNode shape) throws Exception {
        Paragraph parentFrame = shape.getParentFrame();
        boolean singlePicture = shape.isPicture() && parentFrame != null
                && parentFrame.descendantIterator().getCount() == 1;
        return singlePicture && parentFrame.getParentNode() instanceof DrawingShape
                && isAnchoredShape((DrawingShape) parentFrame.getParentNode())
                && (parentFrame.getParentNode().descendantIterator().getCount() <= 1
                        && parentFrame.getParentNode().getParentNode() instanceof GroupShape);
    }

    /**
     * The listed type codes, which include the line, rectangle, ellipse and type 202 codes handled
     * by other branches, are never custom shapes. Any other code qualifies unless the shape is a
     * size-locked DrawingShape; a shape that is not a DrawingShape always qualifies.
     */
    public static boolean isCustomShape(ShapeNode shape) throws Exception {
        int type = shape.getType();
        switch (type) {
            case -1:
            case -2:
            case 1:
            case 3:
            case 20:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 37:
            case 75:
            case 189:
            case 190:
            case 191:
            case 192:
            case 193:
            case 194:
            case 195:
            case 196:
            case 197:
            case 198:
            case 199:
            case 200:
            case 201:
            case 202: {
                return false;
            }
            default: {
                break;
            }
        }
        return !(shape instanceof DrawingShape) || !((DrawingShape) shape).isSizeLocked();
    }

    /**
     * Opens the element named by tagName and writes position and size. writeShapeStyle then adds
     * the shared attributes and closes the start tag, so nothing may be written to this element
     * after that call.
     */
    public final void writeRectangle(DrawingShape shape, String tagName)
            throws Exception {
        OdfRootWriter writer = context.xmlWriter;
        writer.writeStartTag(tagName);
        // Unrotated shapes get their offset converted to local space, with x read from the low 32
        // bits of the packed point and y through FontUtils.getY.
        if (MathUtil2.isNearZero(shape.getRotation())) {
            long localSpace = shape.toLocalSpace(FontUtils.packPoint((float) shape
                    .getOffsetX(), (float) shape.getOffsetY()));
            writer.writeAttribute(
                    "svg:x",
                    context.formatLength(Float.intBitsToFloat((int) localSpace)));
            writer.writeAttribute("svg:y",
                    context.formatLength((double) FontUtils.getY(localSpace)));
        } else {
            // Rotated shapes are placed at zero here because writeShapeStyle moves them into
            // position through draw:transform, which would otherwise apply the offset twice.
            writer.writeAttribute("svg:x", context.getZeroLength());
            writer.writeAttribute("svg:y", context.getZeroLength());
        }
        // Width comes from the low float of the packed bounds size and height from the high float,
        // both passed through clampWidth, so a nested shape never exceeds 1584 in either
        // direction.
        double widthAttr = clampWidth(shape,
                Float.intBitsToFloat((int) shape.getBoundsInParent().getPackedSize()));
        double heightAttr = clampWidth(shape,
                ByteUtil.toFloatHigh(shape.getBoundsInParent().getPackedSize()));
        writer.writeAttribute("svg:width", context.formatLength(widthAttr));
        writer.writeAttribute("svg:height", context.formatLength(heightAttr));
        // The clamped extent is passed on so that writeShapeStyle can centre a rotation on the
        // same size that was written as svg:width and svg:height.
        writeShapeStyle(shape, ByteUtil.packFloatPair((float) widthAttr, (float) heightAttr));
    }

    /**
     * Writes a line or connector as two end points. Both start at the shape's local-space offset,
     * and the flip mode picks which coordinates of which end get the bounds width and height
     * added.
     */
    public final void writeLine(DrawingShape shape, String tagName) throws Exception {
        double x1 = 0;
        double x2 = 0;
        double y1 = 0;
        double y2 = 0;
        long localSpace = shape.toLocalSpace(FontUtils.packPoint((float) shape
                .getOffsetX(), (float) shape.getOffsetY()));
        int x = (int) localSpace;
        x1 = Float.intBitsToFloat(x);
        x2 = Float.intBitsToFloat(x);
        y1 = FontUtils.getY(localSpace);
        y2 = FontUtils.getY(localSpace);
        double dX = clampWidth(shape, Float.intBitsToFloat((int) shape.getBoundsInParent().getPackedSize()));
        double dY = clampWidth(shape, ByteUtil.toFloatHigh(shape.getBoundsInParent().getPackedSize()));
        // With origin (x, y) and extent (dX, dY): the default gives (x, y) to (x+dX, y+dY); mode 1
        // gives (x+dX, y) to (x, y+dY); mode 2 gives (x, y+dY) to (x+dX, y); mode 3 gives (x+dX,
        // y+dY) to (x, y).
        int n = shape.getFlipMode();
        switch (n) {
            case 1: {
                x1 += dX;
                y2 += dY;
                break;
            }
            case 2: {
                x2 += dX;
                y1 += dY;
                break;
            }
            case 3: {
                x1 += dX;
                y1 += dY;
                break;
            }
            default: {
                x2 += dX;
                y2 += dY;
                break;
            }
        }
        OdfRootWriter writer = context.xmlWriter;
        writer.writeStartTag(tagName);
        // draw:type is mapped from the shape type, so a line and a connector carry the same
        // attribute set and differ only in tagName.
        writer.writeAttribute("draw:type",
                OdtMappings.getConnectorType(shape.getShapeType()));
        writer.writeAttribute("svg:x1", context.formatLength(x1));
        writer.writeAttribute("svg:y1", context.formatLength(y1));
        writer.writeAttribute("svg:x2", context.formatLength(x2));
        writer.writeAttribute("svg:y2", context.formatLength(y2));
        writeShapeStyle(shape, ByteUtil.packFloatPair((float) dX, (float) dY));
    }

    /**
     * Must be the last call while a start tag is open: it writes the style name, anchor type,
     * optional rotation transform and z-index, then writes ">" to close the tag. Each call also
     * draws a fresh frame style name from styleWriter.
     */
    public final void writeShapeStyle(ShapeNode shape, long extentPacked)
            throws Exception {
        context.xmlWriter.writeAttribute("draw:style-name",
                styleWriter.nextFrameName());
        OdfRootWriter writer = context.xmlWriter;
        // The checks run in order, so a top-level shape is anchored as-char even if it is a
        // picture, and a shape matching none of the three cases gets no text:anchor-type attribute
        // at all.
        if (shape.isTopLevel()) {
            writer.writeAttribute("text:anchor-type", "as-char");
        } else if (shape.getVerticalFlip() == 1 && shape.getRotationMode() == 1) {
            writer.writeAttribute("text:anchor-type", "page");
        } else if (shape.isPicture() || shape.isOleObject()
                || shape instanceof DrawingShape && isAnchoredShape((DrawingShape) shape)) {
            writer.writeAttribute("text:anchor-type", "char");
        }
        // The transform moves the shape's centre to the origin, rotates, then moves it to its
        // local position plus half its extent. For a 100 by 50 extent rotated 30 degrees, the
        // halves are 50 and 25 and the angle passed on is 30 times pi over 180, negated, about
        // -0.5236 radians.
        if (!MathUtil2.isNearZero(shape.getRotation())) {
            long localSpace = shape.toLocalSpace(FontUtils.packPoint((float) shape.getOffsetX(), (float) shape.getOffsetY()));
            float halfWidth = Float.intBitsToFloat((int) extentPacked) / 2.0f;
            float halfHeight = ByteUtil.toFloatHigh(extentPacked) / 2.0f;
            String dblArg1 = context.formatLength(-halfWidth);
            String dblArg2 = context.formatLength(-halfHeight);
            // The rotation is negated and converted from degrees to radians before formatting.
            String dblArg3 = NumberFormats.formatTwoDecimals(-shape.getRotation() * 3.141592653589793
                    / 180.0);
            String dblArg4 = context.formatLength(Float.intBitsToFloat((int) localSpace) + halfWidth);
            String dblArg5 = context.formatLength(FontUtils.getY(localSpace) + halfHeight);
            context.xmlWriter
                    .writeAttribute(
                            "draw:transform",
                            StringUtils2.format(
                                    "translate({0} {1}) rotate ({2}) translate({3} {4})",
                                    dblArg1, dblArg2, dblArg3, dblArg4,
                                    dblArg5));
        }
        OdfRootWriter writerz = context.xmlWriter;
        // Negative orders are raised to zero, so draw:z-index is never written with a negative
        // value.
        int index = shape.getOrder();
        if (index < 0) {
            index = 0;
        }
        writerz.writeAttribute("draw:z-index", Integer.toString(index));
        writerz.writeRaw(">", false);
    }

    /**
     * Writes the frame-like start element used for custom shapes and draw:frame. It positions the
     * shape, chooses its extent, applies the relative size percentages and rounds the extent
     * before handing it to writeShapeStyle.
     */
    public final void writeFrame(ShapeNode shape, String tagName)
            throws Exception {
        OdfRootWriter writer = context.xmlWriter;
        boolean isRotated = !MathUtil2.isNearZero(shape.getRotation());
        DrawingShape drawing = DrawingShape.class.isInstance(shape) ? (DrawingShape) shape : null;
        boolean angled90 = !MathUtil2.isNearZero(shape.getRotation());
        // The soft-edge radius only applies when the shape is unrotated. It is subtracted from x
        // and y and added twice to each positive size through formatLength, so the frame grows by
        // the radius on every side.
        double halfEdge = drawing != null && drawing.hasSoftEdges() && !angled90 ? drawing.getSoftEdgeRadius() : 0.0;
        writer.writeStartTag(tagName);
        if (!isRotated) {
            long localSpace = shape.toLocalSpace(FontUtils.packPoint((float) shape.getOffsetX(), (float) shape.getOffsetY()));
            writer.writeAttribute("svg:x",
                    context.formatLength(Float.intBitsToFloat((int) localSpace) - halfEdge));
            double num5 = FontUtils.getY(localSpace) - halfEdge;
            // When attribute 914 is present with value 3, the y offset, already reduced by the
            // soft-edge radius, is written with its sign flipped.
            int vertical = shape.attributes.containsKey(914) ? ((Integer) shape.attributes.getOwnValue(914)).intValue() : 0;
            if (vertical == 3) {
                num5 = -num5;
            }
            writer.writeAttribute("svg:y", context.formatLength(num5));
        } else {
            writer.writeAttribute("svg:x", context.getZeroLength());
            writer.writeAttribute("svg:y", context.getZeroLength());
        }
        double angle = shape.getRotation();
        long extent;
        // Rotations in [45, 135) and [225, 315) are treated as quarter turns, so 90 and 270 take
        // this path while 44.9 and 135 do not.
        if (((angle >= 45.0) && (angle < 135.0))
                || ((angle >= 225.0) && (angle < 315.0))) {
            // Quarter-turned shapes take their extent from the root shape, scaled to this shape
            ShapeNode findRootShape = shape.findRootShape();
            if (shape != findRootShape && findRootShape.isNone()) {
                double width = shape.getWidth();
                // Each dimension is scaled by the root's other side over its own props size. With
                // a root height of 200, a root props width of 100 and a shape width of 50, the
                // width becomes 200 * 50 / 100 = 100; the height uses root width over root props
                // height.
                float scaledWidth = (float) (findRootShape.getHeight() * width / findRootShape.getProps().getWidth());
                double height = shape.getHeight();
                extent = ByteUtil.packFloatPair(scaledWidth,
                        (float) (findRootShape.getWidth() * height / findRootShape.getProps().getHeight()));
            } else {
                extent = shape.getBoundsInParent().getPackedSize();
            }
        } else {
            extent = shape.getBoundsInParent().getPackedSize();
        }
        float widthF = Float.intBitsToFloat((int) extent);
        // A non-zero raw attribute 1984 scales the width by that value over 1000, but only while
        // attribute 1988 is 0; a value of 500 halves 120 to 60. Attributes 1985 and 1989 do the
        // same for the height below.
        if (shape.getRaw(1984) != null && ((Integer) shape.getRaw(1984)).intValue() != 0
                && ((Integer) shape.getAttribute(1988)).intValue() == 0) {
            widthF *= ((Integer) shape.getRaw(1984)).intValue() / 1000.0F;
        }
        // Zero or negative sizes produce no svg:width or svg:height attribute. A soft-edge radius
        // of 5 with a width of 100 is written as 110.
        if (widthF > 0.0F) {
            writer.writeAttribute("svg:width", formatLength(halfEdge, widthF));
        }
        float heightF = ByteUtil.toFloatHigh(extent);
        if (shape.getRaw(1985) != null && ((Integer) shape.getRaw(1985)).intValue() != 0
                && ((Integer) shape.getAttribute(1989)).intValue() == 0) {
            heightF *= ((Integer) shape.getRaw(1985)).intValue() / 1000.0F;
        }
        if (heightF > 0.0F) {
            writer.writeAttribute("svg:height", formatLength(halfEdge, heightF));
        }
        // The measure setting picks the rounding: count 0 keeps 3 decimals, count 1 uses 5, and
        // any other value throws IllegalArgumentException after the start tag has already been
        // written.
        int scaleDecimals = 3;
        int unit = context.getMeasureSettings().count;
        switch (unit) {
            case 0: {
                break;
            }
            case 1: {
                scaleDecimals = 5;
                break;
            }
            default: {
                throw new IllegalArgumentException(
                        "Specified argument was out of the range of valid values.\r\nParameter name: Unknown measure unit");
            }
        }
        // Only the rounded size goes to writeShapeStyle, where it is used solely for the rotation
        // transform; the written svg sizes use the unrounded values plus the soft edge.
        writeShapeStyle(shape, ByteUtil.packFloatPair((float) MathUtil.roundToDigits(widthF, scaleDecimals),
                (float) MathUtil.roundToDigits(heightF, scaleDecimals)));
    }

    /**
     * Emits a custom shape's title as paragraphs, only when text option property 241 is true and
     * the title has text; other shapes and empty titles return immediately.
     */
    public final void writeTextContent(ShapeNode shape) throws Exception {
        DrawingShape drawing = DrawingShape.class.isInstance(shape) ? (DrawingShape) shape : null;
        if (!(drawing != null && Units.isCustomShape(shape)
                && ((Boolean) drawing.getTextOptions().getProperty(241)).booleanValue()
                && StringUtil.hasText(drawing.getTextOptions().getTitle()))) {
            return;
        }
        // One paragraph per line: "A\nB" yields two paragraphs, each holding a single text span.
        String[] values = StringUtils2.splitByChar(((DrawingShape) shape).getTextOptions().getTitle(), '\n');
        for (String s : values) {
            Paragraph paragraph = new Paragraph(this.context.document);
            // The parent is assigned directly so that visiting the paragraph sees this shape as
            // its ancestor, while the paragraph is not added to the shape's children.
            paragraph.parentNode = shape;
            paragraph.appendChild(new TextSpan2(this.context.document, s));
            paragraph.accept(this.context);
        }
    }

    /**
     * Returns 1 only when a script element was written in place of the shape; every other path
     * returns 0. After the skip check the context's phase selects one of three jobs, and
     * writeTextContent runs at the end of all three.
     */
    public final int writeShape(ShapeNode shape) throws Exception {
        boolean scriptHandled;
        DrawingShape drawingShape = DrawingShape.class.isInstance(shape) ? (DrawingShape) shape : null;

        Object rawScriptFlag = shape.attributes.getOwnValue(952);
        // A script is written only for a DrawingShape outside the style phase and phase 5, with
        // own attribute 952 set to true and attribute 919 equal to "text/javascript"; the script
        // body is taken from attribute 910.
        if (drawingShape == null
                || this.context.isStylePhase()
                || this.context.exportPhase == 5
                || rawScriptFlag == null
                || !((Boolean) rawScriptFlag).booleanValue()
                || !"text/javascript".equals((String) drawingShape.getAttribute(919))) {
            scriptHandled = false;
        } else {
            OdfRootWriter scriptWriter = this.context.xmlWriter;
            scriptWriter.writeStartTag("text:script");
            scriptWriter.writeAttribute("script:language", "JavaScript");
            scriptWriter.writeRaw(">", false);
            scriptWriter.writeText((String) ((DrawingShape) shape).getAttribute(910));
            scriptWriter.writeEndTag("text:script");
            scriptHandled = true;
        }

        // A script shape returns before the skip check, so none of its frame, style or text
        // content is written.
        if (scriptHandled) {
            return 1;
        }
        if (this.shouldSkip(shape)) {
            return 0;
        }

        // The style phase writes only graphic styles; with group wrapping a second style is
        // written with the flag set to true, before the shape's own style.
        if (this.context.isStylePhase()) {
            if (Units.needsGroupWrap(shape)) {
                this.styleWriter.writeGraphicStyle(shape, true);
            }

            int type = shape.getType();
            boolean isRect = type == 1 && (((DrawingShape) shape).getGeometry() == null || !shape.hasChildren());

            // The shape's own style is skipped only for shapes isOleFrame accepts, and only when
            // they are not groups, type 20, type 3 or rectangles; this matches writing no frame
            // for them in the content phase.
            if (shape instanceof GroupShape || type == 20 || type == 3 || isRect || !Units.isOleFrame(shape)) {
                this.styleWriter.writeGraphicStyle(shape, false);
            }
        } else if (this.context.exportPhase == 5) {
            AttributeSet4 props = shape.attributes;
            for (int index = 0; index < props.getCount(); ++index) {
                int key = props.keyAt(index);
                Object value = props.valueAt(index);
                if (value != null) {
                    switch (key) {
                        case 462: {
                            int lineStyle = (Integer) value;
                            // A fresh id is taken from the cache for every 462 entry, even when
                            // the resulting style is not added.
                            TextStyleNames styleKey = OdtMappings.createLineStyle(shape, this.context.styleNameCache.nextId());
                            if (lineStyle != 0 && lineStyle != 0
                                    && this.context.styleNameCache.findInScope(styleKey.key, null, false, false) == null) {
                                this.context.styleNameCache.add(styleKey, false, false);
                            }
                            break;
                        }
                        case 464: {
                            this.context.putStyleEntry(props, (Integer) value, true);
                            break;
                        }
                        case 465: {
                            this.context.putStyleEntry(props, (Integer) value, false);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
        } else {
            // Content phase. The branch order below must match writeShapeStart's, because each
            // branch opens the element that the corresponding branch there closes.
            if (Units.needsGroupWrap(shape)) {
                this.rectWriter.openSpan();
            }

            if (shape instanceof GroupShape) {
                this.context.xmlWriter.writeStartTag("draw:g");
                this.writeShapeStyle(shape, shape.getBoundsInParent().getPackedSize());
            } else if (shape.getType() == 20) {
                this.writeLine((DrawingShape) shape, "draw:line");
            } else if (Units.isConnectorType(shape.getType())) {
                this.writeLine((DrawingShape) shape, "draw:connector");
            } else if (Units.isRectangle(shape)) {
                this.writeRectangle((DrawingShape) shape, "draw:rect");
            } else if (shape.getType() == 3) {
                this.writeRectangle((DrawingShape) shape, "draw:ellipse");
            } else if (Units.isCustomShape(shape)) {
                DrawingShape drawing = (DrawingShape) shape;
                // Set while a custom shape is open and cleared by writeShapeStart when it closes
                // draw:custom-shape.
                this.context.inFieldFlag = true;
                GeometryWriter gen = new GeometryWriter(this.context);
                this.writeFrame(drawing, "draw:custom-shape");
                // The zoom factor is derived from the props height and width and then scales every
                // modifier, view box and path value written for this shape.
                gen.sourceRect.zoomFactor = OfficeStyleUtils.computeScaleFactor((int) drawing.getProps().getHeight(), (int) drawing.getProps().getWidth());
                XmlWriter xml = gen.writer;
                xml.startElement("draw:enhanced-geometry");

                // Type 2 gets a fixed path built from one arc value a and the scaled limit L. With
                // a = 3600 and L = 21600 the path reads "M 3600 0 X 0 3600 L 0 18000 Y 3600 21600
                // L 18000 21600 X 21600 18000 L 21600 3600 Y 18000 0 Z N", and the view box is "0
                // 0 21600 21600".
                if (drawing.getType() == 2) {
                    gen.writer.writeNonEmpty("draw:type", "non-primitive");

                    Object value = drawing.attributes.getOwnValue(327);
                    // A missing own attribute 327 gives an arc value of 0, which makes every arc
                    // in the path zero length.
                    int arcValue = value == null ? 0 : OfficeStyleUtils.scaleInt(((Integer) value).intValue(), gen.sourceRect.zoomFactor);
                    int coordinateLimit = OfficeStyleUtils.scaleInt(21600, gen.sourceRect.zoomFactor);
                    String geometryString = StringUtils2.format("M {0} 0 X 0 {0} L 0 {1} Y {0} {2} L {1} {2} X {2} {1} L {2} {0} Y {1} 0 Z N",
                            arcValue, coordinateLimit - arcValue, coordinateLimit);
                    gen.writer.writeIntAttr("draw:modifiers", arcValue);
                    gen.writer.writeNonEmpty("svg:viewBox", StringUtils2.format("0 0 {0} {0}", coordinateLimit));
                    gen.writer.writeNonEmpty("draw:enhanced-path", geometryString);
                    gen.writeTextAreas(drawing);
                } else {
                    gen.adjustments = RtfDrawingWriter.getShapeCoordinates(drawing);

                    gen.writer.writeNonEmpty("draw:type", "non-primitive");

                    Object textPathFlag = drawing.attributes.getOwnValue(241);
                    if ((textPathFlag != null) && ((Boolean) textPathFlag).booleanValue()) {
                        gen.writer.writeNonEmpty("draw:text-path", "true");
                    }

                    // Adjustment values fall back to the shape type's defaults
                    String modifiers = "";
                    AttributeSet4 adjustments = null;

                    // Keys 327 to 336 are read in order, falling back to the shape type's
                    // registered defaults. An own 327 of 5400 and a default 328 of 10800 give
                    // "5400 10800" after scaling; missing values are left out rather than written
                    // as 0, so later values shift left.
                    for (int i = 0; i < 10; ++i) {
                        adjustments = drawing.attributes;
                        Object adjustValue = adjustments.getOwnValue(327 + i);
                        if (adjustValue == null) {
                            AttributeSet4 type = ShapeTypeRegistry.getShapeType(drawing.getType());
                            if (type != null) {
                                adjustValue = type.getOwnValue(327 + i);
                            }
                        }

                        if (adjustValue != null) {
                            modifiers = StringUtils2.format("{0} {1}", modifiers, NumberFormats.toPlainString(OfficeStyleUtils.scaleInt(((Integer) adjustValue).intValue(), gen.sourceRect.zoomFactor)));
                        }
                    }

                    gen.writer.writeNonEmpty("draw:modifiers", StringUtils2.trimWhitespace(modifiers));
                    gen.writer.writeNonEmpty("svg:viewBox", StringUtils2.format("{0} {1} {2} {3}", 0, 0, OfficeStyleUtils.scaleInt((int) drawing.getProps().getHeight(), gen.sourceRect.zoomFactor), OfficeStyleUtils.scaleInt((int) drawing.getProps().getWidth(), gen.sourceRect.zoomFactor)));

                    // Without guides no draw:enhanced-path is written at all; the text areas and
                    // remaining attributes are still written.
                    FixedPoint[] guides = drawing.getGuides();

                    if (guides != null) {
                        PathCommand[] paths = drawing.getPaths();
                        String enhancedPath = "";
                        String previousCommand = "";
                        int pathIndex = 0;
                        int guideIndex = 0;

                        // Commands of type -1, or ones with no mapped letter, are skipped and
                        // consume no guides, so the guides array must hold points only for the
                        // commands that are kept.
                        while (pathIndex < paths.length) {
                            PathCommand cmd = paths[pathIndex];
                            int commandType = cmd.type;
                            String letter;
                            if (commandType != -1 && StringUtil.hasText(letter = OdtMappings.getPathCommand(commandType))) {
                                int size = cmd.pointCount();
                                // A letter is written only when it differs from the previous one,
                                // so L with 2 points then L with 1 point gives "L x y x y x y",
                                // and X followed by Y gives "X x1 y1 x2 y2" with no Y letter.
                                if (!StringUtils2.equalsNullSafe(previousCommand, letter)) {
                                    // Consecutive X/Y commands share a single letter
                                    boolean axisCoordinate = ("X".equals(letter) || "Y".equals(letter))
                                            && ("X".equals(previousCommand) || "Y".equals(previousCommand));

                                    if (!axisCoordinate) {
                                        enhancedPath = StringUtils2.format("{0} {1}",
                                                enhancedPath, letter);
                                    }
                                }

                                // Each kept command consumes pointCount guides from a running
                                // index; if their total exceeds the guides array, the read throws
                                // ArrayIndexOutOfBoundsException.
                                int end = guideIndex + size;
                                for (int guideIndex2 = guideIndex; guideIndex2 < end; ++guideIndex2) {
                                    FixedPoint coordinate = guides[guideIndex2];
                                    // For command types 161 and 162, the third, sixth and every
                                    // further third point of that command is resolved with the
                                    // flag set to true; all other points use false.
                                    boolean axisCoordinate = (commandType == 162 || commandType == 161)
                                            && ((guideIndex2 - guideIndex + 1) % 3 == 0);
                                    enhancedPath = StringUtils2.format(
                                            "{0} {1} {2}",
                                            enhancedPath,
                                            gen.resolveValue(coordinate.x, axisCoordinate),
                                            gen.resolveValue(coordinate.y, axisCoordinate));
                                }
                                guideIndex = end;
                                previousCommand = letter;
                            }
                            ++pathIndex;
                        }

                        gen.writer.writeNonEmpty("draw:enhanced-path", StringUtils2.trimWhitespace(enhancedPath));
                    }

                    gen.writeTextAreas(drawing);
                    int flip = drawing.getFlipMode();

                    // Flip mode 3 sets both mirror attributes, 1 only the horizontal one and 2
                    // only the vertical one.
                    if ((flip == 1) || (flip == 3)) {
                        gen.writer.writeNonEmpty("draw:mirror-horizontal", "true");
                    }

                    flip = drawing.getFlipMode();
                    if ((flip == 2) || (flip == 3)) {
                        gen.writer.writeNonEmpty("draw:mirror-vertical", "true");
                    }

                    // Extrusion output depends only on own attribute 700; when it is absent or
                    // false, none of the dr3d or extrusion attributes are written.
                    boolean extrusionEnabled = false;
                    AttributeSet4 adjustments2 = drawing.attributes;
                    Object extrusionFlag = adjustments2.getOwnValue(700);
                    if (extrusionFlag != null) {
                        extrusionEnabled = ((Boolean) extrusionFlag).booleanValue();
                    }

                    if (extrusionEnabled) {
                        // Defaults used when the shape carries no value for a setting; several of
                        // them are compared below to decide whether an attribute is written at
                        // all.
                        int viewPointX = 1260000;
                        int viewPointY = -1260000;
                        int viewPointZ = 9000000;
                        int firstLightDirectionX = 50000;
                        int skewAngle = 50;
                        int secondLightDirectionX = -50000;
                        int brightness = 19661;
                        int viewOriginX = 32768;
                        int skewOffset = 14745600;
                        boolean rotationCenterDefined = false;
                        int rotationCenterX = 0;
                        int rotationCenterY = 0;
                        int rotationCenterZ = 0;
                        int firstLightDirectionY = 0;
                        boolean secondLightHarsh = false;
                        int secondLightDirectionY = 0;
                        int renderQuality = 0;
                        int rotationAngleX = 0;
                        int rotationAngleY = 0;
                        int depthFraction = 0;
                        boolean colorEnabled = false;
                        int specularity = 0;
                        boolean metalMaterial = false;
                        boolean extrusionFacetedLighting = true;
                        boolean firstLightHarsh = true;
                        boolean parallelProjection = true;
                        int diffusion = 1;
                        int firstLightDirectionZ = 10000;
                        int secondLightDirectionZ = 10000;
                        int firstLightLevel = 39322;
                        int secondLightLevel = 39322;
                        int viewOriginY = -32768;
                        int depth = 457200;
                        int shininess = 5;

                        // Overrides defaults from every non-null own attribute, in the set's
                        // order. If a key repeated, the later entry would win.
                        for (int index = 0; index < adjustments2.getCount(); ++index) {
                            int key = adjustments2.keyAt(index);
                            Object value = adjustments2.valueAt(index);
                            if (value == null) {
                                continue;
                            }
                            switch (key) {
                                case 764:
                                    rotationCenterDefined = (Boolean) value;
                                    break;
                                case 710:
                                    rotationCenterX = (Integer) value;
                                    break;
                                case 711:
                                    rotationCenterY = (Integer) value;
                                    break;
                                case 712:
                                    rotationCenterZ = (Integer) value;
                                    break;
                                case 703:
                                    extrusionFacetedLighting = (Boolean) value;
                                    break;
                                case 766:
                                    firstLightHarsh = (Boolean) value;
                                    break;
                                case 723:
                                    firstLightDirectionX = (Integer) value;
                                    break;
                                case 724:
                                    firstLightDirectionY = (Integer) value;
                                    break;
                                case 725:
                                    firstLightDirectionZ = (Integer) value;
                                    break;
                                case 726:
                                    firstLightLevel = (Integer) value;
                                    break;
                                case 767:
                                    secondLightHarsh = (Boolean) value;
                                    break;
                                case 727:
                                    secondLightDirectionX = (Integer) value;
                                    break;
                                case 728:
                                    secondLightDirectionY = (Integer) value;
                                    break;
                                case 729:
                                    secondLightDirectionZ = (Integer) value;
                                    break;
                                case 730:
                                    secondLightLevel = (Integer) value;
                                    break;
                                case 644:
                                    depthFraction = (Integer) value;
                                    break;
                                case 645:
                                    depth = (Integer) value;
                                    break;
                                case 647:
                                    // Key 647 turns extrusion colour on whenever it is present and
                                    // non-null, whatever its value.
                                    colorEnabled = true;
                                    break;
                                case 701:
                                    metalMaterial = (Boolean) value;
                                    break;
                                case 713:
                                    renderQuality = (Integer) value;
                                    break;
                                case 765:
                                    parallelProjection = (Boolean) value;
                                    break;
                                case 704:
                                    rotationAngleY = (Integer) value;
                                    break;
                                case 705:
                                    rotationAngleX = (Integer) value;
                                    break;
                                case 640:
                                    specularity = (Integer) value;
                                    break;
                                case 641:
                                    diffusion = (Integer) value;
                                    break;
                                case 642:
                                    shininess = (Integer) value;
                                    break;
                                case 715:
                                    viewPointX = (Integer) value;
                                    break;
                                case 716:
                                    viewPointY = (Integer) value;
                                    break;
                                case 717:
                                    viewPointZ = (Integer) value;
                                    break;
                                case 718:
                                    viewOriginX = (Integer) value;
                                    break;
                                case 719:
                                    viewOriginY = (Integer) value;
                                    break;
                                case 720:
                                    skewOffset = (Integer) value;
                                    break;
                                case 721:
                                    skewAngle = (Integer) value;
                                    break;
                                case 722:
                                    brightness = (Integer) value;
                                    break;
                                default:
                                    break;
                            }
                        }

                        gen.writer.writeNonEmpty("draw:extrusion", "true");
                        // The rotation centre is written only when key 764 left
                        // rotationCenterDefined false and at least one coordinate is non-zero.
                        boolean hasRotation = !rotationCenterDefined && ((rotationCenterX != 0) || (rotationCenterY != 0) || (rotationCenterZ != 0));
                        if (hasRotation) {
                            gen.writeThreeValues("draw:extrusion-rotation-center", OfficeStyleUtils.toFixedNumber(rotationCenterX), OfficeStyleUtils.toFixedNumber(rotationCenterY), OfficeStyleUtils.toFixedNumber(rotationCenterZ));
                        }

                        // The default case passes an empty value here, as it does for shade mode,
                        // projection, colour, specularity, diffusion and metal below.
                        gen.writer.writeNonEmpty("draw:extrusion-light-face", extrusionFacetedLighting ? "" : "false");
                        gen.writer.writeNonEmpty("draw:extrusion-first-light-harsh", firstLightHarsh ? "true" : "false");
                        gen.writer.writeNonEmpty("draw:extrusion-first-light-level", OfficeStyleUtils.toFixedNumber(firstLightLevel));
                        gen.writeThreeValues("draw:extrusion-first-light-direction", OfficeStyleUtils.toFixedNumber(firstLightDirectionX), OfficeStyleUtils.toFixedNumber(firstLightDirectionY), OfficeStyleUtils.toFixedNumber(firstLightDirectionZ));
                        gen.writer.writeNonEmpty("draw:extrusion-second-light-harsh", secondLightHarsh ? "true" : "false");
                        gen.writer.writeNonEmpty("draw:extrusion-second-light-level", OfficeStyleUtils.toFixedNumber(secondLightLevel));
                        gen.writeThreeValues("draw:extrusion-second-light-direction", OfficeStyleUtils.toFixedNumber(secondLightDirectionX), OfficeStyleUtils.toFixedNumber(secondLightDirectionY), OfficeStyleUtils.toFixedNumber(secondLightDirectionZ));
                        // The origin is written unless both values equal their defaults; changing
                        // only one of them is enough to write the pair.
                        boolean defaultViewOrigin = viewOriginX == 32768 && viewOriginY == -32768;
                        if (!defaultViewOrigin) {
                            gen.writeTwoValues("draw:extrusion-origin", OfficeStyleUtils.toFixedNumber(viewOriginX), OfficeStyleUtils.toFixedNumber(viewOriginY));
                        }

                        gen.writeThreeValues("draw:extrusion-viewpoint", gen.sourceRect.formatTwips(viewPointX), gen.sourceRect.formatTwips(viewPointY), gen.sourceRect.formatTwips(viewPointZ));
                        gen.writer.writeNonEmpty("dr3d:shade-mode", renderQuality == 1 ? "draft" : "");
                        gen.writer.writeNonEmpty("dr3d:projection", parallelProjection ? "" : "perspective");
                        if ((rotationAngleX != 0) || (rotationAngleY != 0)) {
                            gen.writeTwoValues("draw:extrusion-rotation-angle", OfficeStyleUtils.toFixedNumber(rotationAngleX), OfficeStyleUtils.toFixedNumber(rotationAngleY));
                        }

                        gen.writeTwoValues("draw:extrusion-skew", Integer.toString(skewAngle), OfficeStyleUtils.toFixedNumber(skewOffset));
                        // Depth is written unless it is 457200 with a zero fraction. For depth
                        // 457200 and fraction 25400 the fraction becomes 25400 / 12700 = 2.0
                        // before formatting; a fraction larger than the depth is written as "0.5".
                        boolean hasDepth = !(depth == 457200 && depthFraction == 0);
                        if (hasDepth) {
                            String fraction = depthFraction > depth ? "0.5" : NumberFormats.formatTwoDecimals(depthFraction / 12700.0);
                            gen.writeTwoValues("draw:extrusion-depth", gen.sourceRect.formatTwips(depth), fraction);
                        }

                        gen.writer.writeNonEmpty("draw:extrusion-color", colorEnabled ? "true" : "");
                        gen.writer.writeNonEmpty("draw:extrusion-specularity", specularity == 0 ? "" : OfficeStyleUtils.toFixedPercent(specularity));
                        gen.writer.writeNonEmpty("draw:extrusion-diffusion", diffusion == 1 ? "" : OfficeStyleUtils.toFixedPercent(diffusion));
                        gen.writer.writeNonEmpty("draw:extrusion-metal", metalMaterial ? "true" : "");
                        gen.writer.writeNonEmpty("draw:extrusion-brightness", OfficeStyleUtils.toFixedPercent(brightness));
                        // A shininess of 7 is written as "70%"; the default 5 writes nothing.
                        if (shininess != 5) {
                            gen.writer.writeNonEmpty("draw:extrusion-shininess", StringUtils2.format("{0}%", NumberFormats.toPlainString(shininess * 10)));
                        }
                    }

                    // The glue type name is looked up from own attribute 344, falling back to
                    // "none" for codes with no mapped name.
                    Object glueRaw = drawing.attributes.getOwnValue(344);
                    if (glueRaw != null) {
                        String glueType = OdtMappings.borderTypes.nameOf(((Integer) glueRaw).intValue(), "none");
                        gen.writer.writeNonEmpty("draw:glue-point-type", glueType);
                    }

                    // Points are joined as "x y x y" with each value resolved with the flag false,
                    // and the leading space is stripped.
                    Object glueValues = drawing.getAttribute(337);
                    if (glueValues != null) {
                        FixedPoint[] points = (FixedPoint[]) glueValues;
                        String glue = "";
                        for (FixedPoint point : points) {
                            glue = StringUtils2.format("{0} {1} {2}", glue, gen.resolveValue(point.x, false), gen.resolveValue(point.y, false));
                        }
                        gen.writer.writeNonEmpty("draw:glue-points", StringUtils2.stripLeadingChar(glue, ' '));
                    }

                    // Directions are joined with ", " and then trimmed of commas and spaces at
                    // both ends, so [a, b] builds ", a, b" and writes "a, b".
                    Object leavingDirection = drawing.getAttribute(338);
                    if (leavingDirection != null) {
                        int[] directions = (int[]) leavingDirection;
                        int length = directions.length;
                        String dirCodes = "";
                        for (int index = 0; index < length; index++) {
                            dirCodes = StringUtils2.format("{0}, {1}", dirCodes, OfficeStyleUtils.toFixedNumber(directions[index]));
                        }
                        String trimmedCodes = StringUtils2.trimChars(dirCodes, ", ".toCharArray());
                        gen.writer.writeNonEmpty("draw:glue-point-leaving-directions", trimmedCodes);
                    }

                    // Each handle becomes its own draw:handle element. Mirror and switched
                    // attributes are written only when their flags are true, and the element is
                    // closed after its range attributes.
                    FormatFlags[] handles = drawing.getHandles();
                    if (handles != null) {
                        XmlWriter writer = gen.writer;
                        for (int i = 0; i < handles.length; i++) {
                            FormatFlags handlePos = handles[i];
                            writer.startElement("draw:handle");
                            VariableLengthCode leftBorder = handlePos.leftBorder;
                            VariableLengthCode rightBorder = handlePos.rightBorder;
                            String position = StringUtils2.format("{0} {1}", gen.resolveSide(drawing, leftBorder, true), gen.resolveSide(drawing, rightBorder, false));
                            gen.writer.writeNonEmpty("draw:handle-position", position);
                            boolean firstFlag = handlePos.outline;
                            if (firstFlag) {
                                gen.writer.writeOnOff("draw:handle-mirror-horizontal", firstFlag);
                            }

                            boolean secondFlag = handlePos.shadow;
                            if (secondFlag) {
                                gen.writer.writeOnOff("draw:handle-mirror-vertical", secondFlag);
                            }

                            firstFlag = handlePos.strike;
                            if (firstFlag) {
                                gen.writer.writeOnOff("draw:handle-switched", firstFlag);
                            }

                            // Ranges are written only when the handle's italic flag is set, and
                            // each bound is skipped while it still holds Integer.MIN_VALUE for a
                            // minimum or Integer.MAX_VALUE for a maximum.
                            if (handlePos.italic) {
                                StyleLevel rangeMinX = handlePos.leftMargin;
                                if (rangeMinX.level != Integer.MIN_VALUE) {
                                    gen.writeSide("draw:handle-range-x-minimum", drawing, rangeMinX, true);
                                }

                                StyleLevel rangeMaxX = handlePos.rightMargin;
                                if (rangeMaxX.level != Integer.MAX_VALUE) {
                                    gen.writeSide("draw:handle-range-x-maximum", drawing, rangeMaxX, true);
                                }

                                StyleLevel rangeMinY = handlePos.firstIndent;
                                if (rangeMinY.level != Integer.MIN_VALUE) {
                                    gen.writeSide("draw:handle-range-y-minimum", drawing, rangeMinY, false);
                                }

                                StyleLevel rangeMaxY = handlePos.hangingIndent;
                                if (rangeMaxY.level != Integer.MAX_VALUE) {
                                    gen.writeSide("draw:handle-range-y-maximum", drawing, rangeMaxY, false);
                                }
                            }

                            writer.endElement(false);
                        }
                    }
                }

                xml.endElement(false);
            } else if (!Units.isOleFrame(shape)) {
                OdfRootWriter xml2 = this.context.xmlWriter;
                // When there is a link, the frame is nested in draw:a, using the source path as
                // href and the hyperlink value as target frame name; writeShapeStart closes draw:a
                // after the frame.
                if (Units.isHyperlinked(shape)) {
                    xml2.writeStartTag("draw:a");
                    xml2.writeAttribute("xlink:type", "simple");
                    xml2.writeAttribute("xlink:href", shape.getSourcePath());
                    xml2.writeAttribute("office:target-frame-name", shape.getHyperlink());
                    xml2.writeRaw(">", false);
                }

                writeFrame(shape, "draw:frame");
            }

            // Opened here and closed first in writeShapeStart, so the shape's titles and end tag
            // follow the text box.
            if (Units.isTextBox(shape)) {
                OdfRootWriter textBox = this.context.xmlWriter;
                textBox.startElement("draw:text-box");
                AttributeSet4 textBoxAttributes = shape.attributes;
                Object autoGrow = textBoxAttributes.getOwnValue(190);
                // With own attribute 190 true, attribute 4132 present and a positive height, that
                // height becomes fo:min-height.
                if (autoGrow != null && ((Boolean) autoGrow).booleanValue()
                        && textBoxAttributes.getOwnValue(4132) != null
                        && ByteUtil.toFloatHigh(shape.getBoundsInParent().getPackedSize()) > 0.0F) {
                    textBox.writeNonEmpty("fo:min-height", this.context.formatLength(ByteUtil.toFloatHigh(shape.getBoundsInParent().getPackedSize())));
                }
                // Zero or negative height or width is written as a zero minimum; since these tests
                // exclude the positive-height case above, fo:min-height is written at most once.
                if (ByteUtil.toFloatHigh(shape.getBoundsInParent().getPackedSize()) <= 0.0F) {
                    textBox.writeNonEmpty("fo:min-height", this.context.getZeroLength());
                }
                if (Float.intBitsToFloat((int) shape.getBoundsInParent().getPackedSize()) <= 0.0F) {
                    textBox.writeNonEmpty("fo:min-width", this.context.getZeroLength());
                }
            }

            DrawingShape contentShape = DrawingShape.class.isInstance(shape) ? (DrawingShape) shape : null;
            if (contentShape != null) {
                // An OLE object is written as an object element plus an optional replacement
                // image. The shared oleWriter holds per-object state, so type, name and part are
                // cleared first to keep values from the previous object from leaking into this
                // one.
                if (contentShape.isOleObject()) {
                    EmbeddedObjectWriter ole = this.oleWriter;
                    // The counter is increased before any name is built, so both the object and
                    // its replacement image use this object's number, for example "Object 3" and
                    // "ObjectReplacements/Object 3".
                    ole.writer.objectCount++;
                    EmbeddedObject data = contentShape.getOleFormat();
                    ole.type = null;
                    ole.name = null;
                    ole.part = null;
                    boolean linked = data.isLink();
                    String elementName = "draw:object-ole";
                    objectElement: {
                        // Embedded objects build a package part named "Object N", while linked
                        // ones only resolve their source path against the document's base file
                        // name.
                        if (!linked) {
                            String objectName = StringUtils2.format("Object {0}", ole.writer.objectCount);
                            if (data.getNativeObject() != null) {
                                CompoundFile reader = new CompoundFile(data.getNativeObject().contentType);
                                ByteBuffer2 odfStream = reader.getRoot().findStream("EmbeddedOdf");
                                // Storage holding an EmbeddedOdf stream is unpacked rather than
                                // stored whole, and the element becomes draw:object instead of
                                // draw:object-ole.
                                if (odfStream != null) {
                                    // Embedded ODF document (its zip package is the EmbeddedOdf
                                    // stream): copy its XML parts into the output package
                                    ZipContainer embedded = new ZipContainer(odfStream);
                                    PackagePart manifest = embedded.getEntry("/META-INF/manifest.xml");
                                    AttributeReader manifestReader = new StreamReader(manifest.payload);
                                    // Reads manifest entries until readToElement returns false,
                                    // taking media-type and full-path from each entry's attributes
                                    // by local name.
                                    while (manifestReader.readToElement("manifest", 0)) {
                                        if (!"file-entry".equals(manifestReader.getLocalName())) {
                                            manifestReader.skip();
                                        }
                                        String mediaType = null;
                                        String fullPath = null;
                                        while (manifestReader.moveToNextAttribute()) {
                                            if ("media-type".equals(manifestReader.getLocalName())) {
                                                mediaType = manifestReader.getValue();
                                                continue;
                                            }
                                            if ("full-path".equals(manifestReader.getLocalName())) {
                                                fullPath = manifestReader.getValue();
                                            }
                                        }
                                        // Each text/xml part other than the manifest is copied
                                        // under the object's folder, so "content.xml" becomes
                                        // "Object N/content.xml", and a manifest entry is recorded
                                        // for it.
                                        if ("text/xml".equals(mediaType) && fullPath != null && !fullPath.endsWith("manifest.xml")) {
                                            String sourcePath = StringUtils2.format("/{0}", fullPath);
                                            String targetPath = StringUtils2.format("{0}{1}", objectName, sourcePath);
                                            PackagePart source = embedded.getEntry(sourcePath);
                                            ZipContainer target = ole.writer.pkg;
                                            PackagePart copy = new PackagePart(targetPath, source.payload);
                                            target.entries.add(copy);
                                            ole.writer.masterStyleList.add(new EpubContainerEntry(mediaType, targetPath));
                                            continue;
                                        }
                                        // The root "/" entry with an OpenDocument media type sets
                                        // the href to "./Object N" and keeps the media type for
                                        // the class-id fallback below.
                                        if (mediaType != null && mediaType.startsWith("application/vnd.oasis.opendocument.")
                                                && "/".equals(fullPath)) {
                                            ole.name = StringUtils2.format("./{0}", objectName);
                                            ole.writer.masterStyleList.add(new EpubContainerEntry(mediaType, StringUtils2.format("{0}/", objectName)));
                                            ole.type = mediaType;
                                        }
                                    }
                                    elementName = "draw:object";
                                } else {
                                    // Without an EmbeddedOdf stream the whole compound file is
                                    // saved into a new part, which is registered below.
                                    reader.save((ole.part = new PackagePart(objectName)).payload);
                                }
                            } else {
                                // With neither storage nor raw data, no object element is written.
                                // The replacement image below is still handled.
                                // The raw data is the object's package (getDocumentObject).
                                if (data.getDocumentObject() == null) {
                                    // Leaves the labelled block without writing any object
                                    // element; the replacement image is still processed.
                                    break objectElement;
                                }
                                EmbeddedObject rawData = contentShape.getOleFormat();
                                // The package stream is rebuilt from the prog id and the raw
                                // document object, then saved as a compound file into the part.
                                StorageDirectory storage = OleEmbeddingWriter.buildPackageStream(rawData.getProgId(), rawData.getDocumentObject(), true);
                                new CompoundFile(storage).save((ole.part = new PackagePart(objectName)).payload);
                            }
                            // The part gets a manifest entry whose media type depends on whether a
                            // raw document object exists, and it is added to the output package
                            // with its name used as href.
                            if (ole.part != null) {
                                String entryType = data.getDocumentObject() == null ? "application/vnd.sun.star.oleobject"
                                        : "application/octet-stream";
                                ole.writer.masterStyleList.add(new EpubContainerEntry(entryType, objectName));
                                ole.writer.pkg.entries.add(ole.part);
                                ole.name = objectName;
                            }
                        } else {
                            // Linked objects get no package part; the href is the source path
                            // resolved against the base file name.
                            ole.name = OfficeStyleUtils.resolveImagePath(data.getSourceFullName(), ole.writer.document.baseFileName, true);
                        }
                        String href = ole.name;
                        String classId;
                        // With native storage, the class id comes from that storage. Without it,
                        // the id is looked up from the prog id. The result is written in upper
                        // case.
                        if (contentShape.getOleFormat() == null) {
                            classId = null;
                        } else {
                            EmbeddedObject objectData = contentShape.getOleFormat();
                            Guid guid;
                            if (objectData.getNativeObject() == null) {
                                guid = new Guid(FileFormat.clsidForProgId(objectData.getProgId()));
                            } else {
                                // The class id of the object's OLE storage.
                                guid = objectData.getTextStyle();
                                // When the storage's id string matches this literal, the id from
                                // the prog id is tried next; when that also matches, the one
                                // mapped from the media type found in the manifest is used.
                                if ("00000000-0000-0000-0000-000000000000".equals(guid.toString())) {
                                    guid = new Guid(FileFormat.clsidForProgId(objectData.getProgId()));
                                    if ("00000000-0000-0000-0000-000000000000".equals(guid.toString())) {
                                        guid = new Guid(FileFormat.clsidForProgId(OdtMappings.mimeToProgId(ole.type)));
                                    }
                                }
                            }
                            classId = guid.toString().toUpperCase();
                        }
                        ole.writeEmbeddedObject(elementName, href, classId);
                    }
                    // Replacement bytes are stored as their own package part and referenced by
                    // draw:image, which also marks the package as having replacements; a readable
                    // link is referenced by its resolved path instead.
                    SignedDocument replacement = contentShape.getCropping();
                    if (replacement.hasBytes()) {
                        byte[] bytes = replacement.getBytes();
                        String replacementName = StringUtils2.format("ObjectReplacements/Object {0}", ole.writer.objectCount);
                        PackagePart replacementEntry = new PackagePart(replacementName);
                        ole.writer.pkg.entries.add(replacementEntry);
                        replacementEntry.payload.write(bytes, 0, bytes.length);
                        ole.writeEmbeddedObject("draw:image", replacementName, null);
                        ole.writer.hasObjectReplacements = true;
                    } else if (replacement.isReadable()) {
                        ole.writeEmbeddedObject("draw:image", OfficeStyleUtils.resolveImagePath(replacement.getLink(), ole.writer.document.baseFileName, true), null);
                    }
                } else if (contentShape.isPicture() || contentShape.isSizeLocked() || contentShape.isTextReady()) {
                    this.imageWriter.writeImage("draw:image", contentShape);
                }
            }
        }

        // Runs in every phase once the shape passes the skip check, including the style phase and
        // phase 5.
        this.writeTextContent(shape);
        return 0;
    }

    /**
     * Counterpart of writeShape: it closes the text box, adds svg:title and svg:desc, writes the
     * end tag picked by the same branch order, and closes the group-wrap span. It writes nothing
     * for skipped shapes, in the style phase or in phase 5, matching writeShape opening nothing
     * there.
     */
    public final int writeShapeStart(ShapeNode node) throws Exception {
        if (this.shouldSkip(node)) {
            return 0;
        }
        if (this.context.isStylePhase() || this.context.exportPhase == 5) {
            return 0;
        }

        OdfRootWriter writer = this.context.xmlWriter;

        if (Units.isTextBox(node)) {
            writer.endElement(false);
        }

        // Title and description are written after the text box closes but before the shape's end
        // tag, so they sit directly inside the shape element.
        if (StringUtil.hasText(node.getTitle())) {
            String title = node.getTitle();
            writer.startElement("svg:title");
            writer.writeText(title);
            writer.endElement(false);
        }

        if (StringUtil.hasText(node.getLabel())) {
            String label = node.getLabel();
            writer.startElement("svg:desc");
            writer.writeText(label);
            writer.endElement(false);
        }

        // This chain must stay in the same order as writeShape's opening chain; reordering either
        // one would close a different element than the one opened.
        if (node instanceof GroupShape) {
            writer.writeEndTag("draw:g");
        } else if (node.getType() == 20) {
            writer.writeEndTag("draw:line");
        } else if (Units.isConnectorType(node.getType())) {
            writer.writeEndTag("draw:connector");
        } else if (Units.isRectangle(node)) {
            writer.writeEndTag("draw:rect");
        } else if (node.getType() == 3) {
            writer.writeEndTag("draw:ellipse");
        } else if (Units.isCustomShape(node)) {
            writer.writeEndTag("draw:custom-shape");
            // Ends the custom-shape state that writeShape set before writing draw:custom-shape.
            this.context.inFieldFlag = false;
        } else if (!Units.isOleFrame(node)) {
            writer.writeEndTag("draw:frame");
            if (Units.isHyperlinked(node)) {
                writer.writeEndTag("draw:a");
            }
        }

        // Closed last, after the shape's end tag and any draw:a, mirroring the span writeShape
        // opened first.
        if (Units.needsGroupWrap(node)) {
            this.rectWriter.closeSpan();
        }

        return 0;
    }

    /**
     * Decides whether a shape produces no output: everything is skipped in phase 6, and a group is
     * skipped when none of its shape children survive. Writing and closing both depend on this
     * result, so it must not change between writeShape and writeShapeStart.
     */
    public final boolean shouldSkip(ShapeNode shape) throws Exception {
        if (this.context.exportPhase == 6) {
            return true;
        }

        // A group is skipped when every child shape is skipped
        boolean allChildrenSkipped = false;
        // Children are checked recursively and the scan stops at the first one that survives; a
        // group with no shape children counts as fully skipped.
        if (shape instanceof GroupShape) {
            ElementIterator children = new ElementIterator<>(shape.descendantIterator());
            allChildrenSkipped = true;
            while (children.hasNext()) {
                Node2 child = children.next();
                if (child instanceof ShapeNode && !this.shouldSkip((ShapeNode) child)) {
                    allChildrenSkipped = false;
                    break;
                }
            }
        }
        if (allChildrenSkipped) {
            return true;
        }

        // In the preview phase, shapes without a frame of the checked type are dropped.
        if (!OdtDocumentWriter.hasFrameWithType(shape) && this.context.isPreviewPhase()) {
            return true;
        }

        // Any shape with an ancestor of kind 19 is skipped, whatever its own type.
        if (shape.findAncestor(19) != null) {
            return true;
        }

        DrawingShape drawing = DrawingShape.class.isInstance(shape) ? (DrawingShape) shape : null;
        if (drawing != null) {
            int type = drawing.getType();
            // Only DrawingShapes reach this test, and they are kept only when the type is
            // supported, hasOwnContent holds and the context has no field code; other shapes
            // reaching this point are never skipped.
            boolean supported = type == 20 || type == 1 || type == 3 || Units.isAnchoredShape(drawing)
                    || Units.hasOwnContent(drawing) || drawing.isSizeLocked() || drawing.isOleObject()
                    || Units.isConnectorType(type) || Units.isCustomShape(drawing);
            if (!supported || !Units.hasOwnContent(drawing) || this.context.hasFieldCode) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds twice the start to the span, so a soft-edge radius of 5 around a width of 100 gives
     * 110; a span near zero gives the zero length whatever the start.
     */
    public final String formatLength(double start, double span) {
        if (MathUtil2.isNearZero(span)) {
            return this.context.getZeroLength();
        }
        return this.context.formatLength(start * 2.0 + span);
    }

    /**
     * Only type code 32 is a connector, and both writeShape and writeShapeStart test it after the
     * type-20 line check.
     */
    public static boolean isConnectorType(int typeCode) {
        return typeCode == 32;
    }
}
