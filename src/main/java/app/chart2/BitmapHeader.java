/*
 * Reads each layout parameter in order: type 21 sets index through toHorizontalAlignment, type 54
 * sets kind through toVerticalAlignment, other types are skipped, and a later match overwrites an
 * earlier one.
 */
package app.chart2;

import odf.elements.DiagramLayout2;
import odf.elements.TypeValElement;

public class BitmapHeader extends AlgorithmParameters
{

	public BitmapHeader(DiagramLayout2 parameters)
	{
		for (TypeValElement item : parameters.getParams())
		{
			if (item.type == 21)
			{
				this.index = toHorizontalAlignment(item.val);
			}
			else if (item.type == 54)
			{
				this.kind = toVerticalAlignment(item.val);
			}
		}
	}
}
