package app.chart2;

import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentNullException;
import odf.elements.XmlElementBase;

/**
 * A run of math text with its own portion format.
 */
public final class MathText extends MathElementBase implements Tag3
{
	public ShapeNode2 format;

	public String text;

	/**
	 * The cast throws unless gp is a RunPropertiesConverter (the OMML writer every math element
	 * casts it to).
	 */
	@Override
	public XmlElementBase createMathObject(PointMarker gp)
	{
		return ((RunPropertiesConverter) gp).convert(new TextPortion2(this.text, this.format));
	}

	@Override
	public AxisScale createMathText(ChartDataHolder2 iv)
	{
		return new TextMathElement(iv.source, this);
	}

	@Override
	public TextHolder getOwner()
	{
		return format;
	}

	/**
	 * Both arguments are required. The format is stored as portionFormat.copy(), so the argument
	 * must be a ShapeNode2.
	 */
	public MathText(String mathText, TextHolder portionFormat)
	{
		if (mathText == null)
		{
			throw new ArgumentNullException("mathText");
		}
		if (portionFormat == null)
		{
			throw new ArgumentNullException("portionFormat");
		}
		text = mathText;
		format = ((ShapeNode2) portionFormat).copy();
	}

	/**
	 * Uses empty text and a new default format.
	 */
	public MathText()
	{
		this(StringUtils.Empty);
	}

	public MathText(String mathText)
	{
		if (mathText == null)
		{
			throw new ArgumentNullException("mathText");
		}
		text = mathText;
		format = new ShapeNode2();
	}

	/**
	 * Returns 0 for null, 4 when style5 and mode are both 1, 2 for style5 alone, 3 for mode alone,
	 * and 1 otherwise.
	 */
	public static int getStyleCode(TextHolder od)
	{
		if (od == null)
		{
			return 0;
		}
		if (od.getStyle5() == 1 && od.getMode() == 1)
		{
			return 4;
		}
		if (od.getStyle5() == 1)
		{
			return 2;
		}
		if (od.getMode() == 1)
		{
			return 3;
		}
		return 1;
	}

	/**
	 * Always returns "r". The cast still throws for a non-null argument that is not an
	 * DefaultTagged.
	 */
	@Override
	public String getText(Tagged2 hp)
	{
		DefaultTagged policy = (DefaultTagged) hp;
		return "r";
	}
}
