package app.chart2;

public class ModelHolder
  implements ParentProvider
{
  public ChartSeriesImpl owner;
  public ContentHolder2 cache = new ContentHolder2();
  public ParentProvider parent;
  public AnimationStateHolder tracker;
  /**
   * -1 means no level has been set, so the first call with any real level invalidates the owner.
   */
  public int level = -1;
  
  public int count;
  
  public void setLevel(int nodeLevel)
  {
    // The owner re-derives its series type (level 4 picks type 70 over 71) only when the level
    // actually changes.
    if (this.level != nodeLevel)
    {
      this.level = nodeLevel;
      this.owner.updateSeriesType();
    }
  }
  
  @Override
  public ParentProvider getParent()
  {
    return this.parent;
  }
  
  public ModelHolder(ParentProvider parent, ChartSeriesImpl owner)
  {
    this.parent = parent;
    this.owner = owner;
    // The tracker keeps this holder as its parent, so it is created after the parent field is set.
    this.tracker = new AnimationStateHolder(this);
  }
}
