/*
 * Draws a cell's fill and outline as an ellipse a third of the cell wide plus two matching arcs
 * joined by top and bottom lines. Each part is drawn only when the cell's fill or line is
 * non-empty. drawContent narrows the content box.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class RoundedRectPainter extends BaseShape2 {
	public RoundedRectPainter(AbstractGraphicsContext graphics, float x, float y, ViewElement viewElement) {
		super(graphics, x, y, viewElement);
	}

	@Override
	public void drawDecorations() throws Exception {
		float baseX = this.baseX;
		float baseY = this.baseY;
		float w = this.cell.getBounds().width;
		float h = this.cell.getBounds().height;

		this.canvas.saveState();
		if (this.canvas == null)
			throw null;

		// outline of the whole cell, used as the brush area
		Path2 p = new Path2();
		p.moveTo(baseX, baseY);
		p.lineTo(baseX + w, baseY);
		p.lineTo(baseX + w, baseY + h);
		p.lineTo(baseX, baseY + h);
		p.close();

		// The brush covers the full cell rectangle, so the ellipse and body share one brush area.
		Brush sc = ShapeFactory.createBrush(this.cell.fill, p);
		PageStyle svc = ShapeFactory.createPen(this.cell.line);

		if (!this.cell.fill.isEmpty()) {
			this.canvas.fillEllipseWithBrush(sc, Calculations.scaleDivideOffset(w, 2, 3, baseX), baseY, w / 3, h);

			Path2 sf = new Path2();
			Path2 path = sf;

			// Arc, bottom line, arc at the left edge, then top line; the lines end a sixth of the
			// width in from baseX.
			path.addArc(Calculations.scaleDivideOffset(w, 2, 3, baseX), baseY, w / 3, h, 90.0F, 180.0F);
			path.addLine(Calculations.scaleDivideOffset(w, 5, 6, baseX), baseY + h, baseX + w / 6, baseY + h);
			path.addArc(baseX, baseY, w / 3, h, 90.0F, 180.0F);
			path.addLine(baseX + w / 6, baseY, Calculations.scaleDivideOffset(w, 5, 6, baseX), baseY);

			path.finish();
			this.canvas.drawShapeFromPath(null, sc, path);
		}

		if (!this.cell.line.isEmpty()) {

			// Repeats the fill geometry with the pen, piece by piece.
			this.canvas.fillEllipseWithMask(svc, Calculations.scaleDivideOffset(w, 2, 3, baseX), baseY, w / 3, h);
			this.canvas.fillRoundedRectCurve(svc, Calculations.scaleDivideOffset(w, 2, 3, baseX), baseY, w / 3, h, 90.0F, 180.0F);
			this.canvas.strokeLine(svc, Calculations.scaleDivideOffset(w, 5, 6, baseX), baseY + h, baseX + w / 6, baseY + h);
			this.canvas.fillRoundedRectCurve(svc, baseX, baseY, w / 3, h, 90.0F, 180.0F);
			this.canvas.strokeLine(svc, baseX + w / 6, baseY, Calculations.scaleDivideOffset(w, 5, 6, baseX), baseY);
		}

		super.drawCellContent();

		this.canvas.restoreState();
	}

	@Override
	public void drawContent(Bounds bounds) throws Exception {
		// Width 60 at x 0 gives a box at x 10, width 30.
		super.drawContent(new Bounds(bounds.x + (bounds.width / 6), bounds.y, bounds.width / 2, bounds.height));
	}
}
