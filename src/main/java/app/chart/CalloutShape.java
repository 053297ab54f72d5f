/*
 * Builds a stadium-like outline from two half-ellipse end caps joined by straight top and bottom
 * edges, and shrinks the content area so it fits inside that outline. Both createMatrix and
 * drawContent make each cap 30 percent of the bounds width.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import drawing.brush.Path2;

public class CalloutShape extends BaseShape2
{
	@Override
	public Path2 createMatrix(Bounds bounds)
  {
    float elW;
    float elH;
    elW = bounds.width;
    elH = bounds.height;
		float x = bounds.x;
		float y = bounds.y;
		Path2 result = new Path2();
		
    result.addArc(x + 0.7f * elW, y, 0.3f * elW, elH, 270, 180);
    result.addLine(x + 0.85f * elW, y + elH, x + 0.15f * elW, y + elH);
		result.addArc(x, y, 0.3f * elW, elH, 90, 180);
    result.addLine(x + 0.15f * elW, y, x + 0.85f * elW, y);

		return result;
	}

	@Override
  public void drawContent(Bounds bounds) throws Exception
  {
    float x = bounds.x;
    float y = bounds.y;
    float adjW = bounds.width * 0.3f;
    float elH = bounds.height;
    // inset the content to the point where the diagonal meets the end-cap ellipse
    double a = adjW / 2.0f;
    double b = elH / 2.0f;
    // theta is the angle of the diagonal of the cap's half-box. r is the ellipse radius along that
    // angle, from 1/r² = cos²θ/a² + sin²θ/b², so a = b = 10 gives r = 10.
    double theta = Math.atan(b / a);
    double xCalc = Math.cos(theta);
    double aCalc = Math.cos(theta) * xCalc / (a * a);
    double oCalc = Math.sin(theta);
    double r = Math.sqrt(1.0 / (Math.sin(theta) * oCalc / (b * b) + aCalc));
    float w = (float) Calculations.subtractCosScaled(theta, r, a);
    float h = (float) Calculations.subtractSinScaled(theta, r, b);

    float newX = x + w;
    float newY = y + h;
    float insetX = newX - bounds.x;
    float insetY = newY - bounds.y;
    super.drawContent(new Bounds(newX, newY, bounds.width - insetX * 2.0f, bounds.height - insetY * 2.0f));
  }

	public CalloutShape(AbstractGraphicsContext myContext, float width, float height, ViewElement shapeDef)
  {
    super(myContext, width, height, shapeDef);
  }
}
