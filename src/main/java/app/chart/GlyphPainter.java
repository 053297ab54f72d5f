package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class GlyphPainter extends BaseShape2 {
    public GlyphPainter(AbstractGraphicsContext abstractGraphicsContext, float f, float f2, ViewElement cell2) {
        super(abstractGraphicsContext, f, f2, cell2);
    }

    @Override // app.chart.BaseShape2
    public void drawCellContent() throws Exception {
        Brush createAlternateBrush;
        float curve;
        float f3;
        float f4;
        float f30;
        this.canvas.saveState();
        float f5 = this.originX;
        float f6 = this.originY;
        ViewElement cell2 = this.cell;
        Bounds cellBounds = new Bounds(f5, f6, cell2.getRect().width, cell2.getRect().height);
        Path2 path2 = new Path2();
        path2.setBounds(cellBounds);
        Brush createBrush = ShapeFactory.createBrush(this.cell.resizeHandle, path2);
        PageStyle createPageStyle = ShapeFactory.createPageStyle(this.cell.frameHandle);
        this.canvas.fillBounds(createBrush, cellBounds);
        this.canvas.strokeRect(ShapeFactory.createPageStyle(this.cell.frameHandle), cellBounds);
        // left eye
        Path2 path22 = new Path2();
        ViewElement cell5 = this.cell;
        float f9 = cell5.left;
        float width = cell5.getRect().width * 0.3f;
        float f10 = this.rotation;
        float f11 = f9 + width + f10;
        float f12 = cell5.top;
        float height = cell5.getRect().height * 0.3f;
        float f13 = this.rotation;
        path22.setRect(f11, f12 + height + f13, cell5.getRect().width * 0.1f, cell5.getRect().height * 0.1f);
        if (this.cell.resizeHandle.builder != null) {
            createAlternateBrush = ShapeFactory.createBoundsBrush(this.cell.resizeHandle, cellBounds, 0.8f, 0.0f);
        } else {
            createAlternateBrush = ShapeFactory.createAlternateBrush(this.cell.resizeHandle, path22, 0.8f, 0.0f);
        }
        AbstractGraphicsContext abstractGraphicsContext2 = this.canvas;
        ViewElement cell6 = this.cell;
        float f14 = cell6.left;
        float width2 = (cell6.getRect().width * 0.3f) + f14;
        float f15 = this.rotation;
        float f16 = width2 + f15;
        float f17 = cell6.top;
        float height2 = (cell6.getRect().height * 0.3f) + f17;
        float f18 = this.rotation;
        abstractGraphicsContext2.fillEllipseWithBrush(createAlternateBrush, f16, height2 + f18, cell6.getRect().width * 0.1f, cell6.getRect().height * 0.1f);
        this.canvas.fillEllipseWithMask(createPageStyle, f14 + (cell6.getRect().width * 0.3f) + f15, f17 + (cell6.getRect().height * 0.3f) + f18, cell6.getRect().width * 0.1f, cell6.getRect().height * 0.1f);
        // right eye
        Path2 path23 = new Path2();
        ViewElement cell7 = this.cell;
        float f19 = cell7.left;
        float width3 = cell7.getRect().width * 0.6f;
        float f20 = this.rotation;
        float f21 = f19 + width3 + f20;
        float f22 = cell7.top;
        float height3 = cell7.getRect().height * 0.3f;
        float f23 = this.rotation;
        path23.setRect(f21, f22 + height3 + f23, cell7.getRect().width * 0.1f, cell7.getRect().height * 0.1f);
        Brush createBoundsBrush = (this.cell.resizeHandle.builder != null) ? ShapeFactory.createBoundsBrush(this.cell.resizeHandle, cellBounds, 0.8f, 0.0f) : ShapeFactory.createAlternateBrush(this.cell.resizeHandle, path23, 0.8f, 0.0f);
        AbstractGraphicsContext abstractGraphicsContext3 = this.canvas;
        ViewElement cell8 = this.cell;
        float f24 = cell8.left;
        float width4 = (cell8.getRect().width * 0.6f) + f24;
        float f25 = this.rotation;
        float f26 = width4 + f25;
        float f27 = cell8.top;
        float height4 = (cell8.getRect().height * 0.3f) + f27;
        float f28 = this.rotation;
        abstractGraphicsContext3.fillEllipseWithBrush(createBoundsBrush, f26, height4 + f28, cell8.getRect().width * 0.1f, cell8.getRect().height * 0.1f);
        this.canvas.fillEllipseWithMask(createPageStyle, (cell8.getRect().width * 0.6f) + f24 + f25, f27 + (cell8.getRect().height * 0.3f) + f28, cell8.getRect().width * 0.1f, cell8.getRect().height * 0.1f);
        // mouth
        float f32 = (this.cell.getRect().width * 2.0f) / 9.0f;
        float f33 = (this.cell.getRect().height * 7.0f) / 10.0f;
        float f34 = (this.cell.getRect().width * 5.0f) / 9.0f;
        float f35 = (this.cell.getRect().height * 1.0f) / 10.0f;
        // the first transform value bends the mouth up or down around 16473
        if (this.cell.transformMatrix.items.size() > 0) {
            float normalizeAngle = ByteUtil.decodeAngle(((Attribute2) this.cell.transformMatrix.items.get(0)).value);
            if (normalizeAngle < 16473.0f) {
                curve = -((16473.0f - normalizeAngle) / 1888.0f) * f35;
            } else if (normalizeAngle == 16473.0f) {
                curve = 0.0f;
            } else {
                curve = (normalizeAngle - 16473.0f) / 1888.0f * f35;
            }
        } else {
            curve = 0.5f * f35;
        }
        f3 = Math.abs(curve);
        if (f3 != 0.0f) {
            f30 = (f34 * f34 + f3 * 16.0f * f3) / 16.0f / f3;
            f4 = (float) (Math.asin(f34 / 2.0f / f30) * 180.0d / 3.141592653589793d);
        } else {
            f4 = 0.0f;
            f30 = 0.0f;
        }
        if (curve < 0.0f) {
            AbstractGraphicsContext abstractGraphicsContext4 = this.canvas;
            float quotientSumDiff = Calculations.quotientSumDiff(f34, 2.0f, f32, f30) + this.rotation;
            ViewElement cell9 = this.cell;
            abstractGraphicsContext4.fillRoundedRectCurve(createPageStyle, quotientSumDiff + cell9.left, (f35 / 2.0f) + f33 - f3 + this.rotation + cell9.top, f30 * 2.0f, f30 * 2.0f, 270.0f - f4, f4 * 2.0f);
        } else if (curve > 0.0f) {
            AbstractGraphicsContext abstractGraphicsContext5 = this.canvas;
            float quotientSumDiff2 = Calculations.quotientSumDiff(f34, 2.0f, f32, f30) + this.rotation;
            ViewElement cell10 = this.cell;
            float f40 = f4 * 2.0f;
            abstractGraphicsContext5.fillRoundedRectCurve(createPageStyle, quotientSumDiff2 + cell10.left, Calculations.sumQuotientOffsets(f35, 2.0f, f33, f3) - (f30 * 2.0f) + this.rotation + cell10.top, f30 * 2.0f, f30 * 2.0f, 90.0f - f4, f40);
        } else {
            AbstractGraphicsContext abstractGraphicsContext6 = this.canvas;
            float f41 = this.rotation;
            float f42 = (f35 / 2.0f) + f33;
            ViewElement cell11 = this.cell;
            abstractGraphicsContext6.strokeLine(createPageStyle, f32 + f41 + cell11.left, f42 + f41 + cell11.top, f32 + f34 + f41 + cell11.left, f42 + f41 + cell11.top);
        }
        super.drawCellContent();
        this.canvas.restoreState();
    }
}
