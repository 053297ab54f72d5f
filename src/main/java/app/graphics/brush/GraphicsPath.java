package app.graphics.brush;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidEnumArgumentException;
import com.aspose.slides.exceptions.NullReferenceException;

import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.drawing3.FloatPoint;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import f.g.b.yf0.fallback.FontFallback;
import app.graphics.geometry.Arc.ArcSegment;
import app.graphics.geometry.Bezier.BezierSegment;
import app.graphics.geometry.ElementBox;
import app.core.modules.engine.geometry.PathIterator;
import app.graphics.geometry.Line.LineSegment;
import app.graphics.geometry.Rectangle.RectangleSegment;
import app.graphics.path2.PathBuilder;
import app.graphics.path2.PathBuilderBase;
import app.graphics.points.TransformMatrix;
import f.g.b.yf0.render.RenderContext;
import f.g.b.yf0.textlayout.PaintSettings;
import app.graphics.transform.BoundsTransform;
import app.model.ItemSlots;
import app.office.util.CodecUtils;
import render.api.GraphicsFactory;
import render.api.RenderHost;
import app.render.canvas.AndroidPathFactory;
import app.render.stroke.DashPattern;
import app.render.stroke.PathStroker;
import app.render.stroke.RenderState;
import app.text.Callback;
import app.text.ValueProvider;
import app.text.layout3.GlyphMetrics;
import app.text.layout3.TextLayoutEngine;
import memory.MemoryExhaustedError;

public class GraphicsPath implements Callback, ValueProvider {

    public PathBuilder pathData;
    public boolean newFigure = true;
    public int fillMode = 0x00;

    @Override
    public void dispose() {
        pathData.resetPath();
    }

    public static GraphicsPath fromContext(RenderContext context){
        GraphicsPath gp = new GraphicsPath();
        gp.pathData.setPathData(context);
        return gp;
    }

    //used for choose paint style for paint path data
    public void setFillMode(int fillMode){
        if (fillMode < 0 || fillMode > 1)
            throw new InvalidEnumArgumentException("value");
        this.fillMode = fillMode;
        this.pathData.setFillType(fillMode);
    }

    public void addRectangleFigure(RectangleF rectangle) {
        addRectangleOutline(rectangle.x, rectangle.y,
                rectangle.width, rectangle.height);
    }

    public void addCurve(FloatPoint[] points) {
        TransformMatrix[] matrixPoints = TransformMatrix.fromFloatPoints(points);
        if (matrixPoints == null) throw new ArgumentNullException("Value of 'points' cannot be null");
        addCurveRange(matrixPoints, 0, matrixPoints.length - 1, 0.5F);
    }

    public byte[] getPathTypes() {
        if (getPointCount() < 1)
            throw new ArgumentException("Parameter is invalid");
        return getRawPathData().pointTypes;
    }

    public RectangleF getBounds() {
        return getNative().getTextStyle();
    }

    @Override
    public Object deepClone() {
        GraphicsPath gp = new GraphicsPath((PathBuilder) this.pathData.deepClone());
        gp.newFigure = this.newFigure;
        gp.fillMode = this.fillMode;
        return gp;
    }

    public void transform(AffineMatrix matrix){
        if (matrix == null)
            throw new ArgumentNullException("matrix");
        pathData.transformPath(matrix);
    }

    public RenderContext getNative() {
        return pathData.getPathData();
    }

    public static <T> GraphicsPath fromNative(T value){
        if (value == null) {
            return null;
        }
        if (value instanceof RenderContext) {
            return fromContext((RenderContext) value);
        }
        return new GraphicsPath(((AndroidPathFactory) GraphicsFactory.getPathFactory()).wrap(value));
    }


    public GraphicsPath(){
        this(0);
    }

    public GraphicsPath(int fillMode){
        pathData = ((AndroidPathFactory) GraphicsFactory.getPathFactory()).wrap(null);
        this.fillMode = fillMode;
        pathData.setFillType(fillMode);
    }

    public GraphicsPath(PathBuilder _pathData){
        pathData = _pathData;
    }

    public GraphicsPath(FloatPoint[] pts, byte[] types) {
        this(0);
        TransformMatrix[] matrixPoints = TransformMatrix.fromFloatPoints(pts);
        this.appendPathData(matrixPoints, types);
    }

