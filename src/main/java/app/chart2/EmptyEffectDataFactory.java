/*
 * Produces new effective data built from a null effect format on each computeEffective call, and
 * reports a fixed descriptive text.
 */
package app.chart2;

public final class EmptyEffectDataFactory extends EffectiveDataRegistry.EffectiveDataBase
{
    @Override
    public Object computeEffective()
    {
        return new PortionFormatData((EffectFormatImpl)null);
    }

    @Override
    public String getText()
    {
        return "Aspose.Slides.EffectFormatEffectiveData.CreateEmpty()";
    }
}
