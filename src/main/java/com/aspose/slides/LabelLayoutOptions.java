/*
 * Reads a label layout algorithm's parameters into mode, alignment, orientation and label
 * position. It starts from fixed defaults, which parameters of types 21, 54 and 20 override; other
 * parameter types are ignored.
 */
package com.aspose.slides;

class LabelLayoutOptions  extends AlgorithmContext
{
	public LabelLayoutOptions(com.aspose.slides.internal.timing.LayoutAlgorithm layout)
	{
		setMode(2);
		setAlignment(2);

		orientation = 1;
		labelPosition = 4;

		for (com.aspose.slides.internal.timing.AlgorithmParameter parameter : layout.getParameters())
		{
			switch (parameter.getType())
			{
				case 21: setAlignment(parseCode(parameter.getValue())); break;
				case 54: setMode(parseMode(parameter.getValue())); break;
				case 20: parseSetting(parameter.getValue()); break;
			}
		}
	}

	private void parseSetting(String value)
	{
		// Values of one character or less are ignored. Otherwise an unknown first letter or suffix
		// keeps the earlier value, and lCtrDes gives orientation 3 and position 5.
		if (value.length() > 1)
		{
			// Order Direction
			switch (value.charAt(0))
			{
				case 't': orientation = 1; break;
				case 'l': orientation = 3; break;
				case 'b': orientation = 2; break;
				case 'r': orientation = 4; break;
			}

			// Dlbl Position
			String dlbl_pos = app.text.StringUtils.substring(value, 1);

			if ("L".equals(dlbl_pos)) { labelPosition = 2; }
			else if ("R".equals(dlbl_pos)) { labelPosition = 3; }
			else if ("T".equals(dlbl_pos)) { labelPosition = 0; }
			else if ("B".equals(dlbl_pos)) { labelPosition = 1; }
			else if ("CtrCh".equals(dlbl_pos)) { labelPosition = 4; }
			else if ("CtrDes".equals(dlbl_pos)) { labelPosition = 5; }
		}
	}

	public final int getOrientation() { return orientation; }

	public final int getLabelPosition() { return labelPosition; }

	/**
	 * Defaults to 1 and is replaced by the setting's first letter.
	 */
	private int orientation;

	private int labelPosition;
}
