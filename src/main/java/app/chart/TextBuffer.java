/*
 * Builds a type-24 record holding the given string, sized by lengthProductSum and written by
 * writeString.
 */
package app.chart;

import app.helpers.Calculations;

public class TextBuffer extends BiffRecord {

   public TextBuffer(Object src) throws Exception {
      recordType = 24;
      String text = (String) src;
      this.data = new byte[Calculations.lengthProductSum(text, 2, 4, 0)];
      AreaRenderer.writeString(data, 0, text);
   }

}
