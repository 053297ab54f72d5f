/*
 * Turns drawing calls into a tree of ShapeNode, TiledNode and TextItem objects collected under
 * output, taking pen, brush, fill rule and transform from writer.stateStack at the moment of each
 * call. Most shape methods build a ShapeNode and pass it to flushPath, which attaches stroke and
 * fill and drops the node when both are absent or the state is 11. While buffering is true, the
 * polyline, polygon and move calls only append points to pathBuffer; closePath later moves those
 * points into lastPath, and flushPending appends lastPath to output. applyScale wraps output
 * inside pending under a scale and viewport matrix.
 */
package f.g.a.mc.draw;

import com.aspose.cells.CellsException;

import lib.sheets.core.BidiHelper;
import lib.sheets.core.BidiReorder;
import app.chart.Color2;
import lib.sheets.core.FontSettings;
import lib.sheets.core.TextRun;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Stack;

public class CanvasRenderer extends RenderBase {

    @Override
    public void showText(FloatPoint position, String str) throws Exception {
        drawText(position, str);
    }

    @Override
    public void applyScale(FloatPoint origin, Vector2F size) throws Exception {
        // Each axis of size is divided by the option scale: a size of 200 by 100 with a scale of 2
        // by 4 gives sx 100 and sy 25.
        Vector2F scale = this.writer.options.getScale();
        float width = size.x;
        float scaleX = scale.x;
        float sx = width / scaleX;
        float height = size.y;
        float scaleY = scale.y;
        float sy = height / scaleY;
        // degenerate sizes fall back to a tiny non-zero scale
        if (scaleX * scaleY <= 0.0F || width * height <= 0.0F) {
            sx = 0.0001F;
            sy = 0.0001F;
        }
        // The matrix places the scaled content at origin, then translateBy shifts it by the
        // negative viewport origin.
        this.pending.matrix = new Matrix2(sx, 0.0F, 0.0F, sy, origin.x, origin.y);
        this.pending.matrix.translateBy(-this.writer.options.getViewport().getOrigin().x,
                -this.writer.options.getViewport().getOrigin().y);
        // output becomes a child of pending, so the nodes added to output, before or after this
        // call, sit under this matrix.
        this.pending.addChild(this.output);
    }

    @Override
    public void moveTo(FloatPoint point) throws Exception {
        // In buffering mode the segment from writer.resources to point is only recorded in
        // pathBuffer; otherwise it is emitted at once as a stroked line with no fill.
        // writer.resources is not changed here.
        if (this.buffering) {
            ensurePathBuffer();
            this.pathBuffer.addPoints(new FloatPoint[]{this.writer.resources, point});
            return;
        }
        flushPath(ShapeNode.line(this.writer.resources, point), true, false);
    }

    /**
     * Adds the rectangle directly to output instead of through flushPath, so it is kept even when
     * the state is 11 and uses the given brush rather than the state's brush.
     */
    public void fillWithPattern(Bounds bounds, Brush brush) throws Exception {
        ShapeNode rect = ShapeNode.rect(bounds);
        rect.shape = brush;
        rect.mode = toFillMode(this.writer.stateStack.fillRule);
        rect.transform = this.writer.stateStack.getMatrix();
        this.output.addChild(rect);
    }

    @Override
    public void drawImage(FloatPoint point, Color2 color) throws Exception {
        // Emits a zero-length line at point; the stroke is preset so that flushPath, called with
        // both flags false, still finds a non-null stroke and emits the node.
        ShapeNode line = ShapeNode.line(point, point);
        line.stroke = new GraphicsState(color);
        flushPath(line, false, false);
    }

    @Override
    public void addArc(Bounds bounds, FloatPoint point, FloatPoint point2) throws Exception {
        // Builds an open arc only, stroked with the page style but not filled, and records it in
        // lastPath.
        ShapeNode shapeNode = new ShapeNode();
        PathBuilder pathBuilder = new PathBuilder();
        shapeNode.setPath(pathBuilder);
        pathBuilder.addChild(ShapeBuilder.computeArcAngles(bounds, point, point2));
        flushPath(shapeNode, true, false);
        this.lastPath = shapeNode;
    }

    @Override
    public void drawRawImage(Bounds bounds, Bounds bounds2, byte[] bArr) {
        // The image takes its position and size from bounds2 under the current state matrix; it
        // skips flushPath, so neither the fill rule nor the state 11 check applies.
        TiledNode tiledNode = new TiledNode();
        FloatPoint point = new FloatPoint(bounds2.x, bounds2.y);
        Vector2F vector2F = new Vector2F(bounds2.width, bounds2.height);
        tiledNode.addChild(new ImageItem(point, vector2F, bArr));
        tiledNode.matrix = this.writer.stateStack.getMatrix();
        this.output.addChild(tiledNode);
    }

