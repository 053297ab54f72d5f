/*
 * Effective-data factory whose computed value is always a new `ShapeStyle4` built with a null
 * argument; `getText` returns a fixed identifier string.
 */
package app.chart2;

/**
 * Represents effective data generator for three-D format.
 *
 */
public final class ThreeDEffectiveDataFactory extends EffectiveDataRegistry.EffectiveDataBase {
    @Override
    public Object computeEffective() {
        return new ShapeStyle4(null);
    }

    @Override
    public String getText() {
        return "Aspose.Slides.ThreeDFormatEffectiveData.CreateEmpty()";
    }
}
