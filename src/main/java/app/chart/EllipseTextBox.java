/*
 * Draws a cell's text inside an eight-pointed star outline and builds that outline. createMatrix
 * sets inset from the cell's first transform attribute, or from a fixed fraction of half the
 * height. drawCellContent then shrinks the text box by that inset and centers it. inset starts at
 * 0, so the text box is shrunk only if createMatrix has already run on this instance.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;

public class EllipseTextBox extends BaseShape2 {
    public float inset = 0.0F;

    @Override
    public void drawCellContent() throws Exception {
        if (this.canvas == null) {
            // Throwing null raises a NullPointerException, so a missing canvas fails here.
            throw null;
        }

        Bounds boundsRect = this.cell.getRect();

        // The box loses the full inset here, and later gains half of it on x and y, which keeps it
        // centered.
        boundsRect.width -= this.inset;
        boundsRect.height -= this.inset;

        if ( ! this.cell.frameHandle.isEmpty()) {
            float shift = this.cell.frameHandle.width;
            // A frame is drawn across its own width, so the box shrinks by half that width on each
            // side.
            boundsRect.inflate(-(shift / 2.0F), -(shift / 2.0F));
        }

        float shiftf = ShapeFactory.getTextIndent(this.cell.font.getSize());
        switch (this.cell.alignH) {

            case 8:
            case 0:
                // The right-hand indent is taken off only when the source has no right margin of
                // its own. Cases 9 and 7 do the same for the left margin.
                if ((int) this.cell.dataSource.right == 0) {
                    boundsRect.width -= shiftf;
                }
                break;

            case 9:
            case 7:
                if ((int) this.cell.dataSource.left == 0) {
                    boundsRect.x += shiftf;
                }
                break;
        }

        boundsRect.x = this.inset / 2.0F + (boundsRect.x + (float) this.cell.dataSource.left);
        boundsRect.y = this.inset / 2.0F + (boundsRect.y + (float) this.cell.dataSource.top);

        int txtHeight = this.cell.font.getLineHeight();

        // A box shorter than one line grows to line height while staying centered. For example, a
        // height of 10 with a 16-pixel line moves y up by 3 and sets the height to 16.
        if (boundsRect.height < ((float) txtHeight)) {
            boundsRect = new Bounds(boundsRect.x,
                    boundsRect.y - (((float) txtHeight) - boundsRect.height) / 2.0F, boundsRect.width,
                    (float) txtHeight);
        }

        // A lone newline has nothing visible to draw.
        if (this.cell.text.equals("\n")) return;

        ShapeFactory.drawText(this.canvas, this.cell, boundsRect, this.cell.text, this.cell.strokeWidth, this.cell.font,
                this.cell.fillColor, this.cell.alignH, this.cell.alignV);
    }


    @Override
    public Path2 createMatrix(Bounds rectangleF) {
        float P1 = rectangleF.x;
        float P2 = rectangleF.y;
        float P3 = rectangleF.width;
        float P4 = rectangleF.height;

        if (this.cell.transformMatrix.items.size() > 0) {
            float adjustment = ((Attribute2) this.cell.transformMatrix.items.get(0)).value;
            adjustment = 1.0F - ByteUtil.decodeAngle((int) adjustment) / 10800.0F;
            this.inset = adjustment * (P4 / 2.0F);
        } else {
            // Default inset example: a height of 100 gives 50 × 0.7364815, about 36.8.
            this.inset = P4 / 2.0F * 0.7364815F;
        }
        float innerHeight = Calculations.subtractDiffScaled(rectangleF.height / 2.0F, this.inset, 2.0F, P4);
        // The inner width keeps the bounds' width-to-height ratio.
        float innerWidth = innerHeight * P3 / P4;

        Path2 result = new Path2();
        FloatPoint[] pts = new FloatPoint[3];
        double pi = 0.017453292519943295D;
        // Eight segments of 45 degrees, each with an inner point at its middle
        for (int j = 0; j < 8; j++) {
            // Outer points lie on the ellipse of the bounds at multiples of 45 degrees, and inner
            // points lie at the 22.5-degree midpoints. Coordinates are truncated to int.
            pts[0] = new FloatPoint((int) Calculations.scaleAddPlus(Math.cos((j * 45) * pi), P3, 2.0D, P1 + P3 / 2.0F),
                    (int) Calculations.subtractRatioProduct(Math.sin((j * 45) * pi), P4, 2.0D, P2 + P4 / 2.0F));
            // j is raised to compute the next outer point and then lowered again, so the loop
            // still runs 8 times. At j = 7 the next point falls at 360 degrees, back at the start.
            j++;
            pts[2] = new FloatPoint((int) Calculations.cosRatioOffset((j * 45) * pi, P3, 2.0D, P1 + P3 / 2.0F), (int) (P2 + P4 / 2.0F - Math.sin((j * 45) * pi) * P4 / 2.0D));
            j--;
            pts[1] = new FloatPoint((int) Calculations.scaleAddPlus(Math.cos((j * 45 + 22.5D) * pi), innerWidth, 2.0D, P1 + P3 / 2.0F),
                    (int) Calculations.subtractRatioProduct(Math.sin((j * 45 + 22.5D) * pi), innerHeight, 2.0D, P2 + P4 / 2.0F));
            result.addLine(pts[0], pts[1]);
            result.addLine(pts[1], pts[2]);
        }
        return result;
    }


    public EllipseTextBox(AbstractGraphicsContext canvas, float baseX, float baseY, ViewElement cell) {
        super(canvas, baseX, baseY, cell);
    }
}
