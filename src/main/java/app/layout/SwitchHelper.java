/*
 * Maps field switch text to a numeric code and wraps a field instruction in an update command.
 */
package app.layout;

import app.codec2.NameTable;

public final class SwitchHelper
   {
   public static final NameTable SWITCHES = new NameTable("\\o", "\\d");

   public static int getSwitchType(String s)
      {
      // "\\o" gives 1, "\\d" gives 2, and any other text, including text not in the table, gives
      // 0.
      switch (SWITCHES.indexOf(s))
         {
         case 0:       return 1;
         case 1:       return 2;
         }
      return 0;
      }

   public static ContextTask createAdapter(FieldInstruction2 field)
      {
      return new FieldUpdateCommand(field);
      }
   }
