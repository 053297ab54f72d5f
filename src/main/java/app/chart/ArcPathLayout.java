/*
 * Draws a rounded rectangle with a pointed tip, as an outline path plus an inset content area. The
 * constructor applies a reflection matrix to the canvas for orientations 2 to 4. drawCurrent works
 * out where the tip lies from the two adjust values on element.segments, shifts the body so the
 * tip fits, insets the area by the corner curve and passes it to drawContent. createPath repeats
 * the same tip and quadrant arithmetic on a given Bounds to build the outline, so thresholds and
 * shifts in the two methods must be changed together.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

public class ArcPathLayout extends ElementRenderer
{
	/**
	 * Reflects the canvas once per instance, before any drawing. Orientation 2 flips y, 3 flips
	 * both axes and 4 flips x; any other value leaves the canvas as it is. The last two matrix
	 * arguments move the reflected box back over the element, e.g. for 2 a point at y = 0 lands on
	 * y = height.
	 */
	public ArcPathLayout(AbstractGraphicsContext canvas, float factX, float factY, ViewElement element) throws Exception
	{
		super(canvas, factX, factY, element);
		Matrix2 mt;

		switch(element.orientation)
		{
			case 2:
				mt = new Matrix2(1, 0, 0, -1, 0, element.getSize().height);
				this.canvas.translate(mt, 0);
				break;
			case 3:
				mt = new Matrix2(-1, 0, 0, -1, element.getSize().width, element.getSize().height);
				this.canvas.translate(mt, 0);
				break;
			case 4:
				mt = new Matrix2(-1, 0, 0, 1, element.getSize().width, 0);
				this.canvas.translate(mt, 0);
				break;
		}
	}	
	
	@Override
	public void drawCurrent() throws Exception
	{
		Matrix2 mtxC;
		// Orientations 2 and 4 get one more horizontal reflection before the content is laid out,
		// on top of the transform set in the constructor; 3 and all other values get none here.
		switch(element.orientation)
		{
			case 2:
				mtxC = new Matrix2(-1, 0, 0, 1, element.getSize().width, 0);
				this.canvas.translate(mtxC, 0);
				break;
			case 4:
				mtxC = new Matrix2(-1, 0, 0, 1, element.getSize().width, 0);
				this.canvas.translate(mtxC, 0);
				break;
		}
		
		float adjust;
		float adjust2;
		float arcW;
		float arcH;
		// When adjustments is present and not empty it must hold at least two items, because
		// get(0) and get(1) are both read without a size check.
		if(element.segments!=null && element.segments.items.size()>0) {
			// Adjust values are fractions of 100000 measured from the centre, so arcW and arcH are
			// the tip's offsets from the left and top edges. E.g. width 200 and adjust 50000 give
			// arcW = 100 + 200*0.5 = 200, right on the edge. Math.abs drops the sign, which then
			// survives only in adjust and adjust2.
			adjust = ByteUtil.toFloat(element.segments.items.get(0));
			adjust2 = ByteUtil.toFloat(element.segments.items.get(1));
			arcW = element.width/2 + element.width*Math.abs(ByteUtil.toFloat(element.segments.items.get(0))/100000f);
			arcH = element.height/2 + element.height*Math.abs(ByteUtil.toFloat(element.segments.items.get(1))/100000f);
		}
		else {
			// Defaults for absent or empty segments. Only their signs are read below, and they
			// select the second case of the quadrant test (negative adjust, positive adjust2).
			adjust = -20473;
			adjust2 = 61957;
			arcW = Calculations.absScaleOffset(-0.20473F, element.width, element.width/2);
			arcH = Calculations.absScaleOffset(0.61957F, element.height, element.height/2);
		}
		// ang is the arctangent of width/height scaled by 180/PI, so 90 - ang is the angle of the
		// box diagonal. For a 200x100 box ang is about 63.4, which puts the branch splits at 26.6,
		// 153.4, 206.6 and 333.4.
		float aspectRatio = element.width/element.height;
		float ang = (float) Calculations.atanScaled(aspectRatio, 180, Math.PI);
		float rotationAngle;

		// The tip's direction in 0..360: the base angle of arcH/arcW is placed in the quadrant
		// given by the signs of adjust and adjust2. A zero in either value falls through to the
		// last case, 360 minus the base angle.
		if(adjust>0f && adjust2>0f)
			rotationAngle = (float) Calculations.atanScaled(arcH/arcW, 180, Math.PI);
		else if(adjust<0f && adjust2>0f)
			rotationAngle = 180 - (float) Calculations.atanScaled(arcH/arcW, 180, Math.PI);
		else if(adjust<0f && adjust2<0f)
			rotationAngle = 180 + (float) Calculations.atanScaled(arcH/arcW, 180, Math.PI);
		else
			rotationAngle = 360 - (float) Calculations.atanScaled(arcH/arcW, 180, Math.PI);


		// The ranges below cover 0..360 without gaps, so a branch always replaces this value. At
		// shared endpoints such as 90 - ang, the earlier branch wins.
		Bounds bounds = new Bounds();

		if(element.segments!=null && arcW<=element.width && arcH<=element.height) { // callout point lies inside the bounds: plain rounded rectangle
			bounds = element.getBounds();
		}
		else if(rotationAngle >=0 && rotationAngle <=90 - ang) { // uhel je v prvnim kvadrantu, ale nedosahuje ke ctverci na vyssce strane obdelniku
			// In the first quadrant the tip is right of or below the body, which stays at the
			// element's origin, so the content keeps the element bounds.
			bounds = element.getBounds();
		}
		else if (rotationAngle >=90 - ang && rotationAngle <= 90) { // tady uhel prochazi ctverci na vyssi strane obdelniku
			bounds = element.getBounds();
		}
		else if(rotationAngle >90 && rotationAngle <=90 + ang) { // uhel prochazi ctverci na pravde strane (vpravo svisle)
			// Tip to the left: when arcW exceeds the width, the body moves right by the overflow
			// so the tip can sit on the left edge. E.g. width 200 and arcW 240 give x = left + 40,
			// the same xS that createPath uses.
			if(arcW>element.width) {
				float dx = arcW - element.width;
				float x = element.left + dx;
				float y = element.top;
				float w = element.getBounds().width;
				float h = element.getBounds().height;
				bounds = new Bounds(x,y, w,h);
			}
			else
				bounds = element.getBounds();
		}
		else if(rotationAngle >=90 + ang && rotationAngle <=180) { // uhel je mimo cverec na pravem spodnim rohu
			// Shifts right by arcW - width with no overflow test, matching createPath's branch for
			// this range.
			float dx = arcW - element.width;
			float x = element.left + dx;
			float y = element.top;
			float w = element.getBounds().width;
			float h = element.getBounds().height;
			bounds = new Bounds(x,y, w,h);
		}
		else if (rotationAngle >180 && rotationAngle <=90 - ang + 180) { // uhel je v 3. kvadrantu
			// Tip above and to the left: the body moves right and, when the height overflows, also
			// down, so the tip sits at the bounds' top-left corner.
			if(arcH>element.height) {
				float dx = arcW - element.width;
				float x =  element.left   + dx;
				float y = element.top  + (arcH - element.height);
				float w =  element.getBounds().width;
				float h =  element.getBounds().height;
				bounds = new Bounds(x,y, w,h);
			}
			else {
				float dx = arcW - element.width;
				float x =  element.left  + dx;
				float y =  element.top;
				float w = element.getBounds().width;
				float h = element.getBounds().height;
				bounds = new Bounds(x,y, w,h);
			}
		}
		else if (rotationAngle >= 90 - ang + 180 && rotationAngle <= 270) {
			// Here y always shifts by arcH - height, while x shifts only when the width overflows.
			if(arcW>element.width) {
				float dy = arcH - element.height;
				float x =  element.left   + (arcW - element.width);
				float y =  element.top  + dy;
				float w =  element.getBounds().width;
				float h =  element.getBounds().height;
				bounds = new Bounds(x,y, w,h);
			}
			else {
				float dy = arcH - element.height;
				float x = element.left;
				float y = element.top  + dy;
				float w =  element.getBounds().width;
				float h =  element.getBounds().height;
				bounds = new Bounds(x,y, w,h);
			}
		}
		else if(rotationAngle >270 && rotationAngle <=270 + ang) {
			// Tip above, in the narrow sector around 270: only a downward shift by arcH - height.
			float dy = arcH - element.height;
			float x = element.left;
			float y = element.top  + dy;
			float w = element.getBounds().width;
			float h = element.getBounds().height;
			bounds = new Bounds(x,y, w,h);
		}
		else if(rotationAngle >=270 + ang && rotationAngle <=360) {
			// The content moves down only when the tip rises above the top, that is when arcH
			// exceeds the height.
			if(arcH>element.height) {
				float x =  element.left;
				float y =  element.top  + (arcH - element.height);
				float w =  element.getBounds().width;
				float h =  element.getBounds().height;
				bounds = new Bounds(x,y, w,h);
			}
			else
				bounds = element.getBounds();
		}




		float[][] val = new float[1][1];
		Bounds bds[] = new Bounds[]{bounds};
		
		// inset the content area according to the corner radius
		float minSize = Math.min(bds[0].width, bds[0].height);
		// Equals createPath's dh, the diameter of each corner arc: 30 percent of the shorter side.
		val[0][0] = minSize * 2 * 0.15f;
		// The min always picks the minus term, so yPos = x + r - r/sqrt(2) with r = d/2. This is
		// where a 45 degree line meets the corner arc. E.g. a shorter side of 100 gives d = 30, r
		// = 15 and an inset of 15 - 10.607 = 4.393.
		float yPos = Math.min(bds[0].x + val[0][0]/2 - (float) Math.sqrt(val[0][0]*val[0][0]/8), bds[0].x + val[0][0]/2 + (float) Math.sqrt(val[0][0]*val[0][0]/8));
		float dx = yPos - bds[0].x;

		// y takes the same inset as x (yPos - x equals dx). It must be updated before x is
		// overwritten, because it reads the old x.
		bds[0].y = bds[0].y + yPos - bds[0].x;
		bds[0].x = yPos;
		// Width and height each lose 2*dx, so a 200x100 area becomes about 191.2 x 91.2.
		bds[0].width = bds[0].width - 2*dx;
		bds[0].height = bds[0].height - 2*dx;

		drawContent(bds[0]);
	}

	/**
	 * Builds the closed outline for bnd: four dh-sized corner arcs, taken top-left, top-right,
	 * bottom-right, bottom-left, with two lines to the tip spliced in at the edge that faces it,
	 * so the outline stays one loop. The body keeps bnd's width and height. When the tip
	 * overflows, the body shifts by xS or yS and the tip is drawn on the bounds' left or top edge.
	 */
	@Override
	public Path2 createPath(Bounds bnd) {
		Path2 path = new Path2();
		FloatPoint[] pnt = new FloatPoint[7];

		float minSize = Math.min(bnd.width, bnd.height);
		float dh = minSize * 2 * 0.15f;

		// Same defaults as drawCurrent; they stay in force when segments is null or empty, and
		// only their signs feed the quadrant test.
		float adjust = -20473;
		float adjust2 = 61957;
		float arcW;
		float arcH;
		// The plain-rectangle test runs only with non-null segments; with null segments the
		// default tip is always laid out through the angle branches.
		if(element.segments!=null) {
			if(element.segments.items.size()>0) {
				adjust = ByteUtil.toFloat(element.segments.items.get(0));
				adjust2 = ByteUtil.toFloat(element.segments.items.get(1));
				arcW = bnd.width/2 + bnd.width*Math.abs(ByteUtil.toFloat(element.segments.items.get(0))/100000f);
				arcH = bnd.height/2 + bnd.height*Math.abs(ByteUtil.toFloat(element.segments.items.get(1))/100000f);
			}
			else {
				arcW = Calculations.absScaleOffset(-0.20473F, bnd.width, bnd.width/2);
				arcH = Calculations.absScaleOffset(0.61957F, bnd.height, bnd.height/2);
			}
			// callout point lies inside the bounds: plain rounded rectangle
			if(arcW<=bnd.width && arcH<=bnd.height) {
				// Each addArc box is dh square, so the corner radius is dh/2 and each sweep covers
				// 90 degrees.
				FloatPoint ip = bnd.getOrigin();
				path.addArc(ip.x, ip.y, dh, dh, 180, 90);

				ip = new FloatPoint(bnd.getRight()-dh, ip.y);
				path.addArc(ip.x, ip.y, dh, dh, 270, 90);

				ip = new FloatPoint(bnd.getRight()-dh, bnd.getBottom()-dh);
				path.addArc(ip.x, ip.y, dh, dh, 0, 90);

				ip = new FloatPoint(bnd.x, bnd.getBottom()-dh);
				path.addArc(ip.x, ip.y, dh, dh, 90, 90);

				path.closePath();
				return path;
			}
		}
		else {
			arcW = Calculations.absScaleOffset(-0.20473F, bnd.width, bnd.width/2);
			arcH = Calculations.absScaleOffset(0.61957F, bnd.height, bnd.height/2);
		}

		// Same angle classification as drawCurrent, but from bnd's size; the two agree only while
		// bnd and the element have the same width and height.
		float aspectRatio = bnd.width/bnd.height;
		float ang = (float) Calculations.atanScaled(aspectRatio, 180, Math.PI);
		float rotationAngle;

		if(adjust>0f && adjust2>0f)
			rotationAngle = (float) Calculations.atanScaled(arcH/arcW, 180, Math.PI);
		else if(adjust<0f && adjust2>0f)
			rotationAngle = 180 - (float) Calculations.atanScaled(arcH/arcW, 180, Math.PI);
		else if(adjust<0f && adjust2<0f)
			rotationAngle = 180 + (float) Calculations.atanScaled(arcH/arcW, 180, Math.PI);
		else
			rotationAngle = 360 - (float) Calculations.atanScaled(arcH/arcW, 180, Math.PI);


		if(rotationAngle >=0 && rotationAngle <=90 - ang) { // uhel je v prvnim kvadrantu, ale nedosahuje ke ctverci na vyssce strane obdelniku
			FloatPoint ip = bnd.getOrigin();
			path.addArc(ip.x, ip.y, dh, dh, 180, 90);

			ip = new FloatPoint(bnd.getRight()-dh, ip.y);
			path.addArc(ip.x, ip.y, dh, dh, 270, 90);

			// Tip to the right: its base spans 58 to 83 percent of the height on the right edge,
			// between the top-right and bottom-right arcs.
			pnt[0] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height * 0.58f);
			pnt[1] = new FloatPoint(bnd.x + arcW, bnd.y + arcH);
			pnt[2] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height * 0.83f);
			path.addLine(pnt[0], pnt[1]);
			path.addLine(pnt[1], pnt[2]);

			ip = new FloatPoint(bnd.getRight()-dh, bnd.getBottom()-dh);
			path.addArc(ip.x, ip.y, dh, dh, 0, 90);

			path.addArc(bnd.x, bnd.getBottom()-dh, dh, dh, 90, 90);
		}
		else if (rotationAngle >= 90 - ang && rotationAngle <= 90) { 		// tady uhel prochazi ctverci na vyssi strane obdelniku
			FloatPoint pNt = bnd.getOrigin();
			path.addArc(pNt.x, pNt.y, dh, dh, 180, 90);

			pNt = new FloatPoint(bnd.getRight()-dh, pNt.y);
			path.addArc(pNt.x, pNt.y, dh, dh, 270, 90);

			pNt = new FloatPoint(bnd.getRight()-dh, bnd.getBottom()-dh);
			path.addArc(pNt.x, pNt.y, dh, dh, 0, 90);

			pNt = new FloatPoint(bnd.x, bnd.getBottom()-dh);

			// Tip below: the base on the bottom edge runs from 83 to 58 percent of the width,
			// right to left, because this edge is traversed after the bottom-right arc.
			pnt[0] = new FloatPoint(bnd.x + bnd.width * 0.83f, bnd.y + bnd.height);
			pnt[1] = new FloatPoint(bnd.x + arcW, bnd.y + arcH);
			pnt[2] = new FloatPoint(bnd.x + bnd.width * 0.58f, bnd.y + bnd.height);
			path.addLine(pnt[0], pnt[1]);
			path.addLine(pnt[1], pnt[2]);

			path.addArc(pNt.x, pNt.y, dh, dh, 90, 90);
		}
		else if(rotationAngle >90 && rotationAngle <=90 + ang) { // uhel prochazi ctverci na pravde strane (vpravo svisle)
			if(arcW>bnd.width ) {
				float xS = arcW-bnd.width;
				FloatPoint ip = bnd.getOrigin();
				path.addArc(ip.x+xS, ip.y, dh, dh, 180, 90);

				ip = new FloatPoint(bnd.getRight()-dh+xS, ip.y);
				path.addArc(ip.x, ip.y, dh, dh, 270, 90);

				ip = new FloatPoint(bnd.getRight()-dh+xS, bnd.getBottom()-dh);
				path.addArc(ip.x, ip.y, dh, dh, 0, 90);

				// Base on the bottom edge at 42 and 17 percent of the width, measured from the
				// shifted body's left side; the tip is on bnd.x.
				pnt[0] = new FloatPoint(bnd.width * 0.42f + xS + bnd.x, bnd.y + bnd.height);
				pnt[1] = new FloatPoint(bnd.x, bnd.y + arcH);
				pnt[2] = new FloatPoint(bnd.width * 0.17f + xS + bnd.x, bnd.y + bnd.height);
				path.addLine(pnt[0], pnt[1]);
				path.addLine(pnt[1], pnt[2]);

				ip = new FloatPoint(bnd.x+xS, bnd.getBottom()-dh);
				path.addArc(ip.x, ip.y, dh, dh, 90, 90);
			}
			else {
				FloatPoint ip = bnd.getOrigin();
				path.addArc(ip.x, ip.y, dh, dh, 180, 90);

				ip = new FloatPoint(bnd.getRight()-dh, ip.y);
				path.addArc(ip.x, ip.y, dh, dh, 270, 90);

				ip = new FloatPoint(bnd.getRight()-dh, bnd.getBottom()-dh);
				path.addArc(ip.x, ip.y, dh, dh, 0, 90);

				pnt[0] = new FloatPoint(bnd.x + bnd.width * 0.42f, bnd.y + bnd.height);
				// Without overflow the tip's x is mirrored into the box as width - arcW from the
				// left.
				pnt[1] = new FloatPoint(bnd.x + bnd.width - arcW, bnd.y + arcH);
				pnt[2] = new FloatPoint(bnd.x + bnd.width * 0.17f, bnd.y + bnd.height);
				path.addLine(pnt[0], pnt[1]);
				path.addLine(pnt[1], pnt[2]);

				path.addArc(bnd.x, bnd.getBottom()-dh, dh, dh, 90, 90);
			}
		}
		else if(rotationAngle >=90 + ang && rotationAngle <=180) { // uhel je v pravem spodnim rohu (mimo obrazec)
			// Example: a 200x100 box with adjust -70000 and adjust2 20000 gives arcW 240, arcH 70
			// and an angle of 180 - 16.3 = 163.7, between 153.4 and 180. Then xS = 40, so the body
			// runs from x+40 to x+240 and the tip is at (x, y+70).
			float xS = arcW-bnd.width;
			FloatPoint pNt = bnd.getOrigin();
			path.addArc(pNt.x+xS, pNt.y, dh, dh, 180, 90);

			pNt = new FloatPoint(bnd.getRight()-dh+xS, pNt.y);
			path.addArc(pNt.x, pNt.y, dh, dh, 270, 90);

			pNt = new FloatPoint(bnd.getRight()-dh+xS, bnd.getBottom()-dh);
			path.addArc(pNt.x, pNt.y, dh, dh, 0, 90);

			path.addArc(bnd.x+xS, bnd.getBottom()-dh, dh, dh, 90, 90);

			// The tip lines come after the bottom-left arc, so the base runs up the left edge from
			// 83 to 58 percent of the height, and closePath then returns to the first arc.
			pnt[0] = new FloatPoint(bnd.x + xS, bnd.y + bnd.height * 0.83f);
			pnt[1] = new FloatPoint(bnd.x, bnd.y + arcH);
			pnt[2] = new FloatPoint(bnd.x + xS, bnd.y + bnd.height * 0.58f);
			path.addLine(pnt[0], pnt[1]);
			path.addLine(pnt[1], pnt[2]);
		}
		else if (rotationAngle >180 && rotationAngle <=90 - ang + 180) { // uhel je v 3. kvadrantu
			if(arcH>bnd.height) {
				// Tip above-left: the body shifts by both overflows and the tip lands on the
				// bounds' top-left corner, with the base on the left edge at 42 and 17 percent of
				// the height.
				float yS = arcH-bnd.height;
				float xS = arcW-bnd.width;
				FloatPoint ip = bnd.getOrigin();
				path.addArc(ip.x+xS, ip.y+yS, dh, dh, 180, 90);

				ip = new FloatPoint(bnd.getRight()-dh+xS, ip.y+yS);
				path.addArc(ip.x, ip.y, dh, dh, 270, 90);

				ip = new FloatPoint(bnd.getRight()-dh+xS, bnd.getBottom()-dh+yS);
				path.addArc(ip.x, ip.y, dh, dh, 0, 90);

				ip = new FloatPoint(bnd.x+xS, bnd.getBottom()-dh+yS);
				path.addArc(ip.x, ip.y, dh, dh, 90, 90);

				pnt[0] = new FloatPoint(bnd.x + xS, bnd.height * 0.42f + yS + bnd.y);
				pnt[1] = new FloatPoint(bnd.x, bnd.y);
				pnt[2] = new FloatPoint(bnd.x + xS, bnd.height * 0.17f + yS + bnd.y);
				path.addLine(pnt[0], pnt[1]);
				path.addLine(pnt[1], pnt[2]);
			}
			else {
				float xS = arcW-bnd.width;
				FloatPoint ip = bnd.getOrigin();
				path.addArc(ip.x+xS, ip.y, dh, dh, 180, 90);

				ip = new FloatPoint(bnd.getRight()-dh+xS, ip.y);
				path.addArc(ip.x, ip.y, dh, dh, 270, 90);

				ip = new FloatPoint(bnd.getRight()-dh+xS, bnd.getBottom()-dh);
				path.addArc(ip.x, ip.y, dh, dh, 0, 90);

				ip = new FloatPoint(bnd.x+xS, bnd.getBottom()-dh);
				path.addArc(ip.x, ip.y, dh, dh, 90, 90);

				pnt[0] = new FloatPoint(bnd.x + xS, bnd.y + bnd.height * 0.42f);
				// When the height does not overflow, the tip's y is mirrored as height - arcH from
				// the top.
				pnt[1] = new FloatPoint(bnd.x, bnd.height - arcH + bnd.y);
				pnt[2] = new FloatPoint(bnd.x + xS, bnd.y + bnd.height * 0.17f);
				path.addLine(pnt[0], pnt[1]);
				path.addLine(pnt[1], pnt[2]);
			}
		}
		else if (rotationAngle >= 90 - ang + 180 && rotationAngle <= 270) {
			// The tip lines come right after the top-left arc, so the base lies on the top edge,
			// from 17 to 42 percent of the width.
			if(arcW>bnd.width) {
				float xS = arcW-bnd.width;
				float yS = arcH-bnd.height;
				FloatPoint ip = bnd.getOrigin();

				pnt[0] = new FloatPoint(bnd.width * 0.17f + xS + bnd.x, bnd.y + yS);
				pnt[1] = new FloatPoint(bnd.x, bnd.y);
				pnt[2] = new FloatPoint(bnd.width * 0.42f + xS + bnd.x, bnd.y + yS);

				path.addArc(ip.x+xS, ip.y+yS, dh, dh, 180, 90);
				path.addLine(pnt[0], pnt[1]);
				path.addLine(pnt[1], pnt[2]);

				ip = new FloatPoint(bnd.getRight()-dh+xS, ip.y+yS);
				path.addArc(ip.x, ip.y, dh, dh, 270, 90);

				ip = new FloatPoint(bnd.getRight()-dh+xS, bnd.getBottom()-dh+yS);
				path.addArc(ip.x, ip.y, dh, dh, 0, 90);

				path.addArc(bnd.x+xS, bnd.getBottom()-dh+yS, dh, dh, 90, 90);
			}
			else {
				float yS = arcH-bnd.height;
				FloatPoint ip = bnd.getOrigin();

				pnt[0] = new FloatPoint(bnd.x + bnd.width * 0.17f, bnd.y + yS);
				// Without width overflow the tip's x is mirrored as width - arcW, and the body
				// moves only down by yS.
				pnt[1] = new FloatPoint(bnd.x + bnd.width - arcW, bnd.y);
				pnt[2] = new FloatPoint(bnd.x + bnd.width * 0.42f, bnd.y + yS);

				path.addArc(ip.x, ip.y+yS, dh, dh, 180, 90);
				path.addLine(pnt[0], pnt[1]);
				path.addLine(pnt[1], pnt[2]);

				ip = new FloatPoint(bnd.getRight()-dh, ip.y+yS);
				path.addArc(ip.x, ip.y, dh, dh, 270, 90);

				ip = new FloatPoint(bnd.getRight()-dh, bnd.getBottom()-dh+yS);
				path.addArc(ip.x, ip.y, dh, dh, 0, 90);

				path.addArc(bnd.x, bnd.getBottom()-dh+yS, dh, dh, 90, 90);
			}
		}
		else if(rotationAngle >270 && rotationAngle <=270 + ang) {
			// Tip above: the base is on the top edge at 58 to 83 percent of the width, and the
			// body is pushed down by yS without an overflow test.
			float yS = arcH-bnd.height;
			FloatPoint ip = bnd.getOrigin();

			pnt[0] = new FloatPoint(bnd.x + bnd.width * 0.58f, bnd.y + yS);
			pnt[1] = new FloatPoint(bnd.x + arcW, bnd.y);
			pnt[2] = new FloatPoint(bnd.x + bnd.width * 0.83f, bnd.y + yS);

			path.addArc(ip.x, ip.y+yS, dh, dh, 180, 90);
			path.addLine(pnt[0], pnt[1]);
			path.addLine(pnt[1], pnt[2]);

			ip = new FloatPoint(bnd.getRight()-dh, ip.y+yS);
			path.addArc(ip.x, ip.y, dh, dh, 270, 90);

			ip = new FloatPoint(bnd.getRight()-dh, bnd.getBottom()-dh+yS);
			path.addArc(ip.x, ip.y, dh, dh, 0, 90);

			path.addArc(bnd.x, bnd.getBottom()-dh+yS, dh, dh, 90, 90);
		}
		else if(rotationAngle >=270 + ang && rotationAngle <=360) {
			// Tip above-right: the base is on the right edge at 17 to 42 percent of the height,
			// and the body moves down only when the height overflows.
			if(arcH>bnd.height) {
				float yS = arcH-bnd.height;

				FloatPoint ip = bnd.getOrigin();
				path.addArc(ip.x, ip.y+yS, dh, dh, 180, 90);

				ip = new FloatPoint(bnd.getRight()-dh, ip.y+yS);
				path.addArc(ip.x, ip.y, dh, dh, 270, 90);

				pnt[0] = new FloatPoint(bnd.x + bnd.width, bnd.height * 0.17f + yS + bnd.y);
				pnt[1] = new FloatPoint(bnd.x + arcW, bnd.y);
				pnt[2] = new FloatPoint(bnd.x + bnd.width, bnd.height * 0.42f + yS + bnd.y);
				path.addLine(pnt[0], pnt[1]);
				path.addLine(pnt[1], pnt[2]);

				ip = new FloatPoint(bnd.getRight()-dh, bnd.getBottom()-dh+yS);
				path.addArc(ip.x, ip.y, dh, dh, 0, 90);

				path.addArc(bnd.x, bnd.getBottom()-dh+yS, dh, dh, 90, 90);
			}
			else {
				FloatPoint ip = bnd.getOrigin();
				path.addArc(ip.x, ip.y, dh, dh, 180, 90);

				ip = new FloatPoint(bnd.getRight()-dh, ip.y);
				path.addArc(ip.x, ip.y, dh, dh, 270, 90);

				pnt[0] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height * 0.17f);
				pnt[1] = new FloatPoint(bnd.x + arcW, bnd.y + bnd.height - arcH);
				pnt[2] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height * 0.42f);
				path.addLine(pnt[0], pnt[1]);
				path.addLine(pnt[1], pnt[2]);

				ip = new FloatPoint(bnd.getRight()-dh, bnd.getBottom()-dh);
				path.addArc(ip.x, ip.y, dh, dh, 0, 90);

				path.addArc(bnd.x, bnd.getBottom()-dh, dh, dh, 90, 90);
			}
		}

		// Joins the last segment back to the start of the first arc; in the branches that add the
		// tip lines last, this closing edge is the one after the second tip line.
		path.closePath();
		return path;
	}
}
