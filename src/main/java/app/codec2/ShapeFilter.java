/*
 * A render node that acts only when outlining or simplification is on. It simplifies paths with
 * the configured tolerance, and collect adds a path to the list, using an outline copy when
 * useOutline is set.
 */
package app.codec2;

import java.util.ArrayList;

public final class ShapeFilter extends RenderNode
{
	public ShapeFilter(Bitmap2 path, OutlineOptions options)
	{
		super(path, options);
	} // ShapeFilter

	@Override
	public final boolean accepts(Bitmap2 path)
	{
		return (this.context.outlineEnabled || this.context.simplifyEnabled) && super.accepts(path);
	} // accepts

	@Override
	public final Bitmap2 transform(Bitmap2 path) throws Exception
	{
		// With both flags off, the path passes through untouched.
		if(!this.context.outlineEnabled && !this.context.simplifyEnabled)
			return path;
		else return OutlineSimplify.simplify(path, this.context.tolerance);
	} // transform

	@Override
	public final void collect(ArrayList<Bitmap2> shapes, Bitmap2 sourcePath) throws Exception
	{
		Bitmap2 path = sourcePath;

		if(this.useOutline)
			path = OutlineStroker.transformCopy(path);
		shapes.add(path);
	} // collect
} // ShapeFilter
