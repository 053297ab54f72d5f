/*
 * A Graphics subclass that accepts every drawing, clipping, transform, text and state call and
 * discards it without side effects. It declares no fields, so nothing is kept between calls and a
 * setter never changes what the matching getter returns. Object-returning queries give null,
 * numeric queries give zero, and measureCharacterRanges gives an empty array. Calls may come in
 * any order, and a caller needs no setup or teardown beyond dispose, which also does nothing.
 */
package f.g.b.yf0.render2;

import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.PathPoint;
import app.graphics.brush.RenderState;
import app.drawing3.BaseImage;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import app.drawing3.Transformable;
import app.image.model.ImageFrame;
import app.image.model.MetafileImage;
import render.api.BitmapRenderer;

// Graphics whose operations do nothing and whose getters return defaults
public class NoOpRenderListener extends Graphics {
    /**
     * Every draw and fill overload below has an empty body, so the arguments are never read; null
     * pens, points or images pass through without an exception.
     */
    @Override
    public void drawLineF(Pen pen, FloatPoint a, FloatPoint b) {

    }

    /**
     * Returns null, so a caller that reads the current brush and then dereferences it must check
     * for null first.
     */
    @Override
    public PathPoint getBrush() {
        return null;
    }

    @Override
    public void drawLineInts(Pen pen, int x1, int y1, int x2, int y2) {

    }

    /**
     * Each int getter in this class returns 0 whatever mode was last passed to its setter, so
     * saving a mode and restoring it later always restores 0.
     */
    @Override
    public int getSmoothingQuality() {
        return 0;
    }

    @Override
    public void drawLinePoints(Pen pen, IntPoint a, IntPoint b) {

    }

    @Override
    public Brush getClip() {
        return null;
    }

    @Override
    public int getPixelOffsetMode() {
        return 0;
    }

    @Override
    public void drawPolygon(Pen pen, IntPoint[] points) {

    }

    /**
     * The value is dropped; a following getPixelOffsetMode still returns 0.
     */
    @Override
    public void setPixelOffsetMode(int mode) {

    }

    @Override
    public void drawPolygonInt(Pen pen, IntPoint[] points) {

    }

    @Override
    public void drawRectangle(Pen pen, IntRectangle bounds, float a, float b) {

    }

    @Override
    public int getCompositingQuality() {
        return 0;
    }

    @Override
    public void drawPolygonFPoints(Pen pen, FloatPoint[] points) {

    }

    @Override
    public void setCompositingQuality(int mode) {

    }

    @Override
    public void drawPolygonFPoints2(Pen pen, FloatPoint[] points) {

    }

    @Override
    public void drawRectangleRect(Pen pen, RectangleF r) {

    }

    @Override
    public void drawCurve(Pen pen, IntPoint[] points) {

    }

    @Override
    public void drawArcF(Pen pen, FloatPoint[] points, float curvature, int mode) {

    }

    /**
     * getColor returns null, not an identity matrix. Code that concatenates onto it needs a
     * null check.
     */
    @Override
    public AffineMatrix getColor() {
        return null;
    }

    @Override
    public void drawCurveF(Pen pen, FloatPoint[] points, int mode1, int mode2, float a) {

    }

    @Override
    public void setColor(AffineMatrix c) {

    }

    /**
     * Both miter limit getters return 0, and setMiterLimit does not change either of them.
     */
    @Override
    public float getMiterLimitValue() {
        return 0;
    }

    @Override
    public void applyMatrixWithOrder(AffineMatrix c, int a) {

    }

    @Override
    public void setStrokeColor(AffineMatrix color) {

    }

    @Override
    public void setFillColor(AffineMatrix matrix) {

    }

    @Override
    public void setTransform(Color2 transform) {

    }

    @Override
    public RenderState getFont() {
        return null;
    }

    @Override
    public AffineMatrix getStrokeColor() {
        return null;
    }

    /**
     * A stroke width of 0 is returned; a caller that divides by it gets Infinity or NaN rather
     * than an exception, because float division by zero does not throw in Java.
     */
    @Override
    public float getStrokeWidth() {
        return 0;
    }

    /**
     * Null here means there are no clip bounds to intersect with, and callers that take the
     * bounds' width or height must test for null first.
     */
    @Override
    public RectangleF getClipBounds() {
        return null;
    }

    @Override
    public void drawImageAt(BaseImage res, int x, int y) {

    }

