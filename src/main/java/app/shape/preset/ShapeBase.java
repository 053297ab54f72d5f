package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentNullException;

public abstract class ShapeBase extends Geometry
{
	public ShapeTransform frame;
	/** The same transform as frame, under the other names the shapes read it by. */
	public ShapeTransform context;
	public ShapeTransform transform;
	public ShapeTransform shapeTransform;
	public ShapeTransform owner;

	public ShapeBase(ShapeTransform value)
	{

		frame = new ShapeTransform(new Size2D(0.0, 0.0), new Extent(0.0, 0.0));
		// frame was just created, so this branch always runs; a null value throws.
		if (frame != value)
		{
			if (value == null)
				throw new ArgumentNullException("value");
			frame = value.copy();
			adjustValues = null;
		}
		context = transform = shapeTransform = owner = frame;
	}

}
