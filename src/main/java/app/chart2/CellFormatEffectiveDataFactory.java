package app.chart2;

/**
 * Produces an empty text property set with no source. getText returns the label for that
 * creation.
 */
public final class CellFormatEffectiveDataFactory extends EffectiveDataRegistry.EffectiveDataBase {
    @Override
    public Object computeEffective() {
        return new TextPropertiesSet(null);
    }

    @Override
    public String getText() {
        return "Aspose.Slides.CellFormatEffectiveData.CreateEmpty()";
    }
}
