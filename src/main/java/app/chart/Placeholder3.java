package app.chart;

/**
 * Contiguous is always true, and inversion and prepare have no effect.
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
  public boolean isContiguous()
  {
    return true;
  }
  
  @Override
  public void setInverted(boolean invert) {}
  
  @Override
  public void prepare(CellCalculator context) {}
}
