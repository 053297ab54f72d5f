/*
 * Collects text output as child nodes of a picture node. beforeExecute lets the player handle the
 * record, hangs a new PathNode under the current surface, clips it to the owner's default
 * rectangle when that is non-empty, and makes it the surface. afterExecute restores the saved
 * surface and drops any transform from applyTransform. In between, drawGlyphs adds Sheet nodes and
 * drawDecoration adds filled rectangles. The before and after calls must pair one to one, because
 * frame holds a single saved surface.
 */
package app.shape;

import app.chart2.ArrayUtil;
import emf.render.state.EmfRenderContext;
import app.registry.ObjectConverter;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.StringFormat;
import app.drawing3.Transformable;
import font.tables2.FontFallback;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.draw.text.Color2;
import app.draw.text.FontMetrics;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.render.path.PathNode;
import app.render.path.Sheet;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.geometry.model.RecordHeader;
import app.graphics.Matrix2;
import app.graphics.Pen;

public abstract class TextRenderer extends dispatch.TextRenderer {
    public final BaseDrawingRecordPlayer handler = new DefaultTransformer(this);
    /**
     * Surface that was current before beforeExecute, restored by afterExecute.
     */
    public GroupShape frame;
    /**
     * Extra matrix from applyTransform, appended in drawGlyphs and cleared by afterExecute.
     */
    public AffineMatrix transform;

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handler;
    }

    @Override
    public void beforeExecute(RecordHeader record, EmfRenderContext context) {
        // The player runs first, so the surface read next and saved in frame is the one left after
        // its handling.
        getPlayer().drawRecord(record, context);
        this.frame = (GroupShape) context.getSurface();
        PathNode pathNode = new PathNode();
        this.frame.addChild(pathNode);
        // The corners (x, y), (right, y), (right, bottom), (x, bottom) go through the current
        // transform and become the picture's fill, which PathNode returns as its clip path.
        if (IntRectangle.notEqualRects(context.owner.defaultSet, IntRectangle.empty)) {
            RectangleF rect = RectangleF.fromRect(context.owner.defaultSet).copy();
            FloatPoint[] points = {new FloatPoint(rect.x, rect.y), new FloatPoint(rect.getRight(), rect.y), new FloatPoint(rect.getRight(), rect.getBottom()), new FloatPoint(rect.x, rect.getBottom())};
            context.getCurrentTransform().transformPoints(points);
            pathNode.fill = PathGroup.fromPoints(points, true);
        }
        // From here on, drawing calls add their nodes to the picture instead of to the saved
        // surface.
        context.setSurface(pathNode);
    }

    @Override
    public void afterExecute(RecordHeader record, EmfRenderContext context) {
        context.setSurface(this.frame);
        if (this.transform != null) {
            this.transform = null;
        }
    }

    @Override
    public FloatPoint layoutRun(FloatPoint initialPosition, String text, Font initialFont, int options, float maxWidth, EmfRenderContext context) {
        FloatPoint startPosition = initialPosition.duplicate();
        // The Graphics is created on the context's current path and disposed in finally, even when
        // advancing throws; the returned point is a duplicate of the start given the end
        // coordinates.
        Graphics graphicsFirst = Graphics.create(context.currentPath);
        try {
            Graphics g = graphicsFirst;
            // keeps the low 16 bits of the options and clears the 0x08 and 0x10 flags
            FloatPoint finalPosition = app.RenderUtil.advanceString(initialPosition.duplicate(), text, initialFont, g, options & 0xffff & 0xffe7 & 0xffff, maxWidth);
            startPosition.setX(finalPosition.getX());
            startPosition.setY(finalPosition.getY());
            return startPosition;
        } finally {
            graphicsFirst.dispose();
        }
    }

    @Override
    public FloatSize measureText(String text, Font initialFont, FloatPoint out, StringFormat format, EmfRenderContext context) {
        String familyName = initialFont.name;
        // Measures with a font resolved through FontFallback from the family name, height and
        // style of the given font.
        FontMetrics textStyle = FontFallback.INSTANCE.createFont(familyName, initialFont.getHeight(), initialFont.getStyle());
        return textStyle.measureBounds(text);
    }

    @Override
    public void drawDecoration(SolidBrush brush, RectangleF remainingSpan, EmfRenderContext context) {
        // The rectangle is filled with the context brush under the current transform and added to
        // the surface.
        PathGroup path = PathGroup.fromRect(remainingSpan.copy());
        path.transform = ArrayUtil.toMatrix(context.buildTransform());
        path.fill = ArrayUtil.toFill(context.getBrush());
        ((GroupShape) context.getSurface()).addChild(path);
    }

    @Override
    public RenderState openGroup(EmfRenderContext context) {
        return null;
    }

    @Override
    public void applyStyle(int options, EmfRenderContext context) {
    }

    @Override
    public void closeGroup(RenderState state, EmfRenderContext context) {
    }

    @Override
    public void applyTransform(AffineMatrix matrix, EmfRenderContext context) {
        this.transform = matrix.copy();
    }

    @Override
    public void setMode(int mode, EmfRenderContext context) {
    }

    @Override
    public void applyEffect(IntRectangle rect, int value, EmfRenderContext context) {
    }

    @Override
    public void drawGlyphs(String text, Font font, Transformable brush, RectangleF bounds, StringFormat format, byte flags, long options, EmfRenderContext context) {
        // The Sheet takes the font, the brush as fill, and the bounds' location and size; its
        // matrix is built from the context transform, then the stored transform, then a text
        // matrix.
        FontMetrics textStyle = FontFallback.INSTANCE.createFont(font.name, font.size, font.getStyle());
        Sheet textNode = new Sheet(textStyle, ArrayUtil.toFill(brush), null, bounds.getLocation().duplicate(), text, bounds.getSize().copy(), 0.0f);
        AffineMatrix matrix = context.buildTransform().copy();
        if (this.transform != null) {
            matrix.concatenate(this.transform, 0);
        }
        // The text matrix uses the bounds' location converted to integers, the bounds' size, the
        // font and the context's stroke handle cast to int.
        Matrix2 matrix2 = ArrayUtil.textMatrix(IntPoint.toFloatPoint(new IntPoint(ObjectConverter.toInt32(Float.valueOf(bounds.getLocation().getX()), 13), ObjectConverter.toInt32(Float.valueOf(bounds.getLocation().getY()), 13))).duplicate(), new Matrix2(), bounds.getSize().copy(), textStyle, (int) context.strokeHandle, 0.0f);
        matrix.concatenate(new AffineMatrix(matrix2.m11, matrix2.m12, matrix2.m21, matrix2.m22, matrix2.dx, matrix2.dy), 0);
        textNode.matrix = ArrayUtil.toMatrix(matrix);
        bounds.getSize().copy().copyTo(textNode.size);
        // The sheet gets a width-1 pen from Color2.Empty rather than the context's pen.
        textNode.setPen(new Pen(Color2.Empty.toFill(), 1));
        ((GroupShape) context.getSurface()).addChild(textNode);
    }
}
