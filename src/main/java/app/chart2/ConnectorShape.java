/*
 * A connector shape type that adds nothing to its base, with constructors for both cache kinds.
 */
package app.chart2;

import app.contenttype.ContentPart;

public class ConnectorShape extends SlideShapeBase
{
	public ConnectorShape(ContentPart part, MediaCache props) 
	{
		super(part, props);
	}

	public ConnectorShape(ContentPart part, MediaCache2 props) 
	{
		super(part, props);
	}
}