    @Override
    public void drawEllipse(Bounds bounds, Vector2F vector2F) throws Exception {
        // Builds a rounded rectangle: each PointList adds the start of a side and each arc is
        // fitted in a corner box of size vector2F, going from the top right round to the top left;
        // the result is stroked and filled.
        ShapeNode shapeNode = new ShapeNode();
        PathBuilder pathBuilder = new PathBuilder();
        shapeNode.setPath(pathBuilder);
        // f and f2 are half the corner size. For bounds 0,0,100,50 and a corner of 20 by 10 the
        // outline starts at 90,0, arcs inside the box 80,0,20,10 down to 100,5, runs to 100,45,
        // and so on round all four corners.
        float f = vector2F.x / 2.0f;
        float f2 = vector2F.y / 2.0f;
        PointList pointList = new PointList();
        ByteUtil.addPoint(pointList.points, new FloatPoint(bounds.getRight() - f, bounds.y));
        pathBuilder.addChild(pointList);
        pathBuilder.addChild(ShapeBuilder.computeArcAngles(new Bounds(bounds.getRight() - vector2F.x, bounds.y, vector2F.x, vector2F.y), new FloatPoint(bounds.getRight() - f, bounds.y), new FloatPoint(bounds.getRight(), bounds.y + f2)));
        pointList = new PointList();
        ByteUtil.addPoint(pointList.points, new FloatPoint(bounds.getRight(), bounds.getBottom() - f2));
        pathBuilder.addChild(pointList);
        pathBuilder.addChild(ShapeBuilder.computeArcAngles(new Bounds(bounds.getRight() - vector2F.x, bounds.getBottom() - vector2F.y, vector2F.x, vector2F.y), new FloatPoint(bounds.getRight(), bounds.getBottom() - f2), new FloatPoint(bounds.getRight() - f, bounds.getBottom())));
        pointList = new PointList();
        ByteUtil.addPoint(pointList.points, new FloatPoint(bounds.x + f, bounds.getBottom()));
        pathBuilder.addChild(pointList);
        pathBuilder.addChild(ShapeBuilder.computeArcAngles(new Bounds(bounds.x, bounds.getBottom() - vector2F.y, vector2F.x, vector2F.y), new FloatPoint(bounds.x + f, bounds.getBottom()), new FloatPoint(bounds.x, bounds.getBottom() - f2)));
        pointList = new PointList();
        ByteUtil.addPoint(pointList.points, new FloatPoint(bounds.x, bounds.y + f2));
        pathBuilder.addChild(pointList);
        pathBuilder.addChild(ShapeBuilder.computeArcAngles(new Bounds(bounds.x, bounds.y, vector2F.x, vector2F.y), new FloatPoint(bounds.x, bounds.y + f2), new FloatPoint(bounds.x + f, bounds.y)));
        flushPath(shapeNode, true, true);
    }

    @Override
    public void fillRect(Bounds bounds) throws Exception {
        flushPath(ShapeNode.rect(bounds), true, true);
    }

    @Override
    public void clipToRectAll(Bounds bounds) throws Exception {
        // Emits an ellipse fitted to bounds, stroked and filled, and records it in lastPath.
        ShapeNode createEllipse = ShapeBuilder.createEllipse(bounds);
        flushPath(createEllipse, true, true);
        this.lastPath = createEllipse;
    }

    @Override
    public void strokeRect(Bounds bounds) throws Exception {
        // With flags false and true the rectangle gets the state's fill brush but takes no stroke
        // from the page style.
        flushPath(ShapeNode.rect(bounds), false, true);
    }

    @Override
    public void fillPaths(FloatPoint[][] pointArr) throws Exception {
        // All polylines become one closed ShapeNode that is stroked and filled; buffering does not
        // affect this call.
        ShapeNode fromPolylines = ShapeBuilder.fromPolylines(pointArr, true);
        flushPath(fromPolylines, true, true);
        this.lastPath = fromPolylines;
    }

    @Override
    public void drawPolyline(FloatPoint[] pointArr) throws Exception {
        // Unlike setPolyline, this neither moves writer.resources nor records lastPath.
        if (this.buffering) {
            ensurePathBuffer();
            this.pathBuffer.addPoints(pointArr);
            return;
        }
        ShapeNode shapeNode = new ShapeNode();
        shapeNode.setPath(PathBuilder.fromPoints(pointArr, false));
        flushPath(shapeNode, true, false);
    }

