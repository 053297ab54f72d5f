/*
 * Draws a cell as a box with visible depth: a front rectangle plus two slanted faces whose
 * thickness comes from the cell's first transform value or defaults to a fraction of the height.
 * drawDecorations fills the faces, strokes their outline, then calls drawCellContent before
 * restoring the canvas state it saved at the start. The cell's zoom value picks the corner toward
 * which the depth is drawn. The resizeHandle supplies the fill and the frameHandle supplies the
 * line style. The skew field carries the computed depth from drawDecorations into drawCellContent,
 * which narrows and lowers the text box by it.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.SolidBrush;
import drawing.brush.Path2;

/**
 * Uses baseX, baseY, canvas and cell from BaseShape2 and replaces only the decoration and content
 * drawing steps.
 */
public class ShapedTextView extends BaseShape2 {
    /**
     * Depth of the box in drawing units, recomputed on every drawDecorations call. drawCellContent
     * reads it, so calling drawCellContent on its own uses whatever value the last decoration pass
     * left, or 0 before any pass.
     */
    public float skew = 0;

    /**
     * Passes the context, offsets and cell straight to the base shape; nothing is computed until
     * drawDecorations runs.
     */
    public ShapedTextView(AbstractGraphicsContext context, float offX, float offY, ViewElement cell) {
        super(context, offX, offY, cell);
    }

    /**
     * Fills first, then outlines, then draws the text, so the outline lies over the fills and the
     * text lies over both.
     */
    @Override
    public void drawDecorations() throws Exception {
        // Local copies of the origin and size. The face points below read baseX and baseY
        // directly, which hold the same values.
        float x = this.baseX, y = this.baseY, width = this.cell.getRect().width, height = this.cell.getRect().height;
        // Paired with restoreState after the text is drawn, so state changed while drawing this
        // cell is confined to it.
        canvas.saveState();

        // The line style is built before checking whether the frame is empty; only the outline
        // branch below uses it.
        PageStyle d = ShapeFactory.createLineStyle(this.cell.frameHandle);
        // One array of seven corners is shared by the fill and outline passes. Each case
        // overwrites all seven before using any of them.
        FloatPoint[] points = new FloatPoint[7];
        // With a transform entry, the depth is the helper's result for that entry's value, the
        // height and 21600. Without one, it is 24 percent of the height, so a 100-unit-tall cell
        // gets a depth of 24.
        if (this.cell.transformMatrix.items.size() > 0)
            this.skew = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, height, 21600);
        else
            this.skew = 0.24f*height;

