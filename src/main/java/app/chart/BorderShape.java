/*
 * Draws a banded shape as five separate outlines built from the element's box: a central band, a
 * left and a right side piece, and a left and a right curl. buildBorderPath picks the piece by
 * shapeType and derives its geometry from two offsets, taken from the element's segment values or
 * from defaults. draw fills the first three pieces with the fill brush and the two curls with a
 * shadow brush, strokes all five, and then calls drawCurrent.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class BorderShape extends ElementRenderer {

    /**
     * Overwritten by every buildBorderPath call, so the values reflect the most recent call only.
     */
    public float offsetX = 0;
    public float offsetY = 0;

    public Path2 buildBorderPath(float x, float y, float width, float height, int shapeType)  {

        Path2 path = new Path2();
        // Defaults apply when there are no segments or the list is empty. One segment sets only
        // offsetY, and a second segment also sets offsetX.
        if (element.segments != null) {
            if (element.segments.items.size() > 0) {
                // Segment values are fractions in 100000ths. The first one scales element.height
                // into offsetY, and the second one, when present, scales half of element.width into offsetX.
                offsetY = CellsCalculations.scaleListValue(element.segments.items, 0, element.height, 100000);
                if (element.segments.items.size() > 1) {
                    float vOffset = ByteUtil.toFloatValue(element.segments.items.get(1)) * (element.width / 2.0f);
                    offsetX = vOffset / 100000;
                } else {
                    // Default offsetX is a quarter of the width: for width 200, 200/2*50000/100000
                    // = 50.
                    offsetX = element.width / 2 * 50000 / 100000;
                }
            } else {
                // Default offsetY is about one sixth of the height: for height 120,
                // 120*16667/100000 ≈ 20.
                offsetY = element.height * 16667 / 100000;
                offsetX = element.width / 2 * 50000 / 100000;
            }
        } else {
            offsetY = element.height * 16667 / 100000;
            offsetX = element.width / 2 * 50000 / 100000;
        }

         // Offsets come from element.width and element.height, but the geometry uses the width and
         // height parameters; draw passes the element's own size, so they match there. For width
         // 200 and offsetX 50, distanceFromMid is 50, so the band spans x+50 to x+150.
         // slantedTopOldDistance reduces to offsetY.
         float distanceFromMid = (width / 2) - offsetX;
         float xStart = x + distanceFromMid;
         float yStart = (height - offsetY) + y;
         float slantedTopOldDistance = (height - (height - offsetY));
         // Curls and band ends use arcs 0.0555 of the width wide, and their straight edges join at
         // about half that, 0.0277 of the width.
         float topXOldDistance = 0.0555f*width;
        float topXNewDistance = 0.0277f*width;
         // Type 0 is the central band. It first traces a closed piece along yStart with an arc at
         // each end, then follows the top edge at y between two arcs and runs back down the left
         // band edge.
         if (shapeType == 0) {
             float piece = 0.0555f * width;
             float shapePieceHeight = (height - (height - offsetY)) / 2.0f;
             //left slanted corner 1
             path.arcTo(xStart, yStart, piece, shapePieceHeight, 180, 90);
             path.lineTo(xStart + topXNewDistance, yStart, (x + width - topXNewDistance - distanceFromMid), yStart);
             path.arcTo(x + width - topXOldDistance - distanceFromMid, yStart, piece, shapePieceHeight, -90, 90);
             path.closeSubpath();

             // rigth slanted corner 2
             float point3X = (x + width) - distanceFromMid;
             float point3Y = Calculations.subtractQuotientProduct(slantedTopOldDistance, 3.0f, 4.0f, y + height);
             // computeAndPlace is also given the path, and its returned y is the start of the
             // final vertical line on the left band edge.
             float point2y = CellsCalculations.computeAndPlace(slantedTopOldDistance, 4.0f, y, path, point3X, point3Y, point3X);
             path.arcTo(x + width - topXOldDistance - distanceFromMid, y, piece, shapePieceHeight, 0, -90);
             path.lineTo(point3X - topXNewDistance, y, xStart + topXNewDistance, y);
             path.arcTo(xStart, y, piece, shapePieceHeight, 270, -90);
             path.lineTo(xStart,point2y, xStart,point3Y);
         } else if (shapeType == 1){
             //left big side corner 3
             float point2X = x + distanceFromMid;
             float point2Y = y + slantedTopOldDistance;
             path.lineTo(x, point2Y, point2X, point2Y);
             float point3Y = (y + height) - 3 * slantedTopOldDistance / 4;
             path.lineTo(point2X, point2Y, point2X, point3Y);
             float piece = 0.0555f * width;
             float arcY = y + (height - offsetY);
             float shapePieceHeight = slantedTopOldDistance / 2.0f;
             float shapePieceHeight2 = (y + height) - (1f/2.0f)*(slantedTopOldDistance);
             path.arcTo(point2X, arcY, piece, shapePieceHeight, 180, -90);
             float pointRight = x+distanceFromMid+width*0.1f;
             path.lineTo(x+distanceFromMid+width*0.0277f, shapePieceHeight2, pointRight, shapePieceHeight2); // bottom side line
             float arcX = x+distanceFromMid+width*0.0722f;
             path.arcTo(arcX, arcY + shapePieceHeight, piece, shapePieceHeight, 270, 180);
             float point4X = (width*0.125f) + x;
             float point4Y = CellsCalculations.computeAndPlace(height - offsetY, 2.0f, point2Y, path, x, y + height, point4X);
             path.lineTo(point4X, point4Y, x, point2Y);
             path.closePath();
         } else if (shapeType == 2) {
             //right big side corner
             float point1X = x + width;
             float point1Y = y + slantedTopOldDistance;
             float point2X = x + width - distanceFromMid;
             float point3Y = (y + height) - 3 * slantedTopOldDistance / 4;
             path.lineTo(point1X, point1Y,point2X, point1Y);
             path.lineTo(point2X, point1Y, point2X, point3Y);
             float minusX = 0.0555f*width;
             float arcHorizontal = y + (height - offsetY);
             float vertArc = slantedTopOldDistance / 2.0f;
            path.arcTo(x + width - minusX - distanceFromMid,arcHorizontal,minusX,vertArc, 0, 90);
             path.arcTo(x + width - distanceFromMid - width*0.1277f, arcHorizontal + vertArc, minusX, vertArc, 270, -180);
             float point4X = width*0.875f + x;
             float point4Y = CellsCalculations.computeAndPlace(height - offsetY, 2.0f, point1Y, path, point1X, y + height, point4X);
             path.lineTo(point4X,point4Y,point1X,point1Y);
             path.closePath();
         } else if (shapeType == 3) {
             //left curl
             float point1X = x + distanceFromMid;
             float point1Y = yStart;
             float p16x = point1X+(width*0.0277f);
             float p17x = x+distanceFromMid+(width*0.1277f);
             float point2Y = (y + height) - (1f/4f)*slantedTopOldDistance;
             path.arcTo(point1X, point1Y,width*0.0555f,slantedTopOldDistance/2.0f, 270, -180);
             path.arcTo(point1X+(width*0.0722f), point1Y + slantedTopOldDistance/2.0f, topXOldDistance, slantedTopOldDistance/2.0f, 270, 90);
             path.closeSubpath();
             path.lineTo(p17x, point2Y, p17x, point1Y);
             path.lineTo(p17x,point1Y,p16x,point1Y);
         } else {
             //right curl
             float rightX = x + width;
             float curlRightX = rightX - distanceFromMid;
             float curlX = curlRightX - width * 0.1277f;
             float arcHeight = slantedTopOldDistance / 2.0f;
             path.arcTo(rightX - topXOldDistance - distanceFromMid, yStart, topXOldDistance, arcHeight, 270, 180);
             path.arcTo(curlX, yStart + arcHeight, topXOldDistance, arcHeight, 270, -90);
             path.closeSubpath();
             path.lineTo(curlX, (y + height) - slantedTopOldDistance / 4, curlX, yStart);
             path.lineTo(curlX, yStart, curlRightX - width * 0.0277f, yStart);
         }
         return path;
    }

    @Override
    public void draw() throws Exception {
        float x =  element.left;
        float y =  element.top;
        float w =  element.width;
        float h =  element.height;
        // The element's box bounds the fill brush and also feeds every piece's geometry.
        Bounds bounds = new Bounds(x,y,w,h);
        Path2 basePath = new Path2();
        basePath.setBounds(bounds);
        Brush fill = LabelLayout.createFillPaint(element.fill, basePath);
        // The curls use a shadow variant of the same fill, so they stand apart from the band and
        // side pieces.
        Brush shadow = LabelLayout.createShadowPaint(element.fill, bounds, 0.8f, 0.0f);
        PageStyle stroke = LabelLayout.createDefaultStroke(element.line);
        Path2 b1 = buildBorderPath(x,y,w,h, 0);
        Path2 b2 = buildBorderPath(x,y,w,h, 1);
        Path2 b3 = buildBorderPath(x,y,w,h, 2);
        Path2 b4 = buildBorderPath(x,y,w,h, 3);
        Path2 b5 = buildBorderPath(x,y,w,h, 4);

        // Fills are skipped for an empty fill and strokes for an empty line. Every fill comes
        // before any stroke, so all the outlines stay on top.
        if (! element.fill.isEmpty()) {
            canvas.drawShapeFromPath(null, fill, b1);
            canvas.drawShapeFromPath(null, fill, b2);
            canvas.drawShapeFromPath(null, fill, b3);
            canvas.drawShapeFromPath(null, shadow, b4);
            canvas.drawShapeFromPath(null, shadow, b5);
        }
        if (! element.line.isEmpty()) {
            canvas.strokePath(stroke,b1);
            canvas.strokePath(stroke,b2);
            canvas.strokePath(stroke,b3);
            canvas.strokePath(stroke,b4);
            canvas.strokePath(stroke,b5);
        }
        // The current drawing step runs only after all five pieces are filled and stroked.
        drawCurrent();

    }

    public BorderShape(AbstractGraphicsContext canvas, float x, float y, ViewElement element) throws Exception{
        super(canvas, x, y, element);
    }
}
