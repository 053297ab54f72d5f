/*
 * Rebuilds the start of a path so that it begins on a circle around the path's first point, for
 * the arc types handled in getRadius. ShapeFactory feeds each segment to onMove, onCurve or
 * onCurveEnd with a shared BuildContext, and each method tests whether the segment's end leaves
 * the circle. While the end stays inside, only the center and previous point are updated. At the
 * first segment that crosses the circle, the method finds the crossing point and emits a move/line
 * prefix plus the rest of that segment. It then sets finished so later segments are copied
 * unchanged.
 */
package app.draw.tool;

import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Curve;
import app.path.PathItem;
import app.path.curve.CurveMath;
import app.render.stroke.DashPattern;
import app.util.refs.ArrayUtil;

public class ArcMode extends ShapeMode<BuildContext> {
	
	/**
	 * Selects the radius and offset rules; getRadius gives 0 for any value other than 17 to 20.
	 */
	public int arcType;
	
	@Override
	public BuildContext createContext() {
		// The radius is captured once per context, so later changes to arcType or the pen width do
		// not affect a build already in progress.
		BuildContext ctx = new BuildContext();
		ctx.radius = getRadius();
		return ctx;
	}
	
	@Override
	public void onMove(BuildContext G) {
		
		float[] cs = G.points;
		float x = cs[0];
		float y = cs[1];
		
		float prevX = G.prevX;
		float prevY = G.prevY;
		
		float startX = G.startX;
		float startY = G.startY;
		
		double distance = ArrayUtil.distance(startX, startY, x, y);
		
		float offset = getOffset();
		
		// Taken when the cursor is at or beyond the radius, or when the offset magnitude is not
		// below the radius; a radius of 0 therefore always takes this branch on the first segment.
		if(!(distance < G.radius) || !(Math.abs(offset) < G.radius)) {
			FloatPoint start = new FloatPoint(startX, startY);
			FloatPoint end = null;
			
			// Intersect the line through the previous point and the cursor
			// with the circle of radius r around the start point
			FloatPoint[] roots = null;
			
			// Example: start (0,0), previous (0,0), cursor (4,0), r=2 gives dX=4, dY=0, dR=16,
			// xy=0, det=64, root=8, so the roots are (2,0) and (-2,0), and (2,0) is kept as closer
			// to the cursor.
			float r = G.radius;
			{
				float xA = prevX - startX;
				float xB = x - startX;
				float yA = prevY - startY;
				float yB = y - startY;
				
				float dX = xB - xA;
				float dY = yB - yA;
				float dR = dX * dX + dY * dY;
				float xy = xA * yB - xB * yA;
				// Coordinates are taken relative to the start point, so the circle is centered at
				// the origin; det is negative when the line misses the circle and zero when it
				// touches it at one point.
				float det = r * r * dR - xy * xy;
				
				if(!(det < 0)) {
					float root = (float)Math.sqrt(det);
					// The sign of dY is treated as +1 when dY is 0, so a horizontal line still
					// yields two distinct roots.
					float x1head = (xy * dY + (((dY < 0) ? -1 : 1) * dX * root)) / dR + startX;
					float x1tail = (xy * dY - (((dY < 0) ? -1 : 1) * dX * root)) / dR + startX;
					float y1head = (-xy * dX + (Math.abs(dY) * root)) / dR + startY;
					float y1tail = (-xy * dX - Math.abs(dY) * root) / dR + startY;
					
					if(det == 0) {
						roots = new FloatPoint[] { new FloatPoint(x1head, y1head) };
					}
					else {
						roots = new FloatPoint[] {
							new FloatPoint(x1head, y1head),
							new FloatPoint(x1tail, y1tail)
						};
					}
				}
				else {
					roots = null;
				}
			}
			
			// Take the intersection closer to the cursor
			
			if(roots.length == 1) {
				end = roots[0];
			}
			else {
				double dH = ArrayUtil.distance(
				roots[0].getX(),
				roots[0].getY(),
				x,
				y);
				
				double dT = ArrayUtil.distance(
				roots[1].getX(),
				roots[1].getY(), 
				x,
				y);
				
				end = (dH < dT)?
				roots[0]: roots[1];
			}
			
			// n keeps the unshifted crossing point, because start may be replaced below while the
			// line item and the center must still use the point on the circle.
			FloatPoint n = end;
			
			// Offset
			if(offset != 0) {
				// Only arcType 20 has a nonzero offset, so only that type moves the start point
				// along the start-to-crossing segment.
				start = ArrayUtil.offsetPoint(
				new Curve(start, end),
				start, end,
				offset);
			}
			
			// Add path elements
			var path = G.path;
			
			// If the previous point differs from the start point
			PathItem item2;
			// When the previous point equals the start, the path is a single move to start
			// followed by the line below to the cursor, and no line to the crossing point is
			// emitted.
			if(startX != prevX || startY != prevY) {
				PathItem item1 = PathItem.moveItem(
				start.getX(),
				start.getY());
				path.items.addLast(item1);
				
				item2 = PathItem.lineItem(n.getX(), n.getY());
			}
			else {
				item2 = PathItem.moveItem(start.getX(), start.getY());
			}
			
			path.items.addLast(item2);
			
			PathItem item3 = PathItem.lineItem(x, y);
			path.items.addLast(item3);
			
			// Center
			{
				// The stored center is later returned by ShapeFactory as the session's end point.
				float[] center = tangents.lineTangents(startX, startY, n.getX(), n.getY());
				G.center = new FloatPoint(center[0], center[1]);
			}
			
			// Once finished, ShapeFactory appends every later path item unchanged instead of
			// calling these hooks.
			G.finished = true;
		}
		// Still inside the circle
		else {
			float[] center = tangents.lineTangents(startX, startY, x, y);
			G.center = new FloatPoint(center[0], center[1]);
		}
		
		// Recorded so the next segment's intersection uses this point as the start of its line.
		G.prevX = x;
		G.prevY = y;
	}
	
