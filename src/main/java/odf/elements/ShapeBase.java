/*
 * Abstract base whose subclasses must supply getFill and getLine; getEffect returns null unless a
 * subclass overrides it.
 */
package odf.elements;

public abstract class ShapeBase extends ElementBase
{
  public abstract NonVisualDrawingProps getFill();

  public abstract NonVisualConnectorProperties getLine();

  public MediaNvPropsElement getEffect() 
  { 
      return null; 
  }
}
