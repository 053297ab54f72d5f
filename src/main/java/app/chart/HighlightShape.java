/*
 * Outlines the cell's rectangle together with an inner rectangle that is inset on each side by a
 * fraction t of the width and height.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import drawing.brush.Path2;

public class HighlightShape extends BaseShape2
{
	@Override
	public Path2 createMatrix(Bounds bounds)
  {
		float x = baseX;
		float y = baseY;
		float w = this.cell.getRect().width;
		float h = this.cell.getRect().height;
		
		float t = (0.25f);
		// t defaults to 0.25. A first transform item overrides it with its converted value divided
		// by 21600, so 5400 gives 0.25.
		if (this.cell.transformMatrix.items.size() > 0)
		{
			t = ByteUtil.toFloatValue(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f;
		}
		
		Path2 result = new Path2();
		result.addRect(x, y, w, h);
		result.addRect(x + t * w, y + t * h, w - 2 * t * w, h - 2 * t * h);
		return result;
	}

	public HighlightShape(AbstractGraphicsContext myContext, float width, float height, ViewElement shapeDef)
  {
    super(myContext, width, height, shapeDef);
  }
}
