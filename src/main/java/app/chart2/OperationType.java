/*
 * Registers the six operation names, Addition to Percent, with their numeric values 0 through 5 in
 * EnumBase, using Integer as the underlying type. Registration runs once, when the class is
 * initialized.
 */
package app.chart2;

import app.text.EnumBase;

public final class OperationType
  extends EnumBase
{
  static
  {
    EnumBase.register(new app.text.EnumBase.PlainEnumInfo(OperationType.class, Integer.class)
    {
      {
        this.nameValues.put("Addition", Long.valueOf(0L));
        // names is reset to null after each entry, so it is unset once registration ends.
        this.names = null;
        this.nameValues.put("Subtraction", Long.valueOf(1L));
        this.names = null;
        this.nameValues.put("Multiplication", Long.valueOf(2L));
        this.names = null;
        this.nameValues.put("Division", Long.valueOf(3L));
        this.names = null;
        this.nameValues.put("Power", Long.valueOf(4L));
        this.names = null;
        this.nameValues.put("Percent", Long.valueOf(5L));
        this.names = null;
      }
    });
  }
}
