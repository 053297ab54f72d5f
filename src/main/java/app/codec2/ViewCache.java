package app.codec2;

/**
 * The canvas that draws a metafile into the shape tree: every operation becomes a shape, text run
 * or image under the device context's viewport transform, filled with the selected brush and
 * outlined with the selected pen, and goes to the context's resource tracker. Inside an EMF path
 * bracket the figures are recorded instead.
 */
public final class ViewCache extends WmfCanvas {

    public ViewCache(Metafile metafile, boolean emfPlus, RenderOptions options) {
        super(metafile, emfPlus, options);
    }

    public final MetafileRenderer4 device() {
        return this.context.state;
    }

    /** Fills and/or outlines the figures as one shape, or records them in the open path. */
    public final void draw(boolean fill, boolean stroke, PathBuilder... figures) throws Exception {
        MetafileRenderer4 device = device();
        PathState path = device.path;
        if (path.recording) {
            for (PathBuilder figure : figures) {
                path.finishFigure();
                path.currentPath.addPath(figure);
            }
            return;
        }
        Bitmap2 shape = new Bitmap2();
        for (PathBuilder figure : figures) {
            shape.addPath(figure);
        }
        emit(shape, fill ? device.createBrushPattern() : null, stroke ? device.getPen() : null);
    }

    public final void emit(Bitmap2 shape, GraphicsObject fill, ByteSource stroke) throws Exception {
        if (fill == null && stroke == null) {
            return;
        }
        MetafileRenderer4 device = device();
        // Polygon fill mode 2 (winding) fills by the non-zero rule, 1 (alternate) by even-odd.
        shape.fillMode = device.polyFill == 2 ? 1 : 0;
        shape.fill = fill;
        shape.stroke = stroke;
        shape.transform = device.viewport.getTransform().copy();
        this.context.notifyAfterRender(shape);
    }

    /** Continues the open figure of the path from the current position, or strokes the points. */
    public final void drawFromCurrent(long[] points, boolean bezier) throws Exception {
        MetafileRenderer4 device = device();
        long[] all = new long[points.length + 1];
        all[0] = device.pendingValue;
        System.arraycopy(points, 0, all, 1, points.length);
        PathState path = device.path;
        if (path.recording) {
            if (path.currentFigure.count() == 0) {
                path.currentFigure.addPoints(new long[] { all[0] }, false);
            }
            path.currentFigure.addPoints(bezier ? all : points, bezier);
            return;
        }
        draw(false, true, PathBuilder.fromPoints(all, bezier, false));
    }

    public final PathBuilder arcFigure(FloatRect rect, long start, long end, int closing) {
        ArcBuilder arc = FontUtils.computeArcAngle(rect, start, end, device().getRenderMode());
        PathBuilder figure = new PathBuilder();
        figure.addArc(arc);
        if (closing == 2) {
            figure.addLine(arc.getEndPoint(), FontUtils.packPoint(rect.x + rect.width / 2, rect.y + rect.height / 2));
        }
        figure.closed = closing != 0;
        return figure;
    }

    public final void drawImage(FloatRect dest, byte[] data) throws Exception {
        if (data == null) {
            return;
        }
        Brush group = new Brush();
        group.transform = device().viewport.getTransform().copy();
        group.add(new GeometryTile(dest.packPosition(), dest.packSize(), data));
        this.context.notifyAfterRender(group);
    }

    public final Bitmap2 takePath() {
        PathState path = device().path;
        Bitmap2 shape = path.completedPath;
        path.completedPath = null;
        return shape;
    }

    @Override
    public final void beginPath() throws Exception {
        Bitmap2 shape = takePath();
        if (shape != null) {
            emit(shape, device().createBrushPattern(), null);
        }
    }

    @Override
    public final void endPath() throws Exception {
        Bitmap2 shape = takePath();
        if (shape != null) {
            emit(shape, device().createBrushPattern(), device().getPen());
        }
    }

    @Override
    public final void strokePath() throws Exception {
        Bitmap2 shape = takePath();
        if (shape != null) {
            emit(shape, null, device().getPen());
        }
    }

    @Override
    public final void setBrush(Brush brush) throws Exception {
        if (brush != null) {
            brush.transform = device().viewport.getTransform().copy();
            this.context.notifyAfterRender(brush);
        }
    }

    /** Combines the completed path with the clip in the given mode. */
    @Override
    public final void selectObject(int mode) {
        Bitmap2 shape = takePath();
        if (shape == null) {
            return;
        }
        MetafileRenderer4 device = device();
        shape.fillMode = device.polyFill == 2 ? 1 : 0;
        shape.transform(device.viewport.getTransform());
        CacheEntry clip = ClipManager.regionOf(shape);
        try {
            device.canvas.applyClip(clip, mode);
        } finally {
            clip.dispose();
        }
    }

    @Override
    public final void lineTo(long dest) throws Exception {
        drawFromCurrent(new long[] { dest }, false);
    }

    @Override
    public final void drawEllipse(FloatRect rect) throws Exception {
        PathBuilder figure = new PathBuilder();
        figure.addArc(new ArcBuilder(rect, 0, 360));
        figure.closed = true;
        draw(true, true, figure);
    }

    @Override
    public final void drawRectangle(FloatRect rect) throws Exception {
        draw(true, true, PathBuilder.fromRect(rect));
    }

    /** Fills rect with the background colour. */
    @Override
    public final void drawFrame(FloatRect rect) throws Exception {
        Bitmap2 shape = new Bitmap2();
        shape.addPath(PathBuilder.fromRect(rect));
        emit(shape, new ValueExpression(device().getCurrentPoint()), null);
    }

