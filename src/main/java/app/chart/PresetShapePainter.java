/*
 * Draws a shape made of five separately built parts over a cell's bounds, then draws the cell's
 * own content. drawDecorations asks buildPath for each part's path and pairs it with a brush from
 * ShapeFactory. It fills all parts when resizeHandle is not empty and strokes them with the
 * frameHandle border when that frame is not finished. buildPath sizes its arcs from the cell's
 * shorter side and an optional ratio in the cell's transform matrix. It lays the parts out in one
 * of four placements chosen by cell.zoom.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Brush;
import drawing.brush.Path2;

/**
 * The cell, canvas and drawCellContent come from the base class; the constructor only forwards the
 * starting coordinates and the cell.
 */
public class PresetShapePainter extends BaseShape2 {
	// 起始坐标
	public PresetShapePainter(AbstractGraphicsContext c, float x, float y,
			ViewElement cell) {
		super(c, x, y, cell);
	}

	@Override
	public void drawDecorations() throws Exception {
		// All five paths are built from these same bounds, and all of them are built before either
		// check below, even when nothing ends up drawn.
		float left = this.cell.left;
		float top = this.cell.top;
		float width = this.cell.width;
		float height = this.cell.height;

		// 获取与该形状对应的边框
		PageStyle border = ShapeFactory.d(this.cell.frameHandle);

		// 获取与该节点对应的Brush
		Path2 path = buildPath(left, top, width, height, 0);
		Brush brush = ShapeFactory.e(this.cell.resizeHandle, path);

		Path2 path1 = buildPath(left, top, width, height, 1);
		Brush brush1 = ShapeFactory.e(this.cell.resizeHandle, path1);

		// Variable names are offset from part numbers: path3 and brush2 hold part 2, path4 and
		// brush3 part 3, and path5 and brush4 part 4. Parts 2 and 4 take brushes from
		// ShapeFactory.f with the extra arguments 0.8 and 0.0; the others use ShapeFactory.e.
		Path2 path3 = buildPath(left, top, width, height, 2);
		Brush brush2 = ShapeFactory.f(this.cell.resizeHandle, path3, 0.8F, 0.0F);

		Path2 path4 = buildPath(left, top, width, height, 3);
		Brush brush3 = ShapeFactory.e(this.cell.resizeHandle, path4);

		Path2 path5 = buildPath(left, top, width, height, 4);
		Brush brush4 = ShapeFactory.f(this.cell.resizeHandle, path5, 0.8F, 0.0F);

		// Fills are skipped when resizeHandle.isEmpty() is true. Outlines depend only on frameHandle, so
		// either can appear without the other.
		if (!this.cell.resizeHandle.isEmpty()) {
			// Fills run in part order 0, 1, 3, 2, 4, so part 2 is painted after part 3. The
			// outlines below run 0, 1, 2, 3, 4.
			this.canvas.drawShapeFromPath(null, brush, path);
			this.canvas.drawShapeFromPath(null, brush1, path1);

			this.canvas.drawShapeFromPath(null, brush3, path4);
			this.canvas.drawShapeFromPath(null, brush2, path3);
			this.canvas.drawShapeFromPath(null, brush4, path5);

		}

		if (!this.cell.frameHandle.isFinished()) {
			this.canvas.strokePath(border, path);
			this.canvas.strokePath(border, path1);

			this.canvas.strokePath(border, path3);
			this.canvas.strokePath(border, path4);
			this.canvas.strokePath(border, path5);

		}
		// Cell content is drawn last, after both the fills and the outlines.
		super.drawCellContent();

	}

