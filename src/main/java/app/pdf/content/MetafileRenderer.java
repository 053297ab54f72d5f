/*
 * Converts a metafile into a tree of PathNode layers holding paths, text and images.
 * renderMetafile picks one of two routes by file type. For types that isEmfType accepts, it loads
 * the metafile, plays it with a PlayerRenderer, and draws into a child of a framed root node. For
 * other types, a BaseOperator replays the records into a MetafileRenderer visitor, and that
 * visitor's rootLayer is returned. The visitor keeps drawing state shared across callbacks:
 * currentLayer, path, pendingPath, pathOpen, anchor and stateStack. Pen, brush and world transform
 * are read from the operator's DeviceContext when each shape is added, so the order of records
 * matters.
 */
package app.pdf.content;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.chart2.ArrayUtil;
import app.clip.ClipReader;
import app.collections2.Stack2;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.registry.ObjectConverter;
import app.draw.ops4.BaseOperator;
import app.draw.ops4.BasicOperator;
import app.draw.ops4.DeviceContext;
import app.draw.ops4.DocumentState;
import app.draw.ops4.OperatorRunner;
import app.draw.ops4.RecordVisitor;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.image.model.ImageFormat;
import app.graphics.BrushKind;
import app.graphics.Matrix2;
import app.graphics.Pen;
import app.graphics.SolidBrush;
import app.io2.MemoryStream;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.color.MetafileImage;
import app.metafile.header.MetafileBase;
import app.draw.text.Color2;
import app.draw.text.FontMetrics;
import app.render2.PlayerRenderer;
import app.render.path.AngleCalculator;
import app.render.path.ArcParams;
import app.render.path.GeometryPath;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.render.path.PathNode;
import app.render.path.PolyNode;
import app.render.path.ShapeNode;
import app.render.path.Sheet;
import app.render.path.TextNode;
import app.render.path.Transformer;
import app.render4.RenderSettings;
import app.text.ShapeRenderUtil;
import app.text.SystemArray;
import app.graphics.brush.AffineMatrix;

/**
 * Record visitor that turns each callback into nodes under currentLayer. renderMetafile builds a
 * fresh instance for each metafile, since the fields carry state from one callback to the next.
 */
public class MetafileRenderer extends RecordVisitor
{
    /**
     * Operator that drives the run. Its context supplies pen, brush, transforms and text settings,
     * and its position is the current drawing point.
     */
    public final BaseOperator target;

    /**
     * Fixed top of the output tree, returned by renderMetafile. Every layer made later hangs
     * somewhere below it.
     */
    public final PathNode rootLayer;
    /**
     * Layer that receives new shapes. onRestoreDc, onSaveStateFrame and onClose replace it.
     */
    public PathNode currentLayer;
    /**
     * Group collected after onStartPath. Several callbacks return early while it is null, and the
     * ones that consume it reset it to null.
     */
    public PathGroup path;
    /**
     * Subpath being built by drawing calls while a path is open. onSetClip moves it into path and
     * resets it, so path must be set whenever this is non-null.
     */
    public GeometryPath pendingPath;
    /**
     * Set by onStartPath and cleared by onFillPath. While it is set, line and polygon callbacks
     * add to pendingPath instead of drawing.
     */
    public boolean pathOpen;
    /**
     * Start point of the last text run, used to tell whether a new run continues from the tracked
     * position.
     */
    public FloatPoint anchor;
    /**
     * Parent layers saved by onSaveStateFrame and popped by onClose.
     */
    public final Stack2<PathNode> stateStack;

    /**
     * Builds the root and a first child layer whose transform maps bounds onto the page. The scale
     * is page size over bounds size, and a translate by minus the bounds origin is added. A zero
     * bounds width or height gives an infinite scale.
     */
    public MetafileRenderer(BaseOperator baseOperator, FloatSize pageSizeF, RectangleF bounds)
    {
        super();

        this.anchor = FloatPoint.EMPTY.duplicate();
        this.stateStack = new Stack2<>();
        this.target = baseOperator;
        this.rootLayer = new PathNode();
        this.currentLayer = new PathNode();
        this.rootLayer.addChild(this.currentLayer);

        RectangleF bounds1 = bounds.copy();
        // Example: a 200 by 100 page over bounds 400 by 200 at (10, 20) gives scale 0.5 on both
        // axes and a translate of (-10, -20).
        float scaleX = pageSizeF.width / bounds1.width;
        float scaleY = pageSizeF.height / bounds1.height;
        this.currentLayer.transform = new Matrix2(scaleX, 0f, 0f, scaleY, 0f, 0f);
        this.currentLayer.transform.translate(-bounds1.x, -bounds1.y, 0);
    }