    @Override
    public void drawImageCoords(BaseImage res, int x, int y) {

    }

    @Override
    public void setTextContrast(int a) {

    }

    @Override
    public void drawImageAtCell(BaseImage res, IntPoint cell) {

    }

    @Override
    public float getMiterLimit() {
        return 0;
    }

    @Override
    public void drawImageSize(BaseImage res, IntRectangle bounds) {

    }

    /**
     * No bitmap renderer stands behind this Graphics, so code that reaches the renderer through
     * this getter has to handle null.
     */
    @Override
    public BitmapRenderer getRenderContext() {
        return null;
    }

    @Override
    public void drawImageSourceDest(BaseImage res, IntRectangle src, IntRectangle dst, int mode) {

    }

    /**
     * The size is not stored, so later drawing and clip calls are not limited by it.
     */
    @Override
    public void setSize(IntRectangle renderSize) {

    }

    @Override
    public void drawImageRegion(BaseImage res, IntRectangle target, int x, int y, int width, int height, int offsetX, ImageFrame audio) {

    }

    @Override
    public int getTextContrast() {
        return 0;
    }

    @Override
    public void setRenderingMode(int mode) {

    }

    @Override
    public int getCompositingMode() {
        return 0;
    }

    @Override
    public int getSmoothingMode() {
        return 0;
    }

    @Override
    public void drawImageRectPair(BaseImage res, RectangleF src, RectangleF dst, int mode) {

    }

    @Override
    public void drawImagePolygon(BaseImage res, IntPoint[] points, IntRectangle bounds, int mode, ImageFrame audio) {

    }

    @Override
    public void drawImagePolygonF(BaseImage res, FloatPoint[] points, RectangleF bounds, int mode, ImageFrame audio) {

    }

    @Override
    public void drawImageInRect(BaseImage res, RectangleF bounds) {

    }

    @Override
    public void drawImageWithAttributes(BaseImage res, IntRectangle attributes, float a, float b, float c, float d, int mode, ImageFrame audio) {

    }

    @Override
    public void setSmoothingMode(int mode) {

    }

    @Override
    public void drawImageAtPoint(MetafileImage res, FloatPoint pos, Graphics.GraphicsState audio) {

    }

    @Override
    public void drawImageAtPointF(BaseImage res, FloatPoint pos) {

    }

    @Override
    public int getInterpolationMode() {
        return 0;
    }

    @Override
    public void drawImageScaled(BaseImage res, int x, int y, IntRectangle bounds, int mode) {

    }

    @Override
    public void setInterpolationModeValue(int mode) {

    }

    @Override
    public void setScale(float x, float y) {

    }

    @Override
    public int getTextRenderingHint() {
        return 0;
    }

    @Override
    public void translate(float distance, float angle) {

    }

    @Override
    public void setTextRenderingHint(int mode) {

    }

    @Override
    public void setScaleWithMode(float x, float y, int mode) {

    }

    /**
     * All clip methods in this class discard their arguments, so getClip and getClipBounds keep
     * returning null after any of them.
     */
    @Override
    public void clipToIntRectWithMode(IntRectangle renderSize, int mode) {

    }

    @Override
    public void setMiterLimit(float a) {

    }

    @Override
    public void translateWithOrder(float distance, float angle, int order) {

    }

    @Override
    public void setCompositingMode(int mode) {

    }

    @Override
    public void setStrokeWidth(float a, int measureMode) {

    }

    @Override
    public void setFont(RenderState font) {

    }

    @Override
    public void clipToPath(Brush clip) {

    }

    @Override
    public void setClipPath(Brush clip) {

    }

    @Override
    public void addClipPoint(IntPoint point) {

    }

    @Override
    public void clipToPathWithMode(Brush clip, int mode) {

    }

    @Override
    public void setTextColor(AffineMatrix transform) {

    }

    @Override
    public void clipToRect(RectangleF r) {

    }

    /**
     * No state stack exists, so save and reset need not be called in matching pairs, and any
     * number of either is harmless.
     */
    @Override
    public void save() {

    }

    @Override
    public void reset() {

    }

    /**
     * dispose has nothing to release.
     */
    @Override
    public void dispose() {

    }

    @Override
    public void setClipGraphicsPath(GraphicsPath pen, int a) {

    }

    @Override
    public void setBrush(PathPoint brush) {

    }

    @Override
    public void clipToRectWithMode(RectangleF r, int mode) {

    }

