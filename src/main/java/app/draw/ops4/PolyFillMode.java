/*
 * Registers an enum for polygon fill modes with two names, Alternate as 1 and Winding as 2.
 */
package app.draw.ops4;

import app.text.EnumBase;

public final class PolyFillMode extends EnumBase
{
   static
   {
      register(new PlainEnumInfo(PolyFillMode.class, Integer.class)
      {
         {
            nameValues.put("Alternate", 1L);
            names = null;
            nameValues.put("Winding", 2L);
            names = null;
         }
      });
   }
}