	// 根据方向和部件序号 i 生成对应的路径
	public final Path2 buildPath(float x, float y, float width, float height, int i) {
		Path2 p = new Path2();
		float r;

		// r scales with the shorter side. With a transform item, r = ratio * min(width, height) /
		// 21600; otherwise the fixed factor 2761 replaces ratio. For a 200 by 100 cell with no
		// items, r = 100 * 2761 / 21600 ≈ 12.78; with a ratio of 5400, r = 25.
		if (this.cell.transformMatrix.items.size() > 0) {
			float ratio = ByteUtil.toFloat(((Attribute2) this.cell.transformMatrix.items
					.get(0)).value);
			float max = width > height ? height : width;
			r = ratio * max / 21600F;
		} else {
			float max = width > height ? height : width;
			r = max * 2761.0F / 21600.0F;
		}
		switch (cell.zoom) {
		// Case 1 runs the part-1 strip along the top edge, between y and y + r, from x + 1.5r to x
		// + width - r/2. It puts parts 3 and 4 near the bottom-left corner, at y + height - r.
		case 1:
			if (i == 0) {
				// Part 0 has two figures. The first runs down at x + r between two full-size arcs.
				// The second runs along the bottom, up at x + width - r, and into a half-size arc
				// near the top-left.
				p.addArc(x + r, y, r, r, 0.0F, -180.0F);
				p.addLine(x + r, y + r / 2, x + r, y + height - r / 2);
				p.addArc(x, y + height - r, r, r, 0.0F, 90.0F);
				p.startFigure();
				p.addLine(x + r / 2, y + height, x + width - 1.5F * r, y + height);
				p.addArc(x + width - 2.0F * r, y + height - r, r, r, 90.0F, -90.0F);
				p.addLine(x + width - r, y + height - r / 2, x + width - r, y + r);
				p.addArc(x + r * 1.25F, y + r / 2, r / 2, r / 2, 90.0F, 180.0F);
				p.addLine(x + 1.5F * r, y + r / 2, x + 2.0F * r, y + r / 2);
			} else if (i == 1) {
				p.addArc(x + r, y, r, r, -90.0F, 180.0F);
				p.startFigure();
				p.addLine(x + 1.5F * r, y + r, x + width - r / 2, y + r);
				p.addArc(x + width - r, y, r, r, 90.0F, -180.0F);
				p.addLine(x + width - r / 2, y, x + 1.5F * r, y);
			} else if (i == 2) {
				// Part 2 is built only from two addArc calls, with no addLine segments.
				p.addArc(x + r, y, r, r, 0.0F, 90.0F);
				p.addArc(x + r * 1.25F, y + r / 2, r / 2, r / 2, 90.0F, 180.0F);
				p.closeFigure();
			} else if (i == 3) {
				p.addArc(x + 0.25F * r, y + height - r, r / 2, r / 2, -90.0F, 180.0F);
				p.startFigure();
				p.addLine(x + r / 2, y + height - r / 2, x + r, y + height - r / 2);
				p.addLine(x + r, y + height - r / 2, x + r, y + height - r);
				p.addLine(x + r, y + height - r, x + r / 2, y + height - r);
			} else {
				p.addArc(x + 0.25F * r, y + height - r, r / 2, r / 2, 90.0F, -180.0F);
				p.startFigure();
				p.addArc(x, y + height - r, r, r, -90.0F, -270.0F);
				p.addLine(x + r, y + height - r / 2, x + r / 2, y + height - r / 2);
			}

			break;

		// Case 2 moves the part-1 strip to the bottom edge, between y + height - r and y + height.
		// It puts parts 3 and 4 near the top-left corner, between y + r/2 and y + r.
		case 2:
			if (i == 0) {
				p.addArc(x + r, y + height - r, r, r, 0.0F, 180.0F);
				p.addLine(x + r, y + height - r / 2, x + r, y + r / 2);
				p.addArc(x, y, r, r, 0.0F, -90.0F);
				p.startFigure();
				p.addLine(x + r / 2, y, x + width - 1.5F * r, y);
				p.addArc(x + width - 2.0F * r, y, r, r, 270.0F, 90.0F);
				p.addLine(x + width - r, y + r / 2, x + width - r, y + height - r);
				p.addArc(x + r * 1.25F, y + height - r, r / 2, r / 2, 270.0F, -180.0F);
				p.addLine(x + 1.5F * r, y + height - r / 2, x + 2.0F * r, y + height - r / 2);
			} else if (i == 1) {
				p.addArc(x + r, y + height - r, r, r, 270.0F, 180.0F);
				p.startFigure();
				p.addLine(x + 1.5F * r, y + height, x + width - r / 2, y + height);
				p.addArc(x + width - r, y + height - r, r, r, 90.0F, -180.0F);
				p.addLine(x + width - r / 2, y + height - r, x + 1.5F * r, y + height - r);
			} else if (i == 2) {
				p.addArc(x + r, y + height - r, r, r, 0.0F, -90.0F);
				p.addArc(x + r * 1.25F, y + height - r, r / 2, r / 2, 270.0F, -180.0F);
				p.closeFigure();
			} else if (i == 3) {
				p.addArc(x + 0.25F * r, y + r / 2, r / 2, r / 2, 270.0F, 180.0F);
				p.startFigure();
				p.addLine(x + r / 2, y + r, x + r, y + r);
				p.addLine(x + r, y + r, x + r, y + r / 2);
				p.addLine(x + r, y + r / 2, x + r / 2, y + r / 2);
			} else {
				p.addArc(x + 0.25F * r, y + r / 2, r / 2, r / 2, 270.0F, 180.0F);
				p.startFigure();
				p.addArc(x, y, r, r, 90.0F, 270.0F);
				p.addLine(x + r, y + r / 2, x + r / 2, y + r / 2);
			}

			break;

		// Case 3 runs the part-1 strip along the bottom, from x + width - 1.5r back to x + r/2. It
		// puts parts 3 and 4 near the top-right corner, at x + width - 0.75r.
		case 3:
			if (i == 0) {
				p.addArc(x + width - r * 2.0F, y + height - r, r, r, 180.0F, -180.0F);
				p.addLine(x + width - r, y + height - r / 2, x + width - r, y + r / 2);
				p.addArc(x + width - r, y, r, r, 180.0F, 90.0F);
				p.startFigure();
				p.addLine(x + width - r / 2, y, x + 1.5F * r, y);
				p.addArc(x + r, y, r, r, 270.0F, -90.0F);
				p.addLine(x + r, y + r / 2, x + r, y + height - r);
				p.addLine(x + r, y + height - r, x + width - 1.5F * r, y + height - r);
				p.addArc(x + width - r * 1.75F, y + height - r, r / 2, r / 2, 270.0F, 180.0F);
				p.addLine(x + width - 1.5F * r, y + height - r / 2, x + width - r * 2.0F,
						y + height - r / 2);
			} else if (i == 1) {
				p.addLine(x + width - 1.5F * r, y + height - r, x + r / 2, y + height - r);
				p.addArc(x, y + height - r, r, r, 270.0F, -180.0F);
				p.addLine(x + r / 2, y + height, x + width - 1.5F * r, y + height);
				p.startFigure();
				p.addArc(x + width - 2.0F * r, y + height - r, r, r, 90.0F, 180.0F);
			} else if (i == 2) {
				p.addArc(x + width - r * 2.0F, y + height - r, r, r, 270.0F, -90.0F);
				p.addArc(x + width - r * 1.75F, y + height - r, r / 2, r / 2, 90.0F, -180.0F);
				p.closeFigure();
			} else if (i == 3) {
				p.addArc(x + width - 0.75F * r, y + r / 2, r / 2, r / 2, 270.0F, -180.0F);
				p.startFigure();
				p.addLine(x + width - r / 2, y + r, x + width - r, y + r);
				p.addLine(x + width - r, y + r, x + width - r, y + r / 2);
				p.addLine(x + width - r, y + r / 2, x + width - r / 2, y + r / 2);
			} else {
				p.addArc(x + width - 0.75F * r, y + r / 2, r / 2, r / 2, 270.0F, -180.0F);
				p.addArc(x + width - r, y, r, r, 90.0F, -270.0F);
				p.addLine(x + width - r, y + r / 2, x + width - r / 2, y + r / 2);
				p.startFigure();
			}
			break;

		// Case 4 runs the part-1 strip along the top, from x + width - 1.5r back to x + r/2. It
		// puts parts 3 and 4 near the bottom-right corner, at y + height - r.
		case 4:
			if (i == 0) {
				p.addArc(x + width - r * 2.0F, y, r, r, 180.0F, 180.0F);
				p.addLine(x + width - r, y + r / 2, x + width - r, y + height - r / 2);
				p.addArc(x + width - r, y + height - r, r, r, 180.0F, -90.0F);
				p.startFigure();
				p.addLine(x + width - r / 2, y + height, x + 1.5F * r, y + height);
				p.addArc(x + r, y + height - r, r, r, 90.0F, 90.0F);
				p.addLine(x + r, y + height - r / 2, x + r, y + r);
				p.addArc(x + width - r * 1.75F, y + r / 2, r / 2, r / 2, 90.0F, -180.0F);
				p.addLine(x + width - 1.5F * r, y + r / 2, x + width - r * 2.0F, y + r / 2);
			} else if (i == 1) {
				p.addLine(x + width - 1.5F * r, y, x + r / 2, y);
				p.addArc(x, y, r, r, 270.0F, -180.0F);
				p.addLine(x + r / 2, y + r, x + width - 1.5F * r, y + r);
				p.startFigure();
				p.addArc(x + width - 2.0F * r, y, r, r, 90.0F, 180.0F);
			} else if (i == 2) {
				p.addArc(x + width - r * 2.0F, y, r, r, 180.0F, -90.0F);
				p.addArc(x + width - r * 1.75F, y + r / 2, r / 2, r / 2, 90.0F, -180.0F);
				p.closeFigure();
			} else if (i == 3) {
				p.addArc(x + width - 0.75F * r, y + height - r, r / 2, r / 2, 90.0F, 180.0F);
				p.startFigure();
				p.addLine(x + width - r / 2, y + height - r, x + width - r, y + height - r);
				p.addLine(x + width - r, y + height - r / 2, x + width - r / 2, y + height - r / 2);
			} else {
				p.addArc(x + width - 0.75F * r, y + height - r, r / 2, r / 2, 90.0F, 180.0F);
				p.addArc(x + width - r, y + height - r, r, r, 270.0F, 270.0F);
				p.startFigure();
				p.addLine(x + width - r, y + height - r / 2, x + width - r / 2, y + height - r / 2);
			}

			break;
		}
		return p;
	}
}