	@Override
	public void onCurve(BuildContext G) {
		float[] cs = G.points;
		
		float x = cs[2];
		float y = cs[3];
		
		float prevX = G.prevX;
		float prevY = G.prevY;
		
		float startX = G.startX;
		float startY = G.startY;
		
		float offset = getOffset();
		FloatPoint n = null;
		
		if(!(ArrayUtil.distance(startX, startY, x, y) < G.radius)
		|| !(Math.abs(offset) < G.radius))
		{
			float t, wx, wy;
			float[] p = new float[6];
			float[] p1 = new float[8];
			float[] p2 = new float[8];
			
			float r = G.radius;
			{
				float left = 0;
				float right = 1;
				
				// Bisect for the point where the curve crosses the circle
				while(true) {
					// Starting from a width of 1, seven halvings shrink the interval below 0.01,
					// so the loop makes at most seven point evaluations, and t is always the
					// midpoint of the final interval.
					t = (left + right) / 2;
					
					if(Math.abs(left - right) < 0.01f) {
						break;
					}
					
					FloatPoint m = ArrayUtil.quadPoint(
							t,
							prevX, prevY,
							cs[0], cs[1],
							x, y);
					
					double l = ArrayUtil.distance(startX, startY, m.getX(), m.getY());
					
					if(Math.abs(l - r) < 0.01f) {
						break;
					}
					
					// The search assumes the curve is inside the circle at smaller t and outside
					// at larger t.
					if(l < r) {
						left = t;
					} else {
						right = t;
					}
				}
			}
			
			p[0] = prevX;
			p[1] = prevY;
			p[2] = cs[0];
			p[3] = cs[1];
			p[4] = x;
			p[5] = y;
			
			n = ArrayUtil.quadPoint(
			t,
			G.prevX, G.prevY,
			cs[0], cs[1],
			x, y);
			
			{
				// p2 receives the part of the curve after t; its control point and endpoint become
				// the curve item that continues from the crossing point.
				CurveMath.subdivideCubic(t, p, 0, p1, 0, p2, 0, 6);
				wx = p2[2];
				wy = p2[3];
				
				// The end of the split piece replaces the cursor, so it is what gets stored as the
				// previous point.
				x = p2[4];
				y = p2[5];
			}
			
			FloatPoint start = new FloatPoint(
			G.startX, G.startY);
			
			FloatPoint end = n;
			
			// Offset
			if(offset != 0) {
				start = ArrayUtil.offsetPoint(
				new Curve(start, end),
				start, end,
				offset);
			}
			
			// Add path elements
			var path = G.path;
			
			PathItem item1 = PathItem.moveItem(
			start.getX(),
			start.getY());
			path.items.addLast(item1);
			
			PathItem item2 = PathItem.lineItem(
			end.getX(),
			end.getY());
			path.items.addLast(item2);
			
			// The emitted path is a move to start, a line to the crossing point, and then the
			// remainder of the curve from the crossing point.
			PathItem item3 = PathItem.quadItem(wx, wy, x, y);
			
			path.items.addLast(item3);
			
			// Center
			{
				float[] center = tangents.lineTangents(
				startX, startY,
				n.getX(), n.getY());
				G.center = new FloatPoint(center[0], center[1]);
			}
			
			G.finished = true;
		}
		else {
			float[] center = tangents.lineTangents(startX, startY, x, y);
			G.center = new FloatPoint(center[0], center[1]);
		}
		
		G.prevX = x;
		G.prevY = y;
	}
	
