/*
 * A shared ShapeOrder that returns 0 for every shape, whatever the groups passed in.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;

class NullShapeOrder implements ShapeOrder
{
	public static final NullShapeOrder INSTANCE = new NullShapeOrder();

	@Override
	public int compare(Shape a, IGenericList<GroupShape> groups)
	{
		return 0;
	}
}