    /**
     * Returns the node tree for one metafile. options and targetRect are used only on the operator
     * branch, and pageSize with mediaBounds set the framing on both branches.
     */
    public static PathNode renderMetafile(MetafileBase metafile, FloatSize pageSize, RectangleF mediaBounds,
                                            RenderOptions options, RectangleF targetRect)
    {
        pageSize = pageSize.copy();
        mediaBounds = mediaBounds.copy();
        targetRect = targetRect.copy();

        boolean useEmf = isEmfType(metafile.fileType);

        FloatSize pageSize2 = pageSize.copy();
        RectangleF mediaBounds2 = mediaBounds.copy();

        PathNode result;
        BaseOperator runner;

        if (useEmf)
        {
            if (!isEmfType(metafile.fileType))
                throw new NotSupportedException();

            // Rewinds the stream so loading starts at its beginning, whatever earlier reads did to
            // the position.
            metafile.stream.seek(0L, 0);

            MetafileImage emf = MetafileImage.loadMetafile(metafile.stream);
            PlayerRenderer renderer = new PlayerRenderer((f.g.b.yf0.metafile.Metafile) emf, RenderSettings.getDefault());

            FloatSize pageSize3 = pageSize2.copy();
            RectangleF mediaBounds3 = mediaBounds2.copy();

            result = new PathNode();

            // Scales by page size over media size and translates by minus the player's frame
            // origin. The same matrix becomes result's transform and is also passed to
            // drawMetafile.
            AffineMatrix framingTransform = new AffineMatrix();
            float scaleX = pageSize3.width / mediaBounds3.width;
            float scaleY = pageSize3.height / mediaBounds3.height;

            framingTransform.scaleWithOrder(scaleX, scaleY, 0);
            framingTransform.translateWithOrder(-renderer.frame.getX(), -renderer.frame.getY(), 0);

            result.transform = new Matrix2(framingTransform);

            // Drawing goes into a separate child below the framed result node.
            PathNode child = new PathNode();
            result.addChild(child);

            renderer.drawMetafile(child, framingTransform);
        }
        else
        {
            RectangleF targetRect2 = targetRect.copy();

            // Types 1 and 2 get a BasicOperator and types 3 to 5 an OperatorRunner. Any other
            // value throws InvalidOperationException.
            switch (metafile.fileType)
            {
                case 3:
                case 4:
                case 5:

                    runner = new OperatorRunner();
                    break;

                case 1:
                case 2:

                    runner = new BasicOperator();
                    break;

                default:

                    throw new InvalidOperationException("Unknown metafile type.");
            }

            // The visitor frames its first layer from page size and media bounds. run then replays
            // the records into it.
            RecordVisitor emfRenderer = new MetafileRenderer(runner, pageSize2.copy(), mediaBounds2.copy());
            runner.run(metafile, emfRenderer, options, targetRect2.copy());

            // The cast is needed because the variable is typed as RecordVisitor. rootLayer holds
            // everything that was drawn.
            result = ((MetafileRenderer)emfRenderer).rootLayer;
        }

        return result;
    }

    /**
     * Builds an arc from rect, start and sweep through computeArc with flag 1. It then adds a
     * PolyNode from the arc's start point to its end point and draws the whole shape with pen and
     * brush.
     */
    @Override
    public void onSetViewportOrg(RectangleF rect, FloatPoint start, FloatPoint sweep)
    {
        rect = rect.copy();
        start = start.duplicate();
        sweep = sweep.duplicate();

        PathGroup path = new PathGroup();
        GeometryPath geometryPath = new GeometryPath();

        path.addChild(geometryPath);

        AngleCalculator calculator = new AngleCalculator();
        ArcParams arc = calculator.computeArc(rect.copy(), start.duplicate(),
                                              sweep.duplicate(), 1);

        geometryPath.appendArc(arc);

        PolyNode polyNode = new PolyNode();
        polyNode.points.add2(arc.getStart().duplicate());
        polyNode.points.add2(arc.getEnd().duplicate());

        geometryPath.addChild(polyNode);

        this.drawPath(path, true, true, false);
    }

    /**
     * Empty arrays draw nothing. With a path open, the points are added to pendingPath as curves
     * and the subpath is left open. Otherwise they become an open group that is stroked but not
     * filled.
     */
    @Override
    public void onPolyline(FloatPoint[] points)
    {
        if (points.length > 0)
        {
            if (this.pathOpen)
            {
                this.ensurePendingPath();
                this.pendingPath.addCurves(points);
            }
            else
            {
                this.drawPath(PathGroup.fromPoints(points, false), true, false, false);
            }
        }

        return;
    }

    /**
     * With a path open, each ring is added and closed at once by onSetClip(true), so every ring
     * becomes its own closed subpath of path. Outside a path, all rings form one closed group
     * drawn with pen and brush.
     */
    @Override
    public void onPolyPolygon(FloatPoint[][] polygonPoints)
    {
        if (polygonPoints.length > 0)
        {
            if (this.pathOpen)
            {
                for (FloatPoint[] pts : polygonPoints)
                {
                    this.ensurePendingPath();
                    this.pendingPath.addPath(pts);
                    this.onSetClip(true);
                }

                return;
            }
            else
            {
                this.drawPath(PathGroup.fromPolygons(polygonPoints, true), true, true, false);
            }
        }

        return;
    }

