/*
 * Reads a part's XML and, at each element whose local name is layoutDef, builds a
 * DiagramRootElement from the reader and stores it in the settings' fillFormat. When there are
 * several, the last one wins.
 */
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

	public void read(ShapeSettings2 intShapeSettings)
	{
		// Runs before the tree is walked.
		loadVmlDrawing();

		while (this.parsedTree.read())
		{
			if (this.parsedTree.getNodeType() == 1)
			{
				if (this.parsedTree.getLocalName().equals("layoutDef"))
				{
					intShapeSettings.fillFormat = new DiagramRootElement(this.parsedTree);
				}
			}
		}

		// Runs after every node has been read.
		markIgnored();
	}
}
