package app.chart2;

import odf.elements.DiagramRootElement;
import app.contenttype.ContentPart;

public class LayoutDefinitionReader
	extends SlideShapeBase
{
	public LayoutDefinitionReader(ContentPart part, MediaCache cache)
	{
		super(part, cache);
	}

	public LayoutDefinitionReader(ContentPart part, MediaCache2 cache)
	{
		super(part, cache);
	}

	/**
	 * Every element named layoutDef replaces the stored definition, so the last one read wins.
	 */
	public void read(ShapeSettings2 intShapeSettings)
	{
		loadVmlDrawing();

		while (reader.read())
		{
			if (reader.getNodeType() == 1)
			{
				if (reader.getLocalName().equals("layoutDef"))
				{
					intShapeSettings.layoutDefinition = new DiagramRootElement(this.reader);
				}
			}
		}

		markIgnored();
	}
}