    /**
     * Draws the shape that ArrayUtil.createArc builds over rect from 0 to 360 degrees, with stroke
     * and fill.
     */
    @Override
    public void onSetMatrix(RectangleF rect)
    {
        this.drawPath(ArrayUtil.createArc(rect.copy(), 0f, 360f), true, true, false);
    }

    /**
     * First starts a fresh layer through onRestoreDc, which also commits any clip to the old
     * layer, then passes rect to the context's path builder.
     */
    @Override
    public void onBeginPath(RectangleF rect)
    {
        this.onRestoreDc();

        this.target.context.getPathBuilder().beginPath(rect.copy());
    }

    /**
     * Mirrors onBeginPath: commits the clip, opens a new layer, then calls endPath on the builder.
     */
    @Override
    public void onEndPath(RectangleF rect)
    {
        this.onRestoreDc();

        this.target.context.getPathBuilder().endPath(rect.copy());
    }

    /**
     * When the context has a clip region and the current layer has no fill group, or an empty one,
     * reads a clip path from the path builder and stores it as the layer's fill through
     * commitGroup. A layer that already has a non-empty fill keeps it.
     */
    public final void syncClipState()
    {
        DeviceContext context = this.target.context;

        if (context.clipRegion != null)
        {
            GroupShape fillGeom = this.currentLayer.fill;

            if (fillGeom == null || fillGeom.children.size == 0)
            {
                PathGroup clipPath = ClipReader.read(context.getPathBuilder());

                this.commitGroup(clipPath);
            }
        }

        return;
    }

    /**
     * Bakes the group's transform into every grandchild, then clears it so it is not applied
     * twice. It then stores the group as currentLayer.fill, replacing any earlier fill. Children
     * must be GeometryPath nodes holding Transformer nodes, or the casts throw ClassCastException.
     */
    public final void commitGroup(PathGroup group)
    {
        if (group.transform != null)
        {
            Matrix2 matrix = group.transform;
            int i = 0;

            while (i < group.children.size)
            {
                GeometryPath subPath = (GeometryPath) group.getChild(i);
                int j = 0;

                while (j < subPath.children.size)
                {
                    Transformer child = (Transformer) subPath.getChild(j);
                    child.transform(matrix);
                    j++;
                }

                i++;
            }

            group.transform = null;
        }

        this.currentLayer.fill = group;
    }

    /**
     * Adds the group only when a pen or a brush is given; with both null the group is dropped.
     * Fill-mode depth, world transform and segment limit are read from the context at this call.
     */
    public final void addPathWithPaint(PathGroup path, Pen pen, BrushKind brush)
    {
        if (pen != null || brush != null)
        {
            path.stroke = pen;
            path.fill = brush;

            DeviceContext context = this.target.context;
            path.depth = BaseOperator.mapBlendDepth(context.polyFillMode);
            path.transform = context.getWorldTransform().copy();
            path.maxSegments = context.segmentLimit;

            this.currentLayer.addChild(path);
        }

        return;
    }

    /**
     * stroke and fill decide whether the context's pen and brush are used. solidFill swaps a
     * present brush for a solid one in the back color, and has no effect when fill is false.
     * Example: onMoveTo passes false, true, true to get a back-color fill with no outline.
     */
    public final void drawPath(PathGroup path, boolean stroke, boolean fill, boolean solidFill)
    {
        DeviceContext context = this.target.context;
        Pen pen = (!stroke ? null : context.getPen());
        BrushKind brush = (!fill ? null : context.getBrush());

        if (solidFill && brush != null)
        {
            brush = new SolidBrush(context.getBackColor().toFill());
        }

        this.addPathWithPaint(path, pen, brush);
    }

    /**
     * Measures the text with the current font and builds a text leaf at the start point through
     * computeTextMatrix. It also adds a back-color rectangle of the measured size with the same
     * matrix, and the background is added before the text.
     */
    public final FloatSize drawGlyphRun(FloatPoint startPoint, String textValue)
    {
        DeviceContext context = this.target.context;
        FloatSize measuredSize = context.measureString(textValue).copy();
        FontMetrics metrics = context.getFontMetrics();

        Sheet textLeaf = new Sheet();
        textLeaf.metrics = metrics;
        textLeaf.color = context.textColor;
        textLeaf.text = textValue;
        textLeaf.size = measuredSize.copy();
        textLeaf.letterSpacing = context.charSpacing;

        // One-element array used only as a holder for the start point.
        FloatPoint[] positionHolder = (FloatPoint[]) SystemArray.unwrap(
                SystemArray.createInstance(ObjectConverter.typeOf(FloatPoint.class), 1));
        ((startPoint)).copyTo(positionHolder[0]);

        // The font's escapement is divided by 10 before it is handed to computeTextMatrix.
        float pointsPerUnit = context.getFont().escapement / 10.0F;
        textLeaf.matrix = ArrayUtil.computeTextMatrix(
                positionHolder[0].duplicate(), context.getWorldTransform(),
                measuredSize.copy(), textLeaf.metrics, context.textAlign,
                pointsPerUnit);

        (positionHolder[0].duplicate()).copyTo(textLeaf.origin);

        Color2 bgColor = context.getBackColor();
        RectangleF textBounds = new RectangleF(
                (textLeaf.origin.duplicate()),
                textLeaf.size.copy());

        PathGroup bgGroup = PathGroup.fromRect((textBounds.copy()));

        bgGroup.fill = new SolidBrush(bgColor.toFill());
        bgGroup.transform = (textLeaf.matrix).copy();
        // The background rectangle takes a copy of the text matrix, moved by minus the font ascent
        // along y.
        bgGroup.transform.translate(0f, -textLeaf.metrics.ascent, 0);

        this.currentLayer.addChild(bgGroup);
        this.currentLayer.addChild(textLeaf);
        // Callers use this size to advance the tracked position.
        return measuredSize;
    }

