package app.chart;

import app.registry.AttributeNames;
import f.g.a.mc.draw.ByteUtil;

/**
 * Holds the style holders of a drawing object and builds its text style.
 */
public class ChartFormat
{

	/** Ordered names to use when specifying two versions of formatting. */
	public final static AttributeNames VERSION_PAIR = new AttributeNames("major", "minor");

	/** The element whose formatting we represent. */
	public DrawingObject chart;

	/** Cached text style built by <code>buildTextStyle</code>. */
	public Style cachedFormat;

	public StyleHolder3 majorText;

	public StyleHolder3 minorText;

	public StyleHolder3 otherText;

	/** Label text formatting options. */
	public StyleHolder3 labelText;

	/**
	 * Picks the style holders from the style index of the given drawing object. If the given
	 * object is <code>null</code> then no style holders are set.
	 */
	public ChartFormat(DrawingObject diagram)
	{
		chart = diagram;
		// ShapeNode is checked before the style index and gets holders with no data set. A null
		// diagram leaves every holder null.
		if (chart instanceof ShapeNode)
		{
			majorText = new StyleHolder3("0");
			minorText = new StyleHolder3("0");
			otherText = new StyleHolder3("0");
			labelText = new StyleHolder3("minor");
		}
		else if (chart != null)
		{
			// Style index 2107 is treated the same as a ShapeNode.
			switch (chart.getStyleIndex())
			{
				case 2107:
					majorText = new StyleHolder3("0");
					minorText = new StyleHolder3("0");
					otherText = new StyleHolder3("0");
					labelText = new StyleHolder3("minor");
					break;
				case 19:
				case 20:
				case 32:
				case 85:
				case 86:
				case 87:
				case 88:
				case 185:
				case 186:
					majorText = new StyleHolder3("1");
					majorText.data.setTypeAndValue(4, 4);
					minorText = new StyleHolder3("0");
					minorText.data.setTypeAndValue(4, 4);
					otherText = new StyleHolder3("0");
					otherText.data.setTypeAndValue(4, 4);
					labelText = new StyleHolder3("minor");
					labelText.data.setTypeAndValue(4, 1);
					break;
				// Only this branch appends a Point3(1, 50000) transform to the major holder.
				default:
					majorText = new StyleHolder3("2");
					majorText.data.setTypeAndValue(4, 4);
					PairList lumMod = majorText.data.getTransforms();
					Point3 child = new Point3(1, 50000);
					ByteUtil.addItem(lumMod.items, child);
					lumMod.getCount();

					minorText = new StyleHolder3("1");
					minorText.data.setTypeAndValue(4, 4);
					otherText = new StyleHolder3("0");
					otherText.data.setTypeAndValue(4, 4);
					labelText = new StyleHolder3("minor");
					labelText.data.setTypeAndValue(4, 1);
					break;
			}
		}
	}


	/**
	 * Returns a style representing this element's text formatting, building and caching it on first use.
	 */
	public Style buildTextStyle()
	{
		// Built once; later changes to the holders do not affect the cached style.
		if (cachedFormat != null)
			return cachedFormat;

		// create format instance with text properties only
		cachedFormat = new Style(chart.container.workbook, chart, true);
		if (labelText != null)
		{
			int versionNumber = 0;
			if (labelText.name != null)
			{
				// Depends on the order in VERSION_PAIR: "major" gives 1, "minor" gives 2, any
				// other name gives 0.
				int index = VERSION_PAIR.indexOf(labelText.name);
				if (index == 0)
					versionNumber = 1;
				else if (index == 1)
					versionNumber = 2;
			}
			boolean major = "major".equals(this.labelText.name);
			// The font takes the major scheme only when the label name is exactly "major".
			cachedFormat.setFontScheme((byte) (major ? 1 : 0));
			boolean hasName = (this.labelText.name != null);
			cachedFormat.applyFont("Calibri", hasName, versionNumber);
			if (labelText.data != null)
			{
				cachedFormat.setColor(labelText.data);
			}
		}
		else
		{
			// With no label holder, the font is applied with no name and version 0.
			cachedFormat.applyFont("Calibri", false, 0);
		}
		return cachedFormat;
	}

	/** The text style (built on first use) under the name the style sheet registers it by. */
	public Style getKey()
	{
		return buildTextStyle();
	}
}
