/*
 * Container of type 0xF000 that looks up two children by type and caches them. getShapeProperties
 * finds a Bounds child of type 61441, creating one at index 1 if absent, or appending it when
 * there are fewer than two children; getClientData finds type 61446 and creates and inserts one at
 * index 0 only when the container is dirty.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class ShapeTreeContainer extends EscherContainerBase
{
	public Bounds shapeProperties = null;
	public final Bounds getShapeProperties()
	{
		if (shapeProperties != null)
			return shapeProperties;
		shapeProperties = ObjectConverter.castOrNull(findChildByType(61441),Bounds.class);
		if (shapeProperties == null)
		{
			shapeProperties = new Bounds();
			shapeProperties.header.instance = 0;
			app.collections2.ResizableArray children = this.children;
			if (children.size > 1)
				children.insert(1, shapeProperties);
			else
				children.appendItem(shapeProperties);
		}

		return shapeProperties;

	}

	public DrawingGroupRecord clientData = null;
	public final DrawingGroupRecord getClientData()
	{
		if (clientData != null)
			return clientData;
		clientData = ObjectConverter.castOrNull(findChildByType(61446),DrawingGroupRecord.class);
		if (clientData == null && dirty)
		{
			clientData = new DrawingGroupRecord();
			children.insert(0, clientData);
		}

		return clientData;

	}

	public ShapeTreeContainer()
	{
		super(0xF000);
		this.header.instance = 0;
	}
}