    /**
     * Draws a text run either as one glyph run or one character at a time. Per-character drawing
     * is used when a given advance disagrees with the measured width. Bit 1 of textAlign makes the
     * run follow and update the operator's current position.
     */
    public final void drawTextWithSpacing(FloatPoint position, String text, short[] advanceWidths)
    {
        int writeMode = this.target.context.textAlign;
        boolean tracksPosition = (writeMode & 1) != 0;

        // When tracking, a run that starts at the last anchor or at EMPTY is passed with the
        // operator's position to copyPosition.
        if (tracksPosition &&
                (FloatPoint.equalPoints(position, this.anchor) ||
                 FloatPoint.equalPoints(position, FloatPoint.EMPTY)))
        {
            SlidesCalculations.copyPosition(this.target.position, position);
        }

        (position).copyTo(this.anchor);

        FloatSize totalSize = new FloatSize();

        if (advanceWidths == null)
        {
            totalSize = this.drawGlyphRun(position.duplicate(), text);
        }
        else
        {
            // Glyphs are placed one by one only when an advance differs from the measured width.
            boolean spaced = false;
            int idx = 0;

            // An advance that matches the floor or the ceiling of the measured width counts as
            // equal. Example: a measured width of 7.4 accepts 7 or 8, while 9 switches to
            // per-glyph drawing.
            while (idx < advanceWidths.length)
            {
                char ch = text.charAt(idx);
                String charStr = ShapeRenderUtil.charToString(ch);
                FloatSize glyphSize = this.target.context.measureString(charStr).copy();
                short glyphWidth = advanceWidths[idx];
                short ceilGlyph = ObjectConverter.toInt16(
                        ValueConverter.ceilDouble(glyphSize.width), 14);
                short floorGlyph = ObjectConverter.toInt16(
                        Math.floor(glyphSize.width), 14);
                boolean mismatch = ceilGlyph != glyphWidth &&
                                   floorGlyph != glyphWidth;

                if (mismatch)
                {
                    spaced = true;
                    break;
                }

                idx++;
            }

            if (spaced)
            {
                totalSize = new FloatSize();
                idx = 0;

                // Per-glyph drawing reads one advance for each character of text, so advanceWidths
                // must be at least as long as text.
                while (idx < text.length())
                {
                    char ch = text.charAt(idx);
                    String charStr = ShapeRenderUtil.charToString(ch);
                    FloatSize charSize = this.drawGlyphRun((position.duplicate()), charStr).copy();
                    short advance = advanceWidths[idx];
                    totalSize = new FloatSize(
                            totalSize.width + charSize.width,
                            totalSize.height + charSize.height);

                    // Moves the start by the given advance, not by the measured width.
                    position.setX(position.getX() + advance);
                    idx++;
                }

                // The advances are already applied to position, so no width is added at the end.
                totalSize = new FloatSize(0f, totalSize.height);
            }
            else
            {
                totalSize = this.drawGlyphRun(position.duplicate(), text);
            }
        }

        // The new tracked position is the run start plus its width, at the same y. Example: an
        // unspaced run at x 10 measuring 30 leaves the position at x 40.
        if (tracksPosition)
        {
            (new FloatPoint(position.getX() + totalSize.width, position.getY())).copyTo(
                    this.target.position);
        }
    }

    /**
     * Gives an open path the world transform on the first call only. A transform that is already
     * set is kept.
     */
    public final void initPathTransform()
    {
        if (this.pathOpen && this.path.transform == null)
        {
            this.path.transform = this.target.context.getWorldTransform().copy();
        }
    }

    /**
     * Fills the collected path with the current brush. It closes any pending subpath, sets the
     * fill and moves path into the layer. Without a path or a brush it does nothing and path stays
     * in place.
     */
    @Override
    public void onSaveState()
    {
        BrushKind brush = this.target.context.getBrush();

        if (this.path == null || brush == null)
        {
            return;
        }

        boolean fill = true;
        this.onSetClip(fill);
        this.path.fill = brush;
        this.flushPath();
    }

    /**
     * Callers check that path is non-null first. Clearing it makes the next onStartPath begin a
     * new group.
     */
    public final void flushPath()
    {
        this.currentLayer.addChild(this.path);
        this.path = null;
    }