	@Override
	public void onCurveEnd(BuildContext G) {
		float[] cs = G.points;
		
		float x = cs[4];
		float y = cs[5];
		
		float prevX = G.prevX;
		float prevY = G.prevY;
		
		float startX = G.startX;
		float startY = G.startY;
		
		float offset = getOffset();
		FloatPoint n = null;
		
		if(!(ArrayUtil.distance(startX, startY, x, y) < G.radius)
		|| !(Math.abs(offset) < G.radius))
		{
			FloatPoint m;
			
			float t, tA, tB, wx, wy;
			float[] p = new float[8];
			float[] p1 = new float[8];
			float[] p2 = new float[8];
			
			float r = G.radius;
			{
				float left;
				float right = 1;
				
				// Step along the curve until it leaves the circle
				for(left = 0; left < 1f; left = right) {
					right = Math.min(left + 0.1f, 1f);
					m = ArrayUtil.cubicPoint(
							right,
							prevX, prevY,
							cs[0], cs[1],
							cs[2], cs[3],
							x, y);
					double l = ArrayUtil.distance(startX, startY, m.getX(), m.getY());
					if(l >= r) {
						break;
					}
				}
				
				// Bisect for the point where the curve crosses the circle
				while(true) {
					// After the coarse scan the interval is at most 0.1 wide, so about four
					// halvings reach the 0.01 limit.
					t = (left + right) / 2;
					
					if(Math.abs(left - right) < 0.01f) {
						break;
					}
					
					m = ArrayUtil.cubicPoint(
							t,
							prevX, prevY,
							cs[0], cs[1],
							cs[2], cs[3],
							x, y);
					
					double l = ArrayUtil.distance(startX, startY, m.getX(), m.getY());
					
					if(Math.abs(l - r) < 0.01f) {
						break;
					}
					
					if(l < r) {
						left = t;
					} else {
						right = t;
					}
				}
			}
			
			p[0] = prevX;
			p[1] = prevY;
			p[2] = cs[0];
			p[3] = cs[1];
			p[4] = cs[2];
			p[5] = cs[3];
			p[6] = x;
			p[7] = y;
			
			n = ArrayUtil.cubicPoint(
			t,
			G.prevX, G.prevY,
			cs[0], cs[1],
			cs[2], cs[3],
			x, y);
			
			{
				// The second half of the split supplies both control points and the endpoint of
				// the cubic item emitted below.
				CurveMath.subdivideQuad(t, p, 0, p1, 0, p2, 0);
				wx = p2[2];
				wy = p2[3];
				
				tA = p2[4];
				tB = p2[5];
				
				x = p2[6];
				y = p2[7];
			}
			
			FloatPoint start = new FloatPoint(
			G.startX, G.startY);
			
			FloatPoint end = n;
			
			// Offset
			if(offset != 0) {
				start = ArrayUtil.offsetPoint(
				new Curve(start, end),
				start, end,
				offset);
			}
			
			// Add path elements
			var path = G.path;
			
			PathItem item1 = PathItem.moveItem(
			start.getX(), start.getY());
			
			path.items.addLast(item1);
			
			PathItem item2 = PathItem.lineItem(
			end.getX(), end.getY());
			
			path.items.addLast(item2);
			
			PathItem item3 = PathItem.cubicItem(wx, wy, tA, tB, x, y);
			
			path.items.addLast(item3);
			
			// Center
			{
				float[] center = tangents.lineTangents(startX, startY, end.getX(), end.getY());
				G.center = new FloatPoint(center[0], center[1]);
			}
			
			G.finished = true;
		}
		else {
			float[] center = tangents.lineTangents(startX, startY, x, y);
			G.center = new FloatPoint(center[0], center[1]);
		}
		
		G.prevX = x;
		G.prevY = y;
	}
	
	public float getRadius() {
		float r = 0;
		
		// Example with width 10: type 20 gives about 17.32, types 18 and 19 give 10, and type 17
		// gives 7.25.
		switch(arcType) {
			case 20: {
				r = settings.width * (float)Math.sqrt(3);
			}
			break;
			case 18: {
				r = settings.width;
			}
			break;
			case 19: {
				r = settings.width;
			}
			break;
			case 17: {
				r = settings.width * 0.725f;
			}
			break;
		}
		
		return r;
	}
	
	public float getOffset() {
		float offset = 0;
		
		// For type 20 the offset is half the radius, for example about 8.66 for width 10, so the
		// offset test in the segment hooks never triggers alone and only the distance decides.
		switch(arcType) {
			case 20: {
				offset = getRadius() / 2f;
			}
			break;
			default: {
				offset = 0;
			}
		}
		
		return offset;
	}
	
	/**
	 * The base constructor reads the pen from host.lineFormat, so host must be non-null and carry
	 * a line format.
	 */
	public ArcMode(DashPattern host, int arcType) {
		super(host);
		this.arcType = arcType;
	}
}
