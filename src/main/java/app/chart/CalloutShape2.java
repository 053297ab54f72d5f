/*
 * Builds the outline of a callout whose rectangular body sits beside an arrow, using the element's
 * size and up to four adjustment values. It records the body rectangle in shapeBounds, and
 * drawCurrent lays the text inside that rectangle. createPath must therefore run before
 * drawCurrent.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class CalloutShape2 extends ElementRenderer{
	
	/**
	 * Body rectangle left by createPath; null until createPath has run.
	 */
	public Bounds shapeBounds;

	public CalloutShape2(AbstractGraphicsContext canvas, float x0, float y0,
			ViewElement element) throws Exception {
		super(canvas, x0, y0, element);
	}
	
	@Override
	public void drawCurrent() throws Exception {
		// Draws into whatever body rectangle the last createPath call stored.
		super.drawContent(shapeBounds);
	}

	@Override
	public Path2 createPath(Bounds rect){
		
		// Types 1 to 4 narrow it to the body width. Other
		// types keep it and produce an empty path.
		shapeBounds = new Bounds(rect.x, rect.y, rect.width, rect.height);

		float x = this.startX;
		float y = this.startY;	

		float width = element.getSize().width;
		float height = element.getSize().height;

		// Stored adjustments are scaled against m, the shorter side, except the fourth, which is
		// scaled against the width.
		float m = Math.min(width, height);
		
		float a1,a2,a3,a4;

		if(element.segments!=null && element.segments.items.size()>0){
			a1 = CellsCalculations.scaleListRatio(element.segments.items, 0, 100000.0f,m);
			a2 = CellsCalculations.scaleListValue(element.segments.items, 1, m, 100000.0f);
			a3 = CellsCalculations.scaleListValue(element.segments.items, 2, m, 100000.0f);
			a4 = CellsCalculations.scaleListValue(element.segments.items, 3, width, 100000.0f);
		}
		else{
			 // Defaults used when no adjustments are stored. For a 200 × 100 shape, m is 100, a1
			 // to a3 are 25 and a4 is about 129.2.
			 a1 = 0.25f*m;
			 a2 = a1;
			 a3 = a1;
			 a4 = 0.64616f*width;
		}

		// With those defaults, a5 is 175 (where the arrowhead begins), a7 is 25 (the head's inset
		// from top and bottom) and a8 is 37.5 (the shaft's inset).
		float a5 = width-a3;
		float a7 = height/2-a2;
		float a8 = height/2-a1/2;
		Path2 p = new Path2();

		FloatPoint[] pa = new FloatPoint[11];

		switch(this.element.variant){
		case 1:
		case 2:
			// body on the left, arrow pointing right
			pa[0] = new FloatPoint(x,y);
			pa[1] = new FloatPoint(x+a4,y);
			pa[2] = new FloatPoint(x+a4,y + a8);
			pa[3] = new FloatPoint(x+a5,y + a8);
			pa[4] = new FloatPoint(x+a5,y + a7);

			pa[5] = new FloatPoint(x + width,(y+height/2));
			pa[6] = new FloatPoint(x + a5,(y + height)-a7 );
			pa[7] = new FloatPoint(x + a5,(y + height)-a8);
			pa[8] = new FloatPoint(x + a4,(y + height)-a8);
			pa[9] = new FloatPoint(x + a4,(y + height));
			pa[10] = new FloatPoint(x,(y + height));

			p.addPoints(pa);

			// The body width is pa[1].x - pa[0].x, which equals a4 in both variants.
			shapeBounds =  new Bounds(pa[0],new Vector2F(pa[1].x - pa[0].x,height) );

			break;
		case 3:
		case 4:
			// body on the right, arrow pointing left
			pa[0] = new FloatPoint((x + width)-a4,y);
			pa[1] = new FloatPoint(x + width,y);
			pa[2] = new FloatPoint(x + width,(y + height));
			pa[3] = new FloatPoint((x + width)-a4,(y + height));
			pa[4] = new FloatPoint((x + width)-a4,(y + height)-a8);
			pa[5] = new FloatPoint(x + a3,(y + height)-a8);
			pa[6] = new FloatPoint(x + a3,(y + height)-a7);
			pa[7] = new FloatPoint(x,y + height/2);
			pa[8] = new FloatPoint(x + a3,y + a7);
			pa[9] = new FloatPoint(x + a3,y + a8);
			pa[10] = new FloatPoint((x + width)-a4,y + a8);

			p.addPoints(pa);

			shapeBounds =  new Bounds(pa[0],new Vector2F(pa[1].x - pa[0].x,height) );

			break;
		}

		return p;		
	}		

}
