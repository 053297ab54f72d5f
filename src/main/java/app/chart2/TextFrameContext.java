/*
 * Extends StyleResolver2 with a text body container and a text style atom, both left null by the
 * constructor.
 */
package app.chart2;

import ppt.records.EscherContainerBase;
import ppt.records.ExternalStorageAtom;

public class TextFrameContext extends StyleResolver2
{
	public EscherContainerBase textBody;

	public ExternalStorageAtom textStyle;

	public TextFrameContext(ShapeLoader pc)
	{
		super(pc);
	}

}
