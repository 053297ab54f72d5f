/*
 * Shape builder that hands its five constructor arguments to ShapeGeometryBuilder; getExtent
 * always throws NotImplementedException instead of reporting a size.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.NotImplementedException;

public class NotImplementedShape extends ShapeGeometryBuilder
{
	
	public NotImplementedShape(Copyable transform, PathCopyable path, CopyableValue shape, CopyableShape shapeType, ShapeStyle style)
	{
		super(transform, path, shape, shapeType, style);
	}
	
	@Override
	public Extent getExtent()
	{
		throw new NotImplementedException();
	}
}
