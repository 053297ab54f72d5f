/*
 * Draws an element as an upright cylinder: two elliptical caps roundSize tall joined by straight
 * sides. The cap height comes from the first segment value, or else a quarter of the smaller side.
 * draw fills first, painting one cap's box with a lighter copy of the brush through
 * drawStrokedPath and then the body over it with the normal brush. It then strokes the border and
 * lays out text in the body rectangle that the border step computes. shapeType 2 and 3 shade the
 * bottom cap, while 1 and 4 shade the top; lighten supplies the lighter colors for each brush kind
 * drawStrokedPath handles.
 */
package app.chart;

import f.g.a.mc.draw.FramedBox;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.RasterImage;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Gradient;
import drawing.brush.LinearGradientBrush;
import drawing.brush.Path2;
import drawing.brush.Transform;

public class StrokedShapeDrawer extends ElementRenderer {
    public StrokedShapeDrawer(AbstractGraphicsContext canvas, float startX, float startY, ViewElement options) throws Exception {
        super(canvas, startX, startY, options);
    }

    @Override
    public void draw() throws Exception {
        //本体
        float x = startX;
        float y = startY;
        float w = this.element.getSize().width;
        float h = this.element.getSize().height;
        canvas.saveState();

        Path2 path = new Path2();
        path.moveTo(x, y);
        path.lineTo(x + w, y);
        path.lineTo(x + w, y + h);
        path.lineTo(x, y + h);
        path.close();
        Brush brush = LabelLayout.createFillPaint(this.element.fill, path);
        PageStyle pen = LabelLayout.createDefaultStroke(this.element.line);

        // The cap height never exceeds the smaller side. With segments, scaleListValue scales the
        // first item against ovalHeight, taking 100000 as its last argument; otherwise w=80 and
        // h=200 give ovalHeight 80 and roundSize 20.
        float ovalHeight = Math.min(w, h);
        float roundSize;
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            roundSize = CellsCalculations.scaleListValue(this.element.segments.items, 0, ovalHeight, 100000.0F);
        } else {
            roundSize = ovalHeight * 0.25f;
        }

        // edge holds the side endpoints, with edge[0] and edge[3] on the left and edge[1] and
        // edge[2] on the right; each branch sets all four before reading them.
        FloatPoint[] edge = new FloatPoint[4];
        if (!this.element.fill.isNone()) {
            //填充
            if (roundSize == 0) {
                //不需要倒角
                canvas.fillRectShape(null, brush, x, y, w, h);
            } else {
                // shape types other than 1 to 4 draw no fill
                switch (this.element.shapeType) {
                    case 2:
                    case 3: {
                        // The lighter region is the bottom cap's box; with y=0, h=200 and
                        // roundSize=20 it spans y 180 to 200, and the sides run between the cap
                        // centre lines at y 190 and y 10.
                        Bounds rect = new Bounds(x, y + h - roundSize, w, roundSize);
                        float E1 = h - roundSize / 2;
                        edge[0] = new FloatPoint(startX, E1 + startY);
                        edge[1] = new FloatPoint(startX + w, E1 + startY);
                        edge[2] = new FloatPoint(startX + w, roundSize / 2 + startY);
                        edge[3] = new FloatPoint(startX, roundSize / 2 + startY);
                        // The lighter box is painted first and the body path over it, so only the
                        // part of the box outside the body keeps the lighter shade.
                        drawStrokedPath(brush, path, rect);
                        Path2 topPath = new Path2();
                        topPath.addArc(x, y + h - roundSize, w, roundSize, 0, -180);
                        topPath.addLine(edge[0], edge[3]);
                        topPath.addArc(x, startY, w, roundSize, 180, 180);
                        topPath.addLine(edge[2], edge[1]);
                        topPath.closePath();
                        canvas.drawShapeFromPath(null, brush, topPath);
                    }
                    break;
                    case 1:
                    case 4: {
                        // Here the lighter box is the top cap's box, spanning y to y + roundSize.
                        Bounds rect = new Bounds(new FloatPoint(x, y), new Vector2F(w, roundSize));
                        FloatPoint topLeft = new FloatPoint(x, y);
                        float topLefX = topLeft.x;
                        float topLefY = topLeft.y;
                        float E1 = roundSize / 2;
                        edge[0] = new FloatPoint(startX, startY + E1);
                        edge[1] = new FloatPoint(startX + w, startY + E1);
                        // h - roundSize * 2 + roundSize + E1 reduces to h - roundSize/2, so with
                        // h=200 and roundSize=20 the sides again run from y 10 to 190.
                        edge[2] = new FloatPoint(startX + w, h - roundSize * 2 + roundSize + E1 + startY);
                        edge[3] = new FloatPoint(startX, h - roundSize * 2 + roundSize + E1 + startY);
                        drawStrokedPath(brush, path, rect);
                        Path2 topPath = new Path2();
                        topPath.addArc(topLefX, topLefY, w, roundSize, 0, 180);
                        topPath.addLine(edge[0], edge[3]);
                        // The bottom cap's arc box starts at startY + h - roundSize, which is 180
                        // in that example.
                        topPath.addArc(topLefX, h - roundSize * 2 + startY + roundSize, w, roundSize, 180, -180);
                        topPath.addLine(edge[2], edge[1]);
                        topPath.closePath();
                        canvas.drawShapeFromPath(null, brush, topPath);
                    }
                    break;
                }
            }
        }

