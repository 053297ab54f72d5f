package app.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import app.chart.Color2;
import app.layout.model.BitmapGraphics;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.RasterCanvas;
import app.layout.model.SolidBrush;
import app.layout.model.TextureBrush;
import canvas.paint.Graphics2DBase;
import canvas.paint.PaintSpec;
import canvas.paint.RgbColor;
import f.g.a.mc.draw.BezierPath;
import f.g.a.mc.draw.ContentNode;
import f.g.a.mc.draw.ElementVisitor;
import f.g.a.mc.draw.EllipticalArc;
import f.g.a.mc.draw.FontCache;
import f.g.a.mc.draw.GraphicsState;
import f.g.a.mc.draw.ImageItem;
import f.g.a.mc.draw.PathBuilder;
import f.g.a.mc.draw.PointList;
import f.g.a.mc.draw.RenderNode;
import f.g.a.mc.draw.ShadingPattern;
import f.g.a.mc.draw.ShapeNode;
import f.g.a.mc.draw.SheetState;
import f.g.a.mc.draw.TextLabel;
import f.g.a.mc.draw.TiledNode;

/**
 * Draws a page of the render tree (in points) onto a bitmap's graphics: groups apply their matrix
 * and clip, shapes are filled with their brush and stroked with their pen, labels and images are
 * drawn in place. Points become pixels at 96 dpi, then the page is scaled by scaleX, scaleY and
 * moved to x, y.
 */
public class PageDrawer extends ElementVisitor {
    public Canvas canvas;
    public float x;
    public float y;
    public float scaleX;
    public float scaleY;
    public Path path;
    public boolean figureOpen;
    /** The text rendering mode of the display options the page is drawn for. */
    public int renderMode;

    public PageDrawer(FontCache fonts) {
        super(fonts);
    }

    /** The graphics must come from Bitmap2.createGraphics. */
    public void drawSheet(SheetState page, Graphics2DBase graphics, float x, float y, float scaleX, float scaleY) throws Exception {
        this.canvas = ((BitmapGraphics) graphics).canvas;
        this.x = x;
        this.y = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        page.visit(this);
    }

    /** drawSheet onto a canvas already at hand (a RasterCanvas's innerCanvas). */
    public void drawSheet(SheetState page, Canvas canvas, float x, float y, float scaleX, float scaleY) throws Exception {
        this.canvas = canvas;
        this.x = x;
        this.y = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        page.visit(this);
    }

    @Override
    public void visitMark(SheetState page) {
        this.canvas.save();
        this.canvas.translate(this.x, this.y);
        this.canvas.scale(this.scaleX * 96.0F / 72.0F, this.scaleY * 96.0F / 72.0F);
    }

    @Override
    public void leaveMark(SheetState page) {
        this.canvas.restore();
    }

    @Override
    public void visitImage(TiledNode group) throws Exception {
        this.canvas.save();
        if (group.matrix != null) {
            this.canvas.concat(RasterCanvas.toMatrix(group.matrix));
        }
        if (group.paint != null) {
            this.canvas.clipPath(outline(group.paint));
        }
    }

    @Override
    public void leaveImage(TiledNode group) {
        this.canvas.restore();
    }

    @Override
    public void visitSymbol(ShapeNode shape) {
        this.path = new Path();
        this.figureOpen = false;
    }

