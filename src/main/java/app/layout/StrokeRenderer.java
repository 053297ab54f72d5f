/*
 * Places a scaled, rotated copy of a shape at a stroke's end: drawStroke builds a Brush transform
 * from the center, angle and size limits and adds it to the owner's current group.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;

public final class StrokeRenderer {
	
	public StrokeRenderer(DocumentContext3 owner) {
		attributeName = "strokeWidth";
		maxWidth = maxHeight = 3.0;
		angle = Double.NaN;
		this.owner = owner;
	}

	public final void drawStroke(long start, long end, float strokeWidth) {
		Brush shape = this.shape;
		long p;
		Brush strokeBrush;
		double rot;
		float scale;
		
		p = FontUtils.packPoint((float)centerX, (float)centerY);
		rot = angle;
		// A NaN angle means following the stroke: atan2 of end minus start, converted from radians
		// to degrees.
		if (Double.isNaN(rot)) {
			float dx, dy;
			
			dx = Float.intBitsToFloat((int)end) - Float.intBitsToFloat((int)start);
			dy = FontUtils.getY(end) - FontUtils.getY(start);
			
			rot = 57.29577951308232;
			rot *= Math.atan2(dy, dx);
		}
		
		// Fits the shape's rect inside maxWidth by maxHeight: a 6 by 3 rect with both limits 3
		// gives min(0.5, 1) = 0.5.
		scale = Math.min((float)maxWidth / this.scale.width, (float)maxHeight / this.scale.height);
		if ("strokeWidth".equals(attributeName))
			scale *= (float)FontUtils.pointsToPixels(strokeWidth);
		
		strokeBrush = new Brush();
		(strokeBrush.transform = new Matrix2()).rotate((float)rot, p);
		strokeBrush.transform.scale(scale, scale);
		strokeBrush.transform.translate(Float.intBitsToFloat((int)end) + Float.intBitsToFloat((int)p), FontUtils.getY(end) + FontUtils.getY(p), 1);
		strokeBrush.addChild(shape.duplicate());
		owner.currentGroup().add(strokeBrush);
	}
	
	public FloatRect scale;
	
	public double centerX;
	public double centerY;
	
	public Brush shape;
	
	public String attributeName;
	
	public double maxWidth;
	public double maxHeight;
	
	public double angle;
	public DocumentContext3 owner;
}