    /**
     * No brush is built, and a caller that sets the result through setBrush passes null to another
     * empty method.
     */
    @Override
    public PathPoint createGradientBrush(RectangleF a, RectangleF b, int mode) {
        return null;
    }

    @Override
    public void fillPath(Transformable brush, Brush path) {

    }

    @Override
    public void fillPolygonWithMode(Transformable brush, IntPoint[] points, int mode) {

    }

    @Override
    public void drawPenPath(Pen brush, GraphicsPath path) {

    }

    @Override
    public void drawPathAt(Pen brush, IntRectangle pos, float a, float b) {

    }

    @Override
    public void drawPathSize(Pen brush, IntRectangle bounds) {

    }

    @Override
    public void drawPathRect(Pen brush, float x, float y, float width, float height) {

    }

    @Override
    public void fillEllipseRect(Transformable brush, RectangleF bounds) {

    }

    @Override
    public void fillEllipseSize(Transformable brush, IntRectangle bounds) {

    }

    @Override
    public void fillRectangle(Transformable brush, float x, float y, float width, float height) {

    }

    @Override
    public void fillRectangleSize(Transformable brush, IntRectangle bounds) {

    }

    @Override
    public void fillRectangleRect(Transformable brush, RectangleF bounds) {

    }

    @Override
    public void fillWithPen(Transformable brush, GraphicsPath path) {

    }

    @Override
    public Brush[] measureCharacterRanges(String text, Font font, RectangleF r, StringFormat layout) {
        // Unlike the measureString methods, this returns an empty array rather than null, so loops
        // over the result run zero times, while indexing element 0 throws
        // ArrayIndexOutOfBoundsException.
        return new Brush[0];
    }

    /**
     * All four measureString overloads return null instead of a zero size, so a caller laying out
     * text must check for null before reading a width or height.
     */
    @Override
    public FloatSize measureString(String text, Font font) {
        return null;
    }

    @Override
    public FloatSize measureStringWithFormat(String text, Font font, int width, StringFormat layout) {
        return null;
    }

    @Override
    public FloatSize measureStringAt(String text, Font font, FloatPoint pos, StringFormat layout) {
        return null;
    }

    @Override
    public FloatSize measureStringSize(String text, Font font, FloatSize layoutArea, StringFormat format) {
        return null;
    }

    /**
     * Text drawing calls are dropped like the shape calls, so a measure-then-draw sequence costs
     * nothing and draws nothing.
     */
    @Override
    public void drawStringAt(String text, Font font, Transformable brush, float x, float y, StringFormat format) {

    }

    @Override
    public void drawStringInRect(String text, Font font, Transformable brush, RectangleF layoutRect) {

    }

    @Override
    public void drawStringInRectWithFormat(String text, Font font, Transformable brush, RectangleF layoutRect, StringFormat format) {

    }

    @Override
    public void fillPieAt(Transformable brush, IntRectangle bounds, float start, float sweep) {

    }

    @Override
    public void drawArc(Pen brush, float x, float y, float width, float height) {

    }

    @Override
    public void drawBezier(Pen brush, float a, float b, float c, float d, float e, float f) {

    }

    @Override
    public void drawStringAtPoint(String text, Font font, Transformable brush, FloatPoint pos, StringFormat format) {

    }

    @Override
    public void fillPolygonF(Pen brush, FloatPoint[] points) {

    }

    @Override
    public void drawPathSizeOnly(Pen brush, IntRectangle dst) {

    }

    @Override
    public void drawRectangleAt(Pen brush, RectangleF rect, float filled, float stroked) {

    }

    @Override
    public void fillRectangleInt(Transformable brush, int x, int y, int width, int height) {

    }

    @Override
    public void drawRectangles(Pen brush, RectangleF[] rects) {

    }

    @Override
    public void fillClosedCurve(Transformable brush, FloatPoint[] points, int tension, float a) {

    }

    @Override
    public void fillRectangles(Transformable brush, RectangleF[] rects) {

    }

    @Override
    public void fillPolygonFWithMode(Transformable brush, FloatPoint[] points, int mode) {

    }

    @Override
    public void drawPathInRect(Pen brush, RectangleF rect, float a, float b) {

    }

    @Override
    public void fillPolygon(Pen brush, IntPoint[] points) {

    }

    /**
     * The last fill overload also discards all six float arguments without any range check.
     */
    @Override
    public void fillRectangleWithAngle(Transformable brush, float a, float b, float c, float d, float e, float f) {

    }
}
