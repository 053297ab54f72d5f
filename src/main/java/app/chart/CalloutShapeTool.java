/*
 * Draws a box with a front face of (w-edge) by (h-edge) in one corner of the bounds, plus two
 * four-sided strips of depth edge along the two adjacent sides. The fill pass paints the front
 * face with the element's fill brush and the strips with shadow paints. The outline pass
 * recomputes the same seven points and strokes every face edge in one path. shapeType 1 to 4 picks
 * the corner, and an edge of 0 falls back to a plain rectangle. The content is then drawn into the
 * front face, and all of this happens between saveState and restoreState.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.graphics.path.PathData;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class CalloutShapeTool extends ElementRenderer {

	public CalloutShapeTool(AbstractGraphicsContext canvas, float x, float y, ViewElement style) throws Exception {
		super(canvas, x, y, style);
	}
	
	@Override	
	public void draw() throws Exception {
		float x = startX;
		float y = startY;
		float w = element.getBounds().width;
		float h = element.getBounds().height;

		Bounds bounds = new Bounds(x,y, w,h);

		// Paired with restoreState after the content is drawn, so every fill, stroke and content
		// draw below happens inside one saved state.
		canvas.saveState();

		// The brush is built for the whole bounds, even though it paints only the front face in
		// the bevelled cases.
		Brush fillBrush = LabelLayout.createFillPaintForRect(element.fill, bounds);
		PageStyle stroke = LabelLayout.createDefaultStroke(element.frameHandle);
		
		new PathData().setWindingRule(0);
		Path2 path;
		// Holds seven corner points, which each case overwrites in both passes. Which index is
		// which corner differs from case to case.
		FloatPoint pt[] = new FloatPoint[7]; 
				
		// The default depth is 24% of the height. For example, h=50 gives edge 12, so with w=100
		// the front face is 88 by 38.
		float edge = bounds.height * 0.24f;
		if (element.segments != null && element.segments.items.size() > 0) {
			// A first segment value replaces the default. scaleListValue is passed segment 0, the
			// height and 100000, so the smaller side does not matter here as it does in
			// BubbleShapeTool.
			edge = CellsCalculations.scaleListValue(element.segments.items, 0, bounds.height, 100000f);
		}
		
		/* fill in the shape */
		if (!element.fill.isNone()) {
			if (edge == 0) {
				/*
				 * If the shape has no edge, then treat it as a rectangle
				 */
				canvas.strokeRectPaint(fillBrush, bounds);
			}
			else {
				// shapeType picks the corner that holds the front face: 1 bottom-left, 2 top-left,
				// 3 top-right, 4 bottom-right. Any other value paints nothing here, and the
				// content then gets the whole bounds.
				switch (element.shapeType) {
				// The front face runs from (x+edge, y+edge) to (x+w, y+h). The top strip is
				// pt0-pt1-pt2-pt3 and the left strip is pt3-pt0-pt6-pt5. With x=y=0, w=100, h=50
				// and edge 12, the front face spans (12,12) to (100,50).
				case 4:
					pt[0] = new FloatPoint(startX, startY);
					pt[1] = new FloatPoint(bounds.width-edge+startX, startY);
					pt[2] = new FloatPoint(bounds.width+startX, startY+edge);
					pt[3] = new FloatPoint(startX+edge, startY+edge);
					pt[4] = new FloatPoint(bounds.width+startX, bounds.height+startY);
					pt[5] = new FloatPoint(startX+edge, bounds.height+startY);
					pt[6] = new FloatPoint(startX, bounds.height-edge+startY);
					
					path = new Path2();

					// rectBounds is declared here but stays in scope for the later cases, which
					// assign it before they use it. Putting this case in its own braces would stop
					// them compiling.
					Bounds rectBounds = new Bounds(x, y, w, edge);
					path.addLine(pt[0], pt[1]);
					path.addLine(pt[1], pt[2]);
					path.addLine(pt[2], pt[3]);
					path.addLine(pt[3], pt[0]);
					path.closePath();

					// In every case the top or bottom strip gets createShadowPaint with 1.0 and
					// 20, and the left or right strip gets 0.8 and 0. Keep that pairing when
					// adding a case.
					canvas.drawShapeFromPath(null, LabelLayout.createShadowPaint(element.fill, rectBounds, 1f, 20), path);

					path = new Path2();
					rectBounds = new Bounds(x, y, w, edge);
					path.addLine(pt[3], pt[0]);
					path.addLine(pt[0], pt[6]);
					path.addLine(pt[6], pt[5]);
					path.addLine(pt[5], pt[3]);
					path.closePath();

					canvas.drawShapeFromPath(null, LabelLayout.createShadowPaint(element.fill, rectBounds, 0.8f, 0), path);
	
					path = new Path2();
					path.addLine(pt[3], pt[2]);
					path.addLine(pt[2], pt[4]);
					path.addLine(pt[4], pt[5]);
					path.addLine(pt[5], pt[3]);
					path.closePath();

					canvas.drawShapeFromPath(null, fillBrush, path);

	
					break;
					
				// The front face runs from (x+edge, y) to (x+w, y+h-edge) and is painted first.
				// The left strip is pt1-pt4-pt5-pt0 and the bottom strip is pt4-pt5-pt6-pt3.
				case 3:
					pt[0] = new FloatPoint(startX, startY+edge);
					pt[1] = new FloatPoint(startX+edge, startY);
					pt[2] = new FloatPoint(bounds.width+startX, startY);
					pt[3] = new FloatPoint(bounds.width+startX, bounds.height-edge+startY);
					pt[4] = new FloatPoint(startX+edge, bounds.height-edge+startY);
					pt[5] = new FloatPoint(startX, bounds.height+startY);
					pt[6] = new FloatPoint(bounds.width-edge+startX, bounds.height+startY);
					
					path = new Path2();
					path.addLine(pt[1], pt[2]);
					path.addLine(pt[2], pt[3]);
					path.addLine(pt[3], pt[4]);
					path.addLine(pt[4], pt[1]);
					path.closePath();

					canvas.drawShapeFromPath(null, fillBrush, path);
					
					path = new Path2();
					rectBounds = new Bounds(x, y, w, edge);
					path.addLine(pt[1], pt[4]);
					path.addLine(pt[4], pt[5]);
					path.addLine(pt[5], pt[0]);
					path.addLine(pt[0], pt[1]);
					path.closePath();
					
					canvas.drawShapeFromPath(null, LabelLayout.createShadowPaint(element.fill, rectBounds, 0.8f, 0), path);
	
					path = new Path2();
					rectBounds = new Bounds(x, y, w, edge);
					path.addLine(pt[4], pt[5]);
					path.addLine(pt[5], pt[6]);
					path.addLine(pt[6], pt[3]);
					path.addLine(pt[3], pt[4]);
					path.closePath();

					canvas.drawShapeFromPath(null, LabelLayout.createShadowPaint(element.fill, rectBounds, 1.0f, 20), path);
	
					break;
					
				// The front face runs from (x, y) to (x+w-edge, y+h-edge). The right strip is
				// pt3-pt2-pt4-pt5 and the bottom strip is pt0-pt3-pt5-pt6.
				case 2:
					pt[0] = new FloatPoint(startX, bounds.height-edge+startY);
					pt[1] = new FloatPoint(startX, startY);
					pt[2] = new FloatPoint(bounds.width-edge+startX, startY);
					pt[3] = new FloatPoint(bounds.width-edge+startX, bounds.height-edge+startY);
					pt[4] = new FloatPoint(bounds.width+startX, startY+edge);
					pt[5] = new FloatPoint(bounds.width+startX, bounds.height+startY);
					pt[6] = new FloatPoint(startX+edge, bounds.height+startY);
					
					path = new Path2();
					path.addLine(pt[0], pt[1]);
					path.addLine(pt[1], pt[2]);
					path.addLine(pt[2], pt[3]);
					path.addLine(pt[3], pt[0]);
					path.closePath();

					canvas.drawShapeFromPath(null, fillBrush, path);
	
					rectBounds = new Bounds(x,y+edge, w,h-edge);
					path = new Path2();
					path.addLine(pt[3], pt[2]);
					path.addLine(pt[2], pt[4]);
					path.addLine(pt[4], pt[5]);
					path.addLine(pt[5], pt[3]);
					path.closePath();

					canvas.drawShapeFromPath(null, LabelLayout.createShadowPaint(element.fill, rectBounds, 0.8f, 0), path);
	
					path = new Path2();
				    rectBounds = new Bounds(x+w-edge, y, edge, h);
					path.addLine(pt[0], pt[3]);
					path.addLine(pt[3], pt[5]);
					path.addLine(pt[5], pt[6]);
					path.addLine(pt[6], pt[0]);
					path.closePath();

					canvas.drawShapeFromPath(null, LabelLayout.createShadowPaint(element.fill, rectBounds, 1.0f, 20), path);
	
					break;
					
				// The front face runs from (x, y+edge) to (x+w-edge, y+h). The top strip is
				// pt0-pt1-pt2-pt3 and the right strip is pt3-pt2-pt4-pt5.
				case 1:
					pt[0] = new FloatPoint(startX, startY+edge);
					pt[1] = new FloatPoint(startX+edge, startY);
					pt[2] = new FloatPoint(bounds.width+startX, startY);
					pt[3] = new FloatPoint(bounds.width-edge+startX, startY+edge);
					pt[4] = new FloatPoint(bounds.width+startX, bounds.height-edge+startY);
					pt[5] = new FloatPoint(bounds.width-edge+startX, bounds.height + startY);
					pt[6] = new FloatPoint(startX, bounds.height + startY);
				
					path = new Path2();
					rectBounds = new Bounds(x, y, w, edge);
					path.addLine(pt[0], pt[1]);
					path.addLine(pt[1], pt[2]);
					path.addLine(pt[2], pt[3]);
					path.addLine(pt[3], pt[0]);
					path.closePath();

					canvas.drawShapeFromPath(null, LabelLayout.createShadowPaint(element.fill, rectBounds, 1.0f, 20), path);

					path = new Path2();
					path.addLine(pt[0], pt[3]);
					path.addLine(pt[3], pt[5]);
					path.addLine(pt[5], pt[6]);
					path.addLine(pt[6], pt[0]);
					path.closePath();

					canvas.drawShapeFromPath(null, fillBrush, path);
	
					path = new Path2();
				    rectBounds = new Bounds(x+w-edge, y, edge, h);
					path.addLine(pt[3], pt[2]);
					path.addLine(pt[2], pt[4]);
					path.addLine(pt[4], pt[5]);
					path.addLine(pt[5], pt[3]);
					path.closePath();

					canvas.drawShapeFromPath(null, LabelLayout.createShadowPaint(element.fill, rectBounds, 0.8f, 0), path);
					
					break;
					
				default:
					break;
				}
			}
		}

		// The content area is the front face, w-edge by h-edge, with or without an outline. With no
		// edge, or a shapeType outside 1 to 4, it is the whole box.
		Bounds contentBounds = edge == 0 || element.shapeType < 1 || element.shapeType > 4 ? bounds
				: new Bounds(element.shapeType >= 3 ? x+edge : x, element.shapeType == 1 || element.shapeType == 4 ? y+edge : y, w-edge, h-edge);
		/* stroke the shape */
		if (!element.frameHandle.isNone()) {		
			// The casts truncate. For example, x=10.7 and w=40.9 outline a box starting at 10 with
			// width 40.
			if (edge == 0) {
				/*
				 * If the shape has no edge, then treat it as a rectangle
				 */
				canvas.fillRectInt(stroke, (int) x, (int) y, (int) w, (int) h);
			}
			else {
				// Recomputes the fill pass's points and adds the edges of all three faces to a
				// single path. Edges shared by two faces are therefore traced twice, such as
				// pt3-pt0 in case 4. There is no default, so other shapeType values stroke nothing
				// and contentBounds keeps its earlier value.
				switch (element.shapeType) {	
				case 4:
					path = new Path2();
					pt[0] = new FloatPoint(startX, startY);
					pt[1] = new FloatPoint(bounds.width-edge+startX, startY);
					pt[2] = new FloatPoint(bounds.width+startX, startY+edge);
					pt[3] = new FloatPoint(startX+edge, startY+edge);
					pt[4] = new FloatPoint(bounds.width+startX, bounds.height+startY);
					pt[5] = new FloatPoint(startX+edge, bounds.height+startY);
					pt[6] = new FloatPoint(startX, bounds.height-edge+startY);
					
					path.addLine(pt[0], pt[1]);
					path.addLine(pt[1], pt[2]);
					path.addLine(pt[2], pt[3]);
					path.addLine(pt[3], pt[0]);
					
					path.addLine(pt[3], pt[0]);
					path.addLine(pt[0], pt[6]);
					path.addLine(pt[6], pt[5]);
					path.addLine(pt[5], pt[3]);
					
					path.addLine(pt[3], pt[2]);
					path.addLine(pt[2], pt[4]);
					path.addLine(pt[4], pt[5]);
					path.addLine(pt[5], pt[3]);
					path.closePath();

					canvas.strokePath(stroke, path);
					// pt3 is (x+edge, y+edge), so this is the same rectangle computed before the
					// outline branch. The content lands in the front face whether or not an
					// outline is drawn.
					contentBounds = new Bounds(pt[3].x, pt[3].y, bounds.width-edge, bounds.height-edge);
					break;
					
				case 3:
					path = new Path2();
					pt[0] = new FloatPoint(startX, startY+edge);
					pt[1] = new FloatPoint(startX+edge, startY);
					pt[2] = new FloatPoint(bounds.width+startX, startY);
					pt[3] = new FloatPoint(bounds.width+startX, bounds.height-edge+startY);
					pt[4] = new FloatPoint(startX+edge, bounds.height-edge+startY);
					pt[5] = new FloatPoint(startX, bounds.height+startY);
					pt[6] = new FloatPoint(bounds.width-edge+startX, bounds.height+startY);
					
					path.addLine(pt[1], pt[2]);
					path.addLine(pt[2], pt[3]);
					path.addLine(pt[3], pt[4]);
					path.addLine(pt[4], pt[1]);
					
					path.addLine(pt[1], pt[4]);
					path.addLine(pt[4], pt[5]);
					path.addLine(pt[5], pt[0]);
					path.addLine(pt[0], pt[1]);
					
					path.addLine(pt[4], pt[5]);
					path.addLine(pt[5], pt[6]);
					path.addLine(pt[6], pt[3]);
					path.addLine(pt[3], pt[4]);
					path.closePath();
					
					canvas.strokePath(stroke, path);
					// pt1 is (x+edge, y), which matches the earlier value for case 3.
					contentBounds = new Bounds(pt[1].x, pt[1].y, bounds.width-edge, bounds.height-edge);
					break;
					
				case 2:
					path = new Path2();
					pt[0] = new FloatPoint(startX, bounds.height-edge+startY);
					pt[1] = new FloatPoint(startX, startY);
					pt[2] = new FloatPoint(bounds.width-edge+startX, startY);
					pt[3] = new FloatPoint(bounds.width-edge+startX, bounds.height-edge+startY);
					pt[4] = new FloatPoint(bounds.width+startX, startY+edge);
					pt[5] = new FloatPoint(bounds.width+startX, bounds.height+startY);
					pt[6] = new FloatPoint(startX+edge, bounds.height+startY);
					
					path.addLine(pt[0], pt[1]);
					path.addLine(pt[1], pt[2]);
					path.addLine(pt[2], pt[3]);
					path.addLine(pt[3], pt[0]);
					
					path.addLine(pt[3], pt[2]);
					path.addLine(pt[2], pt[4]);
					path.addLine(pt[4], pt[5]);
					path.addLine(pt[5], pt[3]);
					
					path.addLine(pt[0], pt[3]);
					path.addLine(pt[3], pt[5]);
					path.addLine(pt[5], pt[6]);
					path.addLine(pt[6], pt[0]);
					path.closePath();
					
					canvas.strokePath(stroke, path);
					// pt1 is (x, y), so the content starts at the box's own corner.
					contentBounds = new Bounds(pt[1].x, pt[1].y, bounds.width-edge, bounds.height-edge);
					break;				
					
				case 1:
					path = new Path2();
					pt[0] = new FloatPoint(startX, startY+edge);
					pt[1] = new FloatPoint(startX+edge, startY);
					pt[2] = new FloatPoint(bounds.width+startX, startY);
					pt[3] = new FloatPoint(bounds.width-edge+startX, startY+edge);
					pt[4] = new FloatPoint(bounds.width+startX, bounds.height-edge+startY);
					pt[5] = new FloatPoint(bounds.width-edge+startX, bounds.height + startY);
					pt[6] = new FloatPoint(startX, bounds.height + startY);
				
					path.addLine(pt[0], pt[1]);
					path.addLine(pt[1], pt[2]);
					path.addLine(pt[2], pt[3]);
					path.addLine(pt[3], pt[0]);
					
					path.addLine(pt[0], pt[3]);
					path.addLine(pt[3], pt[5]);
					path.addLine(pt[5], pt[6]);
					path.addLine(pt[6], pt[0]);

					path.addLine(pt[3], pt[2]);
					path.addLine(pt[2], pt[4]);
					path.addLine(pt[4], pt[5]);
					path.addLine(pt[5], pt[3]);
					path.closePath();
					
					canvas.strokePath(stroke, path);
					// pt0 is (x, y+edge), the top-left of the case 1 front face.
					contentBounds = new Bounds(pt[0].x, pt[0].y, bounds.width-edge, bounds.height-edge);
					break;				
				}
			}
		}
		// Runs after both passes, so the content is drawn after the faces and outline.
		super.drawContent(contentBounds);
		
		canvas.restoreState();
	}
}
