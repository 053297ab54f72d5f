/*
 * Draws a twelve-pointed star and places the element's text in a centered box about half its size.
 * drawCurrent computes that box from the element bounds, shrinks it by half the outline width,
 * adjusts it for horizontal alignment and data source offsets, then hands it to LabelLayout for
 * wrapped drawing. createPath builds the star from outer points and inner points whose spread is
 * set by an adjustment value.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

/**
 * Twelve-point star shape with its text drawn in the inner area.
 */
public class LabelRenderer2 extends ElementRenderer
{
	public LabelRenderer2(AbstractGraphicsContext canvas, float x, float y, ViewElement element) throws Exception
	{
		super(canvas, x, y, element);
	}

	/**
	 * Draws the element's text inside the inner area of the shape.
	 */
	@Override
	public void drawCurrent() throws Exception
	{
		// The text box covers 26% to 74% of the width and 27% to 75% of the height; for 200 by 100
		// at the origin that is (52, 27, 96, 48).
		float textX = element.getBounds().x + 0.26F * element.getBounds().width;
		float textY = element.getBounds().y + 0.27F * element.getBounds().height;
		float textWidth = element.getBounds().width * 0.48F;
		float textHeight = element.getBounds().height * 0.48F;
		Bounds bounds = new Bounds(textX, textY, textWidth, textHeight);
		if (!element.frameHandle.isNone())
		{
			float lineWidth = element.frameHandle.width;
			// Fit outline bounds within defined rect
			bounds.inflate(-(lineWidth/2.0F), -(lineWidth/2.0F));
		}

		// A quarter of the font height serves as inset: alignments 7 and 9 move the box right by
		// it, 0 and 8 take it off the width, others leave it.
		float defaultInset  = LabelLayout.getQuarterHeight(element.font);
		int alignment = element.alignH;
		// alignments 7 and 9 shift the text right, alignments 0 and 8 narrow it
		if (alignment != 7 && alignment != 9)
		{
			if (alignment == 0 || alignment == 8)
				bounds.width -= defaultInset;
		}
		else
		{
			bounds.x += defaultInset;
		}

		bounds.x += (float) element.dataSource.left;
		bounds.y += (float) element.dataSource.top;

		// A text of a single newline draws nothing, though the box is still computed.
		if (element.text.equals("\n"))
			return;

	LabelLayout.drawWrappedText(canvas, element, bounds, element.text, element.strokeWidth, element.font, element.fillColor,
									element.alignH, element.alignV, element.textMode);
	}

	/** Create a twelve-point star path for this element's geometry. */
	@Override
	public Path2 createPath(Bounds backText)
	{
		float origX = backText.x;
		float origY = backText.y;
		float width = backText.width;
		float height = backText.height;
		// Both branches yield the height, so the adjustment is always scaled against it.
		float shortSide = width > height ? Math.min(width, height) : Math.max(width, height);
		float adj = 38541;
		float adjVal;
		float maxAdj;

		if (element.segments != null) {
			if (element.segments.items.size() > 0) {
				adjVal = CellsCalculations.scaleListValue(element.segments.items, 0, shortSide, 100000);
			} else {
				if (width > height) {
					maxAdj = Math.min(width, height);
				} else {
					maxAdj = Math.max(width, height);
				}
				// The default 38541 gives adjVal = 0.38541 times the height, 38.541 for height
				// 100.
				adjVal = adj * maxAdj / 100000;
			}
		} else {
			if (width > height) {
				maxAdj = Math.min(width, height);
			} else {
				maxAdj = Math.max(width, height);
			}
			adjVal = adj * maxAdj / 100000;
		}

		// heightIN = height - 2*(height/2 - adjVal) = 2*adjVal, so for 200 by 100 the inner points
		// span 77.082 high and, keeping the box's aspect ratio, 154.164 wide.
		float adjx = height / 2.0F - adjVal;
		float adjx2 = 2 * adjx;
		float heightIN = height - adjx2;
		float widthIN = heightIN * width / height;

		Path2 path = new Path2();
		FloatPoint[] points = new FloatPoint[3];
		// Each of the 12 steps covers 30 degrees: an outer point at i*30, an inner point at
		// i*30+15 and the next outer point at (i+1)*30, with coordinates truncated to whole
		// numbers by the int casts.
		for(int i = 0; i < 12; i++) {

			// outer point at i * 30 degrees
			points[0] = new FloatPoint(
				(int) Calculations.scaleAddPlus(Math.cos( (i * 30) * (Math.PI/180)), width, 2, (origX + (width/2.0F))),
				(int) Calculations.scaleAddPlus( -Math.sin((i * 30) * (Math.PI/180)), height, 2, (origY + (height/2.0F))));
			// next outer point
			points[2] = new FloatPoint(
					(int) Calculations.cosRatioOffset((i + 1) * 30 * (Math.PI / 180), width, 2, (origX + (width / 2.0F))),
					(int) Calculations.scaleAddPlus( -Math.sin((i + 1) * 30 * (Math.PI / 180)), height, 2, (origY + (height/2.0F))));
			// inner point halfway between them
			points[1] = new FloatPoint(
					(int) Calculations.scaleAddPlus(Math.cos((i * 30 + 15) * (Math.PI/180)), widthIN, 2, (origX + (width/2.0F))),
					(int) Calculations.scaleAddPlus( -Math.sin((i * 30  + 15)* (Math.PI/180)), heightIN, 2, (origY + (height/2.0F))));



		// Two lines per step make 24 segments; the last step ends at 360 degrees, where the first
		// outer point lies.
		path.addLine(points[0], points[1]);
	path.addLine(points[1], points[2]);
		}

	return path;
	}
}
