/*
 * Registers an enumeration backed by Integer with three named values, TTF as 0, Type1 as 1 and CFF
 * as 2; names is set back to null after each entry.
 */
package font.opentype.layout;

import app.text.EnumBase;

public final class FontFormat extends EnumBase
{
   static
   {
      register(new EnumBase.PlainEnumInfo(
         FontFormat.class, Integer.class)
         {
            {
               nameValues.put("TTF", 0L);
               names = null;
               nameValues.put("Type1", 1L);
               names = null;
               nameValues.put("CFF", 2L);
               names = null;
            }
         }
      );
   }
}