    /**
     * Stroke counterpart of onSaveState. Any pending subpath is added unclosed and path takes the
     * current pen.
     */
    @Override
    public void onRestoreState()
    {
        Pen pen = this.target.context.getPen();

        if (this.path == null || pen == null)
        {
            return;
        }

        boolean fill = false;
        this.onSetClip(fill);
        this.path.stroke = pen;
        this.flushPath();
    }

    /**
     * Created lazily, so consecutive drawing calls extend one subpath until onSetClip moves it.
     */
    public final void ensurePendingPath()
    {
        if (this.pendingPath == null)
        {
            this.pendingPath = new GeometryPath();
        }
    }

    /**
     * Fills and strokes together. It returns when path is null or when both brush and pen are
     * null, because && binds tighter than ||.
     */
    @Override
    public void onEndDocument()
    {
        BrushKind brush = this.target.context.getBrush();
        Pen pen = this.target.context.getPen();

        if (this.path == null || brush == null && pen == null)
        {
            return;
        }

        boolean fill = false;
        this.onSetClip(fill);

        this.path.fill = (brush);
        this.path.stroke = (pen);

        this.flushPath();
    }

    /**
     * Sizes the operator's viewport and the context page to the target rectangle's size.
     */
    @Override
    public void onStartDocument()
    {
        FloatSize frameSize = this.target.targetRect.getSize().copy();

        this.target.setViewport(frameSize.copy());
        this.target.context.setPageSize(frameSize.copy());
    }

    /**
     * True only for 3, 4 and 5, which sends renderMetafile down the player branch.
     */
    public static boolean isEmfType(int format)
    {
        return format == 3 || format == 5 || format == 4;
    }

    /**
     * No advances are given, so the text is always drawn as one glyph run.
     */
    @Override
    public void onDrawText(FloatPoint origin, String textValue)
    {
        this.drawTextWithSpacing(origin.duplicate(), textValue, null);
    }

    /**
     * Adds a line from the operator's current position to point. With a path open it is a
     * two-point subpath in pendingPath; otherwise it is drawn stroke-only. The current position is
     * not moved here.
     */
    @Override
    public void onSetWindowExt(FloatPoint point)
    {
        if (this.pathOpen)
        {
            this.ensurePendingPath();
            // Two-element array holding the segment's start and end.
            FloatPoint[] segmentPoints = (FloatPoint[]) SystemArray.unwrap(
                    SystemArray.createInstance(ObjectConverter.typeOf(FloatPoint.class), 2));
            (this.target.position).copyTo(segmentPoints[0]);
            point.copyTo(segmentPoints[1]);
            this.pendingPath.addPath(segmentPoints);
        }
        else
        {
            PathGroup line = PathGroup.fromLine(
                    this.target.position.duplicate(), point.duplicate());
            this.drawPath(line, true, false, false);
        }
    }

    /**
     * Adds a zero-length line at position, stroked with a 1-unit pen in color and not filled.
     * addPathWithPaint then sets its transform and depth.
     */
    @Override
    public void onSetTextColor(FloatPoint position, Color2 color)
    {
        PathGroup lineGroup = PathGroup.fromLine(
                position.duplicate(), (position.duplicate()));
        lineGroup.stroke = new Pen(color.toFill(), 1f);

        boolean outlined = false;
        this.addPathWithPaint(lineGroup, lineGroup.stroke, null);
    }

    /**
     * Passes the advance widths through, so spacing may force per-glyph drawing.
     */
    @Override
    public void onPolyText(FloatPoint location, String textValue, short[] length)
    {
        this.drawTextWithSpacing(location.duplicate(), textValue, length);
    }

    /**
     * Draws bounds as a rectangle with both pen and brush.
     */
    @Override
    public void onSetWindowOrg(RectangleF bounds)
    {
        this.drawPath(PathGroup.fromRect((bounds.copy())), true, true, false);
    }

    /**
     * Builds an open arc through measureAngle and strokes it only. Unlike onArc, it adds no
     * closing segment.
     */
    @Override
    public void onSetViewportExt(RectangleF rect, FloatPoint start, FloatPoint sweep)
    {
        rect = rect.copy();
        start = start.duplicate();
        sweep = sweep.duplicate();

        PathGroup path = new PathGroup();
        GeometryPath geometryPath = new GeometryPath();
        path.addChild(geometryPath);

        geometryPath.appendArc(new AngleCalculator().measureAngle(rect.copy(), start.duplicate(),
                                                                  sweep.duplicate()));

        boolean outlined = false;
        this.drawPath(path, true, false, outlined);
    }

    /**
     * Places imageData at destRect's origin and size in its own layer. The layer's transform is
     * the world transform multiplied by matrix with order flag 0.
     */
    @Override
    public void onDrawBitmap(RectangleF sourceRect, RectangleF destRect, Matrix2 matrix, Color2 color, int mode, byte[] imageData)
    {
        PathNode layer = new PathNode();
        FloatPoint location = new FloatPoint(destRect.x, destRect.y);
        FloatSize dims = new FloatSize(destRect.width, destRect.height);

        FloatPoint locationCopy = location.duplicate();
        FloatSize dimsCopy = dims.copy();

        ShapeNode shapeLeaf = new ShapeNode(
                (locationCopy.duplicate()),
                (dimsCopy.copy()), imageData, null);

        layer.addChild(shapeLeaf);
        layer.transform = this.target.context.getWorldTransform().copy();
        layer.transform.multiplyBy(matrix, 0);
        this.currentLayer.addChild(layer);
    }