    public GraphicsPath(IntPoint[] pts, byte[] types) {
        this(0);
        TransformMatrix[] matrixPoints = TransformMatrix.fromIntPoints(pts);
        this.appendPathData(matrixPoints, types);
    }


    public void reset() {
        this.pathData.reset();
        newFigure = true;
        setFillMode(0);
    }

    public void addArc(RectangleF rect, float startAngles, float sweepAngles){
        addArc(rect.x, rect.y, rect.width, rect.height,
                startAngles, sweepAngles);
    }

    public void addArc(IntRectangle rect, float startAngles, float sweepAngles){
        addArc(rect.x, rect.y, rect.width, rect.height,
                startAngles, sweepAngles);
    }


    public void addArc (int x, int y, int width, int height, float startAngles, float sweepAngles){
        addArc((float)x, (float)y, (float)width, (float)height,
               startAngles, sweepAngles);
    }

    public void addArc (float x, float y, float width, float height, float startAngles, float sweepAngles) {
        double k = width / height;

        k = k * k;
        double a1 = CodecUtils.computeArcAngle(k, startAngles);
        double a2 = CodecUtils.computeArcAngle(k, startAngles + sweepAngles) - a1;

        ArcSegment ellipseSegment = new ArcSegment(
                x,
                y,
                width,
                height,
                (float) -a1,
                (float) -a2,
                0
        );

        pathData.appendPath(
                ellipseSegment,
                !consumeNewFigure());

        // quarter arcs of non-circular ellipses get a degenerate curve at their end point
        if (width != height && (startAngles == 270.0F || startAngles == 90.0F) && sweepAngles == 90.0F) {
            FloatPoint last = pathData.getLastPoint();
            if (last != null) {
                pathData.cubicTo(last.getX(), last.getY(), last.getX(), last.getY(),
                        last.getX(), last.getY());
            }
        }
    }

    /** Adds the ellipse framed by the rectangle as a closed figure of its own. */
    public void addEllipse(float x, float y, float width, float height) {
        pathData.appendPath(new ArcSegment(x, y, width, height, 0, 360, 1), false);
        newFigure = true;
    }

    public void addEllipse(RectangleF rect) {
        addEllipse(rect.x, rect.y, rect.width, rect.height);
    }

    public void closeFigure() {
        if (getPointCount() < 1)
            return;

        if (!pathData.isClosed()) {
            pathData.close();
        }
        newFigure = true;

    }

    public int getPointCount() {
        return pathData.getPointCount();
    }

    public boolean isVisible(FloatPoint point) {
        final float x = point.getX();
        final float y = point.getY();
        return getNative()
                .containsPoint(Math.round(x), Math.round(y));
    }


    public void addRectangle(float x, float y, float width, float height) {
        RectangleSegment rectangleSegment =
                new RectangleSegment(x, y, width, height);
        pathData.appendPath(rectangleSegment, false);
        newFigure = true;
    }

    public void addRectangle(RectangleF rectangle) {
        addRectangle(rectangle.x, rectangle.y,
                rectangle.width, rectangle.height);
    }

    public void addRectangle(IntRectangle rectangle) {
        addRectangleOutline(rectangle.x, rectangle.y,
                rectangle.width, rectangle.height);
    }

    public void addRectangleOutline(float x, float y, float width, float height) {
        if (width > 0.0F && height > 0.0F) {
            pathData.moveTo(x, y);
            float right = width + x;
            pathData.lineTo(right, y);
            float bottom = y + height;
            pathData.lineTo(right, bottom);
            pathData.lineTo(x, bottom);
            pathData.close();
            newFigure = true;
        }
    }


    public void addLine(float x1, float y1, float x2, float y2) {
        LineSegment segment = new LineSegment(x1, y1, x2, y2);
        pathData.appendPath(segment, !consumeNewFigure());
    }

