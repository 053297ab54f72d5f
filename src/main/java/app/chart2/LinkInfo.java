/*
 * A shape holder that also exposes a target, a label and visible, enabled and locked states.
 */
package app.chart2;

public abstract interface LinkInfo
  extends ShapeHolder
{
  public abstract String getTarget();
  
  public abstract String getLabel();
  
  public abstract boolean isVisible4();
  
  public abstract boolean isEnabled();
  
  public abstract boolean isLocked();
}
