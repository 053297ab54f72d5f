/*
 * Draws a rectangle with one corner cut off diagonally and a small folded-corner triangle over the
 * cut, with the element's variant choosing the corner. draw computes the cut size and builds five
 * outline points and three fold points. It fills them when a fill is set and strokes them when a
 * line is set. It then draws the element's content through drawCurrent, between saving and
 * restoring the canvas state.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class LabelShape extends ElementRenderer
{
  @Override
  public void draw() throws Exception
  {
		float x = startX;
		float y = startY;
		float w = this.element.getBounds().width;
		float h = this.element.getBounds().height;

    float t_default = (0.17f);
    float t = t_default;
    SegmentList adjValues = this.element.segments;
    if (adjValues != null && adjValues.items.size() > 0)
    {
      t = CellsCalculations.divideListValue(this.element.segments.items, 0, 100000.0f);
    }

    // The cut size adj is t times the shorter side. For w = 200, h = 100 and the default t = 0.17,
    // adj = 17, and the fold tip sits 0.8 × 17 = 13.6 in from the corner.
    float d = (w > h) ? h : w;
		
		PageStyle outline = LabelLayout.createDefaultStroke(this.element.line);
		
		float adj = t * d;

    canvas.saveState();

		FloatPoint[] shapePoints = new FloatPoint[5];
		FloatPoint[] foldPoints = new FloatPoint[3];
		
		// Variant 1 cuts the bottom-right corner, 2 the top-right, 3 the top-left and 4 the
		// bottom-left. Any other variant leaves both point arrays holding only nulls.
		switch(this.element.variant)
		{
			case 1:
				FloatPoint p1 = new FloatPoint(x, y);
				FloatPoint p2 = new FloatPoint(x + w, y);
				FloatPoint p3 = new FloatPoint(x + w, y + h - adj);
				FloatPoint p4 = new FloatPoint(x + w - adj, y + h);
				FloatPoint p5 = new FloatPoint(x, y + h);
				FloatPoint p6 = new FloatPoint(x + w - 0.8f * adj, y + h - 0.8f * adj);
				
				shapePoints = new FloatPoint[]{p1,p2,p3,p4,p5};
				foldPoints = new FloatPoint[]{p3,p4,p6};
				break;
			
			case 2:
				p1 = new FloatPoint(x, y);
				p2 = new FloatPoint(x + w - adj, y);
				p3 = new FloatPoint(x + w, y + adj);
				p4 = new FloatPoint(x + w, y + h);
				p5 = new FloatPoint(x, y + h);
				p6 = new FloatPoint(x + w - 0.8f * adj, y + 0.8f * adj);
				
				shapePoints = new FloatPoint[]{p1,p2,p3,p4,p5};
				foldPoints = new FloatPoint[]{p2,p3,p6};
				break;
			
			case 3:
				p1 = new FloatPoint(x + adj, y);
				p2 = new FloatPoint(x + w, y);
				p3 = new FloatPoint(x + w, y + h);
				p4 = new FloatPoint(x, y + h);
				p5 = new FloatPoint(x, y + adj);
				p6 = new FloatPoint(x + 0.8f * adj, y + 0.8f * adj);
				
				shapePoints = new FloatPoint[]{p1,p2,p3,p4,p5};
				foldPoints = new FloatPoint[]{p1,p5,p6};
				break;
			
			case 4:
				p1 = new FloatPoint(x, y);
				p2 = new FloatPoint(x + w, y);
				p3 = new FloatPoint(x + w, y + h);
				p4 = new FloatPoint(x + adj, y + h);
				p5 = new FloatPoint(x, y + h - adj);
				p6 = new FloatPoint(x + 0.8f * adj, y + h - 0.8f * adj);
				
				shapePoints = new FloatPoint[]{p1,p2,p3,p4,p5};
				foldPoints = new FloatPoint[]{p4,p5,p6};
				break;
		}
		
		
		if (!this.element.fill.isEmpty())
    {
			// The fill brush is built over the full bounding rectangle rather than the cut
			// outline, and the same brush is then used for both polylines.
			Path2 fillPath = new Path2();
			fillPath.moveTo(x, y);
      fillPath.lineTo(x + w, y);
      fillPath.lineTo(x + w, y + h);
      fillPath.lineTo(x, y + h);
			fillPath.close();
			Brush fillBrush = LabelLayout.createFillPaint(this.element.fill, fillPath);
      canvas.drawPolyline(fillBrush, shapePoints);
			canvas.drawPolyline(fillBrush, foldPoints);

		}
		
		if (!this.element.line.isEmpty())
    {
      canvas.strokePolyline(outline, shapePoints);
			canvas.strokePolyline(outline, foldPoints);
		}

    // The content is drawn before restoreState, so it runs under the state saved above.
    super.drawCurrent();
    canvas.restoreState();
  }

	public LabelShape(AbstractGraphicsContext canvas, float width, float height, ViewElement config) throws Exception
	{
		super(canvas, width, height, config);
	}
}