    public void addLine(FloatPoint pt1, FloatPoint pt2) {
        addLine(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    public void addLine(int x1, int y1, int x2, int y2) {
        addLine((float)x1, (float)y1, (float)x2, (float)y2);
    }



    public void addLines(IntPoint[] points) {
        TransformMatrix[] matrixPoints = TransformMatrix.fromIntPoints(points);
        addLinesInternal(matrixPoints);
    }

    public void addLines(FloatPoint[] points) {
        TransformMatrix[] matrixPoints = TransformMatrix.fromFloatPoints(points);
        addLinesInternal(matrixPoints);
    }

    public final void addLinesInternal(TransformMatrix[] points) {
        if (points == null)
            throw new ArgumentNullException("Value of 'points' cannot be null");

        if (points.length == 0)
            throw new ArgumentException("Value of 'points' cannot be empty");

        if (consumeNewFigure() || pathData.isClosed()) {
            pathData.moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());
        } else {
            if (points[0].getX().floatValue() != getLastPoint().getX()
                    || points[0].getY().floatValue() != getLastPoint().getY()) {
                pathData.lineTo(points[0].getX().floatValue(), points[0].getY().floatValue());
            }
        }

        for (int i = 1; i < points.length; i++) {
            pathData.lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
        }
    }

    public FloatPoint getLastPoint() {
        return pathData.getLastPoint();
    }

    public void addPolyline(FloatPoint[] points) {
        TransformMatrix[] matrixPoints = TransformMatrix.fromFloatPoints(points);
        addPolylineInternal(matrixPoints);
    }

    public void addPolyline(IntPoint[] points) {
        TransformMatrix[] matrixPoints = TransformMatrix.fromIntPoints(points);
        addPolylineInternal(matrixPoints);
    }

    public final void addPolylineInternal(TransformMatrix[] matrixPoints) {
        if (matrixPoints == null)
            throw new ArgumentNullException("points");
        if (matrixPoints.length < 3)
            throw new ArgumentException("Invalid parameter used.");

        pathData.moveTo(matrixPoints[0].getX().floatValue(), matrixPoints[0].getY().floatValue());
        int startInd = 1;

        for (int i = startInd; i < matrixPoints.length; i++) {
            if (matrixPoints.length > 3 && i == matrixPoints.length - 1) {
                if (matrixPoints[i].x.equals(matrixPoints[0].x)
                        && matrixPoints[i].getY().equals(matrixPoints[0].getY())) {
                    break;
                }
            }
            pathData.lineTo(
                matrixPoints[i].getX().floatValue(),
                matrixPoints[i].getY().floatValue());
        }

        pathData.close();
        newFigure = true;
    }

    public void addPath(GraphicsPath addingPath, boolean connect) {
        if (addingPath == null)
            throw new ArgumentNullException(
                    "Value of 'addingPath' cannot be null");
        final boolean shouldConnect = (consumeNewFigure()
                || pathData.isClosed()
                || addingPath.pathData.isClosed()) ? false : connect;
        pathData.appendPath(addingPath.pathData.getPathData(), shouldConnect);
    }

    public void addBezier(float x1, float y1, float x2, float y2,
                          float x3, float y3, float x4, float y4) {

        BezierSegment segment = new BezierSegment(
                x1, y1, x2, y2, x3, y3, x4, y4
        );
        pathData.appendPath(segment, !consumeNewFigure());
    }

    public RectangleF getBounds(AffineMatrix matrix, Pen pen) {
        if (pen == null) {
            PathData data = getRawPathData();
            FloatPoint[] pts = data.points;
            if (pts.length == 0)
                return RectangleF.EMPTY.copy();
            float x1 = pts[0].getX(), y1 = pts[0].getY();
            float x2 = x1, y2 = y1;
            for (int i = 1; i < pts.length; i++) {
                if (pts[i].getX() < x1)
                    x1 = pts[i].getX();
                if (pts[i].getY() < y1)
                    y1 = pts[i].getY();
                if (pts[i].getX() > x2)
                    x2 = pts[i].getX();
                if (pts[i].getY() > y2)
                    y2 = pts[i].getY();
            }

            if (matrix != null && !matrix.isIdentity()) {
                return BoundsTransform
                        .transformBounds(
                                matrix,
                                new ElementBox.Box(x1, y1, x2 - x1, y2 - y1))
                        .toRectangle();
            } else
                return RectangleF.fromLTRB(x1, y1, x2, y2);
        } else {
            GraphicsPath gp = (GraphicsPath)deepClone();
            gp.widen(pen, matrix);
            return gp.getBounds();
        }
    }

    public PathData getRawPathData() {
        return new PathData(this.pathData);
    }

    public final void appendPathData(TransformMatrix[] pts,
                                byte[] types) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }
        if (types == null) {
            throw new NullReferenceException("Value of 'types' cannot be null");
        }
        if (pts.length != types.length) {
            throw new ArgumentException(
                    "Value of 'pts.length' must be equal to 'types.length'");
        }

