/*
 * Turns layout-element data into typed parameter objects: createFor picks one of ten subclasses
 * from the element's type code. The static helpers convert attribute text to numbers and to
 * integer alignment codes through the shared POSITION_KEYWORDS list.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.FormatException;

import app.media.chunks.ArrayHelper;
import app.registry.AttributeNames;
import odf.elements.DiagramLayout2;
import xml.namespace.writer.XmlValues;

public abstract class AlgorithmParameters
{
	public static final AttributeNames POSITION_KEYWORDS =
	new AttributeNames("l", "ctr", "r", "none", "b", "mid", "t", "fromB", "fromL", "fromR",
	"fromT");

	public int index = 0;
	public int kind = 0;

	public AlgorithmParameters()
	{
	}

	/**
	 * Codes 0 to 9 each select one subclass, built from the same element; any other code throws
	 * ArgumentException.
	 */
	public static AlgorithmParameters createFor(DiagramLayout2 element)
	{
		switch (element.typeCode)
		{
		case 0:
			return new TextSettings(element);

		case 1:
			return new ConnectorOptions(element);

		case 2:
			return new ConnectorStyle(element);

		case 3:
			return new LineBoxSettings(element);

		case 4:
			return new TickLabelPosition(element);

		case 5:
			return new DimensionInfo(element);

		case 6:
			return new AnimationTiming2(element);

		case 7:
			return new ShapeAttributes(element);

		case 8:
			return new BitmapHeader(element);

		case 9:
			return new ChartLabelOptions(element);

		default:
			throw new ArgumentException("Unknown algorithm parameter", "element");
		}
	}

	/**
	 * A FormatException from the parse yields defaultValue; any other exception still propagates.
	 */
	public static double parseDoubleOr(String value, double defaultValue)
	{
		try
		{
			return XmlValues.parseDouble(value);
		}
		catch (FormatException e)
		{
			ArrayHelper.noOp();
			return defaultValue;
		}
	}

	/**
	 * Cases are positions in POSITION_KEYWORDS: "ctr" gives 2, "r" gives 3 and "none" gives 0,
	 * while "l" and any unlisted value fall to 1.
	 */
	public static int toHorizontalAlignment(String value)
	{
		switch (POSITION_KEYWORDS.indexOf(value))
		{
		case 1:
			return 2;

		case 2:
			return 3;

		case 3:
			return 0;

		default:
			return 1;
		}
	}

	/**
	 * Only fromB, fromL, fromR and fromT map to 1 through 4, in that order; anything else yields
	 * 0.
	 */
	public static int toFromSide(String value)
	{
		switch (POSITION_KEYWORDS.indexOf(value))
		{
		case 7:
			return 1;

		case 8:
			return 2;

		case 9:
			return 3;

		case 10:
			return 4;

		default:
			return 0;
		}
	}

	/**
	 * "none" gives 0, "b" gives 3 and "mid" gives 2, while "t" or any unlisted value gives 1.
	 */
	public static int toVerticalAlignment(String value)
	{
		switch (POSITION_KEYWORDS.indexOf(value))
		{
		case 3:
			return 0;

		case 4:
			return 3;

		case 5:
			return 2;

		default:
			return 1;
		}
	}
}
