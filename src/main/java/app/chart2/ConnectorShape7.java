/*
 * Label tied to a shape node, reporting the distance and the angle from that node's point to the
 * label's location; unconnected labels also get a different anchor.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class ConnectorShape7 extends TextBox
{
	public final BoundedRange shape;
	public boolean connected;

	/**
	 * Null when shape is not a BoundedShape, which getLength and getAngle would then dereference.
	 */
	public final BoundedShape getShapeNode()
	{
		return ObjectConverter.castOrNull(shape, BoundedShape.class);
	}

	@Override
	public int getAnchor()
	{
		int type = super.getAnchor();
		// An unconnected label turns position -1 or 1 into 6.
		if (!this.connected && (type == -1 || type == 1))
			type = 6;

		return type;
	}

	public final double getLength()
	{
		FloatPoint shapeP1 = this.getShapeNode().getPoint().duplicate();
		FloatPoint shapeP2 = this.getLocation().duplicate();

		return Math.sqrt(ValueConverter.powerOrNaN(shapeP1.getX() - shapeP2.getX(), 2.0) + ValueConverter.powerOrNaN(shapeP1.getY() - shapeP2.getY(), 2.0));
	}

	public final double getAngle()
	{
		FloatPoint shapeP1 = this.getShapeNode().getPoint().duplicate();
		FloatPoint shapeP2 = this.getLocation().duplicate();

		// The radian angle is converted to degrees and negatives shifted up: node (0,0), location
		// (0,-1) gives -90, then 270.
		double degrees = Math.atan2(shapeP2.getY() - shapeP1.getY(), shapeP2.getX() - shapeP1.getX()) * 57.29577951308232;
		if (degrees < 0.0)
			degrees += 360.0;
		if (degrees < 0.0)
			degrees += 360.0;

		return degrees;
	}

	public ConnectorShape7(BoundedRange shape, TextPortionState presenter)
	{
		super(presenter, new TickLabelText(presenter));
		this.shape = shape;
	}
}
