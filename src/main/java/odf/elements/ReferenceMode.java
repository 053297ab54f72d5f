/*
 * Declares an enumeration of five named constants, NotDefined through rDefault, with values 0 to
 * 4. A static block registers them with EnumBase once, when the class loads, passing Integer.class
 * alongside the class.
 */
package odf.elements;

import app.text.EnumBase;

public final class ReferenceMode extends EnumBase {
   // Registers the names and values of this enumeration.
   static {
      EnumBase.register(new EnumBase.PlainEnumInfo(ReferenceMode.class, Integer.class) {
         {
            this.nameValues.put("NotDefined", Long.valueOf(0L));
            this.names = null;
            this.nameValues.put("rNever", Long.valueOf(1L));
            this.names = null;
            this.nameValues.put("rAlways", Long.valueOf(2L));
            this.names = null;
            this.nameValues.put("rWhenNotActive", Long.valueOf(3L));
            this.names = null;
            this.nameValues.put("rDefault", Long.valueOf(4L));
            this.names = null;
         }
      });
   }
}
