package app.chart;

public class ObjectPair
{
  public Object first;
  public Object second;
  
  public ObjectPair(Object ord, Object col)
  {
    this.first = ord;
    this.second = col;
  }
  
  public ObjectPair() {}
  
  public int firstInt()
  {
    // Any non-Integer, including null, reads as 0.
    return this.first instanceof Integer ? ((Integer)this.first).intValue() : 0;
  }
  
  public int secondInt()
  {
    return this.second instanceof Integer ? ((Integer)this.second).intValue() : 0;
  }

  /** A vertex read as a pair (x first, as the geometry's vertex list stores them). */
  public int getX() { return firstInt(); }

  public int getY() { return secondInt(); }
}