    /**
     * Places bitmapData in its own layer at destRect with the world transform, and stores bkMode
     * as the leaf's depth.
     */
    @Override
    public void onStretchDib(RectangleF sourceRect, RectangleF destRect, byte[] bitmapData)
    {
        PathNode layer = new PathNode();
        FloatPoint location = new FloatPoint(destRect.x, destRect.y);
        FloatSize dims = new FloatSize(destRect.width, destRect.height);

        // When bkMode is 1, the bitmap is decoded, its background is filled and it is re-encoded
        // as PNG before being placed.
        if (this.target.context.bkMode == 1)
        {
            // The original data is kept when the conversion to PNG fails.
            try
            {
                RasterImage bitmap = new RasterImage(new MemoryStream(bitmapData));

                try
                {
                    bitmap.fillBackground();
                    MemoryStream pngStream = new MemoryStream(0);

                    try
                    {
                        bitmap.saveAs(pngStream, ImageFormat.getPng());
                        bitmapData = pngStream.toArray();
                    }
                    finally
                    {
                        pngStream.close();
                    }
                }
                finally
                {
                    // Frames are disposed even when saving fails.
                    bitmap.frames.dispose();
                }
            }
            catch (RuntimeException ignored)
            {
            }
        }

        FloatPoint locationCopy = location.duplicate();
        FloatSize dimsCopy = dims.copy();

        ShapeNode shapeLeaf = new ShapeNode(
                (locationCopy.duplicate()),
                (dimsCopy.copy()), bitmapData, null);

        shapeLeaf.depth = this.target.context.bkMode;
        layer.addChild(shapeLeaf);
        layer.transform = this.target.context.getWorldTransform().copy();
        this.currentLayer.addChild(layer);
    }

    /**
     * Pushes the current layer and nests a new one inside it. onClose pops back, so the two
     * must pair.
     */
    @Override
    public void onSaveStateFrame()
    {
        this.stateStack.push(this.currentLayer);
        PathNode newLayer = new PathNode();
        this.currentLayer.addChild(newLayer);
        this.currentLayer = newLayer;
    }

    /**
     * Closes any pending subpath into path and does nothing when none is pending.
     */
    @Override
    public void onRestorePending()
    {
        boolean fill = true;
        this.onSetClip(fill);
    }

    /**
     * Fills bounds with a solid back-color brush and no pen. This happens only when the context
     * has a brush.
     */
    @Override
    public void onMoveTo(RectangleF bounds)
    {
        this.drawPath(PathGroup.fromRect((bounds.copy())), false, true, true);
    }

