/*
 * Formats a label as the name of the value cast to DrawGradient, and the constructor ignores its
 * registry.
 */
package app.chart2;

import odf.elements.DrawGradient;

public class StringConverter extends LabelFormatter {
   @Override
   public String formatLabel(Object value) {
      return ((DrawGradient)value).name;
   }

   public StringConverter(ThemeRegistry registry) {
   }
}
