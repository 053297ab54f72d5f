package app.chart2;

import app.text.ItemFilter;

public class FractionEmptyFilter extends ItemFilter
{
	public FractionEmptyFilter(LabelLayout layout)
	{
	}


	public String getText()
	{
		return "Aspose.Slides.MathText.Rendering.FractionDrawingElement.IsNotEmptyFormat"
				+ "(Aspose.Slides.MathText.Rendering.MathTextDrawingElement)";
	}

	/**
	 * True when the math text element's run format is non-null. Objects that are not
	 * TextMathElement fail the cast.
	 */
	@Override
	public boolean matches(Object obj)
	{
		return ((TextMathElement) obj).source.format != null;
	}
}
