/*
 * Draws a rounded bubble outline by chaining eight arcs, each in a 2*edge square box, into one
 * closed path around the element's bounds. Four of the boxes sit at the corners, inset
 * horizontally by edge. The other two pairs meet at the vertical midpoint of the left and right
 * sides. The path is built once for the fill and once again for the frame, each only when that
 * style is not none. drawCurrent runs after both.
 */
package app.chart;

import drawing.brush.Path2;
import app.layout.model.Brush;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;

public class BubbleShapeTool extends ElementRenderer {
	
	public BubbleShapeTool(AbstractGraphicsContext canvas, float x, float y, ViewElement style) throws Exception {
		super(canvas, x, y, style);
	}
	
	@Override	
	public void draw() throws Exception {
		float x = element.left;
		float y = element.top;
		float w = element.getBounds().width;
		float h = element.getBounds().height;

		PageStyle stroke = LabelLayout.createDefaultStroke(element.frameHandle);
		
		// Edge starts at 8333, or at the first segment value when there is one. It is multiplied
		// by the smaller of w and h, then divided by 100000. For example, w=200 and h=100 give
		// 8333*100/100000 = 8.333, so each arc box is 16.667 square.
		float edge = 8333;
		if (element.segments != null && element.segments.items.size() > 0) {
			edge = ByteUtil.toFloat(element.segments.items.get(0));
		}
		if (w > h) {
			edge *= h;
		}
		else {
			edge *= w;
		}
		edge /= 100000f;

		/* fill in the shape */
		if (!element.fill.isNone()) {
			Path2 path = new Path2();
			
			float bw = w + x;
			float bh = h + y;
			
			float tx = bw - (edge * 3f);
			float ty = y;
			float ew = 2f * edge;
			float eh = ew;
			float ea = 270;
			float sa = 90;
			
			// With x=y=0, w=200, h=100 and edge 8.333, the top-right box starts at (175, 0). The
			// two right-side boxes start at (191.667, 33.333) and (191.667, 50), so they meet at
			// y=50.
			path.addArc(tx, ty, ew, eh, ea, sa);

			float ly = y + (h/2f);
			ea = 180;
			sa = -90;
			
			ly -= ew;
			path.addArc(bw - edge, ly, ew, eh, ea, sa);
			
			float ry = y + (h/2f);
			ea = 270;
			path.addArc(bw - edge, ry, ew, eh, ea, sa);
			
			float lx = tx;
			ly = bh - ew;
			ea = 0;
			sa = 90;
			path.addArc(lx, ly, ew, eh, ea, sa);
			
			float rxBottom = x + edge;
			float ryBottom = ly;
			ea = 90;
			sa = 90;
			path.addArc(rxBottom, ryBottom, ew, eh, ea, sa);
			
			rxBottom = x - edge;
			ryBottom = ry;
			ea = 0;
			sa = -90;
			path.addArc(rxBottom, ryBottom, ew, eh, ea, sa);
			
			ryBottom = ry - ew;
			ea = 90;
			sa = -90;
			path.addArc(rxBottom, ryBottom, ew, eh, ea, sa);
			
			rxBottom = x + edge;
			ryBottom = y;
			ea = 180;
			sa = 90;
			path.addArc(rxBottom, ryBottom, ew, eh, ea, sa);
			
			path.closePath();
			
			Brush shapeFill = LabelLayout.createFillPaint(element.fill, path);
			canvas.drawShapeFromPath(null, shapeFill, path);
		}
		
		// The same eight arcs as the fill path are rebuilt from scratch here, so a change to one
		// path must be copied to the other.
		if (!element.frameHandle.isNone()) {		
			Path2 path = new Path2();
			
			path.reset();
			float bw = w + x;
			float bh = h + y;
			
			float tx = bw - (edge * 3f);
			float ty = y;
			float ew = 2f * edge;
			float eh = ew;
			float ea = 270;
			float sa = 90;
			
			path.addArc(tx, ty, ew, eh, ea, sa);

			float ly = y + (h/2f);
			ea = 180;
			sa = -90;
			
			ly -= ew;
			path.addArc(bw - edge, ly, ew, eh, ea, sa);
			
			float ry = y + (h/2f);
			ea = 270;
			path.addArc(bw - edge, ry, ew, eh, ea, sa);
			
			float lx = tx;
			ly = bh - ew;
			ea = 0;
			sa = 90;
			path.addArc(lx, ly, ew, eh, ea, sa);
			
			float rxBottom = x + edge;
			float ryBottom = ly;
			ea = 90;
			sa = 90;
			path.addArc(rxBottom, ryBottom, ew, eh, ea, sa);
			
			rxBottom = x - edge;
			ryBottom = ry;
			ea = 0;
			sa = -90;
			path.addArc(rxBottom, ryBottom, ew, eh, ea, sa);
			
			ryBottom = ry - ew;
			ea = 90;
			sa = -90;
			path.addArc(rxBottom, ryBottom, ew, eh, ea, sa);
			
			rxBottom = x + edge;
			ryBottom = y;
			ea = 180;
			sa = 90;
			path.addArc(rxBottom, ryBottom, ew, eh, ea, sa);
			
			path.closePath();
			canvas.strokePath(stroke, path);
		}
		
		super.drawCurrent();
	}
}