    @Override
    public void drawLine(Bounds bounds, FloatPoint point, FloatPoint point2) throws Exception {
        ShapeNode shapeNode = new ShapeNode();
        PathBuilder pathBuilder = new PathBuilder();
        shapeNode.setPath(pathBuilder);
        // After the arc, the point list adds the arc center and then the arc start point, and the
        // path is closed, giving a wedge that runs back through the center; the wedge is stroked
        // and filled.
        EllipticalArc computeArcAngles = ShapeBuilder.computeArcAngles(bounds, point, point2);
        pathBuilder.addChild(computeArcAngles);
        PointList pointList = new PointList();
        ByteUtil.addPoint(pointList.points, computeArcAngles.getCenter());
        ByteUtil.addPoint(pointList.points, computeArcAngles.startPoint());
        pathBuilder.addChild(pointList);
        pathBuilder.closed = true;
        flushPath(shapeNode, true, true);
        this.lastPath = shapeNode;
    }

    public void strokePaths(FloatPoint[][] pointArr) throws Exception {
        // While buffering, every polyline is appended to the same pathBuffer one after another, so
        // they join into one point sequence.
        if (this.buffering) {
            ensurePathBuffer();
            for (FloatPoint[] addPolyline : pointArr) {
                this.pathBuffer.addPoints(addPolyline);
            }
            return;
        }
        ShapeNode fromPolylines = ShapeBuilder.fromPolylines(pointArr, false);
        flushPath(fromPolylines, true, false);
        this.lastPath = fromPolylines;
    }

    @Override
    public void drawPolygon(FloatPoint[] pointArr) throws Exception {
        // A buffered polygon does not keep its closed flag; closePath decides closing for the
        // whole buffer.
        if (this.buffering) {
            ensurePathBuffer();
            this.pathBuffer.addPoints(pointArr);
            return;
        }
        ShapeNode shapeNode = new ShapeNode();
        shapeNode.setPath(PathBuilder.fromPoints(pointArr, true));
        flushPath(shapeNode, true, true);
        this.lastPath = shapeNode;
    }

    @Override
    public void drawArc(Bounds bounds, FloatPoint point, FloatPoint point2) throws Exception {
        ShapeNode shapeNode = new ShapeNode();
        PathBuilder pathBuilder = new PathBuilder();
        shapeNode.setPath(pathBuilder);
        // Adding the arc's start point after the arc makes the shape return to where the arc began
        // before it is stroked and filled.
        EllipticalArc computeArcAngles = ShapeBuilder.computeArcAngles(bounds, point, point2);
        pathBuilder.addChild(computeArcAngles);
        PointList pointList = new PointList();
        ByteUtil.addPoint(pointList.points, computeArcAngles.startPoint());
        pathBuilder.addChild(pointList);
        flushPath(shapeNode, true, true);
    }
    /**
     * Used by drawText to look up a fallback font.
     */
    public FontCache cache;
    /**
     * Receives every emitted node; applyScale places it inside pending.
     */
    public TiledNode output;
    public TiledNode pending;
    /**
     * Points gathered while buffering; null until ensurePathBuffer creates it and again after
     * closePath.
     */
    public PathBuilder pathBuffer;
    /**
     * Shape that closePath, ensureStyle and flushPending act on; it must be non-null when those
     * are called.
     */
    public ShapeNode lastPath;
    public Bounds clipBounds;
    /**
     * When true, moveTo, drawPolyline, drawPolygon, strokePaths and setPolyline add to pathBuffer
     * instead of emitting.
     */
    public boolean buffering;
    public Stack stateStack;

    /**
     * output and pending start empty and stay unlinked until applyScale; active is set on the
     * inherited RenderBase state.
     */
    public CanvasRenderer(ContentWriter3 writer, FontCache cache) {
        super(writer);
        this.buffering = false;
        this.stateStack = new Stack();
        this.output = new TiledNode();
        this.pending = new TiledNode();
        this.active = true;
        this.cache = cache;
    }

    // Maps the GDI polygon fill mode (1 or 2) to the internal fill rule.
    public static int toFillMode(int gdiMode) throws Exception {
        // 1 gives 0 and 2 gives 1; any other value throws CellsException with code 6, which
        // propagates out of flushPath, closePath, flushPending and fillWithPattern.
        if (gdiMode != 1) {
            if (gdiMode != 2) {
                throw new CellsException(6, "Unknown GDI fill mode[" + gdiMode + "].");
            }
            return 1;
        }
        return 0;
    }

