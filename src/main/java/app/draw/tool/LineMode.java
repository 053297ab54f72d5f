/*
 * Straight-path mode: each line segment is checked against a zone around the start point and
 * against the context radius. The first segment that reaches the radius is emitted and ends the
 * build, and it may rotate the fill path by the crossing angle.
 */
package app.draw.tool;

import app.graphics.brush.AffineMatrix;
import app.graphics.brush.CompoundPath;
import app.graphics.brush.GraphicsPath;
import app.path.PathItem;
import app.render.stroke.DashPattern;
import app.util.refs.ArrayUtil;

public class LineMode extends AbstractPathTool<PathToolContext> {
	
	@Override
	public PathToolContext createState() {
		return new PathToolContext();
	}
	
	@Override
	public void onMove(BuildContext ctx) {
		// The cast requires the context to be a PathToolContext, such as the one returned by
		// createState.
		PathToolContext G = (PathToolContext)ctx;
		
		float[] cs = G.points;
		float x = cs[0];
		float y = cs[1];
		
		float startX = G.startX;
		float startY = G.startY;
		
		float prevX = G.prevX;
		float prevY = G.prevY;
		
		// If the cursor is inside the zone
		
		double distance = ArrayUtil.distance(startX, startY, x, y);
		
		// Inside the scaled width zone, only the previous point moves and nothing is emitted.
		if(distance < settings2.scale * settings.width) {
			setPoint(G, x, y);
			return;
		}
		
		// If the cursor is on the finish line
		
		double r = G.radius;
		
		// An exact hit on the radius discards everything emitted so far and keeps only a line to
		// the cursor.
		if(distance == r) {
			G.path.items.clear();
			G.path.items.addLast(PathItem.lineItem(x, y));
			
			G.finished = true;
			setPoint(G, x, y);
			return;
		}
		
		// Between the zone and the radius nothing is emitted; beyond the radius the line is
		// appended and the build ends.
		if(distance > r) {
			G.path.items.addLast(PathItem.lineItem(x, y));
			G.finished = true;
			
			if(startX != prevX || startY != prevY) {
				float f =
				crossingAngle(G, prevX, prevY, x, y);
				// The angle is converted to degrees for rotate; a zero angle leaves the fill path
				// and the context transform untouched.
				if(f != 0) {
					var transform = new AffineMatrix();
					transform.rotate((float)Math.toDegrees(f));
					getPathSource().transform(transform);
					G.transform = settings2;
				}
			}
		}
		
		setPoint(G, x, y);
	}
	
	@Override
	public GraphicsPath getPathSource() {
		return settings2.fillPath;
	}
	
	public LineMode(DashPattern host, CompoundPath settings2) {
		super(host, settings2);
	}
}
