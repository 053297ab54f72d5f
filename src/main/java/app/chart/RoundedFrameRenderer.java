/*
 * Draws a frame as five separate outlines built by buildBorderPath, filling every piece first and
 * then stroking every piece, before handing over to drawCurrent from ElementRenderer. On every
 * call, buildBorderPath recomputes the shared fields arcHeight and leftOffset from
 * element.segments or from defaults. From those it derives the inset middleX and the arc band
 * arcY, and its part argument picks which outline to emit. The constructor fixes the element's
 * rotation from flipHorizontal before anything is drawn.
 */
package app.chart;

import app.layout.model.Brush;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;

public class RoundedFrameRenderer extends ElementRenderer {

    public float leftOffset = 0;
    public float arcHeight = 0;

    public RoundedFrameRenderer(AbstractGraphicsContext canvas, float x, float y, ViewElement element) throws Exception {
        super(canvas, x, y, element);

        // Rotation becomes 0 when flipHorizontal is true and 180 otherwise, replacing any rotation
        // the element already had.
        this.element.setRotation(this.element.flipHorizontal? 0 : 180);

    }

    public Path2 buildBorderPath(float x, float y, float width, float height, int part)
    {
        Path2 path = new Path2( );
        /**
         * Définition des coins
         */
        if(element.segments != null){
            // arcHeight comes from item 0 scaled against element.height by scaleListValue;
            // leftOffset is half the width times item 1, still in 100000ths until divided below.
            if(element.segments.items.size()>0) {
                arcHeight =  CellsCalculations.scaleListValue(element.segments.items, 0, element.height, 100000);
                // Index 1 is read only when present, otherwise the default of 50000 is used.
                leftOffset = element.segments.items.size() > 1
                        ? (element.width / 2) * ByteUtil.toFloat(element.segments.items.get(1))
                        : 50000 * (element.width / 2);
            }
            else{
                // Without segment values arcHeight is 16667/100000 of the height, so height 120
                // gives about 20.0.
                arcHeight = 16667* element.height / 100000;
                leftOffset =  50000 * (element.width / 2);
            }
        }
        else{
            arcHeight =  16667*element.height / 100000;
            leftOffset =  50000 * (element.width / 2);
        }

        // Converts leftOffset from 100000ths: with the default 50000 and width 200 it becomes
        // 5000000 / 100000 = 50, a quarter of the width.
        leftOffset /= 100000;

        // With width 200 and leftOffset 50, middleX is 50; arcY works out to arcHeight again,
        // since height minus middleY cancels.
        float middleX = width / 2 - leftOffset;
        float middleY = height - arcHeight;
        float arcY = height - middleY;

        // In part 0 the 0.0277 offsets are half the 0.0555 arc width, so each horizontal run
        // begins and ends half an arc width inside the arcs' left coordinates.
        if(part == 0){
            path.addArc( x + middleX, middleY + y, width * 0.0555f, arcY / 2, 180,90);
            path.addLine( x + middleX + 0.0277f * width, middleY + y, x + width -  0.0277f * width - middleX, middleY + y ) ;
            path.addArc(x + width - width * 0.0555f - middleX, middleY + y, width * 0.0555f, arcY / 2, -90,90);
            path.startSubpath();
            float rightX = x + width - middleX;
            float lowerY = Calculations.subtractQuotientProduct(arcY, 3f, 4f, y + height);
            // computeAndPlace is given path and the right-hand x, and its result becomes upperY,
            // the top end of the closing vertical line at x + middleX.
            float upperY = CellsCalculations.computeAndPlace(arcY, 4f, y, path, rightX, lowerY, rightX);
            path.addArc(x + width - width * 0.0555f - middleX, y, width * 0.0555f, arcY / 2,0, -90);
            path.addLine( rightX - 0.0277f * width, y, x + middleX + 0.0277f * width , y ) ;
            path.addArc( x + middleX , y, width * 0.0555f, arcY / 2, 270,-90);
            path.addLine( x + middleX, upperY, x + middleX, lowerY);
        }
        else if ( part == 1 ){
            path.addLine( x,arcY + y,x + middleX,arcY + y);
            path.addLine(x + middleX,arcY + y,x + middleX, y + height - 3f * arcY / 4f);
            path.addArc( x + middleX, middleY + y, width * 0.0555f, arcY / 2, 180f,-90);
            path.addLine( 0.0277f * width + (x + middleX), y + height - arcY / 2, 0.1f * width + (x + middleX), y + height - arcY / 2 ) ;
            path.addArc( 0.0722f * width + (x + middleX), middleY + y + arcY / 2, width * 0.0555f, arcY / 2, 270,180);
            path.addLine( x + 0.125f * width, CellsCalculations.computeAndPlace(middleY, 2, y + arcY, path, x, y + height, x + 0.125f * width), x , y + arcY);
            path.closePath();
        }
        else if(part == 2){
            path.addLine( x + width,arcY + y,x + width - middleX,arcY + y);
            path.addLine(x + width - middleX,arcY + y,x + width - middleX, y + height - 3f * arcY / 4f);
            path.addArc( x + width - width * 0.0555f - middleX, middleY + y, width * 0.0555f, arcY / 2, 0,90);
            path.addArc( x + width - middleX - width * 0.1277f, middleY + y + arcY / 2, width * 0.0555f, arcY / 2, 270,-180);
            path.addLine( x + 0.875f * width, CellsCalculations.computeAndPlace(middleY, 2, y + arcY, path, x + width, y + height, x + 0.875f * width), x + width, y +arcY);
            path.closePath();
        }
        else if(part == 3){
            path.addArc( x + middleX, middleY + y, width * 0.0555f, arcY / 2, 270,-180);
            path.addArc( x + middleX + 0.0722f * width, middleY + y + arcY / 2, width * 0.0555f, arcY / 2, 270,90);
            path.startSubpath();
            path.addLine( 0.1277f * width + (x + middleX), y + height - arcY / 4, 0.1277f * width + (x + middleX), middleY + y) ;
            path.addLine( 0.1277f * width + (x + middleX), middleY + y, 0.0277f * width + (x + middleX), middleY + y) ;
        }
        else {
            path.addArc( x + width - width * 0.0555f - middleX, middleY + y, width * 0.0555f, arcY / 2f, 270,180);
            path.addArc( x + width - middleX - width * 0.1277f, middleY + y + arcY / 2, width * 0.0555f, arcY / 2, 270,-90);
            path.startSubpath();
            path.addLine( x + width - middleX - width * 0.1277f, y + height - arcY / 4, x + width - middleX - width * 0.1277f, middleY + y) ;
            path.addLine( x + width - middleX - width * 0.1277f, middleY + y, x + width - middleX - width * 0.0277f, middleY + y) ;
        }

        return path;
    }

