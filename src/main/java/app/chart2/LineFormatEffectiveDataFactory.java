/*
 * Effective-data factory whose computeEffective returns a new LineStyle2 built from a null
 * LineFormat2.
 */
package app.chart2;

public final class  LineFormatEffectiveDataFactory extends EffectiveDataRegistry.EffectiveDataBase
{
    @Override
    public Object computeEffective()
    {
        return new LineStyle2((LineFormat2)null);
    }

    @Override
    public String getText()
    {
        return "Aspose.Slides.LineFormatEffectiveData.CreateEmpty()";
    }
}
