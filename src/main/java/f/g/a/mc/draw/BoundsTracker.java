/*
 * Grows an axis-aligned bounding box over points mapped through the source writer's current
 * transform, padding each point by a radius.
 */
package f.g.a.mc.draw;

import app.layout.model.FloatPoint;

public class BoundsTracker {
  public float minX;
	public float minY;
	public float maxX;
	public float maxY;
  public ContentWriter3 source;

	public BoundsTracker(ContentWriter3 stream) {
		super();
    
		this.source = stream;
		// Extremes start inverted so the first point sets all four; minX above maxX means nothing
		// was included.
		minX = Float.MAX_VALUE;
		minY = Float.MAX_VALUE;
		maxX = -Float.MAX_VALUE;
		maxY = -Float.MAX_VALUE;
	}

  public void include(FloatPoint point2D, float radius) {
		FloatPoint[] points = new FloatPoint[1];
		points[0] = point2D;
		source.stateStack.getTransform().transformPoints(points);
		includePoint(points[0], radius);
	}

	public void includeAll(FloatPoint[] points, float radius) {
		source.stateStack.getTransform().transformPoints(points);
		for (int i = 0; i < points.length; i++) {
			includePoint(points[i], radius);
		}
	}

	public final void includePoint(FloatPoint point, float radius) {
    
    // Untransformed; point (10, 5) with radius 2 widens x to 8..12 and y to 3..7.
    minX = Math.min(minX, (point.x - radius));
    minY = Math.min(minY, (point.y - radius));
    maxX = Math.max(maxX, (point.x + radius));
    maxY = Math.max(maxY, (point.y + radius));
	}

}
