/*
 * Registry entry that builds a new ThemeStyleSet with a null owner each time and gives a fixed
 * text label.
 */
package app.chart2;

public final class TextStyleEffectiveDataCreateEmpty extends EffectiveDataRegistry.EffectiveDataBase {
   @Override
   public Object computeEffective() {
      return new ThemeStyleSet(null);
   }

   @Override
   public String getText() {
      return "Aspose.Slides.TextStyleEffectiveData.CreateEmpty()";
   }
}
