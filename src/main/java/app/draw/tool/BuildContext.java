/*
 * Holds the mutable state shared by one build: the start and previous points, the current item's
 * coordinates, the output path, the computed center and the finished flag.
 */
package app.draw.tool;

import app.drawing3.FloatPoint;
import app.graphics.brush.CompoundPath;
import app.path.PathItemList;

public class BuildContext {
	
	public float startX = 0;
	public float startY = 0;
	public float prevX = 0;
	public float prevY = 0;
	
	/**
	 * Replaced by ShapeFactory with each path item's coordinate array before the mode hook runs.
	 */
	public float[] points;
	public float radius;
	public float tolerance;
	
	public PathItemList path;
	
	public CompoundPath transform;
	public FloatPoint center;
	
	public boolean finished = false;
	
	public BuildContext() {
		path = new PathItemList();
		transform = null;
	}
}
