/*
 * Draws a string as a filled, outlined shape and measures how far it extends. matchesCell builds a
 * path from the text and fills it once under its own transform. It then strokes the path copyCount
 * times, each time with a PageStyle built from toPoint and the pass number, and fills the path
 * once more on top. Both fills use a solid fromPoint brush when useStyle is set, and brush
 * otherwise. matchesCellWithBounds measures the same path and widens its bounds by the outline
 * adjustment for copyCount.
 */
package app.chart;

import app.layout.model.Brush;
import app.layout.model.FontInfo;
import app.layout.model.IntPoint;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;

public class ShapeElement implements FormulaFilter {

	/**
	 * Copy count
	 * */
	public int copyCount;

	public boolean useStyle;

	public Color2 fromPoint;

	public Color2 toPoint;

	public float originX;

	public float originY;

	public float scaleX;

	public float scaleY;

	public float offsetX;

	public float offsetY;

	public Brush brush;

	public ShapeElement() {
	}

	@Override
	public boolean matchesCell(AbstractGraphicsContext graphics, FontInfo font, int row, int column, String kind, IntPoint point, RenderFlags drawing) {
		Path2 path = new Path2();
		path.addString(kind, font, row, column, point, drawing);
		Matrix2 transform = new Matrix2();
		// The transform applies skew, then scale, then translate. saveState and restoreState
		// confine it to the first fill, so the strokes and the final fill use the caller's
		// transform.
		transform.skew(originX, originY);
		transform.scaleBy(scaleX, scaleY);
		transform.translateBy(offsetX, offsetY);
		graphics.saveState();
		graphics.applyTransformAt(transform, 0);
		graphics.drawShapeFromPath(null, this.useStyle ? (Brush) new SolidBrush(fromPoint) : brush, path);
		graphics.restoreState();
		// Runs from 1 to copyCount inclusive, so a zero or negative count skips the strokes.
		for (int i = 1; i <= this.copyCount; i++) {
			PageStyle theme = new PageStyle(this.toPoint, i);
			theme.stroke.joinStyle = 2;
			graphics.strokePath(theme, path);
		}
		graphics.drawShapeFromPath(null, this.useStyle ? (Brush) new SolidBrush(fromPoint) : brush, path);
		return true;
	}

	@Override
	public boolean matchesCellWithBounds(AbstractGraphicsContext graphics, FontInfo font, int row, int column, String kind, IntPoint point,
			RenderFlags image, float[] scaleX, float[] scaleY) {
		Path2 path = new Path2();
		path.addString(kind, font, row, column, point, image);
		// The output arrays start at the point's coordinates before getPathBounds works on them.
		// If either helper fails, the method returns false without adding the outline adjustment.
		scaleX[0] = point._pointX;
		scaleY[0] = point._pointY;
		if (!ByteUtil.getPathBounds(graphics, path, scaleX, scaleY)) {
			return false;
		}
		float[] shapeWidthAdjust = new float[1];
		float[] shapeHeightAdjust = new float[1];
		boolean ok = ByteUtil.getOutlineAdjust(graphics, copyCount, 0F, shapeWidthAdjust, shapeHeightAdjust);
		float widthAdjust = shapeWidthAdjust[0];
		float heightAdjust = shapeHeightAdjust[0];
		if (!ok) {
			return false;
		}
		scaleX[0] = scaleX[0] + widthAdjust;
		scaleY[0] = scaleY[0] + heightAdjust;
		return true;
	}
}
