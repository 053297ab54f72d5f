package app.chart2;

import app.collections2.ResizableArray;

/**
 * The references of a VBA project, in the order of the project's reference records.
 */
public class ReferenceCollection
{
	public final ResizableArray<Object> list = new ResizableArray<Object>();

	public ReferenceCollection(VbaProject project)
	{
	}
}