    /**
     * Builds a rounded rectangle starting on the top edge, then top-right arc, right edge,
     * bottom-right arc, bottom edge, bottom-left arc, left edge and top-left arc. Each arc sits in
     * a box of the full size in its corner. Example: rect (0, 0, 100, 50) and size (20, 10) give a
     * top edge from x 10 to 90. The top-right arc box is (80, 0, 20, 10), running from (90, 0) to
     * (100, 5).
     */
    @Override
    public void onSetSize(RectangleF rect, FloatSize size)
    {
        rect = rect.copy();
        size = size.copy();

        PathGroup roundedRect = new PathGroup();
        GeometryPath geometryPath = new GeometryPath();
        roundedRect.addChild(geometryPath);

        // Half of size is the inset where each straight edge meets its corner arc.
        float cornerWidth = size.width / 2f;
        float cornerHeight = size.height / 2f;
        FloatSize cornerRadius = new FloatSize(cornerWidth, cornerHeight);

        PolyNode polyNode = new PolyNode();
        float xLeft = rect.x + cornerRadius.width;
        float yTop = rect.y;
        polyNode.points.add2(new FloatPoint(xLeft, yTop));

        float xRight = rect.getRight() - cornerRadius.width;
        yTop = rect.y;
        polyNode.points.add2(new FloatPoint(xRight, yTop));

        geometryPath.addChild(polyNode);

        AngleCalculator calculator = new AngleCalculator();
        float arcXRight = rect.getRight() - size.width;
        float arcYTop = rect.y;
        float arcWidth = size.width;
        float arcHeight = size.height;
        RectangleF arcRect = new RectangleF(arcXRight, arcYTop, arcWidth, arcHeight);
        float startXRight = rect.getRight() - cornerRadius.width;
        float startYTop = rect.y;
        FloatPoint startPoint = new FloatPoint(startXRight, startYTop);
        float endXRight = rect.getRight();
        float endYTop = rect.y + cornerRadius.height;
        FloatPoint endPoint = new FloatPoint(endXRight, endYTop);
        ArcParams topRightArc = calculator.measureAngle(arcRect, startPoint, endPoint);

        geometryPath.appendArc(topRightArc);

        polyNode = new PolyNode();
        float rightX = rect.getRight();
        float bottomY = rect.getBottom() - cornerRadius.height;
        polyNode.points.add2(new FloatPoint(rightX, bottomY));
        geometryPath.addChild(polyNode);

        float bottomArcXRight = rect.getRight() - size.width;
        float bottomArcYBottom = rect.getBottom() - size.height;
        float bottomArcWidth = size.width;
        float bottomArcHeight = size.height;
        RectangleF bottomArcRect = new RectangleF(
                bottomArcXRight, bottomArcYBottom,
                bottomArcWidth, bottomArcHeight);

        float bsRightX = rect.getRight();
        float bsBottomY = rect.getBottom() - cornerRadius.height;
        FloatPoint bottomStart = new FloatPoint(bsRightX, bsBottomY);

        float beRightX = rect.getRight() - cornerRadius.width;
        float beBottomY = rect.getBottom();
        FloatPoint bottomEnd = new FloatPoint(beRightX, beBottomY);

        ArcParams bottomArc = calculator.measureAngle(
                bottomArcRect, bottomStart, bottomEnd);
        geometryPath.appendArc((bottomArc));

        polyNode = new PolyNode();
        float bottomLeftX = rect.x + cornerRadius.width;
        float bottomLeftY = rect.getBottom();
        polyNode.points.add2(new FloatPoint(bottomLeftX, bottomLeftY));
        geometryPath.addChild((polyNode));

        float lbArcXLeft = rect.x;
        float lbArcYBottom = rect.getBottom() - size.height;
        float lbArcWidth = size.width;
        float lbArcHeight = size.height;
        RectangleF leftBottomArcRect = new RectangleF(
                lbArcXLeft, lbArcYBottom,
                lbArcWidth, lbArcHeight);

        float lbsXLeft = rect.x + cornerRadius.width;
        float lbsYBottom = rect.getBottom();
        FloatPoint leftBottomStart = new FloatPoint(lbsXLeft, lbsYBottom);

        float lbeXLeft = rect.x;
        float lbeYBottom = rect.getBottom() - cornerRadius.height;
        FloatPoint leftBottomEnd = new FloatPoint(lbeXLeft, lbeYBottom);

        ArcParams leftBottomArc = calculator.measureAngle(
                (leftBottomArcRect), leftBottomStart, leftBottomEnd);
        geometryPath.appendArc((leftBottomArc));

        polyNode = new PolyNode();
        float note_left_x = rect.x;
        float note_top_y = rect.y + cornerRadius.height;
        polyNode.points.add2(new FloatPoint(note_left_x, note_top_y));
        geometryPath.addChild(polyNode);

        float arc_rect_x2 = rect.x;
        float arc_rect_y2 = rect.y;
        float arc_rect_w2 = size.width;
        float arc_rect_h2 = size.height;
        RectangleF arcRect2 = new RectangleF(
                arc_rect_x2, arc_rect_y2,
                arc_rect_w2, arc_rect_h2);

        float arc_to_pt_ax2 = rect.x;
        float arc_to_pt_ay2 = rect.y + cornerRadius.height;
        FloatPoint arcToPtA2 = new FloatPoint(arc_to_pt_ax2, arc_to_pt_ay2);

        float arc_to_pt_bx2 = rect.x + cornerRadius.width;
        float arc_to_pt_by2 = rect.y;
        FloatPoint arcToPtB2 = new FloatPoint(arc_to_pt_bx2, arc_to_pt_by2);

        ArcParams topLeftArc = calculator.measureAngle(arcRect2, arcToPtA2, arcToPtB2);
        geometryPath.appendArc((topLeftArc));

        boolean isClosed = true;
        // Drawn with both pen and brush.
        this.drawPath(roundedRect, isClosed, true, false);
    }

    /**
     * Builds one group with a rectangle subpath for each entry of documentObject.matrices and
     * paints it with the given pen and brush, not the context's. An empty list gives an empty
     * group, which is still added if paint is given.
     */
    @Override
    public void onCreateObject(DocumentState documentObject, Pen pen, BrushKind brush)
    {
        PathGroup group = new PathGroup();
        int i = 0;

        while (i < documentObject.matrices.size)
        {
            GeometryPath part = GeometryPath.ofRectangle(
                    (documentObject.matrices.getAt(i).copy()));

            group.addChild((part));
            i++;
        }

        this.addPathWithPaint(group, pen, brush);
    }

    /**
     * Finishes the pending subpath: state becomes its closed flag, it is moved into path and
     * cleared. With nothing pending this is a no-op.
     */
    @Override
    public void onSetClip(boolean state)
    {
        if (this.pendingPath == null)
        {
            return;
        }

        this.pendingPath.closed = state;

        this.path.addChild(this.pendingPath);
        this.pendingPath = null;
    }

    /**
     * With a path open, vertices are added as a subpath that stays pending and open. Outside a
     * path they are drawn as an open, stroke-only group.
     */
    @Override
    public void onPolygon(FloatPoint[] vertices)
    {
        if (vertices.length > 0)
        {
            if (this.pathOpen)
            {
                this.ensurePendingPath();
                this.pendingPath.addPath(vertices);
            }
            else
            {
                PathGroup poly = PathGroup.fromPoints(vertices, false);

                boolean outlined = false;
                this.drawPath(poly, true, false, outlined);
            }
        }

        return;
    }