    @Override
    public final void drawPolyline(long[] data) throws Exception {
        draw(false, true, PathBuilder.fromPoints(data, false, false));
    }

    @Override
    public final void drawPolyBezier(long[] data) throws Exception {
        draw(false, true, PathBuilder.fromPoints(data, true, false));
    }

    @Override
    public final void drawPolygon(long[] data) throws Exception {
        draw(true, true, PathBuilder.fromPoints(data, false, true));
    }

    @Override
    public final void drawPolyBezierTo(long[] data) throws Exception {
        drawFromCurrent(data, true);
    }

    @Override
    public final void drawPolyLine(long[] data) throws Exception {
        drawFromCurrent(data, false);
    }

    @Override
    public final void drawArc(FloatRect rect, long start, long end) throws Exception {
        draw(false, true, arcFigure(rect, start, end, 0));
    }

    @Override
    public final void drawArcTo(FloatRect rect, long start, long end) throws Exception {
        ArcBuilder arc = FontUtils.computeArcAngle(rect, start, end, device().getRenderMode());
        drawFromCurrent(new long[] { arc.getStartPoint() }, false);
        PathState path = device().path;
        if (path.recording) {
            path.currentFigure.addArc(arc);
            return;
        }
        draw(false, true, arcFigure(rect, start, end, 0));
    }

    /** radius packs the width and height of the corner ellipse. */
    @Override
    public final void drawRoundRect(FloatRect rect, long radius) throws Exception {
        float w = Math.min(Math.abs(Float.intBitsToFloat((int) radius)), rect.width);
        float h = Math.min(Math.abs(FontUtils.getY(radius)), rect.height);
        float right = rect.x + rect.width;
        float bottom = rect.y + rect.height;
        PathBuilder figure = new PathBuilder();
        figure.addArc(new ArcBuilder(new FloatRect(right - w, rect.y, w, h), 270, 90));
        figure.addArc(new ArcBuilder(new FloatRect(right - w, bottom - h, w, h), 0, 90));
        figure.addArc(new ArcBuilder(new FloatRect(rect.x, bottom - h, w, h), 90, 90));
        figure.addArc(new ArcBuilder(new FloatRect(rect.x, rect.y, w, h), 180, 90));
        figure.closed = true;
        draw(true, true, figure);
    }

    @Override
    public final void drawChord(FloatRect rect, long start, long end) throws Exception {
        draw(true, true, arcFigure(rect, start, end, 1));
    }

    @Override
    public final void drawPie(FloatRect rect, long start, long end) throws Exception {
        draw(true, true, arcFigure(rect, start, end, 2));
    }

    @Override
    public final void drawPolyPolygon(long[][] data) throws Exception {
        PathBuilder[] figures = new PathBuilder[data.length];
        for (int i = 0; i < data.length; i++) {
            figures[i] = PathBuilder.fromPoints(data[i], false, true);
        }
        draw(true, true, figures);
    }

    @Override
    public final void setTextColor(long pos, Color2 color) throws Exception {
        Bitmap2 shape = new Bitmap2();
        shape.addPath(PathBuilder.fromRect(new FloatRect(Float.intBitsToFloat((int) pos), FontUtils.getY(pos), 1, 1)));
        emit(shape, new ValueExpression(color), null);
    }

    /**
     * The run is placed by the device's text transform; values, when given, are the per-glyph
     * advances whose sum gives the run width.
     */
    @Override
    public final void drawText(long pos, String string, LongArray values, int offset, float space, float align, Bitmap2 clip)
            throws Exception {
        MetafileRenderer4 device = device();
        TextMeasurer font = device.getFont();
        long size;
        if (values == null) {
            size = device.measureText(string);
        } else {
            float w = 0;
            for (int i = 0; i < values.count; i++) {
                w += Float.intBitsToFloat((int) values.get(i));
            }
            size = FontUtils.packPoint(w, font.getLineHeight());
        }
        TextRun2 run = new TextRun2(font, device.viewportOrigin, null, 0L, string, size, 0);
        run.transform = device.buildTextTransform(pos, size, offset, space, align);
        if (clip != null) {
            clip.transform = device.viewport.getTransform().copy();
            run.paint = clip;
        }
        this.context.notifyAfterRender(run);
    }

    @Override
    public final void drawBitmap(FloatRect rect, FloatRect rect2, Matrix2 matrix, byte[] data) throws Exception {
        drawImage(rect2, data);
    }

    @Override
    public final void drawDibRect(FloatRect rect, FloatRect rect2, byte[] data) throws Exception {
        drawImage(rect2, data);
    }

    @Override
    public final void drawDibBits(FloatRect rect, FloatRect rect2, byte[] data, int colorUsage) throws Exception {
        drawImage(rect2, data);
    }

    @Override
    public final void drawRect(FloatRect rect) throws Exception {
        draw(true, false, PathBuilder.fromRect(rect));
    }

    @Override
    public final void drawPattern(Placement place, ByteSource sampling, GraphicsObject gobj) throws Exception {
        Bitmap2 shape = new Bitmap2();
        for (int i = 0; i < place.rects.count; i++) {
            shape.addPath(PathBuilder.fromRect(place.rects.get(i)));
        }
        emit(shape, gobj, sampling);
    }

    @Override
    public final void drawPolyPolyline(long[][] data) throws Exception {
        PathBuilder[] figures = new PathBuilder[data.length];
        for (int i = 0; i < data.length; i++) {
            figures[i] = PathBuilder.fromPoints(data[i], false, false);
        }
        draw(false, true, figures);
    }
}