        // bodyRect is only set in the border branches for shapeType 1 to 4 with a nonzero
        // roundSize; in every other case text gets this default new Bounds().
        Bounds bodyRect = new Bounds();
        // A zero roundSize strokes a plain rectangle, truncating x, y, w and h to int.
        if (!this.element.line.isNone()) {
            //边框
            if (roundSize == 0) {
                //不需要倒角
                canvas.fillRectInt(pen, (int) x, (int) y, (int) w, (int) h);
            } else {
                // shape types other than 1 to 4 draw no border and keep an empty body
                switch (this.element.shapeType) {
                    case 2:
                    case 3: {
                        // The text body for this case starts at the top cap's centre line and is h
                        // - roundSize tall; with y=0, h=200 and roundSize=20 that is y 10 to 190.
                        float rectTopY = y + h - roundSize;
                        float E1 = h - roundSize / 2;
                        edge[0] = new FloatPoint(startX, startY + E1);
                        edge[1] = new FloatPoint(startX + w, startY + E1);
                        edge[2] = new FloatPoint(startX + w, startY + roundSize / 2);
                        edge[3] = new FloatPoint(startX, roundSize / 2 + startY);
                        // The bottom cap is stroked as a full ellipse so its whole rim shows,
                        // while the top cap gets only a half arc.
                        canvas.fillEllipseShape(pen, null, x, rectTopY, w, roundSize);
                        canvas.fillRoundedRectCurve(pen, x, rectTopY, w, roundSize, 0, -180);
                        canvas.strokeLineFromPoints(pen, edge[0], edge[3]);
                        canvas.fillRoundedRectCurve(pen, x, y, w, roundSize, 180, 180);
                        canvas.strokeLineFromPoints(pen, edge[2], edge[1]);
                        //提供body
                        bodyRect = new Bounds(edge[0].x, edge[2].y, w, h - roundSize * 1);
                    }
                    break;
                    case 1:
                    case 4: {
                        // topLeft and topLeft2 both hold (x, y), so the full ellipse and the top
                        // arc share one box.
                        FloatPoint topLeft = new FloatPoint(x, y);
                        float topLefX = topLeft.x;
                        float topLefY = topLeft.y;
                        FloatPoint topLeft2 = new FloatPoint(x, y);
                        float topLefX2 = topLeft2.x;
                        float topLefY2 = topLeft2.y;
                        float E1 = roundSize / 2;
                        edge[0] = new FloatPoint(startX, startY + E1);
                        edge[1] = new FloatPoint(startX + w, startY + E1);
                        edge[2] = new FloatPoint(startX + w, h - roundSize * 2 + roundSize + E1 + startY);
                        edge[3] = new FloatPoint(startX, h - roundSize * 2 + roundSize + E1 + startY);

                        // Here the top cap is the full ellipse and the bottom gets only a half
                        // arc, mirroring cases 2 and 3.
                        canvas.fillEllipseShape(pen, null, topLefX, topLefY, w, roundSize);
                        canvas.fillRoundedRectCurve(pen, topLefX2, topLefY2, w, roundSize, 0, 180);
                        canvas.strokeLineFromPoints(pen, edge[0], edge[3]);
                        canvas.fillRoundedRectCurve(pen, topLefX2, h - roundSize * 2 + startY + roundSize, w, roundSize, 180, -180);
                        canvas.strokeLineFromPoints(pen, edge[2], edge[1]);

                        // edge[0].y + E1 equals startY + roundSize, so with y=0, h=200 and
                        // roundSize=20 the text area runs from y 20 to 200, below the whole top
                        // cap.
                        bodyRect = new Bounds(edge[0].x, edge[0].y + E1, w, h - roundSize * 1);
                    }
                    break;
                }
            }
        }
        //文字
        super.drawContent(bodyRect);
        // This restores the state saved at the start of draw, after the text is drawn.
        canvas.restoreState();
    }

    // 根据传入的参数，用变浅的笔刷填充指定区域
    public final void drawStrokedPath(Brush bmp, Path2 strokePath, Bounds bodyRect) {
        // 笔刷是基色的，生成浅色的的
        // 笔刷是渐变的，生成浅色的渐变的
        // 笔刷是图片的，生成浅色的图片
        Brush alphaBrush = null;
        // Builds a lighter copy of the brush by its runtime type, fills bodyRect with it and frees
        // the copy; a brush of any other type is used unchanged. strokePath matters only in the
        // FramedBox case, where its bounds size the bitmap.
        RasterImage altBmp = null;
        if (bmp instanceof SolidBrush) {
            // The brush is copied before its color changes, so the caller's brush keeps its own
            // color.
            SolidBrush solidBrush = (SolidBrush) bmp.copy();
            solidBrush.color = lighten(((SolidBrush) bmp).color);
            alphaBrush = solidBrush;
        } else if (bmp instanceof LinearGradientBrush) {
            LinearGradientBrush gradientBrush = ((LinearGradientBrush) bmp);
            LinearGradientBrush clone = gradientBrush.copy();
            alphaBrush = clone;
            // The new blend has as many colors as the original and shares its positions array by
            // reference; every blend color and every endpoint color is lightened in order.
            Gradient lightenColorBlend = new Gradient(gradientBrush.colorBlend.colors.length);
            Color2[] lightenEndpoint = new Color2[gradientBrush.getEndpointColors().length];
            lightenColorBlend.positions = gradientBrush.colorBlend.positions;
            for (int i = 0, colorsLength = gradientBrush.colorBlend.colors.length; i < colorsLength; i++) {
                Color2 color = gradientBrush.colorBlend.colors[i];
                lightenColorBlend.colors[i] = lighten(color);
            }
            for (int i = 0, endpointLength = gradientBrush.getEndpointColors().length; i < endpointLength; i++) {
                Color2 color = gradientBrush.getEndpointColors()[i];
                lightenEndpoint[i] = lighten(color);
            }
            clone.setColorBlend(lightenColorBlend);
            clone.setEndpointColors(lightenEndpoint);
        } else if (bmp instanceof FramedBox) {
            final Bounds path2Bounds = CellsUtils.toBoundsFromRect(strokePath);
            // The bitmap size rounds the path bounds to the nearest pixel by adding 0.5 and
            // truncating, so a width of 99.6 becomes 100; each pixel in that area is then
            // lightened.
            Bitmap2 bitmap = new Bitmap2(((FramedBox) bmp).dimension, (int) (path2Bounds.width + 0.5), (int) (path2Bounds.height + 0.5));
            for (int l = 0; l < (int) (path2Bounds.width + 0.5); l++) {
                for (int t = 0; t < (int) (path2Bounds.height + 0.5); t++) {
                    bitmap.setPixel(l, t, lighten(bitmap.getPixel(l, t)));
                }
            }
            altBmp = bitmap;
            alphaBrush = new FramedBox(bitmap, path2Bounds);
        } else if (bmp instanceof Transform) {
            // A Transform brush keeps its hatchStyle and gets both its foreground and background
            // colors lightened.
            Transform cloneBrush = (Transform) bmp.copy();
            alphaBrush = new Transform(cloneBrush.hatchStyle, lighten(cloneBrush.foregroundColor), lighten(cloneBrush.backgroundColor));
        }
        //将笔刷画出来
        canvas.fillBrushInBounds(alphaBrush == null ? bmp : alphaBrush, bodyRect);
        // Disposal follows the fill; the caller's brush is not disposed here, and the bitmap from
        // the FramedBox case is released too.
        if (alphaBrush != null) {
            alphaBrush.dispose();
        }
        if (altBmp != null) {
            altBmp.releaseBitmap();
        }
    }

    // Moves each color channel 40% of the way towards white, keeping alpha
    public final Color2 lighten(Color2 origin) {
        // Each channel is masked to its low 8 bits, then 40% of its distance to 255 is added and
        // 0.5 is added for rounding. For example, red 100 gives 155 * 0.4 + 100 + 0.5 = 162.5,
        // truncated to 162; 255 stays 255, and 0 becomes 102.
        int r = origin.redComponent() & 0xff, g = origin.greenComponent() & 0xff, b = origin.blueComponent() & 0xff;
        return Color2.fromArgb(origin.alpha() & 0xff, (int) ((255 - r) * 0.4 + r + 0.5), (int) ((255 - g) * 0.4 + g + 0.5), (int) ((255 - b) * 0.4 + b + 0.5));
    }
}