    @Override
    public void draw() throws Exception {
        float x = element.x;
        float y =  element.y;
        float width = element.width;
        float height = element.height;

        // The full rectangle is used only to build the fill paint, so one paint covering the whole
        // element serves all five pieces.
        Path2 path = new Path2();

        path.moveTo(x, y);
        path.lineTo(x + width, y);
        path.lineTo(x + width, y + height);
        path.lineTo(x, y + height);
        path.close();

        Brush fillPaint = LabelLayout.createFillPaint(element.fill, path);
        PageStyle borderPaint = LabelLayout.createDefaultStroke(element.line);

        Path2 topPath = buildBorderPath(x, y, width, height, 0);
        Path2 rightPath = buildBorderPath(x, y, width, height, 1);
        Path2 leftPath = buildBorderPath(x, y, width, height, 2);
        Path2 bottomPath = buildBorderPath(x, y, width, height, 3);
        Path2 leftRightPath = buildBorderPath(x, y, width, height, 4);

        // Every piece is filled before any is stroked, so no later fill covers an outline already
        // drawn; an empty fill or line skips that whole pass.
        if(!element.fill.isEmpty()){
            canvas.drawShapeFromPath(null, fillPaint, topPath );
            canvas.drawShapeFromPath(null, fillPaint, rightPath );
            canvas.drawShapeFromPath(null, fillPaint, leftPath );
            canvas.drawShapeFromPath(null, fillPaint, bottomPath );
            canvas.drawShapeFromPath(null, fillPaint, leftRightPath );
        }

        if(!element.line.isEmpty()){
            canvas.strokePath(borderPaint, topPath );
            canvas.strokePath(borderPaint, rightPath );
            canvas.strokePath(borderPaint, leftPath );
            canvas.strokePath(borderPaint, bottomPath );
            canvas.strokePath(borderPaint, leftRightPath );
        }

        super.drawCurrent();
    }
}