    @Override
    public void leaveSymbol(ShapeNode shape) {
        Path outline = this.path;
        this.path = null;
        this.canvas.save();
        if (shape.transform != null) {
            this.canvas.concat(RasterCanvas.toMatrix(shape.transform));
        }
        if (shape.shape != null) {
            Paint fill = brushPaint(shape.shape);
            fill.setStyle(Paint.Style.FILL);
            outline.setFillType(shape.mode == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
            this.canvas.drawPath(outline, fill);
        }
        GraphicsState pen = shape.stroke;
        if (pen != null) {
            Paint stroke = pen.primaryFont != null ? brushPaint(pen.primaryFont) : colorPaint(pen.image);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(pen.fontSize);
            this.canvas.drawPath(outline, stroke);
        }
        this.canvas.restore();
    }

    @Override
    public void visitLabel(PathBuilder figure) {
        this.figureOpen = false;
    }

    @Override
    public void leaveLabel(PathBuilder figure) {
        if (figure.closed && this.path != null) {
            this.path.close();
        }
        this.figureOpen = false;
    }

    @Override
    public void visitFrame(PointList points) {
        for (Object point : points.points) {
            addPoint((FloatPoint) point);
        }
    }

    @Override
    public void visitGroup(ContentNode curve) {
        addBezier(curve.content);
    }

    @Override
    public void visitBlock(EllipticalArc arc) {
        for (BezierPath bezier : arc.toBezierSegments()) {
            addBezier(bezier);
        }
    }

    @Override
    public void visitTextLabel(TextLabel label) {
        Paint paint = colorPaint(label.pen);
        paint.setTypeface(Typeface.create(label.context.fontName, label.context.flags & 3));
        paint.setTextSize(label.context.size);
        paint.setUnderlineText((label.context.flags & 8) != 0);
        this.canvas.save();
        if (label.style != null) {
            this.canvas.concat(RasterCanvas.toMatrix(label.style));
        }
        this.canvas.drawText(label.text, label.origin.x, label.origin.y - paint.ascent(), paint);
        this.canvas.restore();
    }

    /** Bitmap data is drawn into the item's box; data the platform cannot decode is skipped. */
    @Override
    public void visitSpan(ImageItem image) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image.data, 0, image.data.length);
        if (bitmap != null) {
            RectF box = new RectF(image.origin.x, image.origin.y, image.origin.x + image.dimensions.x, image.origin.y + image.dimensions.y);
            this.canvas.drawBitmap(bitmap, null, box, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }

    /** The outline of a clip shape, in the group's space. */
    public Path outline(ShapeNode shape) throws Exception {
        Path saved = this.path;
        this.path = new Path();
        this.figureOpen = false;
        for (int i = 0; i < shape.getChildCount(); i++) {
            RenderNode child = shape.getChild(i);
            child.visit(this);
        }
        Path result = this.path;
        if (shape.transform != null) {
            result.transform(RasterCanvas.toMatrix(shape.transform));
        }
        this.path = saved;
        return result;
    }

    public void addPoint(FloatPoint point) {
        if (this.path == null) {
            return;
        }
        if (this.figureOpen) {
            this.path.lineTo(point.x, point.y);
        } else {
            this.path.moveTo(point.x, point.y);
            this.figureOpen = true;
        }
    }

    public void addBezier(BezierPath bezier) {
        if (this.path == null || bezier == null) {
            return;
        }
        addPoint(bezier.start);
        this.path.cubicTo(bezier.control1.x, bezier.control1.y, bezier.control2.x, bezier.control2.y, bezier.end.x, bezier.end.y);
    }

    /**
     * A solid brush paints its colour, a shading its linear gradient, a texture its image repeated;
     * any other brush paints the colour of its native paint (black when that is no colour).
     */
    public static Paint brushPaint(Brush brush) {
        if (brush instanceof SolidBrush) {
            return colorPaint(((SolidBrush) brush).color);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (brush instanceof ShadingPattern) {
            ShadingPattern shading = (ShadingPattern) brush;
            paint.setShader(new LinearGradient(shading.startPoint.x, shading.startPoint.y, shading.endPoint.x, shading.endPoint.y,
                    shading.startColor.argb, shading.endColor.argb, Shader.TileMode.CLAMP));
        } else if (brush instanceof TextureBrush && ((TextureBrush) brush).image.loadBitmap() != null) {
            paint.setShader(new BitmapShader(((TextureBrush) brush).image.loadBitmap().nativeBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            PaintSpec spec = brush.createNativeBrush();
            paint.setColor(spec instanceof RgbColor ? ((RgbColor) spec).argb : 0xFF000000);
        }
        return paint;
    }

    public static Paint colorPaint(Color2 color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color == null ? 0xFF000000 : color.argb);
        return paint;
    }
}
