/*
 * Formats a label by casting the value to ListLevelStyles and returning its styleName. The
 * constructor ignores its binding.
 */
package app.chart2;

import odf.elements.ListLevelStyles;

public class LabelProvider extends LabelFormatter {
   public LabelProvider(StyleBinding binding) {
   }

   @Override
   public String formatLabel(Object value) {
      return ((ListLevelStyles)value).styleName;
   }
}
