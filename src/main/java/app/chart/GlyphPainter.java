/*
 * Draws a simple face inside a view cell on the shared canvas. The whole cell rectangle is filled
 * and outlined first. Two small ellipses, each a tenth of the cell's size, are drawn at 30% and
 * 60% of the cell width and 30% of its height. A mouth arc is drawn whose direction and depth come
 * from the cell's first transform value, or a straight line when that value gives no bend. All
 * drawing, including the base class's drawCellContent, sits between saveState and restoreState, so
 * canvas state changes are undone before returning.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class GlyphPainter extends BaseShape2 {
    public GlyphPainter(AbstractGraphicsContext abstractGraphicsContext, float left, float top, ViewElement cell) {
        super(abstractGraphicsContext, left, top, cell);
    }

    @Override // app.chart.BaseShape2
    public void drawCellContent() throws Exception {
        Brush createAlternateBrush;
        float curve;
        float curveDepth;
        float halfSweep;
        float arcRadius;
        // Paired with restoreState at the end; super.drawCellContent also runs inside this saved
        // state, so whatever it changes on the canvas is discarded too.
        this.canvas.saveState();
        float cellX = this.originX;
        float cellY = this.originY;
        ViewElement cell2 = this.cell;
        // The background rectangle is placed at originX/originY, while the eyes and mouth below
        // are placed from cell.left/top plus this.rotation, so the two origins can differ.
        Bounds cellBounds = new Bounds(cellX, cellY, cell2.getRect().width, cell2.getRect().height);
        Path2 path2 = new Path2();
        path2.setBounds(cellBounds);
        Brush createBrush = ShapeFactory.createBrush(this.cell.resizeHandle, path2);
        PageStyle createPageStyle = ShapeFactory.createPageStyle(this.cell.frameHandle);
        // The fill uses the brush built from resizeHandle; the outline uses a second page style
        // built from frameHandle, separate from createPageStyle, which is reused for every feature
        // below.
        this.canvas.fillBounds(createBrush, cellBounds);
        this.canvas.strokeRect(ShapeFactory.createPageStyle(this.cell.frameHandle), cellBounds);
        // left eye
        Path2 leftEyePath = new Path2();
        ViewElement cell5 = this.cell;
        float leftPathCellLeft = cell5.left;
        // Left eye rectangle: x = left + 0.3·width + rotation, y = top + 0.3·height + rotation,
        // size 0.1·width by 0.1·height. For a 100×80 cell at 0,0 with rotation 0 this gives (30,
        // 24, 10, 8).
        float width = cell5.getRect().width * 0.3f;
        float leftPathShiftX = this.rotation;
        float leftPathX = leftPathCellLeft + width + leftPathShiftX;
        float leftPathCellTop = cell5.top;
        float height = cell5.getRect().height * 0.3f;
        float leftPathShiftY = this.rotation;
        leftEyePath.setRect(leftPathX, leftPathCellTop + height + leftPathShiftY, cell5.getRect().width * 0.1f, cell5.getRect().height * 0.1f);
        // When the resize handle has a builder, the eye brush spans the whole cell bounds;
        // otherwise it is fitted to the eye's own path. Both calls pass 0.8 and 0.0.
        if (this.cell.resizeHandle.builder != null) {
            createAlternateBrush = ShapeFactory.createBoundsBrush(this.cell.resizeHandle, cellBounds, 0.8f, 0.0f);
        } else {
            createAlternateBrush = ShapeFactory.createAlternateBrush(this.cell.resizeHandle, leftEyePath, 0.8f, 0.0f);
        }
        AbstractGraphicsContext abstractGraphicsContext2 = this.canvas;
        ViewElement cell6 = this.cell;
        float leftEyeCellLeft = cell6.left;
        float width2 = (cell6.getRect().width * 0.3f) + leftEyeCellLeft;
        float leftEyeShiftX = this.rotation;
        float leftEyeX = width2 + leftEyeShiftX;
        float leftEyeCellTop = cell6.top;
        float height2 = (cell6.getRect().height * 0.3f) + leftEyeCellTop;
        float leftEyeShiftY = this.rotation;
        // Each eye is filled twice over the same rectangle, first with the brush and then with the
        // page style through fillEllipseWithMask.
        abstractGraphicsContext2.fillEllipseWithBrush(createAlternateBrush, leftEyeX, height2 + leftEyeShiftY, cell6.getRect().width * 0.1f, cell6.getRect().height * 0.1f);
        this.canvas.fillEllipseWithMask(createPageStyle, leftEyeCellLeft + (cell6.getRect().width * 0.3f) + leftEyeShiftX, leftEyeCellTop + (cell6.getRect().height * 0.3f) + leftEyeShiftY, cell6.getRect().width * 0.1f, cell6.getRect().height * 0.1f);
        // right eye
        Path2 rightEyePath = new Path2();
        ViewElement cell7 = this.cell;
        float rightPathCellLeft = cell7.left;
        // Same as the left eye but at 0.6·width, so the 100×80 example gives (60, 24, 10, 8).
        float width3 = cell7.getRect().width * 0.6f;
        float rightPathShiftX = this.rotation;
        float rightPathX = rightPathCellLeft + width3 + rightPathShiftX;
        float rightPathCellTop = cell7.top;
        float height3 = cell7.getRect().height * 0.3f;
        float rightPathShiftY = this.rotation;
        rightEyePath.setRect(rightPathX, rightPathCellTop + height3 + rightPathShiftY, cell7.getRect().width * 0.1f, cell7.getRect().height * 0.1f);
        Brush createBoundsBrush = (this.cell.resizeHandle.builder != null) ? ShapeFactory.createBoundsBrush(this.cell.resizeHandle, cellBounds, 0.8f, 0.0f) : ShapeFactory.createAlternateBrush(this.cell.resizeHandle, rightEyePath, 0.8f, 0.0f);
        AbstractGraphicsContext abstractGraphicsContext3 = this.canvas;
        ViewElement cell8 = this.cell;
        float rightEyeCellLeft = cell8.left;
        float width4 = (cell8.getRect().width * 0.6f) + rightEyeCellLeft;
        float rightEyeShiftX = this.rotation;
        float rightEyeX = width4 + rightEyeShiftX;
        float rightEyeCellTop = cell8.top;
        float height4 = (cell8.getRect().height * 0.3f) + rightEyeCellTop;
        float rightEyeShiftY = this.rotation;
        abstractGraphicsContext3.fillEllipseWithBrush(createBoundsBrush, rightEyeX, height4 + rightEyeShiftY, cell8.getRect().width * 0.1f, cell8.getRect().height * 0.1f);
        this.canvas.fillEllipseWithMask(createPageStyle, (cell8.getRect().width * 0.6f) + rightEyeCellLeft + rightEyeShiftX, rightEyeCellTop + (cell8.getRect().height * 0.3f) + rightEyeShiftY, cell8.getRect().width * 0.1f, cell8.getRect().height * 0.1f);
        // mouth
        float mouthX = (this.cell.getRect().width * 2.0f) / 9.0f;
        float mouthY = (this.cell.getRect().height * 7.0f) / 10.0f;
        float mouthWidth = (this.cell.getRect().width * 5.0f) / 9.0f;
        float mouthHeight = (this.cell.getRect().height * 1.0f) / 10.0f;
        // the first transform value bends the mouth up or down around 16473
        if (this.cell.transformMatrix.items.size() > 0) {
            // The bend is linear in the decoded value, with 1888 units per mouthHeight. With
            // mouthHeight 10, a value of 14585 gives curve −10 and 18361 gives +10. With no
            // transform items, the default is +5.
            float normalizeAngle = ByteUtil.decodeAngle(((Attribute2) this.cell.transformMatrix.items.get(0)).value);
            if (normalizeAngle < 16473.0f) {
                curve = -((16473.0f - normalizeAngle) / 1888.0f) * mouthHeight;
            } else if (normalizeAngle == 16473.0f) {
                curve = 0.0f;
            } else {
                curve = (normalizeAngle - 16473.0f) / 1888.0f * mouthHeight;
            }
        } else {
            curve = 0.5f * mouthHeight;
        }
        // Only the magnitude feeds the arc geometry; the sign picks the branch below. A zero depth
        // skips the division.
        curveDepth = Math.abs(curve);
        if (curveDepth != 0.0f) {
            // The radius works out to w²/(16d) + d, which is never below w/2, so the asin argument
            // stays within 1. For w=50 and d=5: (2500+400)/16/5 = 36.25, and halfSweep =
            // asin(25/36.25) ≈ 43.6°.
            arcRadius = (mouthWidth * mouthWidth + curveDepth * 16.0f * curveDepth) / 16.0f / curveDepth;
            halfSweep = (float) (Math.asin(mouthWidth / 2.0f / arcRadius) * 180.0d / Math.PI);
        } else {
            halfSweep = 0.0f;
            arcRadius = 0.0f;
        }
        // Negative bend: the arc's square box has side 2·radius. Its top is at mouthY +
        // mouthHeight/2 − depth, and the arc is drawn from 270−halfSweep over 2·halfSweep degrees.
        if (curve < 0.0f) {
            AbstractGraphicsContext abstractGraphicsContext4 = this.canvas;
            float quotientSumDiff = Calculations.quotientSumDiff(mouthWidth, 2.0f, mouthX, arcRadius) + this.rotation;
            ViewElement cell9 = this.cell;
            abstractGraphicsContext4.fillRoundedRectCurve(createPageStyle, quotientSumDiff + cell9.left, (mouthHeight / 2.0f) + mouthY - curveDepth + this.rotation + cell9.top, arcRadius * 2.0f, arcRadius * 2.0f, 270.0f - halfSweep, halfSweep * 2.0f);
        } else if (curve > 0.0f) {
            AbstractGraphicsContext abstractGraphicsContext5 = this.canvas;
            float quotientSumDiff2 = Calculations.quotientSumDiff(mouthWidth, 2.0f, mouthX, arcRadius) + this.rotation;
            ViewElement cell10 = this.cell;
            float sweep = halfSweep * 2.0f;
            abstractGraphicsContext5.fillRoundedRectCurve(createPageStyle, quotientSumDiff2 + cell10.left, Calculations.sumQuotientOffsets(mouthHeight, 2.0f, mouthY, curveDepth) - (arcRadius * 2.0f) + this.rotation + cell10.top, arcRadius * 2.0f, arcRadius * 2.0f, 90.0f - halfSweep, sweep);
        } else {
            AbstractGraphicsContext abstractGraphicsContext6 = this.canvas;
            float shift = this.rotation;
            float mouthMidY = (mouthHeight / 2.0f) + mouthY;
            ViewElement cell11 = this.cell;
            abstractGraphicsContext6.strokeLine(createPageStyle, mouthX + shift + cell11.left, mouthMidY + shift + cell11.top, mouthX + mouthWidth + shift + cell11.left, mouthMidY + shift + cell11.top);
        }
        super.drawCellContent();
        this.canvas.restoreState();
    }
}
