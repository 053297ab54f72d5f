/*
 * Wraps a CellValue5 policy as a StyleTable whose lookups invert the policy's verdict: a value
 * that matches yields BooleanNode.FALSE, and any other value yields TRUE. The index range and
 * source calculator are carried unchanged into copies.
 */
package app.chart;

public class LimitedFilter implements StyleTable
{
  public int startIndex;
  public int endIndex;
  public CellValue5 policy;
  public CellCalculator source;
  
  @Override
  public Navigable withKey(CellCalculator calculator)
  {
    // A null calculator keeps the current source, so the copy is then identical to this one.
    return new LimitedFilter(calculator == null ? this.source : calculator, this.policy, this.startIndex, this.endIndex);
  }
  
  @Override
  public boolean isActive()
  {
    return false;
  }
  
  @Override
  public int getCount()
  {
    return 15;
  }
  
  @Override
  public void setFlag(boolean enabled) {}
  
  @Override
  public Formattable intern(Formattable value)
  {
    // The value is reformatted with source before the policy sees it; lookup gives the same result
    // and ignores its flag.
    return this.policy.matches(value.withFormat(this.source), this.source) ? 
      BooleanNode.FALSE : 
      BooleanNode.TRUE;
  }
  
  @Override
  public Formattable lookup(Formattable value, boolean flag)
  {
    return this.policy.matches(value.withFormat(this.source), this.source) ? 
      BooleanNode.FALSE : 
      BooleanNode.TRUE;
  }
  
  public LimitedFilter(CellCalculator calculator, CellValue5 policy, int startIndex, int endIndex)
  {
    this.source = calculator;
    this.policy = policy;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
  }
  
  @Override
  public void apply(CellCalculator calculator) {}
}
