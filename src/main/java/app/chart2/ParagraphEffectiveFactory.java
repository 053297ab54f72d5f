package app.chart2;

public final class ParagraphEffectiveFactory extends EffectiveData.EffectiveDataBase
{
	@Override
	public String getName()
{
		return "Aspose.Slides.ParagraphFormatEffectiveData.CreateEmpty()";
}

	/**
	 * Gives an empty effective node that is not bound to any level.
	 */
	@Override
	public Object makeEffective()
{
		return new ShapeLayoutNode((LayoutNode3)null);
}
}