    /**
     * With a path open, each polyline becomes its own subpath, added and left unclosed. Outside a
     * path they form one open, stroke-only group.
     */
    @Override
    public void onPolyPolylines(FloatPoint[][] polygonPoints)
    {
        if (polygonPoints.length > 0)
        {
            if (this.pathOpen)
            {
                for (FloatPoint[] pts : polygonPoints)
                {
                    this.ensurePendingPath();
                    this.pendingPath.addPath(pts);

                    boolean closed = false;
                    this.onSetClip(closed);
                }

                return;
            }
            else
            {
                PathGroup polyLinePath = PathGroup.fromPolygons(polygonPoints, false);

                boolean outlined = false;
                this.drawPath(polyLinePath, true, false, outlined);
            }
        }

        return;
    }

    /**
     * Fills rect with the context brush and no pen.
     */
    @Override
    public void onSetPixel(RectangleF rect)
    {
        this.drawPath(PathGroup.fromRect((rect.copy())), false, true, false);
    }

    /**
     * Builds an arc through computeArc with flag 1 and adds a PolyNode holding only the arc's end
     * point, then draws it with pen and brush.
     */
    @Override
    public void onArc(RectangleF rect, FloatPoint start, FloatPoint sweep)
    {
        rect = rect.copy();
        start = start.duplicate();
        sweep = sweep.duplicate();

        PathGroup path = new PathGroup();
        GeometryPath geometryPath = new GeometryPath();
        path.addChild(geometryPath);

        AngleCalculator calculator = new AngleCalculator();
        ArcParams arc = calculator.computeArc(rect.copy(), start.duplicate(),
                                              sweep.duplicate(), 1);

        geometryPath.appendArc(arc);

        PolyNode polyNode = new PolyNode();
        FloatPoint endPt = arc.getEnd().duplicate();
        polyNode.points.add2((endPt));
        geometryPath.addChild(polyNode);

        boolean closed = true;
        this.drawPath(path, closed, true, false);
    }

    /**
     * With a path open, the points are added and closed at once. Otherwise they form a closed
     * group drawn with pen and brush.
     */
    @Override
    public void onLines(FloatPoint[] points)
    {
        if (points.length > 0)
        {
            if (this.pathOpen)
            {
                this.ensurePendingPath();
                this.pendingPath.addPath(points);

                boolean closed = true;
                this.onSetClip(closed);
            }
            else
            {
                boolean outlined = true;
                PathGroup path = PathGroup.fromPoints(points, outlined);
                this.drawPath(path, true, true, false);
            }
        }
    }

    /**
     * Commits the clip to the old layer, then starts a sibling layer under the same parent. The
     * sibling shares the old transform object by reference. If the old layer has no parent, the
     * new layer is not attached to the tree. stateStack is not touched.
     */
    @Override
    public void onRestoreDc()
    {
        this.syncClipState();

        PathNode newLayer = new PathNode();
        PathNode oldLayer = this.currentLayer;
        GroupShape parentShape = (GroupShape) oldLayer.parent;
        newLayer.transform = oldLayer.transform;

        if (parentShape != null)
        {
            parentShape.addChild(newLayer);
        }

        this.currentLayer = newLayer;
    }

    /**
     * With a path open, refreshes its depth from the current poly fill mode.
     */
    @Override
    public void onSetMapMode(int mode)
    {
        if (this.pathOpen)
        {
            this.path.depth = BaseOperator.mapBlendDepth(this.target.context.polyFillMode);
        }
    }

    /**
     * Closes any pending subpath, then bakes path into currentLayer.fill through commitGroup,
     * replacing any earlier fill, and clears path. Without a path it does nothing.
     */
    @Override
    public void onSelectObject(int objectIndex)
    {
        if (this.path == null)
        {
            return;
        }

        boolean closed = true;
        this.onSetClip(closed);

        this.commitGroup(this.path);
        this.path = null;
    }

    /**
     * Commits the clip to the nested layer, then returns to the parent saved by onSaveStateFrame.
     */
    @Override
    public void onClose()
    {
        this.syncClipState();
        this.currentLayer = this.stateStack.pop();
    }

    /**
     * Ends collection: closes any pending subpath as open, pins the transform and clears pathOpen.
     * path itself stays until onSaveState, onRestoreState, onEndDocument or onSelectObject
     * consumes it.
     */
    @Override
    public void onFillPath()
    {
        boolean closed = false;
        this.onSetClip(closed);

        this.initPathTransform();

        this.pathOpen = false;
    }

    /**
     * A new empty group replaces any path not yet consumed.
     */
    @Override
    public void onStartPath()
    {
        this.pathOpen = true;
        this.path = new PathGroup();
    }

    /**
     * Only pins the world transform; pathOpen is left as it is.
     */
    @Override
    public void onStrokePath()
    {
        this.initPathTransform();
    }
}