        // Faces are filled only when the cell has fill data; an empty resizeHandle leaves the
        // interior unpainted.
        if (!this.cell.resizeHandle.isEmpty()) {
            // A zero depth reduces the box to a flat rectangle, which is filled with white rather
            // than with a brush built from resizeHandle.
            if (this.skew == 0) {
                canvas.fillRectShape(null, new SolidBrush(Color2.white()), x, y, width, height);
            } else {
                // zoom selects the side on which the depth of the box is drawn
                switch (this.cell.zoom) {
                    // Only zoom values 1 to 4 draw faces; any other value leaves the box unfilled.
                    // This case draws the depth toward the upper right: the front face spans (x,
                    // y+skew) to (x+width-skew, y+height), with a top face above it and a right
                    // face beside it. For origin (10, 20), size 200 by 100 and skew 24, the front
                    // face runs from (10, 44) to (186, 120).
                    case 1:
                        points[0] = new FloatPoint(this.baseX, this.baseY + this.skew);
                        points[1] = new FloatPoint(this.baseX + this.skew, this.baseY);
                        points[2] = new FloatPoint(this.baseX + width, this.baseY);
                        points[3] = new FloatPoint(width - this.skew + this.baseX,  this.skew + this.baseY);
                        points[4] = new FloatPoint(this.baseX + width, height - this.skew + this.baseY);
                        points[5] = new FloatPoint(width - this.skew + this.baseX, this.baseY + height);
                        points[6] = new FloatPoint(this.baseX, this.baseY + height);

                        // top face
                        Path2 topFace = new Path2();
                        topFace.addLine(points[0], points[1]);
                        topFace.addLine(points[1], points[2]);
                        topFace.addLine(points[2], points[3]);
                        topFace.addLine(points[3], points[0]);
                        topFace.closePath();
                        // The top face uses the shaded brush with factors 1.0 and 20. Every case
                        // uses that same pair for its top or bottom face.
                        Brush top = ShapeFactory.createShadedBrush(this.cell.resizeHandle, topFace, 1.0f, 20);
                        canvas.fillPath(null, top, topFace);

                        // front face
                        Path2 frontFace = new Path2();
                        frontFace.addLine(points[0], points[3]);
                        frontFace.addLine(points[3], points[5]);
                        frontFace.addLine(points[5], points[6]);
                        frontFace.addLine(points[6], points[0]);
                        frontFace.closePath();
                        // The front face takes the plain resizeHandle brush, as the front face
                        // does in every case.
                        Brush front = ShapeFactory.createBrush(this.cell.resizeHandle, frontFace);
                        canvas.fillPath(null, front, frontFace);

                        // right face
                        Path2 rightFace = new Path2();
                        rightFace.addLine(points[3], points[2]);
                        rightFace.addLine(points[2], points[4]);
                        rightFace.addLine(points[4], points[5]);
                        rightFace.addLine(points[5], points[3]);
                        rightFace.closePath();
                        // Side faces use factors 0.8 and 0 in every case, so side faces and top or
                        // bottom faces get different shading parameters.
                        Brush right = ShapeFactory.createShadedBrush(this.cell.resizeHandle, rightFace, 0.8f, 0);
                        canvas.fillPath(null, right, rightFace);
                        break;
                    // Depth toward the lower right: the front face spans (x, y) to (x+width-skew,
                    // y+height-skew), with a right face along its right edge and a bottom face
                    // along its lower edge.
                    case 2:
                        points[0] = new FloatPoint(this.baseX, height - this.skew + this.baseY);
                        points[1] = new FloatPoint(this.baseX, this.baseY);
                        points[2] = new FloatPoint(width - this.skew + this.baseX, this.baseY);
                        points[3] = new FloatPoint(width - this.skew + this.baseX, height - this.skew + this.baseY);
                        points[4] = new FloatPoint(width + this.baseX, this.skew + this.baseY);
                        points[5] = new FloatPoint(width + this.baseX, height + this.baseY);
                        points[6] = new FloatPoint(this.skew + this.baseX, height + this.baseY);

                        Path2 leftSquare_Top = new Path2();
                        leftSquare_Top.addLine(points[0], points[1]);
                        leftSquare_Top.addLine(points[1], points[2]);
                        leftSquare_Top.addLine(points[2], points[3]);
                        leftSquare_Top.addLine(points[3], points[0]);
                        leftSquare_Top.closePath();
                        // The front face is filled first, then the right face with 0.8 and 0, then
                        // the bottom face with 1.0 and 20. The brush variable is reassigned for
                        // each face.
                        Brush brush = ShapeFactory.createBrush(this.cell.resizeHandle, leftSquare_Top);
                        canvas.fillPath(null, brush, leftSquare_Top);

                        Path2 topSquare_Right = new Path2();
                        topSquare_Right.addLine(points[3], points[2]);
                        topSquare_Right.addLine(points[2], points[4]);
                        topSquare_Right.addLine(points[4], points[5]);
                        topSquare_Right.addLine(points[5], points[3]);
                        topSquare_Right.closePath();
                        brush = ShapeFactory.createShadedBrush(this.cell.resizeHandle, topSquare_Right, 0.8f, 0);
                        canvas.fillPath(null, brush, topSquare_Right);

                        Path2 rightSquare_Bottom = new Path2();
                        rightSquare_Bottom.addLine(points[0], points[3]);
                        rightSquare_Bottom.addLine(points[3], points[5]);
                        rightSquare_Bottom.addLine(points[5], points[6]);
                        rightSquare_Bottom.addLine(points[6], points[0]);
                        rightSquare_Bottom.closePath();
                        brush = ShapeFactory.createShadedBrush(this.cell.resizeHandle, rightSquare_Bottom, 1.0f, 20);
                        canvas.fillPath(null, brush, rightSquare_Bottom);
                        break;
                    // Depth toward the lower left: the front face spans (x+skew, y) to (x+width,
                    // y+height-skew), with a left face and a bottom face. Despite the Circle
                    // names, all three paths are four-sided.
                    case 3:
                        points[0] = new FloatPoint(this.baseX, skew + baseY);
                        points[1] = new FloatPoint(skew + baseX, baseY);
                        points[2] = new FloatPoint( width + baseX,baseY);
                        points[3] = new FloatPoint(width + this.baseX, height - this.skew + this.baseY);
                        points[4] = new FloatPoint(this.skew + this.baseX, height - this.skew + this.baseY);
                        points[5] = new FloatPoint(0 + this.baseX, height + this.baseY);
                        points[6] = new FloatPoint(width - this.skew + this.baseX, height + this.baseY);

                        Path2 topCircle = new Path2();
                        topCircle.addLine(points[1], points[2]);
                        topCircle.addLine(points[2], points[3]);
                        topCircle.addLine(points[3], points[4]);
                        topCircle.addLine(points[4], points[1]);
                        topCircle.closePath();
                        Brush topBrush = ShapeFactory.createBrush(this.cell.resizeHandle, topCircle);
                        canvas.fillPath(null, topBrush, topCircle);

                        Path2 leftCircle = new Path2();
                        leftCircle.addLine(points[1], points[4]);
                        leftCircle.addLine(points[4], points[5]);
                        leftCircle.addLine(points[5], points[0]);
                        leftCircle.addLine(points[0], points[1]);
                        leftCircle.closePath();
                        Brush left = ShapeFactory.createShadedBrush(this.cell.resizeHandle, leftCircle, 0.8f, 0);
                        canvas.fillPath(null, left, leftCircle);

                        Path2 bottomCircle = new Path2();
                        bottomCircle.addLine(points[4], points[5]);
                        bottomCircle.addLine(points[5], points[6]);
                        bottomCircle.addLine(points[6], points[3]);
                        bottomCircle.addLine(points[3], points[4]);
                        bottomCircle.closePath();
                        Brush bottom = ShapeFactory.createShadedBrush(this.cell.resizeHandle, bottomCircle, 1.0f, 20);
                        canvas.fillPath(null, bottom, bottomCircle);
                        break;
                    // Depth toward the upper left: the front face spans (x+skew, y+skew) to
                    // (x+width, y+height), with a top face above it and a left face beside it.
                    // Despite their names, rect, bottomTriangle and rightTriangle each hold a
                    // four-sided face.
                    case 4:
                        points[0] = new FloatPoint(baseX, baseY);
                        points[1] = new FloatPoint(width - this.skew + baseX,  baseY);
                        points[2] = new FloatPoint(baseX + width, skew + baseY);
                        points[3] = new FloatPoint(baseX + skew, skew + baseY);
                        points[4] = new FloatPoint(baseX + width, height + baseY);
                        points[5] = new FloatPoint(skew + baseX, height + baseY);
                        points[6] = new FloatPoint(baseX, height - skew + baseY);

                        Path2 rect = new Path2();
                        rect.addLine(points[0], points[1]);
                        rect.addLine(points[1], points[2]);
                        rect.addLine(points[2], points[3]);
                        rect.addLine(points[3], points[0]);
                        rect.closePath();
                        Brush rectBrush = ShapeFactory.createShadedBrush(this.cell.resizeHandle, rect, 1.0f, 20);
                        canvas.fillPath(null, rectBrush, rect);

                        // This path traces the left face through p3, p0, p6 and p5.
                        Path2 bottomTriangle = new Path2();
                        bottomTriangle.addLine(points[3], points[0]);
                        bottomTriangle.addLine(points[0], points[6]);
                        bottomTriangle.addLine(points[6], points[5]);
                        bottomTriangle.addLine(points[5], points[3]);
                        bottomTriangle.closePath();
                        rectBrush = ShapeFactory.createShadedBrush(this.cell.resizeHandle, bottomTriangle, 0.8f, 0);
                        canvas.fillPath(null, rectBrush, bottomTriangle);

                        Path2 rightTriangle = new Path2();
                        rightTriangle.addLine(points[3], points[2]);
                        rightTriangle.addLine(points[2], points[4]);
                        rightTriangle.addLine(points[4], points[5]);
                        rightTriangle.addLine(points[5], points[3]);
                        rightTriangle.closePath();
                        rectBrush = ShapeFactory.createBrush(this.cell.resizeHandle, rightTriangle);
                        canvas.fillPath(null, rectBrush, rightTriangle);
                        break;
                }
            }
        }
        // The outline pass is independent of the fill, so a cell with a frame but no fill data
        // gets only its edges.
        if (!this.cell.frameHandle.isEmpty()){
            if (skew == 0) {
                // Coordinates are cast to int here, so fractional origins and sizes are truncated
                // toward zero, unlike the float path used when skew is nonzero.
                canvas.strokeRect(d, null, (int) x, (int) y, (int) width, (int) height);
            } else {
                // One path collects the outlines of all three faces for a single drawPath call.
                // Edges shared by two faces are added, and traced, twice.
                Path2 path2 = new Path2();
                // As in the fill pass, a zoom value outside 1 to 4 adds nothing to the path and
                // draws no outline.
                switch (this.cell.zoom) {
                    case 1:
                        // These are the same seven points as the matching fill case, so the
                        // outline and the fill line up.
                        points[0] = new FloatPoint(this.baseX, this.baseY + this.skew);
                        points[1] = new FloatPoint(this.baseX + this.skew, this.baseY);
                        points[2] = new FloatPoint(this.baseX + width, this.baseY);
                        points[3] = new FloatPoint(width - this.skew + this.baseX,  this.skew + this.baseY);
                        points[4] = new FloatPoint(this.baseX + width, height - this.skew + this.baseY);
                        points[5] = new FloatPoint(width - this.skew + this.baseX, this.baseY + height);
                        points[6] = new FloatPoint(this.baseX, height + this.baseY);

                        // Edges follow the fill's face order: top, then front, then right.
                        path2.addLine(points[0], points[1]);
                        path2.addLine(points[1], points[2]);
                        path2.addLine(points[2], points[3]);
                        path2.addLine(points[3], points[0]);

                        path2.addLine(points[0], points[3]);
                        path2.addLine(points[3], points[5]);
                        path2.addLine(points[5], points[6]);
                        path2.addLine(points[6], points[0]);

                        path2.addLine(points[3], points[2]);
                        path2.addLine(points[2], points[4]);
                        path2.addLine(points[4], points[5]);
                        path2.addLine(points[5], points[3]);
                        // closePath is called once, after the last face. Each earlier face is
                        // closed only because its fourth segment returns to its first corner.
                        path2.closePath();
                        canvas.drawPath(d, path2);
                        break;
                    // Outlines the front face, then the right face, then the bottom face, matching
                    // the fill's order.
                    case 2:
                        points[0] = new FloatPoint(this.baseX, height - this.skew + this.baseY);
                        points[1] = new FloatPoint(this.baseX, this.baseY);
                        points[2] = new FloatPoint(width - this.skew + this.baseX, this.baseY);
                        points[3] = new FloatPoint(width - this.skew + this.baseX, height - this.skew + this.baseY);
                        points[4] = new FloatPoint(width + this.baseX, this.skew + this.baseY);
                        points[5] = new FloatPoint(width + this.baseX, height + this.baseY);
                        points[6] = new FloatPoint(this.skew + this.baseX, height + this.baseY);

                        path2.addLine(points[0], points[1]);
                        path2.addLine(points[1], points[2]);
                        path2.addLine(points[2], points[3]);
                        path2.addLine(points[3], points[0]);

                        path2.addLine(points[3], points[2]);
                        path2.addLine(points[2], points[4]);
                        path2.addLine(points[4], points[5]);
                        path2.addLine(points[5], points[3]);

                        path2.addLine(points[0], points[3]);
                        path2.addLine(points[3], points[5]);
                        path2.addLine(points[5], points[6]);
                        path2.addLine(points[6], points[0]);
                        path2.closePath();
                        canvas.drawPath(d, path2);
                        break;
                    // Outlines the front face, then the left face, then the bottom face.
                    case 3:
                        points[0] = new FloatPoint(this.baseX, skew + baseY);
                        points[1] = new FloatPoint(skew + baseX, baseY);
                        points[2] = new FloatPoint( width + baseX,baseY);
                        points[3] = new FloatPoint(width + this.baseX, height - this.skew + this.baseY);
                        points[4] = new FloatPoint(this.skew + this.baseX, height - this.skew + this.baseY);
                        points[5] = new FloatPoint(0 + this.baseX, height + this.baseY);
                        points[6] = new FloatPoint(width - this.skew + this.baseX, height + this.baseY);

                        path2.addLine(points[1], points[2]);
                        path2.addLine(points[2], points[3]);
                        path2.addLine(points[3], points[4]);
                        path2.addLine(points[4], points[1]);

                        path2.addLine(points[1], points[4]);
                        path2.addLine(points[4], points[5]);
                        path2.addLine(points[5], points[0]);
                        path2.addLine(points[0], points[1]);

                        path2.addLine(points[4], points[5]);
                        path2.addLine(points[5], points[6]);
                        path2.addLine(points[6], points[3]);
                        path2.addLine(points[3], points[4]);
                        path2.closePath();
                        canvas.drawPath(d, path2);
                        break;
                    // Outlines the top face, then the left face, then the front face.
                    case 4:
                        points[0] = new FloatPoint(baseX, baseY);
                        points[1] = new FloatPoint(width - this.skew + baseX,  baseY);
                        points[2] = new FloatPoint(baseX + width, skew + baseY);
                        points[3] = new FloatPoint(baseX + skew, skew + baseY);
                        points[4] = new FloatPoint(baseX + width, height + baseY);
                        points[5] = new FloatPoint(skew + baseX, height + baseY);
                        points[6] = new FloatPoint(baseX, height - skew + baseY);

                        path2.addLine(points[0], points[1]);
                        path2.addLine(points[1], points[2]);
                        path2.addLine(points[2], points[3]);
                        path2.addLine(points[3], points[0]);

                        // The first segment repeats the top face's closing edge, p3 to p0, in
                        // reverse.
                        path2.addLine(points[3], points[0]);
                        path2.addLine(points[0], points[6]);
                        path2.addLine(points[6], points[5]);
                        path2.addLine(points[5], points[3]);

                        path2.addLine(points[3], points[2]);
                        path2.addLine(points[2], points[4]);
                        path2.addLine(points[4], points[5]);
                        path2.addLine(points[5], points[3]);
                        path2.closePath();
                        canvas.drawPath(d, path2);
                        break;

                }
            }
        }
        // Text is drawn after both passes and while the saved state is still active, so it sits
        // above the fill and the frame.
        drawCellContent();
        canvas.restoreState();
    }

    /**
     * Derives the text box from the cell rectangle in steps: narrow it by the depth, inset it by
     * half the frame width, pad it by a character width for some alignments, shift it by the data
     * source margins, lower it by the depth, then grow it to at least one line height.
     */
    @Override
    public void drawCellContent() throws Exception {
        Bounds bounds = this.cell.getRect();
        // The width shrinks by skew whatever the zoom direction; a width of 200 with a skew of 24
        // leaves 176.
        bounds.width = bounds.width - this.skew;
        if (!this.cell.frameHandle.isEmpty()){
            // A negative inflate by half the frame line width on each axis. It is applied only
            // when a frame exists, since only then is there a stroke for the text to clear.
            bounds.inflate(-this.cell.frameHandle.width/2, -this.cell.frameHandle.width/2);
        }
        // One character width at the font's size, used below as padding.
        float charWidth = ShapeFactory.getCharWidth(this.cell.font.getSize());
        // For alignH values other than 7 and 9, only 0 and 8 trim the right side, and only when
        // the right margin truncates to 0. For 7 and 9, the left side is padded when the left
        // margin truncates to 0. Every other value gets no padding.
        if (this.cell.alignH != 7 && this.cell.alignH != 9) {
            if ((this.cell.alignH == 0 || this.cell.alignH == 8) && (int)this.cell.dataSource.right == 0) {
                bounds.width -= charWidth;
            }
        } else if ((int)this.cell.dataSource.left == 0) {
            bounds.x += charWidth;
        }
        // The left margin is added after any padding. Because the pad applies only when the margin
        // truncates to 0, a margin with a nonzero integer part replaces the pad rather than
        // stacking on it.
        bounds.x = bounds.x + (float) this.cell.dataSource.left;
        // The top edge drops by the top margin plus skew whatever the zoom, and the height is not
        // reduced to match.
        bounds.y = bounds.y + (float) this.cell.dataSource.top + this.skew;
        int fontHeight = this.cell.font.getLineHeight();
        // A box shorter than one line is grown to exactly the line height, centred on the original
        // box. A height of 10 with a 16-unit line moves y up by 3 and sets the height to 16.
        if (bounds.height < fontHeight)
            bounds = new Bounds(bounds.x, bounds.y - ((float)fontHeight - bounds.height)/2, bounds.width, (float)fontHeight);
        // A text made of a single line break draws nothing, and the bounds computed above are
        // discarded.
        if (this.cell.text.equals("\n")) return;
        // Hands the adjusted box, text, stroke width, font, fill colour and both alignment codes
        // to the shared text renderer.
        ShapeFactory.drawText(this.canvas, this.cell, bounds, this.cell.text, this.cell.strokeWidth, this.cell.font,
                this.cell.fillColor, this.cell.alignH, this.cell.alignV);
    }
}