    /**
     * z takes the stroke from the current page style and z2 the fill brush from the state; a flag
     * left false keeps whatever the node already had. The node is dropped when it ends with
     * neither stroke nor fill, or when the state is 11; otherwise it gets the fill rule and
     * current matrix and is appended to output.
     */
    public final void flushPath(ShapeNode shapeNode, boolean z, boolean z2) throws Exception {
        if (z) {
            shapeNode.stroke = GraphicsState.fromStyle(this.writer.stateStack.getPageStyle());
        }
        if (z2) {
            shapeNode.shape = this.writer.stateStack.getBrush();
        }
        if (shapeNode.stroke == null) {
            if (shapeNode.shape == null) {
                return;
            }
        }
        if (this.writer.stateStack.state == 11) {
            return;
        }
        shapeNode.mode = toFillMode(this.writer.stateStack.fillRule);
        shapeNode.transform = this.writer.stateStack.getMatrix();
        this.output.addChild(shapeNode);
    }

    public final void closePath(boolean z) throws Exception {
        // Moves the buffered points into lastPath with closed set to z and clears the buffer, so
        // the next buffered call starts a new path; with no buffer it does nothing. lastPath is
        // not appended to output here.
        if (this.pathBuffer == null) {
            return;
        }
        this.pathBuffer.closed = z;
        this.lastPath.mode = toFillMode(this.writer.stateStack.fillRule);
        this.lastPath.setPath(this.pathBuffer);
        this.pathBuffer = null;
    }

    /**
     * Works out the text to show, picks a font that can render it, and appends an optional
     * background box and a group holding the text under the current matrix.
     */
    public final void drawText(FloatPoint position, String text) throws Exception {
        FontInfo font = this.writer.stateStack.getFont();
        String shownText = null;
        // Text with right-to-left characters goes through BidiReorder as a single run; if
        // reordering throws, the original text is used.
        boolean rtl = BidiHelper.containsRtl(text);
        String orderedText;
        if (rtl) {
            ArrayList runs;
            try {
                runs = new ArrayList<>();
                TextRun run = new TextRun();
                run.text = text;
                run.format = null;
                runs.add(run);
                runs.size();
                new BidiReorder().reorder(runs, rtl, rtl);
                orderedText = "";
            } catch (Exception ex) {
                runs = null;
                orderedText = text;
            }
            if (runs != null) {
                try {
                    // join the reordered runs back to front
                    Collections.reverse(runs);
                    Iterator iterator = runs.iterator();
                    while (iterator.hasNext()) {
                        orderedText = orderedText + ((TextRun) iterator.next()).text;
                    }
                } catch (Exception ex) {
                    // keep the text joined so far
                }
            }
        } else {
            orderedText = text;
        }
        FontSource source = FontSettings.getFontSource();
        // Text the system font source can already render is shown as is.
        if (((SystemFontSource) source).canRender(font.name, font.style, orderedText)) {
            shownText = orderedText;
        } else {
            if (font.face.cmap.encodingId == 0) {
                // symbol fonts: move the characters into the 0xF000 private-use range
                StringBuilder builder = new StringBuilder(orderedText.length());
                for (int i = 0; i < orderedText.length(); i++) {
                    // Only the low byte is kept, so 'A' (0x41) becomes 0xF041 and any character
                    // above 0xFF loses its high byte.
                    builder.append((char) ((orderedText.charAt(i) & 0xff) + 61440));
                }
                shownText = ByteUtil.asString(builder);
            }
            // When neither form renders, a fallback font of the same size and style is tried; the
            // text reverts to orderedText, and with no fallback the original font stays.
            if (shownText == null
                    || !((SystemFontSource) FontSettings.getFontSource()).canRender(font.name, font.style, shownText)) {
                String fallback = this.cache.findFallbackFont(font.name, font.style, orderedText);
                if (fallback != null) {
                    font = FontInfo.create(fallback, font.size, font.style);
                }
                shownText = orderedText;
            }
        }
        DrawingState state = this.writer.stateStack;
        TextItem item = new TextItem(font, state.textColor, position, state.textFlags, shownText);
        if (font.isSimulated()) {
            item.simulation = 1;
        }
        TiledNode group = new TiledNode();
        // group.matrix and matrix are the same object, so the scale applied below also changes
        // matrix.
        Matrix2 matrix = group.matrix = this.writer.stateStack.getMatrix();
        FloatPoint[] points = {position};
        // points is handed to textTransform and the combined result goes into the matrix; origin
        // is read back from points afterwards.
        matrix.multiply(this.writer.stateStack.textTransform(points, item.getSize(), item.font), 0);
        FloatPoint origin = points[0];
        group.matrix.scale(this.writer.stateStack.scaleX, this.writer.stateStack.scaleY);
        // The group matrix is scaled by scaleX and scaleY, so font size and positions are divided
        // by them to compensate: with size 12, scaleX 2, scaleY -2 and origin 40,20, the font size
        // becomes 6 and the position 20,-10.
        FontInfo scaledFont = FontInfo.create(font.name, font.size / Math.abs(this.writer.stateStack.scaleY), font.style);
        item.position = new FloatPoint(origin.x / this.writer.stateStack.scaleX, origin.y / this.writer.stateStack.scaleY);
        if (this.writer.stateStack.glyphAdvances != null) {
            // place each segment by the given glyph advances
            float x = origin.x;
            // Each character consumes one advance, read as an unsigned 32-bit value, and glyph
            // runs across segments, so glyphAdvances needs an entry for every character of every
            // segment; advances 5 and 7 for a segment ab start the next segment 12 units further
            // in unscaled x.
            TextSegment[] segments = TextSegmenter.instance.split(shownText);
            int glyph = 0;
            for (int i = 0; i < segments.length; i++) {
                FloatPoint segmentPosition = new FloatPoint(x / this.writer.stateStack.scaleX, origin.y / this.writer.stateStack.scaleY);
                String segmentText = TextSegmenter.instance.toText(segments[i].value);
                DrawingState segmentState = this.writer.stateStack;
                TextItem segmentItem = new TextItem(scaledFont, segmentState.textColor, segmentPosition, segmentState.textFlags, segmentText);
                if (scaledFont.isSimulated()) {
                    segmentItem.simulation = 1;
                }
                group.addChild(segmentItem);
                for (int c = 0; c < segmentText.length(); c++, glyph++) {
                    x += (float) (0xffffffffL & this.writer.stateStack.glyphAdvances[glyph]);
                }
            }
        } else {
            // Without advances the whole string is one item using the compensated font.
            item.font = scaledFont;
            group.addChild(item);
        }
        // The box uses item.position and item.getSize(); in the advances branch item still holds
        // the uncompensated font.
        ShapeNode background = ShapeNode.rect(new Bounds(item.position, item.getSize()));
        // The box is filled with the state color and, below, gets a copy of the group matrix moved
        // by minus the font ascent in y.
        background.shape = new SolidBrush(this.writer.stateStack.getColor());
        DrawingState backgroundState = this.writer.stateStack;
        // the background box is skipped only in mode 1 with a white color
        if (backgroundState.backgroundMode != 1 || (backgroundState.getColor().getR() & 0xff) != 255
                || (this.writer.stateStack.getColor().getG() & 0xff) != 255
                || (this.writer.stateStack.getColor().getB() & 0xff) != 255) {
            (background.transform = group.matrix.copy()).translateBy(0.0F, -item.font.ascent);
            this.output.addChild(background);
        }
        // The group is added after the background box, so the box precedes the text in output.
        this.output.addChild(group);
        ContentWriter3 writer = this.writer;
        // When bit 1 of textAlign is set, writer.resources takes the original, untransformed
        // position.
        if ((writer.stateStack.textAlign & 1) == 1) {
            writer.resources = position;
        }
    }

