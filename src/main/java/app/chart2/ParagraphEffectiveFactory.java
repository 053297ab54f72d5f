/*
 * Supplies an empty effective paragraph result: a new ShapeLayoutNode with no source level.
 */
package app.chart2;

public final class ParagraphEffectiveFactory extends EffectiveDataRegistry.EffectiveDataBase
{
	@Override
	public String getText()
{
		return "Aspose.Slides.ParagraphFormatEffectiveData.CreateEmpty()";
}

	@Override
	public Object computeEffective()
{
		return new ShapeLayoutNode((LayoutNode3)null);
}
}
