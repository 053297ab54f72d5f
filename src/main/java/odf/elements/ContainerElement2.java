/*
 * Abstract element base: subclasses must supply the child and style contexts, while named styles
 * default to null.
 */
package odf.elements;

public abstract class ContainerElement2 extends ElementBase
{
  public abstract NonVisualDrawingProps getChildContext();

  public abstract GroupShapeLocks getStyleContext();

  public MediaNvPropsElement getNamedStyles()
  {
    return null;
  }
}