        pathData.reset();

        if (types.length > 0
                && ((types[0] & (byte) 0xFF) & (byte) 0x07) != 0x00) {
            types[0] = 0x00;

        }

        for(int i = 0; i < pts.length; i++) {
            int type = ((types[i] & (byte) 0xFF) & (byte) 0x07);
            switch(type) {
                case 0x00:
                    pathData.moveTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
                    break;
                case 0x01:
                    pathData.lineTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
                    break;
                case 0x03:
                    if (i + 2 >= pts.length) {
                        appendPathData(TransformMatrix.fromFloatPoints
                                (new FloatPoint[0]), new byte[0]);
                        return;
                    }
                    if (
                        (((types[i + 1] & (byte) 0xFF)
                                & (byte) 0x07) ) != 0x03
                        || (((types[i + 2] & (byte) 0xFF)
                                & (byte) 0x07) ) != 0x03) {
                            appendPathData(TransformMatrix.fromFloatPoints
                                    (new FloatPoint[0]),
                                    new byte[0]);
                            return;
                    }

                    pathData.cubicTo(
                            pts[i].getX().floatValue(),
                            pts[i].getY().floatValue(),
                            pts[i + 1].getX().floatValue(),
                            pts[i + 1].getY().floatValue(),
                            pts[i + 2].getX().floatValue(),
                            pts[i + 2].getY().floatValue()
                    );

                    i += 2;
                    break;
            }

            if ((((types[i] & (byte) 0xFF) & (byte) 0x80) ) != 0x00) {
                pathData.close();
            }
            if ((((types[i] & (byte) 0xFF) & (byte) 0x04) ) != 0x00) {
                pathData.close();
            }

            if (i == pts.length - 1 && pts.length == types.length - 1) {
                if ((((types[i + 1] & (byte) 0xFF) & (byte) 0x80) ) != 0x00) {
                    pathData.close();
                }
                if ((((types[i + 1] & (byte) 0xFF) & (byte) 0x04) ) != 0x00) {
                    pathData.close();
                }
            }
            if ((((types[i] & (byte) 0xFF) & (byte) 0x20) ) != 0x00) {
                pathData.markLastSegment();
            }
        }


    }

    public FloatPoint[] getPathPoints() {
        if (getPointCount() < 1)
            throw new ArgumentException("Parameter is invalid");
        return getRawPathData().points;
    }

    public void addBezier(FloatPoint pt1, FloatPoint pt2,
                          FloatPoint pt3, FloatPoint pt4) {
        addBezier(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(),
                pt3.getX(), pt3.getY(), pt4.getX(), pt4.getY());
    }

    public void addPie(IntRectangle rect,
                       float startAngle, float sweepAngle ){
        addPie(
                rect.x, rect.y, rect.width, rect.height,
                startAngle, sweepAngle
                );
    }

    public void addPie(float x, float y, float width, float height,
                       float startAngle, float sweepAngle ){
        double k = width / height;

        k = k * k;
        double a1 = CodecUtils.computeArcAngle(k, startAngle);
        double a2 = CodecUtils.computeArcAngle(k, startAngle + sweepAngle);

        a2 -= a1;

        ArcSegment arcSeg = new ArcSegment(x, y, width, height, (float)-a1, (float)-a2, 0x02);

        GraphicsPath path = new GraphicsPath();
        path.pathData.appendPath(arcSeg, false);
        FloatPoint[] pts = path.getPathPoints();
        byte[] types = path.getPathTypes();
        FloatPoint prev = pts[pts.length - 1];
        for (int i = types.length - 1; i >= 1; i--) {
            pts[i] = pts[i - 1];
        }
        pts[0] = prev;

        types[1] = 0x01;
        types[types.length - 1] = (byte)0x83;
        if (startAngle == 0 && sweepAngle % 360 == 0) {
            pts[0].setY((int)(height / 2 + y));
            pts[1].setY(pts[0].getY());
            pts[pts.length - 1].setY(pts[0].getY());
        }

        pathData.appendPath(new GraphicsPath(pts, types).pathData.getPathData(), false);
        newFigure = true;
    }

    public void addClosedCurve(FloatPoint[] points, float tension) {
        TransformMatrix[] matrixPoints = TransformMatrix.fromFloatPoints(points);
        if (matrixPoints == null)
            throw new ArgumentNullException("Value of 'points' cannot be null");
        if (matrixPoints.length < 3)
            throw new ArgumentException("Value of 'points' is not valid");
        float[] dest = new float[(matrixPoints.length + 3) * 2];
        int posit = dest.length - 1;
        dest[posit--] = matrixPoints[1].getY().floatValue();
        dest[posit--] = matrixPoints[1].getX().floatValue();

        dest[posit--] = matrixPoints[0].getY().floatValue();
        dest[posit--] = matrixPoints[0].getX().floatValue();

        for (int i = matrixPoints.length - 1; i >= 0; i--) {
            dest[posit--] = matrixPoints[i].getY().floatValue();
            dest[posit--] = matrixPoints[i].getX().floatValue();
        }

        dest[posit--] = matrixPoints[matrixPoints.length - 1].getY().floatValue();
        dest[posit--] = matrixPoints[matrixPoints.length - 1].getX().floatValue();
        addCurveSegments(dest, false, tension);
        closeLastFigure();

    }

    public boolean hasClosedFigures() {
        if (getPointCount() == 0)
            return false;
        if (pathData.isClosed())
            return true;
        byte[] types = getPathTypes();
        for(int i = 0; i < types.length; i++) {
            if ((types[i] & (byte)0x80) != 0) return true;
        }
        return false;
    }

    private static final float ROUNDNESS = 0.6666667F;

    public void widen(Pen pen, AffineMatrix matrix) {

        if (pen == null)
            throw new ArgumentNullException("pen");
        if (getPointCount() == 0) return;
        if (getPointCount() <= 1)
            throw new MemoryExhaustedError(
            "Path count must be greater than 1");

        if (matrix != null)
            transform(matrix);

        flatten(null, ROUNDNESS);

        if (matrix != null) {
            AffineMatrix inverse = matrix.copy();
            inverse.invert();
            transform(inverse);
        }

        final DashPattern dashes = new DashPattern(pen, 1.0F);

        final RenderState state = new RenderState();
        state.path = this;
        state.dashPattern = dashes;
        state.transform = matrix == null
                ? new AffineMatrix() : matrix;
        state.closed = false;
        final PathStroker stroker = new PathStroker(state);
        PathBuilderBase brush = (PathBuilderBase) ((AndroidPathFactory) GraphicsFactory.getPathFactory()).wrap(null);
        brush.setFillType(0);
        for (ItemSlots item :
                stroker.strokes.items) {
            brush.appendPath(item.first, false);
            if (item.second != null)
                brush.appendPath(item.second, false);
            if (item.third != null)
                brush.appendPath(item.third, false);
        }
        this.pathData.setPathData(brush.getPathData());
        setFillMode(1);
    }

    public void flatten(AffineMatrix matrix, float flatnessDistance) {
        if (matrix != null)
            transform(matrix);
        if (!pathData.hasCubic())
            return;
        final PathIterator brush = getNative()
                .createBrush(
                        null,
                        flatnessDistance);
        final PathBuilder pb = ((AndroidPathFactory) GraphicsFactory.getPathFactory()).wrap(null);
        pb.setFillType(this.fillMode);
        ((PathBuilderBase) pb).pathData.append(brush, false);
        if (this.pathData != null)
            this.pathData.resetPath();
        this.pathData = pb;
    }

    public final void addTextPath(GraphicsPath path, Font emFont,
                             Font alphabetFont,
                             String text, float x, float y, float w, float h,
                             StringFormat format) {
        // text needs an available default pen
        if (RenderHost.getGraphics().defaultPen == null) {
            throw new NullPointerException();
        }
        PaintSettings set = new PaintSettings(null, true, true);


        TextLayoutEngine te = new TextLayoutEngine(null,
                text, emFont, alphabetFont, set, format, w, h);
        GlyphMetrics lyt;

        this.pathData.markLastSegment();
        int startPoints = this.pathData.getFloatCount();

        while ((lyt = te.nextLine()) != null) {
            RenderContext n = lyt.createShape(x, y);
            this.pathData.appendPath(n, false);
        }

        this.pathData.markLastSegment();

        AffineMatrix mat = te.getOffset();
        if (mat != null) {
            this.pathData.transformAndReplay(mat,
                    startPoints,
                    this.pathData.getFloatCount() - startPoints);
        }
    }

    public final void addStringInternal(String s, FontFamily family,
                                   float emSize, int style, int unit,
                                   float px, float py,
                                   float mw,
                                   float mh,
                                   StringFormat format) {

        if (s == null) {
            throw new NullReferenceException("Value of 's' cannot be null");
        }
        if (family == null) {
            throw new ArgumentException("Value of 'family' cannot be null");
        }
        s = s.replaceAll("\u0000", "");

        Font face = null;
        String reText = null;
        Font font = null;
        Font emFont = null;
        Font alphabetFont = null;

        if (!(emSize <= 0)) {

            font = new Font(family, emSize, style, unit);

            reText = FontFallback.replaceEllipsis(font, s);

            face = FontFallback.fitFontDefault(font, reText);

            reText = FontFallback.mapToPrivateArea(face.name, reText);

            emSize = face.size;

            emFont = new Font(face.family, emSize * 128,
                    style, unit);
            alphabetFont = new Font(font.family, font.size * 128,
                    style, unit);
        } else {

            font = new Font(family, 0.0001f, style, unit);

            reText = FontFallback.replaceEllipsis(font, s);

            face = FontFallback.fitFontDefault(font, reText);

            reText = FontFallback.mapToPrivateArea(face.name, reText);

        }

        if (emFont != null && emSize < 80.0f) {
            float scale = 128;
            GraphicsPath path = new GraphicsPath();
            path.addTextPath(null,
                    emFont, alphabetFont,
                    reText, px * scale, py * scale,
                    mw * scale, mh * scale, format);

            float scaleInverse = 1f / scale;

            AffineMatrix nativeMatrix =
                    new AffineMatrix(
                            scaleInverse,
                            0.0f,
                            0.0f,
                            scaleInverse,
                            0.0f,
                            0.0f
                    );

            path.transform(nativeMatrix);

            GraphicsPath path2 = new GraphicsPath();
            this.pathData.markLastSegment();
            path2.addPath(path, false);
            addPath(path2, false);
            this.pathData.markLastSegment();
        } else {
            addTextPath(null,
                    face, font,
                    reText,
                    px, py, mw, mh,
                    format);
        }

    }

    public void closeLastFigure() {
        if (new PathData(this.pathData).pointTypes.length > 0) {
            pathData.close();
        }
        newFigure = true;
    }

    public void addString(String s, FontFamily family, int style, float emSize, IntPoint origin, StringFormat format) {
        addStringInternal(s, family, emSize, style, 2,
                origin.getX(), origin.getY(),
                Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                format);
    }

    public void addString(String s, FontFamily family, int style, float emSize, FloatPoint origin, StringFormat format) {
        addStringInternal(s, family, emSize, style, 2,
                origin.getX(), origin.getY(),
                Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                format);
    }

    public final boolean consumeNewFigure(){
        boolean res = newFigure;
        newFigure = false;
        return res;
    }

    public void addBeziers(FloatPoint[] points) {
        TransformMatrix[] matrixPoints = TransformMatrix.fromFloatPoints(points);
        addBeziersInternal(matrixPoints);
    }

    public void addBeziers(IntPoint[] points) {
        TransformMatrix[] matrixPoints = TransformMatrix.fromIntPoints(points);
        addBeziersInternal(matrixPoints);
    }

    public final void addBeziersInternal(TransformMatrix[] pts) {
        if (pts == null)
            throw new ArgumentNullException("points");

        if (pts.length < 4 || (pts.length % 3) != 1)
            throw new ArgumentException("points");

        addBezier(
                pts[0].getX().floatValue(),
                pts[0].getY().floatValue(),
                pts[1].getX().floatValue(),
                pts[1].getY().floatValue(),
                pts[2].getX().floatValue(),
                pts[2].getY().floatValue(),
                pts[3].getX().floatValue(),
                pts[3].getY().floatValue()
        );

        for (int i = 4; i < pts.length; i += 3) {
            pathData.cubicTo(
                    pts[i].getX().floatValue(),
                    pts[i].getY().floatValue(),
                    pts[i + 1].getX().floatValue(),
                    pts[i + 1].getY().floatValue(),
                    pts[i + 2].getX().floatValue(),
                    pts[i + 2].getY().floatValue()
            );
        }
    }

    public void flattenDefault() {
        flatten(null, 0.25F);
    }

    /** flattenDefault */
    public void flatten() { flattenDefault(); }

    /** deepClone */
    public Object clonePath() { return deepClone(); }

    /** addLine */
    public void addSegment(FloatPoint pt1, FloatPoint pt2) { addLine(pt1, pt2); }

    /** addString */
    public void addStringAtPoint(String s, FontFamily family, int style, float emSize, FloatPoint origin, StringFormat format) {
        addString(s, family, style, emSize, origin, format);
    }

    /** addString */
    public void addStringInRect(String s, FontFamily family, int style, float emSize, IntPoint origin, StringFormat format) {
        addString(s, family, style, emSize, origin, format);
    }

    public final void addCurveRange(
            TransformMatrix[] points, int offset,
            int numberOfSegments, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }
        if (points.length < 2) {
            throw new ArgumentException("Value of 'points' is not valid");
        }
        if (numberOfSegments <= 0) {
            throw new ArgumentException(
                    "Value of 'numberOfSegments' is not valid");
        }
        if (offset < 0) {
            throw new ArgumentException("Value of 'offset' is not valid");
        }
        if ( offset + numberOfSegments >= points.length) {
            throw new ArgumentException(
                    "Value of 'offset' or 'numberOfSegments' is not valid");
        }

        numberOfSegments++;
        float[] dest = new float[4 + numberOfSegments * 2];
        int posit = dest.length;

        int startPos = offset + numberOfSegments;
        if (startPos == points.length) {
            startPos--;
            dest[--posit] = points[startPos].getY().floatValue();
            dest[--posit] = points[startPos].getX().floatValue();
        }

        for (int i = startPos; posit > 0 && i >= 0; i--) {
            dest[--posit] = points[i].getY().floatValue();
            dest[--posit] = points[i].getX().floatValue();
        }

        if (posit > 0) {
            dest[1] = points[0].getY().floatValue();
            dest[0] = points[0].getX().floatValue();
        }

        addCurveSegments(dest,
                !(consumeNewFigure() || pathData.isClosed()),
                tension);
    }


    public final void addCurveSegments(float[] dest, boolean connect, float tension) {

        tension /= 3.0f;

        float dx, dy;
        float xh, yh;
        int start;
        float xe, ye;

        start = 2;

        if (connect) {
            if (dest[2] != getLastPoint().getX()
                    || dest[3] != getLastPoint().getY()) {
                pathData.lineTo(dest[2], dest[3]);
            }
        } else {
            pathData.moveTo(dest[2], dest[3]);
        }

        dx = dest[4] - dest[0];
        dy = dest[5] - dest[1];
        xh = dx * tension + dest[2];
        yh = dy * tension + dest[3];

        int last = dest.length - 4;
        for (; start < last; start += 2) {
            dx = dest[start + 4] - dest[start];
            dy = dest[start + 5] - dest[start + 1];
            xe = tension * dx;
            ye = tension * dy;

            pathData.cubicTo(xh, yh,
                    dest[start + 2] - xe,
                    dest[start + 3] - ye,
                    dest[start + 2], dest[start + 3]);

            xh = dest[start + 2] + xe;
            yh = dest[start + 3] + ye;
        }
    }


    /** The next point added starts a new figure. */
    public void startFigure() {
        newFigure = true;
    }

    /** deepClone */
    public Object copy() {
        return deepClone();
    }
}
