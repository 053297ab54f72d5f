package app.chart;

/**
 * Editable is always true, and inversion and resolve have no effect.
 */
public class Placeholder3
  implements Toggleable
{
  public int index;
  public Object value;
  
  public Placeholder3()
  {
    this.index = 0;
  }
  
  @Override
  public boolean isEditable()
  {
    return true;
  }
  
  @Override
  public void setInverted(boolean invert) {}
  
  @Override
  public void resolve(CellCalculator context) {}
}
