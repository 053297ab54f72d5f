/*
 * A CellValue5 that tests for emptiness: with boolType set it accepts only EmptyValue.INSTANCE,
 * with errorType set it accepts anything else, and with neither set it accepts nothing.
 */
package app.chart;

import app.chart.StringUtil;

public class ModeFilter
  extends CellValue5
{
  @Override
  public int getType()
  {
    return 5;
  }
  
  @Override
  public boolean matches(Formattable value, CellCalculator calculator)
  {
    if (this.boolType) return value == EmptyValue.INSTANCE;
    if (this.errorType) return value != EmptyValue.INSTANCE;
    return false;
  }
  
  @Override
  public Formattable getCell()
  {
    return EmptyValue.INSTANCE;
  }
  
  @Override
  public boolean isEmpty(Formattable value)
  {
    return true;
  }
  
  @Override
  public int countRefs(Formattable value)
  {
    return 0;
  }
  
  @Override
  public boolean assign(int type, Object value)
  {
    // boolType is checked first, so it wins when both flags are set. Type 0, or type 4 with an
    // empty string, counts as empty; the cast requires a String for type 4.
    if (this.boolType) return (type == 0) || ((type == 4) && (StringUtil.isEmpty((String)value)));
    if (this.errorType) return (type != 0) && ((type != 4) || (!StringUtil.isEmpty((String)value)));
    return false;
  }
  
  public ModeFilter(ComparisonOperator operator)
  {
    super(operator);
  }
}
