/*
 * Supplies an empty effective-data result: a PortionFormatData2 built with a null shape node, plus
 * a fixed descriptive string.
 */
package app.chart2;

public final class EmptyEffectiveData extends EffectiveDataRegistry.EffectiveDataBase
{
	@Override
	public Object computeEffective()
	{
		return new PortionFormatData2(((ShapeNode2) null));
	}

	@Override
	public String getText()
	{
		return "Aspose.Slides.PortionFormatEffectiveData.CreateEmpty()";
	}

}
