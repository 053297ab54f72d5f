/*
 * Registry entry whose computeEffective returns a new ActorState made from a null FillFormat, and
 * whose getText returns fixed text.
 */
package app.chart2;

public final class FillFormatEffectiveDataFactory extends
        EffectiveDataRegistry.EffectiveDataBase {

    @Override
    public Object computeEffective() {
        return new ActorState((FillFormat) null);
    }

    @Override
    public String getText() {
        return "Aspose.Slides.FillFormatEffectiveData.CreateEmpty()";
    }
}
