package app.layout;

public final class BlankNode extends OutlineNode
{
  /**
   * An outline node built with 0 that adds no state of its own.
   */
  public BlankNode()
  {
    super(0);
  }
}
