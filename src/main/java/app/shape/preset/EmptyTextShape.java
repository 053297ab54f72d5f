/*
 * A shape with no glyphs: it counts 0, builds no frames from any groups, returns a fresh instance
 * from get and copy, and sizes its path data from warpParams.
 */
package app.shape.preset;

import app.collections2.ResizableArray;

public class EmptyTextShape extends Shape
{
	@Override
	public Object get()
	{
		return new EmptyTextShape();
	}

	@Override
	public int getCount()
	{
		return 0;
	}

	@Override
	public ShapeFrame[] buildFromSegments(ResizableArray<WarpGroup> groups)
	{
		return new ShapeFrame[0];
	}

	@Override
	public PathBuilder getPathData()
	{
		return new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
	}

	@Override
	public Shape copy()
	{
		return new EmptyTextShape();
	}
}
