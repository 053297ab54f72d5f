/*
 * Reads a layout's typed parameters into side and offset settings plus two alignment codes,
 * starting from fixed defaults. Each parameter type updates one field, so a repeated type keeps
 * its last value and unknown types are ignored.
 */
package app.chart2;

import odf.elements.DiagramLayout2;
import odf.elements.TypeValElement;

import app.registry.AttributeNames;

public class LineBoxSettings extends AlgorithmParameters
{
	public int topSide = 3;
	public int topOffset = 2;
	public int bottomSide = 0;
	public int bottomOffset = 0;

	public static final AttributeNames SIDE_NAMES = new AttributeNames("t", "b", "r", "l");

	public LineBoxSettings(DiagramLayout2 layout)
{
		// kind and index start at 2 and keep that value unless a matching parameter is present.
		this.kind = 2;
		this.index = 2;
		TypeValElement[] params = layout.getParams();
		int count = params.length;

		for(int i = 0; i < count; ++i)
{
			TypeValElement param = params[i];
			if (param.type == 22)
{
				this.topOffset = AlgorithmParameters.toFromSide(param.val);
} else if (param.type == 8)
{
				this.topSide = this.parseSide(param.val);
} else if (param.type == 40)
{
				this.bottomOffset = AlgorithmParameters.toFromSide(param.val);
} else if (param.type == 39)
{
				this.bottomSide = this.parseSide(param.val);
} else if (param.type == 21)
{
				this.index = AlgorithmParameters.toHorizontalAlignment(param.val);
} else if (param.type == 54)
{
				this.kind = AlgorithmParameters.toVerticalAlignment(param.val);
}
}

	}

	/**
	 * Maps a side name through its position in SIDE_NAMES: "r" at position 2 yields 4 and "l" at 3
	 * yields 3, while any position outside 0..3 yields 0.
	 */
	public final int parseSide(String side)
{
		switch(SIDE_NAMES.indexOf(side))
{
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 4;
		case 3:
			return 3;
		default:
			return 0;
}
}
}