    public void setPolyline(FloatPoint[] pointArr) throws Exception {
        // Buffered: the first point becomes writer.resources before the points are appended, and
        // an empty array leaves it unchanged. Unbuffered: an open path is stroked, not filled, and
        // kept in lastPath.
        if (this.buffering) {
            if (pointArr.length > 0) {
                this.writer.resources = pointArr[0];
            }
            ensurePathBuffer();
            this.pathBuffer.addPoints(pointArr);
            return;
        }
        ShapeNode path = new ShapeNode();
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.closed = false;
        pathBuilder.addPoints(pointArr);
        path.setPath(pathBuilder);
        flushPath(path, true, false);
        this.lastPath = path;
    }

    public void ensureStyle() {
        // Only in buffering mode, and only when lastPath has no transform yet, it stores a copy of
        // the current matrix, so the first call wins and later matrix changes do not alter the
        // buffered path.
        if (this.buffering && this.lastPath.transform == null) {
            this.lastPath.transform = this.writer.stateStack.getMatrix().copy();
        }
    }

    public final void flushPending() throws Exception {
        // Appends lastPath directly, skipping flushPath's stroke and fill setup and its state 11
        // check, then clears lastPath so the next call needs a new one.
        this.lastPath.mode = toFillMode(this.writer.stateStack.fillRule);
        this.output.addChild(this.lastPath);
        this.lastPath = null;
    }

    public final void ensurePathBuffer() {
        // An existing buffer is reused, so consecutive buffered calls extend one path.
        if (this.pathBuffer == null) {
            this.pathBuffer = new PathBuilder();
        }
    }
}
